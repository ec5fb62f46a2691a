package com.zenlabex.univerge3c.mclib.data.datamodels

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.events.ChatSessionEndedEvent
import com.zenlabex.univerge3c.mclib.api.models.events.NewChatTextEvent
import com.zenlabex.univerge3c.mclib.api.models.response.EndChatSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveOfflineMessagesResponse
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.data.repository.IMRepository
import com.zenlabex.univerge3c.mclib.models.chat.group.SystemMessageType
import com.zenlabex.univerge3c.mclib.models.chat.im.FileTransferInfo
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.FileDownloadWorker
import com.zenlabex.univerge3c.mclib.services.FileUploadWorker
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.utils.notOnlyDigits
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.EmojiHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.MessageHelper
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.Locale

class IMDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    /**
     * Observables are keyed by destination user ID and created lazily by the getters; posts to a
     * missing entry are skipped silently by the ?. calls.
     */
    private val imSessionObservableMap = HashMap<String, MutableDataObservable<Resource<IMChatSession>>>()
    private val imSessionsObservable = MutableDataObservable<ArrayList<IMChatSession>>()
    private val imHistorySessionObservableMap = HashMap<String, MutableDataObservable<Resource<IMChatSession>>>()
    private val workManager = WorkManager.getInstance(MCApplication.application)

    init {
        // Runs on every connectivity change; offline messages are fetched on the IO scheduler only
        // when shouldRestore() allows it.
        NetworkConnection.observeForever {
            if (NetworkConnection.shouldRestore()) {
                imRepository.retrieveOfflineMessages()
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }
    }

    fun endTextChat(withUserID: String) {
        object : NetworkBoundResource<EndChatSessionResponse>() {
            override fun getApiFlowable(): Flowable<EndChatSessionResponse> = imRepository.endTextChatSession(withUserID)
        }.observe {
                imSessionsObservable.postValue(imRepository.imSessions)
        }
    }

    private fun addMessageToChat(destinationUserID: String, message: String, fileTransferInfo: FileTransferInfo?) {
        // Messages containing this marker are never added to the chat.
        if(message.contains("~fileTransferProgress~`O^SP!P()`ft"))
            return
        when {
            // Non-REQUEST transfer codes update the existing item with the same fileId instead of
            // adding one; if none matches, nothing changes.
            fileTransferInfo != null && fileTransferInfo.fileTransferCode !is IMAdapter.REQUEST ->
                imRepository.getChatSession(destinationUserID).chatItems.find {
                    it.fileTransferInfo?.fileId == fileTransferInfo.fileId
                }?.apply {
                    fileTransferInfo.run {
                        this@apply.fileTransferInfo?.fileTransferCode = fileTransferCode
                    }
                }
            else -> {
                // Transfer items carry empty text; plain messages are run through EmojiHelper.
                val text = if (fileTransferInfo != null) "" else EmojiHelper.parse(message)
                IMChatItem(destinationUserID, text, null, null, false).apply {
                    time = Date()
                    date =  Date().toString()
                    this.fileTransferInfo = fileTransferInfo
                    imRepository.getChatSession(destinationUserID).chatItems.add(this)
                    displayTime = DateHelper.formatDefaultDate(time)
                }
            }
        }
        LogManager.d("IM - Sent message to $destinationUserID")
    }

    private fun createInputDataForWorker(fileTransferInfo: FileTransferInfo): Data {
        val builder = Data.Builder()
        fileTransferInfo.let {
            builder.putString("key file uri", it.fileUri.toString())
            // The fileId is appended so that two transfers with the same file name get distinct
            // names.
            builder.putString("key file name", "${it.fileName}${it.fileId}")
        }
        return builder.build()
    }

    private fun downloadFile(fileTransferInfo: FileTransferInfo) {
        val uploadBuilder = OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
        val workRequest = uploadBuilder.setInputData(createInputDataForWorker(fileTransferInfo))
            .addTag("tag progress").addTag(fileTransferInfo.fileId)
            .build()
        // Unique work keyed by fileId with KEEP: a second request for the same file while one is
        // queued or running is ignored.
        workManager.enqueueUniqueWork(fileTransferInfo.fileId,
            ExistingWorkPolicy.KEEP, workRequest)
    }

    fun getIMHistory(
        destinationUserID: String,
        startDate: Date,
        endDate: Date,
        isForHistoryOnly: Boolean = true,
        wasRefreshed: Boolean = false
    ) {
        object : NetworkBoundResource<IMChatSession>() {
            override fun getApiFlowable(): Flowable<IMChatSession> =
                imRepository.getIMHistory(destinationUserID, startDate, endDate)
        }.observe(imSessionObservableMap[destinationUserID]?.getValue()?.data) {
            if (isForHistoryOnly) {
                if (it.status == Resource.Status.SUCCESS) {
                    val list = ArrayList<IMChatItem>()
                    it.data?.chatItems?.forEach { chatItem ->
                        chatItem.message = MessageHelper.decodeMessage(chatItem.message)
                        list.add(chatItem)
                    }
                    it.data?.chatItems?.clear()
                    it.data?.chatItems?.addAll(list)

                    // Sorting is skipped for zero or one item.
                    if (it.data?.chatItems != null && it.data?.chatItems!!.size > 1) {
                        it.data?.chatItems?.sortBy { chatItem -> chatItem.time }
                    }
                }
                // History-only results go to the history observable; the repository session is
                // left untouched.
                imHistorySessionObservableMap[destinationUserID]?.postValue(it)
            } else {
                val chatSession = imRepository.getChatSession(destinationUserID)
                if (it.status == Resource.Status.SUCCESS) {
                    // Snapshot taken before chatItems is cleared below, otherwise the local items
                    // would be lost when the list is rebuilt.
                    val existingChatItems = ArrayList(chatSession.chatItems)
                    val fetchedChatItems = ArrayList<IMChatItem?>().apply {
                        it.data?.chatItems?.forEach { chatItem ->
                            chatItem.message = MessageHelper.decodeMessage(chatItem.message)
                            DateHelper.parseChatItem(chatItem)
                            // transfers still in progress are kept out of the history
                            var fetchedChatItem: IMChatItem? = chatItem
                            // Items whose transfer is still going to the other side are replaced
                            // by null and filtered out later.
                            chatItem.fileTransferInfo?.let { fileTransfer ->
                                if (fileTransfer.fileTransferCode is IMAdapter.PROGRESS_FT_TO_OTHER) {
                                    fetchedChatItem = null
                                } else {
                                    // For FINISHED the receiver flag is true when the destination
                                    // is this user's own username; for every other code the
                                    // comparison is inverted. Usernames are compared
                                    // case-insensitively with Locale.ROOT, and myContact must be a
                                    // UserInfo or the cast throws.
                                    if (fileTransfer.fileTransferCode is IMAdapter.FINISHED) {
                                        fileTransfer.isReceiver =
                                            (chatItem.destinationUserID?.lowercase(Locale.ROOT) ==
                                                    (chatSession.myContact as UserInfo).username?.lowercase(Locale.ROOT))
                                        chatItem.isReceiver = chatItem.destinationUserID?.lowercase(Locale.ROOT) ==
                                                (chatSession.myContact as UserInfo).username?.lowercase(Locale.ROOT)

                                    } else {
                                        fileTransfer.isReceiver =
                                            (chatItem.destinationUserID?.lowercase(Locale.ROOT) !=
                                                    (chatSession.myContact as UserInfo).username?.lowercase(Locale.ROOT))
                                        chatItem.isReceiver = chatItem.destinationUserID?.lowercase(Locale.ROOT) !=
                                                (chatSession.myContact as UserInfo).username?.lowercase(Locale.ROOT)
                                    }
                                }
                            }
                            add(fetchedChatItem)
                        }
                    }

                    chatSession.chatItems.clear()
                    val allChatItems = ArrayList<IMChatItem>().apply {
                        addAll(fetchedChatItems.filterNotNull())
                        addAll(existingChatItems)
                    }

                    // drop duplicates with the same message and time
                    val seen = HashSet<List<*>>()
                    // Fetched items come before existing ones, so when two items share message and
                    // time the server copy is kept and the local copy is dropped; reversing the
                    // addAll order changes which one survives.
                    chatSession.chatItems.addAll(allChatItems.filter { seen.add(listOf(it.message, it.time)) })

                    // fetchedChatItems still holds the null placeholders for dropped in-progress
                    // transfers, so the no-history note is added only when the server returned no
                    // items at all.
                    if (fetchedChatItems.isEmpty()) {
                        val noHistoryMessage = chatSession.chatItems.find {
                            it.isSystem && it.systemType == SystemMessageType.NoHistory
                        }
                        // An existing no-history note is reused and its range widened to this
                        // request rather than adding a second one; a new note always goes at index
                        // 0.
                        noHistoryMessage?.apply {
                            historyStartDate = DateHelper.formatForChat(startDate)
                            historyEndDate = DateHelper.formatForChat(endDate)
                        } ?: run {
                            IMChatItem(null, null, null, null, true, true, false, SystemMessageType.NoHistory).apply {
                                historyStartDate = DateHelper.formatForChat(startDate)
                                historyEndDate = DateHelper.formatForChat(endDate)
                            }.run {
                                chatSession.chatItems.add(0, this)
                            }
                        }
                    }

                    //don't load more messages if after refresh
                    chatSession.loadedMoreHistory = !wasRefreshed
                }

                // The result's status is kept but its data is replaced by the repository session,
                // so observers always receive the merged list, even when the fetch failed.
                imSessionObservableMap[destinationUserID]?.postValue(it.copyForType(chatSession))
                refreshImSessions()
            }
        }
    }

    fun getImHistorySessionObservable(destinationUserID: String): DataObservable<Resource<IMChatSession>> {
        if (imHistorySessionObservableMap[destinationUserID] == null) {
            imHistorySessionObservableMap[destinationUserID] = MutableDataObservable()
        }
        return imHistorySessionObservableMap[destinationUserID]!!
    }

    fun getImSessionObservable(destinationUserID: String): DataObservable<Resource<IMChatSession>> {
        if (imSessionObservableMap[destinationUserID] == null) {
            imSessionObservableMap[destinationUserID] = MutableDataObservable()
        }

        return imSessionObservableMap[destinationUserID]!!
    }

    fun getImSessionsObservable(): DataObservable<ArrayList<IMChatSession>> {
        return imSessionsObservable
    }

    /**
     * The repository is looked up again on every access instead of being cached.
     */
    private val imRepository: IMRepository get() = getRepository(IMRepository::class.java) as IMRepository

    private val apiRepository: ApiRepository get() = getRepository(ApiRepository::class.java) as ApiRepository

    /**
     * File transfer is active only when both the preference is enabled and the server supports it.
     */
    internal fun isActiveFileTransfer() =
        ApplicationSettings.preferencesManager.fileTransferHttpsPutEnabled
                && apiRepository.supportsFileTransfer()

    fun getUnreadSessionsCount(): Int {
        return imRepository.getUnreadSessionsCount()
    }

    fun loadMoreMessages(destinationUserID: String, wasRefreshed: Boolean = false) {
        val chatSession = imRepository.getChatSession(destinationUserID)
        val endHistoryTime = chatSession.endHistoryTime
        // Moves the history window back one calendar month; Calendar clamps the day, so day 31
        // becomes day 30 when the previous month has 30 days.
        chatSession.endHistoryTime = endHistoryTime.run {
            val calendar = Calendar.getInstance()
            calendar.time = this
            calendar.add(Calendar.MONTH, -1)
            Date(calendar.timeInMillis)
        }

        // Fetches the span from the new, earlier endHistoryTime up to the old one, so repeated
        // calls page backwards one month at a time without overlap.
        getIMHistory(destinationUserID, chatSession.endHistoryTime, endHistoryTime, false, wasRefreshed)
    }

    fun markRead(destinationUserID: String) {
        // Acts only on sessions already cached; other sessions are left alone.
        imRepository.getCachedSession(destinationUserID)?.apply {
            unreadMessages = 0
            removeOfflineMessages(destinationUserID)
            refreshImSessions()
        }
    }

    /**
     * unreadMessages is reset whether isViewed is true or false; offline messages are removed and
     * the notification cleared only when it is true.
     */
    fun markSessionViewed(isViewed: Boolean, destinationUserID: String) {
        imRepository.getCachedSession(destinationUserID)?.apply {
            this.isViewed = isViewed
            this.unreadMessages = 0
        }

        if (isViewed) {
            removeOfflineMessages(destinationUserID)
            NotificationService.clearIm(destinationUserID)
        }

        refreshImSessions()
    }

    fun onTextChatEndEvent(it: ChatSessionEndedEvent) {
        it.userSessionId
        refreshImSessions()
    }

    fun onTextChatEvent(event: NewChatTextEvent) {
        // Serialises incoming events so concurrent messages do not interleave their updates to
        // chatItems, endHistoryTime and unreadMessages.
        synchronized(this) {
            // Events without a sending username are ignored.
            val destinationUserID = event.sendingUser?.username ?: return
                val imChatItem = IMChatItem(event).apply {
                    message = MessageHelper.decodeMessage(message)
                }

                val chatSession = imRepository.getChatSession(destinationUserID)
                chatSession.apply {
                    loadedMoreHistory = false
                    event.chatSessionId?.let {
                        chatSessionID = it.toLong()
                    }

                    DateHelper.parseChatItem(imChatItem)

                    // file transfer follow-up commands update the existing transfer item instead of adding a new one
                    imChatItem.fileTransferInfo?.let { fit ->
                        if (FileTransferMessageUtils.secondaryCommands.contains(FileTransferMessageUtils.getFileTransferCodeFromCommand(fit.fileTransferCode))) {
                            chatItems.find { sessionChatItem ->
                                sessionChatItem.fileTransferInfo?.let { fileTransfer -> fileTransfer.fileId == fit.fileId } ?: false
                            }?.let { matchingChatItem ->
                                when (fit.fileTransferCode) {
                                    is IMAdapter.PROGRESS_FT_TO_OTHER -> {
                                        matchingChatItem.fileTransferInfo?.run {
                                            fileSize?.let {
                                                // Percentage from the reported amount and fileSize
                                                // using integer division, e.g. progress 512 with
                                                // fileSize "2048" gives 25; when notOnlyDigits flags
                                                // fileSize, progress is set to 0 instead.
                                                progress =
                                                    if (it.notOnlyDigits()) 0
                                                    else fit.progress * 100 / it.toInt()
                                            }
                                        }
                                    }
                                    is IMAdapter.ACCEPT -> {
                                        matchingChatItem.fileTransferInfo?.run {
                                            fit.fileId.let {
                                                // The other side accepted the offer, so the item
                                                // switches to START_UPLOAD and the upload worker is
                                                // queued.
                                                fileTransferCode = IMAdapter.START_UPLOAD(it)
                                                this@IMDataModel.uploadFile(this)
                                            }
                                        }
                                    }
                                    is IMAdapter.START_DOWNLOAD -> {
                                        matchingChatItem.fileTransferInfo?.run {
                                            val fileId1 = matchingChatItem.fileTransferInfo?.fileId ?: ""
                                            // Marks the item as downloading before the worker is
                                            // queued.
                                            fileTransferCode = IMAdapter.PROGRESS_DOWNLOAD(fileId1)
                                            this@IMDataModel.downloadFile(this)
                                        }
                                    }
                                    else -> {
                                        matchingChatItem.fileTransferInfo?.let { it.fileTransferCode = fit.fileTransferCode }
                                        Unit
                                    }
                                }
                            }
                        } else chatItems.add(imChatItem)
                    } ?: chatItems.add(imChatItem)

                    // The first item in a session sets endHistoryTime, so the next
                    // loadMoreMessages fetches the month before this message.
                    if (this.chatItems.size == 1 && imChatItem.time != null) {
                        endHistoryTime = imChatItem.time!!
                    }
                }

                LogManager.d("IM - Got message from $destinationUserID")

                // A message carrying a node (offline message) counts as unread even in a viewed
                // session; the local notification is shown only when push notifications are off.
                if (imChatItem.node != null || !chatSession.isViewed) {
                    chatSession.apply {
                        unreadMessages++
                        if (!NotificationService.pushNotificationsEnabled()) {
                            NotificationService.updateIM(imChatItem, unreadMessages)
                        }
                    }
                }

                imSessionObservableMap[destinationUserID]?.postValue(Resource.success(imRepository.getChatSession(destinationUserID)))
                refreshImSessions()
        }
        }

    fun refreshImSession(destinationUserID: String, isHardRefresh: Boolean = false) {
        val chatSession = imRepository.getChatSession(destinationUserID).apply {
            if (isHardRefresh) {
                // A hard refresh restarts paging from the current time, so the following load
                // fetches the last month.
                endHistoryTime = Date()
            }
        }

        // A soft refresh with cached items reposts the cached session without a network call.
        if (chatSession.chatItems.isNotEmpty() && !isHardRefresh) {
            chatSession.loadedMoreHistory = false
            imSessionObservableMap[destinationUserID]?.postValue(Resource.success(chatSession))
        } else {
            loadMoreMessages(destinationUserID, true)
        }
    }

    fun refreshImSessions() {
        imSessionsObservable.postValue(imRepository.imSessions)
    }

    fun sendChatMessage(destinationUserID: String, message: String, fileTransferInfo: FileTransferInfo? = null) {
        object : NetworkBoundResource<IMChatSession>() {
            var result: String? = null

            override fun getApiFlowable(): Flowable<IMChatSession> {
                var chatSession = imRepository.getChatSession(destinationUserID)

                LogManager.d("IM - Sending message to $destinationUserID")

                return when {
                    // A chatSessionID of 0 means no session exists yet, so one is started before
                    // sending.
                    chatSession.chatSessionID != 0L -> {
                        imRepository.sendChatMessage(chatSession.chatSessionID, message).map {
                            result = it.result?.name

                            when (it.result) {
                                UserSessionResult.Success -> addMessageToChat(destinationUserID, message, fileTransferInfo)
                                else -> {
                                    LogManager.d("IM - Session with $destinationUserID not started")
                                    if (imRepository.startChatSession(chatSession.destinationUserID).blockingFirst().result == UserSessionResult.Success) {
                                        LogManager.d("IM - Session with $destinationUserID started")
                                        chatSession = imRepository.getChatSession(destinationUserID)
                                        imRepository.sendChatMessage(chatSession.chatSessionID, message).blockingFirst().let {
                                            when (it.result) {
                                                UserSessionResult.Success -> addMessageToChat(destinationUserID, message, fileTransferInfo)
                                                else -> {}
                                            }
                                            // result ends up holding the outcome of the last call
                                            // made.
                                            result = it.result?.name
                                        }
                                    }
                                }
                            }
                            imRepository.getChatSession(destinationUserID)
                        }
                    }
                    else -> {
                        LogManager.d("IM - Session with $destinationUserID not started")
                        imRepository.startChatSession(chatSession.destinationUserID).map {
                            result = it.result?.name
                            when (it.result) {
                                UserSessionResult.Success -> {
                                    LogManager.d("IM - Session with $destinationUserID started")
                                    imRepository.sendChatMessage(chatSession.chatSessionID, message).blockingFirst().let {
                                        when (it.result) {
                                            UserSessionResult.Success -> addMessageToChat(destinationUserID, message, fileTransferInfo)
                                            else -> {}
                                        }
                                        result = it.result?.name
                                    }
                                }
                                else -> {}
                            }
                            imRepository.getChatSession(destinationUserID)
                        }
                    }
                }
            }
        }.observe(imSessionObservableMap[destinationUserID]?.getValue()?.data) {

            // The observable is created if missing so the send result is always posted.
            if (imSessionObservableMap[destinationUserID] == null) {
                imSessionObservableMap[destinationUserID] = MutableDataObservable()
            }
            it.data?.loadedMoreHistory = false
            imSessionObservableMap[destinationUserID]!!.postValue(it)
            refreshImSessions()
        }
    }

    private fun removeOfflineMessages(destinationUserID: String) {
        if (apiRepository.supportsOfflineMessaging()) {
            // Node IDs are collected and cleared locally before the server call, so a later call
            // does not send them again.
            val nodes = ArrayList<String>()
            imRepository.getChatSession(destinationUserID).chatItems
                .filter {
                    !it.node.isNullOrEmpty()
                }
                .also {
                    with(nodes) {
                        it.forEach {item ->
                            add(item.node!!)
                            item.node = null
                        }
                    }
                }

            // No request is made when there are no node IDs.
            if (nodes.size > 0) {
                object : NetworkBoundResource<RemoveOfflineMessagesResponse>() {
                    override fun getApiFlowable(): Flowable<RemoveOfflineMessagesResponse> =
                        imRepository.removeOfflineMessages(nodes.toList())

                }.observe {
                        imRepository.getChatSession(destinationUserID).apply {
                            // unreadMessages is reset again once the server responds.
                            unreadMessages = 0
                        }
                }
            }
        }
    }

    private fun uploadFile(fileTransferInfo: FileTransferInfo) {
        val uploadBuilder: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(FileUploadWorker::class.java)
        val workRequest = uploadBuilder.setInputData(createInputDataForWorker(fileTransferInfo)).addTag("tag progress").addTag(fileTransferInfo.fileId).build()
        WorkManager.getInstance(MCApplication.application).enqueueUniqueWork(
            fileTransferInfo.fileId,
            ExistingWorkPolicy.KEEP,
            workRequest)
    }

    internal suspend fun deleteFileOnServer(fileName: String) = imRepository.deleteFileOnServer(fileName)
}
