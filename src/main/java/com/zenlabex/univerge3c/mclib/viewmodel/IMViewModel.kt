/*
 * Exposes instant messaging to the UI and drives the messaging side of file transfers from
 * background work progress. Chat sessions from the IM data model are mirrored into per-user
 * LiveData held in a map, and the file transfer observer scans that map. The observer runs for the
 * ViewModel's whole life: it is attached in init and detached in onCleared. For each tagged work
 * item it finds the matching chat item by file id and turns the work state into chat messages that
 * carry progress, finished, download or cancel commands. Logout cancels pending transfers through
 * the same message path.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.data.datamodels.FederatedSystemDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.IMDataModel
import com.zenlabex.univerge3c.mclib.models.chat.im.FileTransferInfo
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter.ACCEPT
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter.CANCEL
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter.FINISHED
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter.PROGRESS_DOWNLOAD
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter.REQUEST
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter.START_DOWNLOAD
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter.START_UPLOAD
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for working with Instant Messaging.
 */
public class IMViewModel : BaseViewModel() {
    /**
     * Keyed by destination user id; each entry is filled from the data model's session LiveData by
     * getImSessionObservable. Only sessions opened through that method are visible to the file
     * transfer observer and to prepareImForLogout.
     */
    private val imSessionObservable = HashMap<String, MutableLiveData<Resource<IMChatSession>>>()
    private val workManager = WorkManager.getInstance(MCApplication.application)

    /**
     * Emits the whole list of work tagged TAG_PROGRESS on every change. A worker is matched to a
     * chat item only if it also carries that transfer's fileId as a tag.
     */
    internal var progressWorkInfoItems: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosByTagLiveData(TAG_PROGRESS)

