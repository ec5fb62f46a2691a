/*
 * Presents group chat to the UI: user actions such as creating, leaving or deleting rooms, sending
 * messages, changing members and requesting history or the archive are passed to
 * GroupChatDataModel, and its LiveData streams are republished after reshaping. Each observable
 * getter registers an observer with this view model as lifecycle owner. That observer adds display
 * names, formatted times, system message texts, a loader row and icon colors, then posts into a
 * local MutableLiveData that is returned wrapped by handleErrors. Chat room streams are cached per
 * room name. onInit must run for search results and room creation errors to reach the UI.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.datamodels.ErrorHandlingDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.GroupChatDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SearchDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.chat.group.SystemMessageType
import com.zenlabex.univerge3c.mclib.models.contacts.ContactSearchResult
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.GroupChatColors
import com.zenlabex.univerge3c.mclib.viewmodel.utils.MessageHelper
import java.util.Date
import java.util.regex.Pattern

class GroupChatViewModel : BaseViewModel() {

    /**
     * A getter property, so every access calls getDataModel again rather than holding a reference
     * in this class.
     */
    private val gcDataModel get() = getDataModel(GroupChatDataModel::class.java)
    private val searchDataModel get() = getDataModel(SearchDataModel::class.java)

    /**
     * Holds one LiveData per room name, created on the first getChatRoomObservable call for that
     * name, so repeated calls for a room return the same instance.
     */
    private val chatRoomMapObservable = HashMap<String, MutableLiveData<Resource<GroupChatRoom>>>()
    /**
     * Filled only by the search observer registered in onInit.
     */
    private val searchResultObservable = MutableLiveData<Resource<ContactSearchResult>>()
    private val groupChatArchiveObservable =
        MutableLiveData<Resource<ArrayList<GroupChatRoom>>>()


    /**
     * Creates a new group chat room.
     *
     * @param roomName Name of the group
     * @param participantsID Participants' unique identifiers.
     *
     */
    fun createChatRoom(roomName: String, participantsID: ArrayList<String>) {
        gcDataModel.createChatRoom(roomName, participantsID)
    }

    /**
     * Marks whether User has seen up to date chat history or not up to date.
     *
     * @param isViewed Is message viewed? True | False
     * @param roomName Room name
     */
    fun markSessionViewed(isViewed: Boolean, roomName: String) {
        gcDataModel.markSessionViewed(isViewed, roomName)
    }

    /**
     * Exits group chat room.
     *
     * @param roomName Room name
     */
    fun exitRoom(roomName: String) {
        gcDataModel.exitRoom(roomName)
    }

    /**
     * Delete group chat room.
     *
     * @param roomName Room name
     */
    fun deleteRoom(roomName: String) {
        gcDataModel.deleteRoom(roomName)
    }

    /**
     * Sends message to chat room.
     *
     * @param roomName Room name
     * @param message Text message to be sent
     */
    fun sendGroupChatMessage(roomName: String, message: String) {
        // The text goes through MessageHelper.encodeMessage first, so the data model never
        // receives the raw user input.
        gcDataModel.sendChatMessage(roomName, MessageHelper.encodeMessage(message))
    }

    /**
     * Adds participants to chat room.
     *
     * @param roomName Room name
     * @param participantsID Unique participant identifiers.
     */
    fun addParticipants(roomName: String, participantsID: ArrayList<String>) {
        gcDataModel.addParticipants(roomName, participantsID)
    }

    /**
     * Removes participant from group chat.
     *
     * @param participantID Unique participant identifier.
     * @param roomName Room name
     */
    fun removeParticipant(roomName: String, participantID: String) {
        gcDataModel.removeParticipant(roomName, participantID)
    }

    /**
     * Requests the group chat rooms archive.
     *
     * @param force Whether to force a reload.
     */
    fun getGroupChatArchive(force: Boolean = false) {
            gcDataModel.getGroupChatArchive(force)
    }

    /**
     * Searches history archive for messages between start and end date and populates one chat room object
     *
     * @param roomName Room name
     * @param startTime Start time
     * @param endTime End time
     */
    fun getGroupChatHistory(roomName: String, startTime: Date, endTime: Date) {
        gcDataModel.getGroupChatHistory(roomName, startTime, endTime)
    }

    /**
     * Limit to group rooms for a single user is 20.
     *
     */
    fun isGroupChatLimitReached(): Boolean {
        // Uses greater-or-equal, so with roomsCount 19 the result is false and at 20 it is already
        // true.
        return  gcDataModel.roomsCount >= GROUP_MAXIMUM_ROOMS
    }

    /**
     * The allowed set is digits, ASCII letters, underscore, #, !, &, hyphen, backslash, slash, ?,
     * semicolon and space. The pattern puts no upper bound on length, so GROUP_NAME_MAX_LENGTH is
     * not applied here.
     */
    private val namePattern = Pattern.compile("[0-9a-zA-Z_#!&\\-\\\\/?; ]+")

    /**
     * Group name must not be empty and can only contain these characters "a-zA-Z0-9_#!&\\-\\\\?; /".
     */
    fun isRoomNameValid(roomName: String): Boolean {
        // matches() must cover the whole string: "Team #1" passes, "Café" fails on the accented
        // letter, and a name made only of spaces passes.
        return roomName.isNotEmpty() && namePattern.matcher(roomName).matches()
    }

    /**
     * Gets a room from the group chat archive.
     */
    fun getGroupChatArchiveRoom(roomName: String) {
        gcDataModel.getGroupChatArchiveRoom(roomName)
    }

    /**
     * Refreshes individual ChatRoom.
     */
    fun getChatRoom(roomName: String) {
        gcDataModel.refreshChatRoom(roomName)
    }

    /**
     * Gets LiveData representation of a chat room history.
     */
    fun getChatHistoryObservable(roomName: String): LiveData<Resource<GroupChatRoom>> {
        // Each call creates a fresh LiveData and adds another observer on the data model's history
        // stream, so every returned instance receives its own copy of each update.
        val historyObservable = MutableLiveData<Resource<GroupChatRoom>>()
        gcDataModel.getChatRoomHistoryObservable(roomName)
            .observe(this) {
                // Only successful results are enriched; loading and error resources are forwarded
                // untouched.
                if (it.status == Resource.Status.SUCCESS) {
                    it.data?.conversation?.forEach { message ->

                        if (message.userRawInfo != null) {
                            // Null name parts and a null userID become empty strings before
                            // createDisplayName combines them, so the call always gets four
                            // non-null arguments.
                            message.userRawInfo!!.displayName =
                                ContactsHelper.createDisplayName(
                                    message.userRawInfo!!.firstName ?: "",
                                    message.userRawInfo!!.lastName ?: "",
                                    message.userRawInfo!!.fullName ?: "",
                                    message.userID ?: ""
                                )
                            message.userRawInfo!!.displayName
                        }

                        // Runs for every message, including those without user info.
                        message.displayTime = DateHelper.formatForGroupChat(message.time)
                    }
                    it.data?.apply {
                        gcDataModel.updateParticipantsInfoInRoom(this.roomName)

                        participants.forEach {
                            it.userInfo?.run {
                                ContactsHelper.createDisplayName(this)
                            }
                        }
                        // Sorts the list in place by displayName; Kotlin's sortBy orders null
                        // names before non-null ones.
                        participants.sortBy {
                            it.displayName
                        }
                    }
                }
                // Posts every resource, so observers also see loading and error states.
                historyObservable.postValue(it)
            }
        return handleErrors(historyObservable)
    }

    /**
     * Gets LiveData representation of individual ChatRoom.
     */
    fun getChatRoomObservable(roomName: String): LiveData<Resource<GroupChatRoom>> {
        // Creates the cached LiveData lazily. The observer below is still added on every call, so
        // each call adds another observer feeding the same instance.
        if (chatRoomMapObservable[roomName] == null) {
            chatRoomMapObservable[roomName] = MutableLiveData()
        }
        gcDataModel.getChatRoomObservable(roomName)
            .observe(this) {
                // ERROR is handled as well as SUCCESS, so data carried alongside an error is
                // formatted the same way.
                if (it.status == Resource.Status.SUCCESS || it.status == Resource.Status.ERROR) {
                    it.data?.conversation?.forEach { message ->

                        if (message.userRawInfo != null) {
                            message.userRawInfo!!.displayName =
                                ContactsHelper.createDisplayName(
                                    message.userRawInfo!!.firstName ?: "",
                                    message.userRawInfo!!.lastName ?: "",
                                    message.userRawInfo!!.fullName ?: "",
                                    message.userID ?: ""
                                )
                            message.userRawInfo!!.displayName
                        }

                        // System messages get their text rebuilt from string resources. Types not
                        // matched below leave messageText null, which clears the message text.
                        if (message.isSystem) {
                            //when system we want to show some predefined text message
                            var messageText: String? = null
                            when (message.systemType) {
                                // The joined, left and removed templates each take the
                                // participant's display name; if userRawInfo is null,
                                // String.format inserts "null".
                                SystemMessageType.ParticipantJoined -> {
                                    messageText = String.format(
                                        resourceProvider.getString(R.string.GROUP_CHAT_HAS_JOINED),
                                        message.userRawInfo?.displayName
                                    )
                                }
                                SystemMessageType.ParticipantLeft -> {
                                    messageText = String.format(
                                        resourceProvider.getString(R.string.GROUP_CHAT_HAS_LEFT),
                                        message.userRawInfo?.displayName
                                    )
                                }
                                SystemMessageType.ParticipantRemoved -> {
                                    messageText = String.format(
                                        resourceProvider.getString(R.string.GROUP_CHAT_HAS_BEEN_REMOVED),
                                        message.userRawInfo?.displayName
                                    )
                                }
                                // The deletion notice takes no arguments.
                                SystemMessageType.GroupDeleted -> {
                                    messageText =
                                        resourceProvider.getString(R.string.GROUP_CHAT_HAS_BEEN_DELETED)
                                }
                                // Fills the no-history template with the requested start and end
                                // dates carried on the message.
                                SystemMessageType.NoHistory -> {
                                    messageText = String.format(
                                        resourceProvider.getString(R.string.NO_HISTORY_BETWEEN_THESE_DATES),
                                        message.historyStartDate,
                                        message.historyEndDate
                                    )
                                }
                                else -> {
                                }
                            }
                            message.message = messageText
                        }

                        message.displayTime = DateHelper.formatForGroupChat(message.time)
                    }
                    // Strips any loader placeholder before one is added again at the top. Without
                    // this, a room object emitted again would collect one extra loader per pass.
                    it.data?.conversation?.removeAll { it.isLoader }
                    it.data?.apply {
                        // Same participant handling as in getChatHistoryObservable: the info
                        // update is triggered, then participants are sorted by displayName.
                        gcDataModel.updateParticipantsInfoInRoom(this.roomName)

                        participants.forEach {
                            it.userInfo?.run {
                                ContactsHelper.createDisplayName(this)
                            }
                        }
                        participants.sortBy {
                            it.displayName
                        }
                    }

                    it.data?.apply {
                        // Inserts a single loader entry at index 0 so the top of the conversation
                        // shows a load-more row. This only happens when conversation is non-null.
                        this.conversation?.add(
                            0,
                            GroupChatMessage(null, null, isLoader = true)
                        )
                    }
                }
                // Posts every status, enriched or not.
                chatRoomMapObservable[roomName]?.postValue(it)
            }
        // The map entry exists because it was created at the start of this method.
        return handleErrors(chatRoomMapObservable[roomName]!!)
    }

    /**
     * Gets LiveData representation of GroupChatArchive
     */
    fun getGroupChatArchiveObservable(): LiveData<Resource<ArrayList<GroupChatRoom>>> {
        // Adds a new observer on every call, all feeding the shared archive LiveData.
        gcDataModel.getGroupChatArchiveObservable().observe(this) {
            it.data?.forEach { room ->
                val colorsSet = GroupChatColors.iconColor(room.roomName)
                // Colors come from GroupChatColors keyed by room name, so a room always gets the
                // same pair. A missing "bgCol" or "fgCol" key falls back to 0.
                room.iconColors = Pair(
                    colorsSet["bgCol"] ?: 0,
                    colorsSet["fgCol"] ?: 0
                )
            }
            groupChatArchiveObservable.postValue(it)
        }
        return handleErrors(groupChatArchiveObservable)
    }

    /**
     * Gets LiveData representation of Search Result
     */
    fun getSearchResultObservable(): LiveData<Resource<ContactSearchResult>> {
        // Registers nothing itself; values arrive only after onInit has attached the search
        // observer.
        return handleErrors(searchResultObservable)
    }

    /**
     * Function to search in contact list
     */
    fun search(searchKey: String) {
        // Results are not returned here; they come back through the data model's
        // GCSearchResultsObservable, which onInit forwards to searchResultObservable.
        searchDataModel.searchForGC(searchKey)
    }

    fun loadMoreMessages(roomName: String) {
        // Nothing is returned here; any result has to come back through the data model's streams.
        gcDataModel.loadMoreMessages(roomName)
    }

    /**
     * Wires two long-lived observers: contact search results and chat room creation failures.
     */
    override fun onInit() {
        //observe search results and prepare contact list for UI
        searchDataModel.GCSearchResultsObservable.observe(this) {
            it.data?.apply {
                // A null contact list is treated as empty. The prepared list is copied into a new
                // ArrayList and replaces the original on the result before posting.
                val list =
                    ContactsHelper.prepareContactListForUI(it.data?.contactList ?: arrayListOf())
                contactList = ArrayList(list)
            }
            searchResultObservable.postValue(it)
        }

        // Every emission raises the same generic localized alert through ErrorHandlingDataModel;
        // the emitted value itself is not inspected.
        gcDataModel.getChatRoomCreateErrorObservable().observe(this) {
            getDataModel(ErrorHandlingDataModel::class.java).postError(
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.GROUP_CHAT_CREATE_ERROR)
                )
            )
        }
    }

    companion object {
        /**
         * GROUP_MAXIMUM_PARTICIPANTS and GROUP_NAME_MAX_LENGTH are not checked anywhere in this
         * class; only GROUP_MAXIMUM_ROOMS is used, by isGroupChatLimitReached.
         */
        const val GROUP_MAXIMUM_PARTICIPANTS = 30
        const val GROUP_NAME_MAX_LENGTH = 36
        const val GROUP_MAXIMUM_ROOMS = 20
    }
}
