/*
 * Loads the group chat archive from the server and turns each history entry into a GroupChatRoom
 * that holds decoded messages with sender profiles attached. As a NetworkBoundResource it reads
 * archived rooms from the repository cache and saves fetched rooms back through the repository.
 * The mapping runs on the computation scheduler and can block there on user-detail lookups.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.contacts.ContactRawInfo
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.MessageHelper

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class GroupChatArchiveResource(private val dataModel: GroupChatDataModel) : NetworkBoundResource<ArrayList<GroupChatRoom>>() {
    override fun getApiFlowable(): Flowable<ArrayList<GroupChatRoom>> {
        return dataModel.groupChatRepository.getGroupChatArchive()
                .observeOn(Schedulers.computation())
                .map { response ->
                    setOnResultMessage(response.result?.name)
                    // Stays empty unless the result is Success, so a failed call emits an empty
                    // list rather than an error.
                    val rooms = ArrayList<GroupChatRoom>()
                    // Fetched once per response and used as the sender of messages whose fromUser
                    // is null.
                    val uiDetails = dataModel.userInfoRepository.getMyUserDetails()
                    if (response.result == UserSessionResult.Success) {
                        response.textChatHistoryItems?.textChatItems?.filterNotNull()?.forEach { roomInfo ->
                            if (!roomInfo.withUser.isNullOrEmpty()) {
                                // Entries with a null or empty withUser are skipped. Otherwise
                                // withUser is passed to the GroupChatRoom constructor.
                                val chatRoom = GroupChatRoom(roomInfo.withUser!!)
                                val messageList = ArrayList<GroupChatMessage>()
                                // Items with the same body and timestamp count as duplicates and
                                // only the first is kept. For example, two items with body hi at
                                // the same timeOfMsg yield one message.
                                roomInfo.textChatDetails?.textChatItems
                                        ?.asSequence()
                                        ?.distinctBy { listOf(it.msgBody, it.timeOfMsg) }
                                        ?.forEach { detail ->
                                            val username = detail.fromUser ?: uiDetails?.identifier
                                            // Only a null fromUser falls back to the current user.
                                            // An empty fromUser stays as the username, yet it
                                            // still makes isLocal true below.
                                            val messageInfo = GroupChatMessage(username, detail.msgBody, time = detail.timeOfMsg)
                                            if (detail.timeOfMsg != null) messageInfo.calendar.time = DateHelper.formatDefaultToDate(detail.timeOfMsg)
                                            val userID = messageInfo.userID
                                            if (userID != null) {
                                                // Profiles are looked up in order. If the username
                                                // matches ignoring case, the current user's own
                                                // details are used; otherwise the cache is checked.
                                                // A blocking server request runs only when both gave
                                                // null.
                                                var profile: BaseInfo? = when {
                                                    dataModel.userInfoRepository.getMyUserDetails()?.username.equals(userID, true) -> {
                                                        dataModel.userInfoRepository.getMyUserDetails()
                                                    }
                                                    else -> {
                                                        dataModel.userInfoRepository.getCachedInfo(userID)
                                                    }
                                                }
                                                if (profile == null) profile = dataModel.userInfoRepository.getUserDetails(userID).blockingFirst()
                                                if (profile != null) {
                                                    // Only a UserInfo profile supplies an image URL; any
                                                    // other BaseInfo gives a null image.
                                                    messageInfo.userRawInfo = ContactRawInfo(profile.firstName, profile.lastName, profile.fullName, (profile as? UserInfo)?.imageUrl)
                                                }
                                            }
                                            dataModel.parseDate(messageInfo)
                                            messageInfo.isLocal = detail.fromUser.isNullOrEmpty()
                                            // The decoded text replaces the raw body, so stored
                                            // and cached rooms hold already decoded messages.
                                            messageInfo.message = MessageHelper.decodeMessage(messageInfo.message)
                                            messageList.add(messageInfo)
                                        }
                                chatRoom.conversation.addAll(messageList)
                                rooms.add(chatRoom)
                            }
                        }
                    }
                    rooms
                }
    }

    /**
     * True only when the cached Resource holds a list that is empty; a null list yields false, so
     * no fetch happens.
     */
    override fun shouldFetch(localData: Resource<ArrayList<GroupChatRoom>>): Boolean = localData.data?.isEmpty() == true

    /**
     * Whatever the repository returns here is the cached data that shouldFetch inspects.
     */
    override fun loadFromCache(): ArrayList<GroupChatRoom>? = dataModel.groupChatRepository.getGroupChatArchiveRooms()

    /**
     * Fetched rooms, including an empty list after a failed call, are handed to the repository as
     * the new archive.
     */
    override fun saveData(response: ArrayList<GroupChatRoom>) {
        dataModel.groupChatRepository.saveGroupChatArchivedRooms(response)
    }
}
