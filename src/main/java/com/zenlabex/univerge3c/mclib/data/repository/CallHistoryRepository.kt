/*
 * Fetches the signed-in user's call history from the server, rewrites each entry from that user's
 * point of view, and keeps the results in a map keyed by call id. In getCallHistory, a successful
 * response replaces the map's contents: each log is wrapped in a CallHistory and passed to
 * updateCallHistory. That method sets the direction, the other party's number and display name,
 * and the contact info (through updateUserInfo), and it tracks the newest call. Every access to
 * the map locks on the map itself, and callers receive ArrayList copies. A single VoiceMailCount
 * object is shared by setVoiceMailCount, getVoiceMailCached and the fallback in getVoiceMail.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.CallHistoryResult
import com.zenlabex.univerge3c.mclib.api.models.data.CallOutcome
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.CallReason
import com.zenlabex.univerge3c.mclib.api.models.data.VoiceMailCount
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserCallHistoryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetVoiceMailCountRequest
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.contacts.ContactType
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType

import java.util.Locale

class CallHistoryRepository(repositoryProvider: RepositoryProvider) :
    BaseRepository(repositoryProvider) {

    private fun getContactInfoRepository() =
        getRepository(ContactInfoRepository::class.java)

    private fun getMyUserDetails() =
        getContactInfoRepository().getMyUserDetails()

    private val voiceMailCount = VoiceMailCount()

    /**
     * Keyed by call id; each read and write synchronizes on this map instance, so all access to it
     * must do the same.
     */
    private val historyCallLogs =
        hashMapOf<Long /*callId*/, CallHistory>()

    /**
     * Holds the entry with the latest time passed through updateCallHistory; clearing
     * historyCallLogs does not reset it.
     */
    var latestCall: CallHistory? = null
        private set

    /**
     * Mutates the entry in place and returns it; it needs ContactInfoRepository for the user's own
     * details and for cached contact info.
     */
    private fun updateCallHistory(entry: CallHistory): CallHistory {
        val myUsername = getMyUserDetails()?.username


        entry.originator?.run { username = username?.lowercase(Locale.getDefault()) }
        entry.receiver?.run { username = username?.lowercase(Locale.getDefault()) }

        // If both the user's username and the originator's username are null, the entry is treated
        // as outgoing.
        val isThisUserOriginator = myUsername == entry.originator?.username

        if (isThisUserOriginator) {
            entry.historyType = HistoryType.OUTGOING
            // The receiver may be null, in which case type, number and displayName end up null.
            entry.receiver.let {
                entry.type = it?.address?.type
                entry.number = it?.address?.value

                // A non-empty userDisplay marks the party as a USER contact with a userId;
                // otherwise the plain name is shown and the party is an ADDRESS contact.
                if (!it?.userDisplay.isNullOrEmpty()) {
                    entry.displayName = it?.userDisplay
                    entry.contactType = ContactType.USER
                    entry.userId = it?.username
                } else {
                    entry.displayName = it?.name
                    entry.contactType = ContactType.ADDRESS
                }

                it?.apply { updateUserInfo(entry, this) }
            }
        } else {
            val reason = entry.reason?.value

            /**
             * If the call was forwarded or picked up and our username is the same as the intended receiver's username,
             * the call history outcome is 'unanswered' and the call duration is '0'
             */
            if (reason == CallReason.ForwardNoAnswer.value
                || reason == CallReason.Forwarded.value
                || reason == CallReason.ForwardBusy.value
                || reason == CallReason.ForwardDoNotDisturb.value
                || reason == CallReason.ForwardUnavailableTerminal.value
                || reason == CallReason.PickedUp.value
            ) {

                val intendedReceiverUserName = entry.intendedReceiver?.username
                // Case-insensitive, so "Alice" matches "alice"; a forwarded call that was meant
                // for this user becomes unanswered with zero duration.
                if (myUsername.equals(intendedReceiverUserName, true)) {
                    entry.outcome = CallOutcome.Unanswered
                    entry.durationSecs = 0
                }
            }

            entry.originator.let {
                entry.type = it?.address?.type
                entry.number = it?.address?.value

                // MISSED covers both outcomes the server reported as Unanswered and those set by
                // the forwarding rule above.
                entry.historyType = if (entry.outcome == CallOutcome.Unanswered) {
                    HistoryType.MISSED
                } else {
                    HistoryType.INCOMING
                }

                if (!it?.userDisplay.isNullOrEmpty()) {
                    entry.displayName = it?.userDisplay
                    entry.contactType = ContactType.USER
                    entry.userId = it?.username
                } else {
                    entry.displayName = it?.name
                    entry.contactType = ContactType.ADDRESS
                }

                it?.apply { updateUserInfo(entry, this) }
            }


        }

        // An entry without a time never becomes latestCall. An entry replaces latestCall only when
        // it is strictly later, or when latestCall is null or has no time; on an equal time the
        // earlier holder is kept.
        entry.time?.run {
            latestCall?.time?.let {
                if (!this.after(it)) {
                    return entry
                }
            }

            latestCall = entry
        }

        return entry
    }

    /**
     * Looks up contact info by username when there is one, otherwise by address value, and builds
     * fallback info from the party's own fields when the cache has none.
     */
    private fun updateUserInfo(entry: CallHistory, user: CallParty) {
        if (user.username.isNullOrEmpty().not()) {
            val usernameStr = user.username
            val contactInfoRepository = getContactInfoRepository()

            entry.info = contactInfoRepository.getCachedInfo(usernameStr!!)

            if (entry.info == null) {
                // The user's name is read as "Last, First": "Smith, John" gives firstName "John"
                // and lastName "Smith"; without a comma the first name is null.
                val firstName =
                    user.firstName ?: user.name?.split(",")?.getOrNull(1)?.trim()
                val lastName =
                    user.lastName ?: user.name?.split(",")?.getOrNull(0)?.trim()
                entry.info = UserInfo(
                    username = usernameStr,
                    firstName = firstName,
                    lastName = lastName
                )
            }
        } else {
            user.address?.value?.let {
                entry.info =
                    getContactInfoRepository().getCachedInfo(it)
            }

            if (entry.info == null) {
                // The address name is read as "First Last" split on single spaces: "John Smith"
                // gives John and Smith, and a one-word name leaves lastName null.
                val firstName =
                    user.firstName ?: user.name?.split(" ")?.getOrNull(0)?.trim()
                val lastName =
                    user.lastName ?: user.name?.split(" ")?.getOrNull(1)?.trim()
                entry.info = AddressInfo(
                    address = user.address,
                    firstName = firstName,
                    lastName = lastName
                )
                (entry.info as AddressInfo).displayName = user.name

                // Only address-based info is written back to the cache, so later entries for the
                // same number hit the lookup above; user-based fallback info is not cached.
                user.address?.value?.let {
                    getContactInfoRepository().saveInfoInCache(
                        it,
                        entry.info as AddressInfo
                    )
                }
            }
        }
    }

    /**
     * Requests up to 100 incoming and outgoing logs; if the user's details are unavailable,
     * requestedUser is left unset.
     */
    fun getCallHistory() =
        apiService.getUserCallHistory(GetUserCallHistoryRequest().apply {
            incoming = true
            outgoing = true

            maxLogs = 100L
            getMyUserDetails()?.let { requestedUser = it.username }

        }).map { resp ->
            if (resp.result == CallHistoryResult.Success) {
                // The map is replaced only when the result is Success and callLog is non-null;
                // logs without a callid are skipped. Otherwise the previous contents stay.
                synchronized(historyCallLogs) { //used to prevent concurrent modifications to this map
                    resp.history?.callLog?.let { list ->
                        historyCallLogs.clear()
                        list.forEach { callHistoryList ->
                            callHistoryList.callid?.let { callId ->
                                val callHistory = CallHistory(callHistoryList)
                                updateCallHistory(callHistory)
                                historyCallLogs[callId] = callHistory
                            }
                        }

                    }
                }
            }
            // The current map contents are returned whether or not the request succeeded.
            synchronized(historyCallLogs) { ArrayList(historyCallLogs.values) }
        }

    fun getCallHistoryCachedLogs(): ArrayList<CallHistory> {
        synchronized(historyCallLogs) { //used to prevent concurrent modifications to this map
            return ArrayList(historyCallLogs.values)
        }
    }

    fun getCallHistoryEntry(callId: Long) =
        synchronized(historyCallLogs) { historyCallLogs[callId] }

    /**
     * A response without a count falls back to the shared cached object; a fetched count is not
     * stored into that cache.
     */
    fun getVoiceMail() =
        apiService.getVoiceMailCount(GetVoiceMailCountRequest()).map { resp ->
            resp.voiceMailCount ?: voiceMailCount
        }

    fun getVoiceMailCached() =
        voiceMailCount

    /**
     * A null count becomes 0, and a null hasUnread becomes false.
     */
    fun setVoiceMailCount(count: Long?, hasUnread: Boolean?) {
        voiceMailCount.unreadMessages = count ?: 0
        voiceMailCount.MWI = hasUnread ?: false
    }
}
