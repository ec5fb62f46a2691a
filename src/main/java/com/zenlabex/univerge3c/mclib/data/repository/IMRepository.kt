/*
 * Holds the app's in-memory instant-message chat sessions, keyed by destination user ID, and wraps
 * the IM server calls that create, use and end them. getChatSession builds sessions lazily, with
 * contact details taken from ContactInfoRepository. startChatSession and endTextChatSession update
 * or drop map entries only when their Flowables emit a response, so nothing changes until a caller
 * subscribes. getIMHistory builds a separate session from the message log that is never put into
 * the map. The remaining members pass calls through to apiService or fileTransferService, except
 * one that copies file-transfer settings from the server into preferences.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import android.annotation.SuppressLint
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.SystemSettingList
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.request.EndChatSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetSystemSettingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveOfflineMessagesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveMessageLogByCountRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveOfflineMessagesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendUserTextChatRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartChatSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.response.EndChatSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetSystemSettingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveOfflineMessagesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveOfflineMessagesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendUserTextChatResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartChatSessionResponse
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * Gets apiService, fileTransferService and getRepository from BaseRepository, using the
 * RepositoryProvider passed in.
 */
class IMRepository (repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {
    /**
     * Looked up through getRepository on each access rather than stored, so no contact repository
     * is held when this object is built.
     */
    private val usersRepository
        get() = getRepository(ContactInfoRepository::class.java)

    // Chat sessions keyed by destination user ID; every access goes through the synchronized getter
    private val imSessionsMap = ConcurrentHashMap<String, IMChatSession>()
        get() = synchronized(this) { field }

    /**
     * Returns a new list copied from the map's values at call time, so adding to or removing from
     * it never changes the stored sessions.
     */
    val imSessions: ArrayList<IMChatSession>
        get() = ArrayList(imSessionsMap.values)


    /**
     * Blank names are kept, but entries with a null name or a null value are skipped. If a name
     * appears twice, the later value wins. A null or empty settings list gives an empty map.
     */
    private fun parseFileTransferSettings(systemSettingList: SystemSettingList): MutableMap<String, String> {
        val settingsMap = mutableMapOf<String, String>()

        systemSettingList.settings?.forEach {
            val settingName = it.settingName
            val settingValue = it.settingValue

            if (settingName == null || settingValue == null)
                return@forEach

            settingsMap[settingName] = settingValue
        }

        return settingsMap
    }

    /**
     * Sends one request for six named settings and subscribes at once, returning nothing.
     * Preferences are written only on SUCCESS with a non-null settings list; any other status
     * leaves the stored values unchanged.
     */
    fun getFileTransferSettingsFromServer() {
        object : NetworkBoundResource<GetSystemSettingResponse>() {
            override fun getApiFlowable(): Flowable<GetSystemSettingResponse> = GetSystemSettingRequest()
                    .apply {
                        settingNames = StringList(
                            listOf(
                                MCApplication.application.getString(R.string.KEY_FT_USER_ID),
                                MCApplication.application.getString(R.string.KEY_FT_PASS),
                                MCApplication.application.getString(R.string.KEY_FT_MAX_FILE_SIZE),
                                MCApplication.application.getString(R.string.KEY_FT_TIME_OUT),
                                MCApplication.application.getString(R.string.KEY_FT_SERVER_ADDRESS),
                                MCApplication.application.getString(R.string.KEY_FT_HTTPS_PUT_ENABLED)
                            )
                        )
                    }.let { apiService.getSystemSetting(it) }
        }.observe { getSystemSettingsResource ->
            if (getSystemSettingsResource.status == Resource.Status.SUCCESS) {
                getSystemSettingsResource.data?.settings?.let {
                    val settings = parseFileTransferSettings(it)

                    // A setting missing from the response is stored as an empty string, so a
                    // missing user ID, password, size or timeout overwrites any earlier value.
                    ApplicationSettings.preferencesManager.fileTransferUserId = settings[MCApplication.application.getString(R.string.KEY_FT_USER_ID)] ?: ""
                    ApplicationSettings.preferencesManager.fileTransferPass = settings[MCApplication.application.getString(R.string.KEY_FT_PASS)] ?: ""
                    ApplicationSettings.preferencesManager.fileTransferFileMaxSize = settings[MCApplication.application.getString(R.string.KEY_FT_MAX_FILE_SIZE)] ?: ""
                    ApplicationSettings.preferencesManager.fileTransferTimeOut = settings[MCApplication.application.getString(R.string.KEY_FT_TIME_OUT)] ?: ""
                    // The comparison is exact and case-sensitive: "true" gives true, while "TRUE",
                    // any other text or a missing setting gives false.
                    ApplicationSettings.preferencesManager.fileTransferHttpsPutEnabled = settings[MCApplication.application.getString(R.string.KEY_FT_HTTPS_PUT_ENABLED)]?.equals("true") ?: false
                }
            }
        }
    }

    /**
     * Only reads the map and returns null for an unknown user, without creating a session or
     * touching the contact repository.
     */
    fun getCachedSession(destinationUserID: String): IMChatSession? {
        return imSessionsMap[destinationUserID]
    }

    /**
     * If no session exists for the user, builds and stores one, then returns the stored entry.
     * Contact info comes from the cache first. For IDs containing "@" with nothing cached, it
     * calls getUserDetails and blocks the calling thread with blockingFirst until the first item
     * arrives.
     */
    @SuppressLint("CheckResult")
    fun getChatSession(destinationUserID: String): IMChatSession {
        if (imSessionsMap[destinationUserID] == null) {

            val chatSession = IMChatSession(
                destinationUserID = destinationUserID
            )

            chatSession.destinationContactInfo = usersRepository.getCachedInfo(destinationUserID)
            chatSession.myContact = usersRepository.getMyUserDetails()

            // The value emitted by getUserDetails is thrown away. The cache is read again
            // afterwards, so destinationContactInfo stays null unless that cache now holds an
            // entry. An ID without "@" never triggers the fetch.
            if (chatSession.destinationContactInfo == null && destinationUserID.contains("@")) {
                usersRepository.getUserDetails(destinationUserID).subscribeOn(Schedulers.io())
                    .blockingFirst()
                chatSession.destinationContactInfo = usersRepository.getCachedInfo(destinationUserID)
            }

            imSessionsMap[destinationUserID] = chatSession
        }

        return imSessionsMap[destinationUserID]!!
    }

    fun getUnreadSessionsCount(): Int {
        // Counts sessions, not messages: sessions with 3, 0 and 1 unread messages give 2.
        return imSessionsMap.values.filter { it.unreadMessages > 0 }.size
    }

    /**
     * Returns flowable for successfully starting a session
     * Note, only if server returns "SUCCESS" upon session start it updates all
     * necessary chat session data
     *
     * @param destinationUserID
     */
    fun startChatSession(destinationUserID: String): Flowable<StartChatSessionResponse> {
        // The map changes inside map, so it happens only when the caller subscribes and the
        // response arrives. If chatSessionId is not numeric, toLong throws, and the Flowable ends
        // with an error instead of the response.
        return StartChatSessionRequest()
            .apply { destinationUser = destinationUserID }
            .let { request -> apiService.startChatSession(request).map { res ->
                if (res.result == UserSessionResult.Success) {
                    res.chatSessionId?.let { chatSessionId ->
                        val newChatSessionID = chatSessionId.toLong()

                        // A session made here has no contact info, unlike one from getChatSession.
                        // An existing session keeps its items and only gets the new ID.
                        if (imSessionsMap[destinationUserID] == null) {
                            imSessionsMap[destinationUserID] =
                                IMChatSession(chatSessionID = newChatSessionID, destinationUserID = destinationUserID)
                        } else {
                            imSessionsMap[destinationUserID]?.chatSessionID = newChatSessionID
                        }
                    }
                }

                res
            }
        }
    }

    /**
     * Returns flowable for ending a session.
     * Note, whenever the server responds, the chat session is removed from the map.
     *
     * @param withUserID
     */
    fun endTextChatSession(withUserID: String): Flowable<EndChatSessionResponse> {
        // The ID is read when this method is called, not on subscription. If there is no session
        // for the user, a null ID is sent.
        val chatSessionID = imSessionsMap[withUserID]?.chatSessionID
        return EndChatSessionRequest()
            .apply { chatSessionId = chatSessionID }
            .let { request -> apiService.endChatSession(request).map { res ->
                imSessionsMap.remove(withUserID)

                res
            }
        }
    }

    /**
     * Sends the text under the given server session ID and does not read or update imSessionsMap.
     */
    fun sendChatMessage(chatSessionID: Long, message: String): Flowable<SendUserTextChatResponse> {
        return SendUserTextChatRequest()
            .apply {
                this.chatSessionId = chatSessionID
                this.text = message
            }
            .let { apiService.sendUserTextChat(it) }
    }

    /**
     * With null headers the request's messageHeaders field is left unset. A list, even an empty
     * one, is wrapped in StringList and sent.
     */
    fun removeOfflineMessages(messageHeaders: List<String>? = null): Flowable<RemoveOfflineMessagesResponse> {
        return RemoveOfflineMessagesRequest()
            .apply { if (messageHeaders != null) this.messageHeaders = StringList(messageHeaders) }
            .let { apiService.removeOfflineMessages(it) }
    }

    /**
     * Sets headers the same way as removeOfflineMessages, so null leaves messageHeaders unset.
     */
    fun retrieveOfflineMessages(messageHeaders: List<String>? = null): Flowable<RetrieveOfflineMessagesResponse> {
        return RetrieveOfflineMessagesRequest()
            .apply { if (messageHeaders != null) this.messageHeaders = StringList(messageHeaders) }
            .let { apiService.retrieveOfflineMessages(it) }
    }

    /**
     * Gives you the IM message history with the destinationUserID between `startTime` and `endTime`,
     * limited to `maxCount` messages.
     */
    fun getIMHistory(
        destinationUserID: String,
        startTime: Date,
        endTime: Date,
        maxCount: Long = 10_000
    ): Flowable<IMChatSession> {

        // SimpleDateFormat is not thread-safe, so a new one is built per call. It formats in UTC,
        // and the quoted 'Z' is printed as literal text.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // Example: a Date that is midnight in a UTC+2 zone is sent as 22:00 of the day before.
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        // The session emitted here is a fresh object for display and is not added to
        // imSessionsMap, so cached sessions are never changed.
        return RetrieveMessageLogByCountRequest()
            .apply {
                this.otherUser = destinationUserID
                this.startTime = formatter.format(startTime)
                this.endTime = formatter.format(endTime)
                this.maxCount = maxCount
            }
            .let { apiService.retrieveMessageLogByCount(it).map { response ->
                val chatSession = IMChatSession(destinationUserID = destinationUserID)
                val chatItems = ArrayList<IMChatItem>()

                // If either level of the details is null, the result is a session with no items.
                response.chatSessionDetails?.chatSessionDetails?.forEach { chatSessionDetail ->
                    val chatItem = IMChatItem(chatSessionDetail).also { DateHelper.parseChatItem(it) }

                    // Only items with file-transfer info get isReceiver set; other items keep
                    // whatever IMChatItem gives them. The test is a case-insensitive substring
                    // check, and a null item destination becomes "", which always matches.
                    // Example: for session "Bob@x" and item "bob@x" the check is true, so a
                    // FINISHED transfer gets false and any other code gets true.
                    chatItem.fileTransferInfo?.let { fileTransferInfo ->
                        if (fileTransferInfo.fileTransferCode is IMAdapter.FINISHED) {
                            fileTransferInfo.isReceiver = !chatSession.destinationUserID.lowercase(Locale.ROOT).contains(
                                (chatItem.destinationUserID?.lowercase(Locale.ROOT) ?: "")
                            )
                            chatItem.isReceiver = !chatSession.destinationUserID.lowercase(Locale.ROOT).contains(
                                (chatItem.destinationUserID?.lowercase(Locale.ROOT) ?: "")
                            )
                        } else {
                            fileTransferInfo.isReceiver = chatSession.destinationUserID.lowercase(Locale.ROOT).contains(
                                (chatItem.destinationUserID?.lowercase(Locale.ROOT) ?: "")
                            )
                            chatItem.isReceiver = chatSession.destinationUserID.lowercase(Locale.ROOT).contains(
                                (chatItem.destinationUserID?.lowercase(Locale.ROOT) ?: "")
                            )
                        }
                    }

                    chatItems.add(chatItem)
                }

                // Reverse the order of the received items
                chatItems.reverse()

                // Added after the reversal, so the items are in the opposite order from the
                // server's list.
                chatSession.chatItems.addAll(chatItems)
                // Both contacts are read from the cache on each emission. Nothing is fetched, so
                // destination info can be null.
                chatSession.myContact = usersRepository.getMyUserDetails()
                chatSession.destinationContactInfo = usersRepository.getCachedInfo(destinationUserID)

                chatSession
            }
        }
    }

    /**
     * Returns the result of fileTransferService.downloadFile unchanged, including null.
     */
    suspend fun downloadFile(fileName: String): retrofit2.Response<ResponseBody>? {
        return fileTransferService.downloadFile(fileName)
    }

    /**
     * Passes the name and multipart body to fileTransferService.uploadFile and returns its result
     * unchanged.
     */
    suspend fun uploadFile(fileName: String, filePart: MultipartBody): retrofit2.Response<Unit>? {
        return fileTransferService.uploadFile(fileName, filePart)
    }

    /**
     * Passes the file name through to fileTransferService.deleteFileOnServer and returns its
     * result unchanged, including null.
     */
    suspend fun deleteFileOnServer(fileName: String): retrofit2.Response<Unit>? {
        return fileTransferService.deleteFileOnServer(fileName)
    }
}