    // Follows the file transfer work progress and reports it to the other party
    private val workManagerObserver =
        Observer<List<WorkInfo>> { listWorkInfo ->

            val filesTransfersIm = getActiveFileTransferImChatMessages()
            // Every emission repeats all work items, so per-item progress deduplication below
            // keeps the other party from receiving the same percentage again.
            for (workInfo in listWorkInfo) {
                // Only the first chat item whose fileId appears in the work's tags is handled;
                // work with no matching item is skipped.
                val item = filesTransfersIm.firstOrNull {
                    val transfer = it.fileTransferInfo
                    val tag = transfer != null && workInfo.tags.contains(transfer.fileId)
                    tag
                } ?: continue

                when {
                    item.isReceiver -> {
                        val fileTransferInfo = item.fileTransferInfo ?: continue
                        when (workInfo.state) {
                            WorkInfo.State.RUNNING,
                            WorkInfo.State.ENQUEUED,
                            WorkInfo.State.BLOCKED,
                            -> {
                                // A transfer already marked CANCEL has all its work stopped
                                // instead of reporting progress.
                                if (fileTransferInfo.fileTransferCode is CANCEL) {
                                    WorkManager.getInstance(MCApplication.application)
                                        .cancelAllWorkByTag(fileTransferInfo.fileId)
                                } else {
                                    // The worker's percentage is halved, so a download at 80% is
                                    // reported as 40.
                                    val progress = workInfo.progress.getInt(
                                        "progress download file",
                                        0,
                                    ) / 2
                                    // The same halved value seen again, for example on a
                                    // state-only emission, sends nothing.
                                    if (item.oldSendFilePercent == progress) continue
                                    item.oldSendFilePercent = progress
                                    sendFtProgress(fileTransferInfo, progress, item.destinationUserID.orEmpty())
                                }
                            }

                            WorkInfo.State.SUCCEEDED -> {
                                // Only a transfer still in PROGRESS_DOWNLOAD is completed, so
                                // repeated SUCCEEDED emissions after the code turns FINISHED do
                                // not resend the message.
                                if (fileTransferInfo.fileTransferCode is PROGRESS_DOWNLOAD) {
                                    sendChatMessage(
                                        item.destinationUserID.orEmpty(),
                                        FileTransferMessageUtils.createMessageForFileTransferCommand(
                                            fileTransferInfo,
                                            "~FINISHED_fileTransferFinished~`O^SP!P()`ft",
                                        ),
                                        fileTransferInfo.copy(fileTransferCode = FINISHED(fileTransferInfo.fileId)),
                                    )
                                    // The server-side name is the file name with the file id
                                    // appended, for example "a.pdf" and "42" give "a.pdf42".
                                    deleteFileOnServer(fileTransferInfo.fileName + fileTransferInfo.fileId)
                                }
                            }

                            WorkInfo.State.FAILED -> {
                                // Skipped when the transfer is already CANCEL, so a user cancel
                                // that makes the work fail is not announced a second time.
                                if (fileTransferInfo.fileTransferCode !is CANCEL) {
                                    WorkManager.getInstance(MCApplication.application)
                                        .cancelAllWorkByTag(fileTransferInfo.fileId)
                                    sendChatMessage(
                                        item.destinationUserID.orEmpty(),
                                        FileTransferMessageUtils.createMessageForFileTransferCommand(
                                            fileTransferInfo,
                                            "~fileTransferCancel~`O^SP!P()`ft",
                                        ),
                                        fileTransferInfo.copy(fileTransferCode = CANCEL(fileTransferInfo.fileId)),
                                    )
                                }
                            }

                            WorkInfo.State.CANCELLED -> {
                                // no op
                            }
                        }
                    }

                    else -> {
                        val fileTransferInfo = item.fileTransferInfo ?: continue
                        when (workInfo.state) {
                            WorkInfo.State.RUNNING,
                            WorkInfo.State.ENQUEUED,
                            WorkInfo.State.BLOCKED,
                            -> {
                                // Same CANCEL handling as the receiver branch, but the sender
                                // reads the upload progress key.
                                if (fileTransferInfo.fileTransferCode is CANCEL) {
                                    WorkManager.getInstance(MCApplication.application)
                                        .cancelAllWorkByTag(fileTransferInfo.fileId)
                                } else {
                                    // An upload at 100% is reported as 50.
                                    val progress = workInfo.progress.getInt(
                                        "Progress upload file",
                                        0,
                                    ) / 2
                                    if (item.oldSendFilePercent == progress) continue

                                    item.oldSendFilePercent = progress

                                    sendFtProgress(fileTransferInfo, progress, item.destinationUserID.orEmpty())
                                }
                            }

                            WorkInfo.State.SUCCEEDED -> {
                                // Only a transfer in START_UPLOAD moves on, which keeps later
                                // SUCCEEDED emissions from sending the download command again.
                                if (item.fileTransferInfo?.fileTransferCode is START_UPLOAD) {
                                    // Forces a final 50 report if the last progress emission was
                                    // missed, so the other side always sees the upload half
                                    // completed before the download starts.
                                    if (item.oldSendFilePercent != 50) {
                                        item.oldSendFilePercent = 50

                                        sendFtProgress(fileTransferInfo, 50, item.destinationUserID.orEmpty())
                                    }
                                    // The copy carries START_DOWNLOAD so the stored transfer state
                                    // advances together with the command sent.
                                    sendChatMessage(
                                        item.destinationUserID.orEmpty(),
                                        FileTransferMessageUtils.createMessageForFileTransferCommand(
                                            fileTransferInfo,
                                            "~fileTransferDownload~`O^SP!P()`ft",
                                        ),
                                        fileTransferInfo.copy(fileTransferCode = START_DOWNLOAD(fileTransferInfo.fileId)),
                                    )
                                }
                            }

                            // Stops any remaining work for this file and tells the other party the
                            // transfer is cancelled, unless it already is.
                            WorkInfo.State.FAILED -> {
                                if (fileTransferInfo.fileTransferCode !is CANCEL) {
                                    WorkManager.getInstance(MCApplication.application)
                                        .cancelAllWorkByTag(fileTransferInfo.fileId)

                                    sendChatMessage(
                                        item.destinationUserID.orEmpty(),
                                        FileTransferMessageUtils.createMessageForFileTransferCommand(
                                            fileTransferInfo,
                                            "~fileTransferCancel~`O^SP!P()`ft",
                                        ),
                                        fileTransferInfo.copy(fileTransferCode = CANCEL(fileTransferInfo.fileId)),
                                    )
                                }
                            }
                            else -> {
                                // no op
                            }
                        }
                    }
                }
            }
        }

    init {
        // observeForever has no lifecycle owner, so this observer stays registered until onCleared
        // removes it.
        progressWorkInfoItems.observeForever(workManagerObserver)
    }

    /**
     * Written only through setFileTransferInfo; assigning value requires the main thread.
     */
    private val _fileTransferInfo = MutableLiveData<FileTransferInfo>()
    public val fileTransferInfo: LiveData<FileTransferInfo> = _fileTransferInfo

    override fun onCleared() {
        super.onCleared()

        // Must mirror the registration in init, or the observer and this ViewModel stay referenced
        // by the WorkManager LiveData.
        progressWorkInfoItems.removeObserver(workManagerObserver)
    }

