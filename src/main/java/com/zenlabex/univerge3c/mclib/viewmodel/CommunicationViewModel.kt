/*
 * Turns the call, IM session, group chat room and softphone account streams from the data models
 * into LiveData ready for the UI. onInit registers one observer per data model, with this view
 * model as lifecycle owner. Each observer fills in display fields on the received items in place,
 * republishes them through a private MutableLiveData exposed as a read-only getter, and, for
 * calls, IM and rooms, recomputes the combined unread count. onInit also starts a room refresh,
 * and refresh re-requests IM sessions and calls.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.GroupChatDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.IMDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.models.calls.CallGroup
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession
import com.zenlabex.univerge3c.mclib.models.smp.SmpStatus
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.CallStateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.GroupChatColors
import com.zenlabex.univerge3c.mclib.viewmodel.utils.MessageHelper

class CommunicationViewModel : BaseViewModel()
{
    /**
     * Backing stores are written only with postValue, so updates may come from any thread and
     * reach observers on the main thread.
     */
    private val _callsObservable = MutableLiveData<ArrayList<CallGroup>>()
    private val _imObservable = MutableLiveData<ArrayList<IMChatSession>>()
    private val _chatRoomsObservable = MutableLiveData<Resource<ArrayList<GroupChatRoom>>>()
    private val _communicationCountObservable = MutableLiveData<Int>()
    private val _smpStatusObservable = MutableLiveData<SmpStatus>()

    /**
     * Data models are fetched through getDataModel on every access rather than kept in a field.
     */
    private val callDataModel: CallControlDataModel
        get() = getDataModel(CallControlDataModel::class.java)

    private val contactInfoDataModel: ContactInfoDataModel
        get() = getDataModel(ContactInfoDataModel::class.java)

    private val gcDataModel: GroupChatDataModel
        get() = getDataModel(GroupChatDataModel::class.java)

    private val imDataModel: IMDataModel
        get() = getDataModel(IMDataModel::class.java)

    private val softPhoneDataModel: SoftPhoneDataModel
        get() = getDataModel(SoftPhoneDataModel::class.java)

    override fun onInit()
    {
        callDataModel.getCallsObservable().observe(this) {
            val myContact = contactInfoDataModel.getMyUserContactInfo()

            // Group names come from the group id: the incoming-call group gets a localized header,
            // and any other id is looked up among the user's own addresses.
            it.values.forEach { callGroup ->

                if (callGroup.groupId == "INCOMING_CALL")
                {
                    callGroup.name = resourceProvider.getString(R.string.CONNECTION_INCOMINGCALL_HEADER_TITLE)
                }
                else
                {
                    // If several own addresses match the group id, the last match sets the name; a
                    // null name from AddressHelper becomes an empty string.
                    val returnedAddrList = myContact.addresses?.addresses
                    var isKnownContact = false

                    returnedAddrList?.forEach {
                        if (it.address?.value == callGroup.groupId)
                        {
                            callGroup.name = AddressHelper.getName(it) ?: ""
                            isKnownContact = true
                        }
                    }
                    // no matching own address: fall back to the group id
                    if (!isKnownContact) { callGroup.name = callGroup.groupId }
                }

                // setup the call group ui items
                callGroup.calls.forEach { callItem ->

                    callItem.localizedState = resourceProvider.getString(CallStateHelper.getCallStateResource(callItem))

                    // set display names for conference participant item
                    if (callItem.isTWC && callItem is TWCallControlInfo)
                    {
                        callItem.firstParticipant.otherParty?.let {
                            ContactsHelper.createDisplayName(it)
                        }
                    }

                    // set display name for call item
                    callItem.otherParty?.let {
                        ContactsHelper.createDisplayName(it)
                    }

                    // set display name for intended party
                    callItem.intendedParty?.let {
                        ContactsHelper.createDisplayName(it)
                    }
                }
            }

            // Copies the map's values into a new list in the map's iteration order, after every
            // group has been decorated.
            _callsObservable.postValue(ArrayList(it.values))
            updateUnreadSections()
        }

        imDataModel.getImSessionsObservable().observe(this) {

            it.forEach { chatSession ->

                chatSession.destinationContactInfo?.let { contact ->
                    ContactsHelper.createDisplayName(contact)
                }

                chatSession.myContact?.let { contact ->
                    ContactsHelper.createDisplayName(contact)
                }

                // set the user friendly communication date for session items for the list view
                chatSession.chatItems.lastOrNull()?.let { item ->
                    item.communicationDate = DateHelper.formatForGroupChat(item.date)
                }
            }

            // Posts the same list instance whose sessions were just updated in place.
            _imObservable.postValue(it)
            updateUnreadSections()
        }

        gcDataModel.chatRoomsObservable.observe(this) {
            it.data?.forEach { room ->
                // set the icon colors for the group chat room items
                val iconColors = GroupChatColors.iconColor(room.roomName)
                // A missing color key falls back to 0, so the room always gets a full pair.
                val bgCol = iconColors["bgCol"] ?: 0
                val fgCol = iconColors["fgCol"] ?: 0
                room.iconColors = Pair(bgCol, fgCol)

                // Any exception while preparing the last message is caught and ignored, so the
                // room keeps its earlier lastMessage and the rest of the list is still processed.
                try {
                    // update display info for last message
                    room.lastMessage?.let { msg ->

                        val updatedMessage = msg.copy(message = MessageHelper.decodeMessage(msg.message))

                        // check if display time (communication date) needs to be set
                        if (updatedMessage.displayTime == null) {
                            // lastActivityTime, which drives the sort below, is set here only when
                            // the message has no display time yet.
                            updatedMessage.displayTime = DateHelper.formatForGroupChat(updatedMessage.time)
                            room.lastActivityTime = updatedMessage.calendar.time
                        }

                        // set user display names
                        if (updatedMessage.userRawInfo != null)
                        {
                            // Null name parts and user id are passed as empty strings, so the
                            // helper always gets four strings.
                            updatedMessage.userRawInfo?.displayName = ContactsHelper.createDisplayName(
                                updatedMessage.userRawInfo?.firstName ?: "",
                                updatedMessage.userRawInfo?.lastName ?: "",
                                updatedMessage.userRawInfo?.fullName ?: "",
                                updatedMessage.userID ?: "")
                        }

                        room.lastMessage = updatedMessage
                    }
                } catch (e: Exception) { }
            }

            // sort the chat rooms by last activity
            val sorted = it.data?.sortedByDescending { room -> room.lastActivityTime }
            // Rooms are ordered newest activity first; the Resource is changed in place and then
            // posted.
            if (sorted != null) it.data = ArrayList(sorted)

            updateUnreadSections()
            _chatRoomsObservable.postValue(it)
        }

        // Starts a room refresh once the observers are in place; its result reaches the
        // chatRoomsObservable observer above.
        gcDataModel.refreshRooms()

        // observer for smp account status
        softPhoneDataModel.getAccountStatusObservable().observe(this) {
            _smpStatusObservable.postValue(it)
        }
    }

    private fun updateUnreadSections()
    {
        // Sums unread IM sessions, unread group chat rooms and incoming calls; for example 2
        // unread sessions, 1 unread room and 1 incoming call post 4.
        val combinedUnreadCount = imDataModel.getUnreadSessionsCount() + gcDataModel.unreadSessionsCount + callDataModel.getIncomingCallsCount()
        _communicationCountObservable.postValue(combinedUnreadCount)
    }

    val callsObservable: LiveData<ArrayList<CallGroup>>
        get() = _callsObservable

    val imObservable: LiveData<ArrayList<IMChatSession>>
        get() = _imObservable

    /**
     * Passed through the base class's handleErrors on every read.
     */
    val chatRoomsObservable: LiveData<Resource<ArrayList<GroupChatRoom>>>
        get() = handleErrors(_chatRoomsObservable)

    val communicationCountObservable: LiveData<Int>
        get() = _communicationCountObservable

    /**
     * Returns nothing itself; status is read from smpStatusObservable, which relays the softphone
     * account-status observable.
     */
    fun getSmpStatus()
    {
        softPhoneDataModel.getAccountStatus()
    }

    val smpStatusObservable: LiveData<SmpStatus>
        get() = _smpStatusObservable

    val isGroupChatFeatureAvailable: Boolean
        get() = gcDataModel.isGroupChatFeatureAvailable()

    /**
     * Refresh IM and call state.
     */
    fun refresh()
    {
        // Group chat rooms are not refreshed here; only onInit calls refreshRooms.
        imDataModel.refreshImSessions()
        callDataModel.getCalls()
    }
}