    /**
     * Converts a percentage into a byte count from the file's size string. For example size "1000"
     * at 40 gives 1000 / 100 * 40 = 400; a missing or non-numeric size gives 0.
     */
    private fun sendFtProgress(transferFileInformations: FileTransferInfo, progress: Int, identifier: String) {
        val sizeToTransfer = ((transferFileInformations.fileSize?.toIntOrNull() ?: 0) / 100f * progress).toInt()
        // The message is sent with a copy of the transfer info, so the state code is left as it
        // is.
        sendChatMessage(
            identifier,
            FileTransferMessageUtils.createMessageForFileTransferProgress(
                transferFileInformations,
                sizeToTransfer,
            ),
            transferFileInformations.copy(),
        )
    }

    /**
     * Fire-and-forget: runs on the IO dispatcher inside viewModelScope, so it is abandoned if the
     * ViewModel is cleared first.
     */
    internal fun deleteFileOnServer(fileName: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                imDataModel.deleteFileOnServer(fileName)
            }
        }
    }

    /**
     * Looked up through getDataModel on every access rather than stored in a field.
     */
    private val federatedSystemDataModel: FederatedSystemDataModel
        get() = getDataModel(FederatedSystemDataModel::class.java)

    private val imDataModel: IMDataModel
        get() = getDataModel(IMDataModel::class.java)

    /**
     * Returns every chat item of every mirrored session without filtering by transfer state;
     * callers check fileTransferInfo themselves. Sessions with no value or no data are skipped, so
     * an empty map yields an empty list.
     */
    public fun getActiveFileTransferImChatMessages(): List<IMChatItem> {
        return imSessionObservable.values.mapNotNull {
            it.value?.data?.chatItems
        }.flatten()
    }

    /**
     * Ends the current session with the provided [destinationUserID]
     *
     * @param destinationUserID - the userId of the destination whose session needs to be ended
     */
    public fun endTextChat(destinationUserID: String) {
        imDataModel.endTextChat(destinationUserID)
    }

    /**
     * Requests the IM history with the provided [destinationUserID] between [startDate] and [endDate]
     *
     * @param destinationUserID - the userId of the destination whose history needs to be fetched
     * @param startDate - start of the requested period
     * @param endDate - end of the requested period
     */
    public fun getIMHistory(destinationUserID: String, startDate: Date, endDate: Date) {
        imDataModel.getIMHistory(destinationUserID, startDate, endDate)
    }

    /**
     * Retrieves a [LiveData] that holds a [IMChatSession] having the provided [destinationUserID]
     *
     * @param destinationUserID - the userId of the destination whose session needs to be retrieved
     */
    public fun getImSessionObservable(destinationUserID: String): LiveData<Resource<IMChatSession>> {
        // Creates the mirror LiveData on first request, so repeated calls for the same user return
        // the same instance.
        if (imSessionObservable[destinationUserID] == null) {
            imSessionObservable[destinationUserID] = MutableLiveData()
        }

        // Observing with this ViewModel as lifecycle owner; postValue lets the data model emit
        // from any thread.
        imDataModel.getImSessionObservable(destinationUserID).observe(this) {
            imSessionObservable[destinationUserID]?.postValue(it)
        }

        // The entry cannot be null here because it was created above if missing.
        return imSessionObservable[destinationUserID]!!.handleErrors()
    }

    /**
     * Retrieves a [LiveData] that holds the history [IMChatSession] having the provided [destinationUserID]
     *
     * @param destinationUserID - the userId of the destination whose session needs to be retrieved
     */
    public fun getIMHistoryObservable(destinationUserID: String): LiveData<Resource<IMChatSession>> {
        // Unlike sessions, each call builds a new LiveData that is not kept in the map, so history
        // items never reach the file transfer observer.
        return MutableLiveData<Resource<IMChatSession>>().apply {
            imDataModel.getImHistorySessionObservable(destinationUserID).observe(this@IMViewModel) {
                // Every chat item is passed through DateHelper before the resource is forwarded.
                it.data?.chatItems?.forEach { item ->
                    DateHelper.parseChatItem(item)
                }
                this.postValue(it)
            }
        }.handleErrors()
    }

    /**
     * Checks if a file transfer is in progress and the system of [otherParty] is local
     */
    internal fun isActiveFileTransfer(otherParty: String): Boolean {
        // Takes the text after the first '@' as the system name. For example "user@siteB" gives
        // "siteB"; with no '@', indexOf returns -1 and the whole string is used.
        val systemName = otherParty.substring(otherParty.indexOf('@') + 1)
        val federatedSystem = federatedSystemDataModel.findSystem(systemName)
        // An unknown system or a null isLocal counts as local; only an explicit false makes it
        // non-local.
        val local = federatedSystem?.isLocal != false
        return imDataModel.isActiveFileTransfer() && local
    }

    /**
     * Fetches an older message history batch with the provided [destinationUserID]
     *
     * @param destinationUserID - the userId of the destination whose message history needs to be fetched
     */
    public fun loadMoreMessages(destinationUserID: String) {
        imDataModel.loadMoreMessages(destinationUserID)
    }

    /**
     * Marks the session with provided [destinationUserID] as viewed or not viewed
     *
     * @param isViewed - whether the session is being viewed
     * @param destinationUserID - the userId of the destination whose IMChatSession needs to be marked
     */
    public fun markSessionViewed(isViewed: Boolean, destinationUserID: String) {
        imDataModel.markSessionViewed(isViewed, destinationUserID)
    }

    /**
     * Preventive method to be called when the user logs out of the Application.
     *
     * For file transfers started and not finished sends a cancel message to the other side
     * and cancels the related work.
     *
     */
    public fun prepareImForLogout() {
        // Only chat items with transfer info are considered; the rest are skipped.
        getActiveFileTransferImChatMessages().forEach {
            val fileTransferInfo = it.fileTransferInfo ?: return@forEach
            // This branch reads the transfer info's isReceiver, while the observer reads the chat
            // item's.
            if (fileTransferInfo.isReceiver) {
                // A receiver only cancels transfers still in REQUEST or ACCEPT; any other state
                // skips the item, including the work cancellation below.
                if (!(fileTransferInfo.fileTransferCode is REQUEST ||
                        fileTransferInfo.fileTransferCode is ACCEPT)
                ) {
                    return@forEach
                }
                it.destinationUserID?.let { userId ->

                    sendChatMessage(
                        userId,
                        FileTransferMessageUtils.createMessageForFileTransferCommand(
                            fileTransferInfo,
                            "~fileTransferCancel~`O^SP!P()`ft",
                        ),
                        fileTransferInfo.copy(
                            fileTransferCode = CANCEL(fileTransferInfo.fileId),
                        ),
                    )
                }
            } else {
                // A sender also cancels during START_UPLOAD, because its upload work may still be
                // running.
                if (!(fileTransferInfo.fileTransferCode is REQUEST ||
                        fileTransferInfo.fileTransferCode is ACCEPT ||
                        fileTransferInfo.fileTransferCode is START_UPLOAD)
                ) {
                    return@forEach
                }
                it.destinationUserID?.let { userId ->
                    sendChatMessage(
                        userId,
                        FileTransferMessageUtils.createMessageForFileTransferCommand(
                            fileTransferInfo,
                            "~fileTransferCancel~`O^SP!P()`ft",
                        ),
                        fileTransferInfo.copy(
                            fileTransferCode = CANCEL(fileTransferInfo.fileId),
                        ),
                    )
                }
            }
            // Reached only for items that passed the state check, even when no destination user id
            // was present to notify.
            WorkManager.getInstance(MCApplication.application).cancelAllWorkByTag(fileTransferInfo.fileId)
        }
    }

    /**
     * Refreshes the [IMChatSession] having the provided [destinationUserID]
     *
     * @param destinationUserID - the userId of the destination whose session needs to be refreshed
     * @param isHardRefresh - whether a hard refresh is requested
     */
    public fun refreshImSession(destinationUserID: String, isHardRefresh: Boolean = false) {
        imDataModel.refreshImSession(destinationUserID, isHardRefresh)
    }

    /**
     * Sends a text chat message to the specified [destinationUserID]
     *
     * @param message - message to be send must not be blank
     * @param destinationUserID - the userId of the destination to whom the message needs to be send
     * @param fileTransferInfo - file transfer details attached to the message, if any
     */
    public fun sendChatMessage(
        destinationUserID: String,
        message: String,
        fileTransferInfo: FileTransferInfo? = null,
    ) {
        // The trimmed text is what gets sent; whitespace-only messages are dropped without error.
        val frmMessage = message.trim()
        if (frmMessage.isEmpty()) {
            return
        }
        imDataModel.sendChatMessage(destinationUserID, frmMessage, fileTransferInfo)
    }

    /**
     * Set [FileTransferInfo] to value property.
     *
     * @param fileTransferInfo information to be stored
     *
     */
    public fun setFileTransferInfo(fileTransferInfo: FileTransferInfo?) {
        // Accepts null, which clears the value seen by observers of fileTransferInfo.
        _fileTransferInfo.value = fileTransferInfo
    }

    public companion object {
        public const val KEY_FILE_NAME: String = "key file name"
        public const val KEY_FILE_URI: String = "key file uri"
        /**
         * The tag progressWorkInfoItems queries; workers must carry it to be tracked.
         */
        public const val TAG_PROGRESS: String = "tag progress"
    }
}
