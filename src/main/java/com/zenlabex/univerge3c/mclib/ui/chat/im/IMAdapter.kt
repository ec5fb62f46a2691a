/*
 * Drives the RecyclerView of an instant-message chat, showing a load-more row, system notices,
 * text bubbles and file-transfer rows. setSession always puts a loader item at position 0, then
 * the session's chat items, and getItemViewType chooses a layout and view holder from each item's
 * flags. File-transfer rows take their state first from the WorkInfo snapshot whose tags hold the
 * item's fileId, and fall back to the item's stored fileTransferCode. Accept, deny, cancel and
 * open actions leave through the fileCommand callback. Every state change here (loading flag, user
 * infos, WorkInfo list) calls notifyDataSetChanged, so all visible rows re-render from that shared
 * state.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.im

import android.annotation.SuppressLint
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.databinding.ItemChatLocalUserBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemChatReceiveFileBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemChatRemoteUserBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemChatSendFileBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemChatSystemBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemLoadMoreBinding
import com.zenlabex.univerge3c.mclib.models.chat.im.FileTransferInfo
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerImViewAdapter
import com.zenlabex.univerge3c.mclib.ui.base.adapters.ImBaseViewHolder
import com.zenlabex.univerge3c.mclib.utils.getDirectoryPathToImFiles
import com.zenlabex.univerge3c.mclib.utils.getReadableFileSize
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.utils.extensions.loadImage
import java.io.File

/**
 * Renders chat items against the shared state held below. onLoadMore is called when the loader row
 * is tapped, and fileCommand receives every file action the user takes. ImMessagesDiff is handed
 * to the base adapter.
 */
class IMAdapter(var onLoadMore: (() -> Unit)? = null,
                val fileCommand: ((FileCommand) -> Unit)? = null ):
        BaseRecyclerImViewAdapter<IMChatItem, ImBaseViewHolder<IMChatItem>>(ImMessagesDiff()){

    /**
     * True from a loader tap, while a callback exists, until the next setSession. It shows the
     * loader spinner and blocks repeat taps in the meantime.
     */
    private var isLoadingMore = false

    /**
     * Only the first value passed is kept; later calls with isLocal true are ignored.
     */
    private var localUserInfo: UserInfo? = null
    
    /**
     * Like localUserInfo, set once. It stays a BaseInfo, and loadAvatar only loads an image from
     * it when it is a UserInfo.
     */
    private var remoteUserInfo: BaseInfo? = null

    /**
     * The latest WorkInfo snapshot. File rows pick the first entry whose tags contain their
     * fileId, so a fileId tagged on two workers uses whichever comes first here.
     */
    private val workInfo = mutableListOf<WorkInfo>()

    /**
     * Placeholder with id 0 and an empty name until setSession replaces it.
     */
    private var session = IMChatSession(0, "")

    /**
     * Builds the list as one loader item followed by session.chatItems. Position 0 is therefore
     * always the loader, and the first message sits at index 1. An empty session yields a list of
     * just the loader.
     */
    fun setSession(session: IMChatSession, rv: RecyclerView){
        this.session = session
        val loader = IMChatItem(isLoader = true)
        val messages = mutableListOf(loader)
        messages.addAll(session.chatItems)

        setDualItems(messages)
        // Cleared here so the spinner started by a loader tap hides once the new history arrives.
        isLoadingMore = false
        // A session that has not loaded older history jumps to the newest message. After a
        // load-more, the list is only refreshed, with no scroll to the bottom.
        if (!session.loadedMoreHistory) scrollToLast(rv)
        else notifyDataSetChanged()
    }

    /**
     * Sets the local or remote user info on its first call for that side only. The local value is
     * cast to UserInfo, so passing any other BaseInfo with isLocal true throws ClassCastException.
     * Every call refreshes all rows, even when the value was ignored, so avatars redraw.
     */
    internal fun setUserInfo(infoBaseInfo: BaseInfo, isLocal: Boolean) {
        if (isLocal) {
            if (localUserInfo == null) {
                localUserInfo = infoBaseInfo as UserInfo
            }
        }else {
            if (remoteUserInfo == null) {
                remoteUserInfo = infoBaseInfo
            }
        }
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored and the previous snapshot stays. Otherwise the whole snapshot is
     * replaced, not merged, and all rows re-bind to read the new worker states.
     */
    internal fun setFileTransferProgressInfo(workInfo: MutableList<WorkInfo>?) {
        if (workInfo != null) {
            this.workInfo.clear()
            this.workInfo.addAll(workInfo)
            notifyDataSetChanged()
        }
    }

    /**
     * Runs after ITEM_SCROLL_DELAY (200 ms) on the RecyclerView's queue. It refreshes, then
     * scrolls to index itemCount - 1. With only the loader present, that is index 0.
     */
    private fun scrollToLast(rv: RecyclerView) {
        rv.postDelayed({
            notifyDataSetChanged()
            rv.scrollToPosition(itemCount - 1)
        }, ITEM_SCROLL_DELAY)
    }

    /**
     * Check order decides ties: isLoader beats isSystem, which beats a non-null fileTransferInfo.
     * For example, a received item with fileTransferInfo set gives FILE_TRANSFER_RECEIVE (5),
     * while the same item without it gives REMOTE (3).
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.isLoader -> ItemType.LOADER.type
            item.isSystem -> ItemType.SYSTEM.type
            item.fileTransferInfo != null -> {
                if (item.isReceiver) ItemType.FILE_TRANSFER_RECEIVE.type
                else ItemType.FILE_TRANSFER_SEND.type
            }
            else -> if (item.isReceiver) ItemType.REMOTE.type else ItemType.LOCAL.type
        }
    }

    /**
     * Inflates the data-binding layout that matches each ItemType value. Any other viewType throws
     * IllegalArgumentException, so a new ItemType needs a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ImBaseViewHolder<IMChatItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == ItemType.LOCAL.type -> {
                val binding = DataBindingUtil.inflate<ItemChatLocalUserBinding>(
                        inflater,
                        R.layout.item_chat_local_user,
                        parent,
                        false
                )
                ImLocalUserViewHolder(binding)
            }
            viewType == ItemType.REMOTE.type -> {
                val binding = DataBindingUtil.inflate<ItemChatRemoteUserBinding>(
                        inflater,
                        R.layout.item_chat_remote_user,
                        parent,
                        false
                )
                ImRemoteUserViewHolder(binding)
            }
            viewType == ItemType.LOADER.type -> {
                val binding = DataBindingUtil.inflate<ItemLoadMoreBinding>(
                        inflater,
                        R.layout.item_load_more,
                        parent,
                        false
                )
                ImLoaderViewHolder(binding)
            }
            viewType == ItemType.SYSTEM.type -> {
                val binding = DataBindingUtil.inflate<ItemChatSystemBinding>(
                        inflater,
                        R.layout.item_chat_system,
                        parent,
                        false
                )
                SystemViewHolder(binding)
            }
            viewType == ItemType.FILE_TRANSFER_RECEIVE.type -> {
                val binding = DataBindingUtil.inflate<ItemChatReceiveFileBinding>(
                        inflater,
                        R.layout.item_chat_receive_file,
                        parent,
                        false
                )
                ImReceiveFileViewHolder(binding)
            }
            viewType == ItemType.FILE_TRANSFER_SEND.type -> {
                val binding = DataBindingUtil.inflate<ItemChatSendFileBinding>(
                        inflater,
                        R.layout.item_chat_send_file,
                        parent,
                        false
                )
                ImSendFileViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * All per-row rendering lives in each holder's bind.
     */
    override fun onBindView(item: IMChatItem, holder: ImBaseViewHolder<IMChatItem>) {
        holder.bind(item)
    }

    /**
     * Load-more row. Its click reads isLoadingMore and onLoadMore at tap time, not at bind time.
     */
    private inner class ImLoaderViewHolder(private val binding: ItemLoadMoreBinding) :
            ImBaseViewHolder<IMChatItem>(binding.root) {

        override fun bind(message: IMChatItem) {
            binding.ivLoadMore.setOnClickListener {
                // With no callback set, a tap still refreshes the list but never sets the flag, so
                // later taps are not blocked.
                if (!isLoadingMore) {
                    // The flag is set and the list refreshed before the callback runs, so the
                    // spinner becomes visible at once.
                    if (onLoadMore != null) isLoadingMore = true
                    notifyDataSetChanged()
                    onLoadMore?.invoke()
                }
            }
            // INVISIBLE instead of GONE keeps the row's layout space while hidden.
            binding.loadProgress.visibility = if (isLoadingMore) View.VISIBLE
            else View.INVISIBLE
        }
    }

    private inner class ImRemoteUserViewHolder(private val binding: ItemChatRemoteUserBinding) :
            ImBaseViewHolder<IMChatItem>(binding.root) {

        override fun bind(message: IMChatItem) {
            binding.tvMessage.text = message.message
            binding.tvTimeStamp.text = message.displayTime
            // OR keeps the view's existing paint flags and only adds the underline.
            binding.tvTimeStamp.paintFlags = binding.tvTimeStamp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Falls back to the default avatar while remoteUserInfo is still null.
            loadAvatar(binding.ivAvatar, remoteUserInfo)
        }
    }

    private inner class ImLocalUserViewHolder(private val binding: ItemChatLocalUserBinding) :
            ImBaseViewHolder<IMChatItem>(binding.root) {

        override fun bind(message: IMChatItem) {
            binding.tvMessage.text = message.message
            binding.tvTimeStamp.text = message.displayTime
            binding.tvTimeStamp.paintFlags = binding.tvTimeStamp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            loadAvatar(binding.ivAvatar, localUserInfo)
        }
    }

    /**
     * Shows the notice that there is no history between the item's historyStartDate and
     * historyEndDate, filled into a localized format string.
     */
    private inner class SystemViewHolder(private val binding: ItemChatSystemBinding) :
            ImBaseViewHolder<IMChatItem>(binding.root) {

        override fun bind(message: IMChatItem) {
            binding.apply {
                // The format string takes two arguments in this order: start date, then end date.
                tvMessage.text =
                        String.format(
                                tvMessage.context.getString(R.string.NO_HISTORY_BETWEEN_THESE_DATES),
                                message.historyStartDate,
                                message.historyEndDate
                        )
            }
        }
    }

    private inner class ImReceiveFileViewHolder(
            private val binding: ItemChatReceiveFileBinding) :
            ImBaseViewHolder<IMChatItem>(binding.root) {

        @SuppressLint("SetTextI18n")
        override fun bind(item: IMChatItem) {
            // Items with no fileTransferInfo skip all of this, and only the avatar is set.
            item.fileTransferInfo?.let { info->
                binding.tvFileName.text = if (info.fileSize == null)  info.fileName
                else  "${info.fileName} (${getReadableFileSize(info.fileSize)})"
                // Every control is hidden first so a recycled view drops another item's state.
                // Each state helper below then shows only what it needs.
                binding.pbFileTransferDownload.visibility = View.GONE
                binding.tvAcceptFile.visibility = View.GONE
                binding.tvDenyFile.visibility = View.GONE
                binding.tvCancelTransfer.visibility = View.GONE
                binding.tvOpenFile.visibility = View.GONE
                binding.tvTransferStatus.visibility = View.GONE
                binding.tvTimeStamp.text = item.displayTime
                binding.tvTimeStamp.paintFlags =
                        binding.tvTimeStamp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // These assignments replace all paint flags, unlike the OR used for the timestamp.
                binding.tvAcceptFile.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                binding.tvDenyFile.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                binding.tvCancelTransfer.paintFlags = Paint.UNDERLINE_TEXT_FLAG

                // A matching worker takes priority, and the stored fileTransferCode is consulted
                // only where a worker state needs it or no worker matches.
                val progressOnBackWorkManager =
                        workInfo.firstOrNull { it.tags.contains(info.fileId) }
                progressOnBackWorkManager?.let {
                    when (it.state) {
                        WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED, WorkInfo.State.RUNNING -> {
                            // A local CANCEL, set by sendCancelCommand, wins over a worker that is
                            // still queued or running.
                            if (info.fileTransferCode is CANCEL) {
                                setCanceledReceiveFileView(binding)
                            } else {
                                // The worker's progress under DOWNLOAD_FILE_PROGRESS is halved and
                                // then offset by FILE_ACCEPT_PROGRESS. For example, a reported 60
                                // becomes 30 and is shown as 80. A missing key reads as 0, which
                                // shows 50.
                                val progress =
                                        it.progress.getInt(DOWNLOAD_FILE_PROGRESS, 0) / 2
                                setDownloadFileReceiveFileView(binding, progress)
                            }
                        }
                        WorkInfo.State.CANCELLED -> {
                            setCanceledReceiveFileView(binding)
                            binding.pbFileTransferDownload.progress = 0
                        }
                        // Only PROGRESS_DOWNLOAD or FINISHED codes show the finished view. With
                        // any other code, the row keeps the all-hidden reset state.
                        WorkInfo.State.SUCCEEDED -> {
                            if (info.fileTransferCode is PROGRESS_DOWNLOAD ||
                                    info.fileTransferCode is FINISHED
                            ) {
                                setFinishedReceiveFileView(info, binding)
                            }
                        }
                        WorkInfo.State.FAILED -> {
                            setFailedReceiveFileView(binding)
                        }
                        else -> { }
                    }
                } ?: run {
                    // No worker matches this fileId, so the stored code alone picks the view.
                    when (info.fileTransferCode) {
                        is REQUEST -> setWaitUserCommandReceiveFileView(binding)
                        is CANCEL -> {
                            setCanceledReceiveFileView(binding)
                            binding.pbFileTransferDownload.progress = 0
                        }
                        is ACCEPT -> setAwaitingFileToBeUploadedReceiveFileView(
                                binding,
                                info.progress / 2
                        )
                        is FINISHED -> setFinishedReceiveFileView(info, binding)
                        else -> { }
                    }
                }
                // Listeners are re-attached on each bind so they capture this item's info. They
                // are set even while their views are hidden.
                binding.tvAcceptFile.setOnClickListener {
                    fileCommand?.invoke(ACCEPT(info.fileId))
                }
                binding.tvDenyFile.setOnClickListener {
                    fileCommand?.invoke(DENY(info.fileId))
                }
                binding.tvCancelTransfer.setOnClickListener {
                    // Cancel goes through sendCancelCommand so the row's state also changes
                    // locally, not just the command being sent.
                    fileCommand?.let { command -> sendCancelCommand(info, command) }
                }
            }
            loadAvatar(binding.ivAvatar, remoteUserInfo)
        }
    }

    /**
     * Marks the transfer as CANCEL on the shared FileTransferInfo before notifying fileCommand.
     * The next bind then shows the cancelled view even if the worker is still reported as running.
     * The stored code and the sent command are two separate CANCEL instances with the same fileId.
     */
    private fun sendCancelCommand(
        transferFileInformations: FileTransferInfo,
        fileCommand: (FileCommand) -> Unit
    ) {
        transferFileInformations.fileTransferCode = CANCEL(
            transferFileInformations.fileId
        )
        fileCommand(
            CANCEL(
                transferFileInformations.fileId
            )
        )
    }

    /**
     * Shifts download progress into the upper half of the bar by adding FILE_ACCEPT_PROGRESS (50)
     * before applying it.
     */
    private fun setDownloadFileReceiveFileView(
            binding: ItemChatReceiveFileBinding,
            progress: Int) {
        setAwaitingFileToBeUploadedReceiveFileView(binding, FILE_ACCEPT_PROGRESS + progress)
    }

    /**
     * Shows the downloading controls with the bar fixed at DOWNLOAD_PROGRESS (50).
     */
    private fun setDownloadFileReceiveFileView(binding: ItemChatReceiveFileBinding) {
        binding.tvAcceptFile.visibility = View.GONE
        binding.tvDenyFile.visibility = View.GONE
        binding.tvCancelTransfer.visibility = View.VISIBLE
        binding.tvOpenFile.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.GONE
        binding.pbFileTransferDownload.visibility = View.VISIBLE
        binding.pbFileTransferDownload.progress = DOWNLOAD_PROGRESS
    }

    /**
     * Shows only cancel plus the bar. The bar never moves backwards: it keeps the larger of its
     * current value and the new one. For example, a bar at 70 given 60 stays at 70, while 85 moves
     * it to 85.
     */
    private fun setAwaitingFileToBeUploadedReceiveFileView(
            binding: ItemChatReceiveFileBinding,
            progress: Int) {
        binding.tvAcceptFile.visibility = View.GONE
        binding.tvDenyFile.visibility = View.GONE
        binding.tvCancelTransfer.visibility = View.VISIBLE
        binding.tvOpenFile.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.GONE
        binding.pbFileTransferDownload.visibility = View.VISIBLE
        binding.pbFileTransferDownload.progress =
                if ((binding.pbFileTransferDownload.progress >= progress)) {
                    (binding.pbFileTransferDownload.progress)
                } else {
                    progress
                }
    }

    /**
     * Shows the cancelled status text and hides every action. The bar is zeroed so a later
     * transfer in this recycled view starts from 0 under the never-decrease rule.
     */
    private fun setCanceledReceiveFileView(binding: ItemChatReceiveFileBinding) {
        binding.tvAcceptFile.visibility = View.GONE
        binding.tvDenyFile.visibility = View.GONE
        binding.tvCancelTransfer.visibility = View.GONE
        binding.tvOpenFile.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.VISIBLE
        binding.tvTransferStatus.text =
                MCApplication.application.getString(R.string.FILE_TRANSFER_CANCELED)
        binding.pbFileTransferDownload.visibility = View.GONE
        binding.pbFileTransferDownload.progress = 0
    }

    /**
     * Same layout as the cancelled view but with the failure text. The bar is also zeroed for the
     * same reason.
     */
    private fun setFailedReceiveFileView(binding: ItemChatReceiveFileBinding) {
        binding.tvAcceptFile.visibility = View.GONE
        binding.tvDenyFile.visibility = View.GONE
        binding.tvCancelTransfer.visibility = View.GONE
        binding.tvOpenFile.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.VISIBLE
        binding.tvTransferStatus.text =
                MCApplication.application.getString(R.string.FILE_TRANSFER_FAILED)
        binding.pbFileTransferDownload.visibility = View.GONE
        binding.pbFileTransferDownload.progress = 0
    }

    /**
     * Resolves the local file first. If no uri results, the open link is struck through, shows the
     * removed text and loses its listener. Otherwise it is underlined and sends OPEN_FILE with
     * this fileId.
     */
    private fun setFinishedReceiveFileView(
            transferFileInformations: FileTransferInfo,
            binding: ItemChatReceiveFileBinding) {
        // Only sets fileUri when the file exists, so an earlier uri on the same info is left as it
        // was.
        setFileTransferUri(transferFileInformations)
        if (transferFileInformations.fileUri == null) {
            binding.tvOpenFile.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOpenFile.text =
                MCApplication.application.resources.getString(R.string.FILE_TRANSFER_REMOVED)
            binding.tvOpenFile.setOnClickListener(null)
        } else {
            binding.tvOpenFile.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.tvOpenFile.text =
                    MCApplication.application.resources.getString(R.string.FILE_TRANSFER_OPEN)
            binding.tvOpenFile.setOnClickListener {
                fileCommand?.invoke(OPEN_FILE(transferFileInformations.fileId))
            }
        }
        binding.tvAcceptFile.visibility = View.GONE
        binding.tvDenyFile.visibility = View.GONE
        binding.tvCancelTransfer.visibility = View.GONE
        binding.tvOpenFile.visibility = View.VISIBLE
        binding.tvTransferStatus.visibility = View.GONE
        binding.pbFileTransferDownload.visibility = View.GONE
        binding.pbFileTransferDownload.progress = 0
    }

    /**
     * Initial incoming request: accept and deny are shown, and the bar is visible but reset to 0.
     */
    private fun setWaitUserCommandReceiveFileView(binding: ItemChatReceiveFileBinding) {
        binding.tvAcceptFile.visibility = View.VISIBLE
        binding.tvDenyFile.visibility = View.VISIBLE
        binding.tvCancelTransfer.visibility = View.GONE
        binding.tvOpenFile.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.GONE
        binding.pbFileTransferDownload.visibility = View.VISIBLE
        binding.pbFileTransferDownload.progress = 0
    }

    /**
     * Outgoing file row. It follows the same worker-first, code-fallback order as the receive row,
     * but reads the upload progress key.
     */
    private inner class ImSendFileViewHolder(
            private val binding: ItemChatSendFileBinding) :
            ImBaseViewHolder<IMChatItem>(binding.root) {

        override fun bind(item: IMChatItem) {
            item.fileTransferInfo?.let { info ->
                binding.tvFileName.text =
                        if (info.fileSize == null) info.fileName
                        else "${info.fileName} (${getReadableFileSize(info.fileSize)})"
                // Hides controls so a recycled view starts from a clean state before a helper
                // shows its own.
                binding.pbFileTransfer.visibility = View.GONE
                binding.tvCancelTransfer.visibility = View.GONE
                binding.tvTransferStatus.visibility = View.GONE
                binding.tvTimeStamp.text = item.displayTime
                binding.tvTimeStamp.paintFlags =
                        binding.tvTimeStamp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.tvCancelTransfer.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                val progressOnBackWorkManager =
                        workInfo.firstOrNull { it.tags.contains(info.fileId) }
                progressOnBackWorkManager?.let {
                    when (it.state) {
                        WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED, WorkInfo.State.RUNNING -> {
                            // A local CANCEL overrides an active worker, and the bar is zeroed.
                            if (info.fileTransferCode is CANCEL) {
                                setCanceledSendFileView(binding)
                                binding.pbFileTransfer.progress = 0
                            } else {
                                // Upload progress is halved with no offset, so upload fills the
                                // lower half. For example, a reported 60 draws 30, and a missing
                                // key draws 0.
                                val progress =
                                        it.progress.getInt(UPLOAD_FILE_PROGRESS,0) / 2
                                setUploadFileView(binding, progress)
                            }
                        }
                        WorkInfo.State.CANCELLED -> {
                            setCanceledSendFileView(binding)
                            binding.pbFileTransfer.progress = 0
                        }
                        WorkInfo.State.SUCCEEDED -> {
                            // After the upload worker succeeds, START_DOWNLOAD shows the peer's
                            // download in the upper half as info.progress plus 50. For example,
                            // progress 20 draws 70. FINISHED shows success, and CANCEL shows
                            // cancelled.
                            if (info.fileTransferCode is START_DOWNLOAD) {
                                setSuccededSendFileView(binding, info.progress + FILE_ACCEPT_PROGRESS)
                            } else if (
                                    info.fileTransferCode is FINISHED) {
                                setFinishedSendFileView(binding)
                            } else if (info.fileTransferCode is CANCEL) {
                                setCanceledSendFileView(binding)
                            }
                        }
                        WorkInfo.State.FAILED -> {
                            setFailedSendFileView(binding)
                        }
                        else -> { }
                    }
                } ?: run {
                    // With no matching worker, START_UPLOAD begins the bar at 0. Any code not
                    // listed leaves the reset state.
                    when (info.fileTransferCode) {
                        is REQUEST ->setAwaitingAcceptSendFileView(binding)
                        is CANCEL -> setCanceledSendFileView(binding)
                        is START_UPLOAD -> setUploadFileView(binding, 0)
                        is FINISHED -> setFinishedSendFileView(binding)
                        else -> { }
                    }
                }
                // Re-attached on each bind so the captured info belongs to this item.
                binding.tvCancelTransfer.setOnClickListener {
                    fileCommand?.let { command -> sendCancelCommand(info, command) }
                }
            }
            loadAvatar(binding.ivAvatar, localUserInfo)
        }
    }

    /**
     * Shows cancel and the bar; like the receive view, the bar keeps the higher of its current and
     * new value.
     */
    private fun setUploadFileView(binding: ItemChatSendFileBinding, progress: Int) {
        binding.tvCancelTransfer.visibility = View.VISIBLE
        binding.tvTransferStatus.visibility = View.GONE
        binding.pbFileTransfer.visibility = View.VISIBLE
        binding.pbFileTransfer.progress =
                if ((binding.pbFileTransfer.progress >= progress)) {
                    (binding.pbFileTransfer.progress)
                } else {
                    progress
                }
    }

    /**
     * Same as setUploadFileView, and the same never-decrease rule applies. It is used once the
     * upload worker has succeeded.
     */
    private fun setSuccededSendFileView(binding: ItemChatSendFileBinding, progress: Int) {
        binding.tvCancelTransfer.visibility = View.VISIBLE
        binding.tvTransferStatus.visibility = View.GONE
        binding.pbFileTransfer.visibility = View.VISIBLE
        binding.pbFileTransfer.progress =
                if ((binding.pbFileTransfer.progress >= progress)) {
                    (binding.pbFileTransfer.progress)
                } else {
                    progress
                }
    }

    /**
     * Shows the cancelled status, hides cancel, and zeroes the bar so reuse starts from 0.
     */
    private fun setCanceledSendFileView(binding: ItemChatSendFileBinding) {
        binding.tvCancelTransfer.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.VISIBLE
        binding.tvTransferStatus.text =
                MCApplication.application.getString(R.string.FILE_TRANSFER_CANCELED)
        binding.pbFileTransfer.visibility = View.GONE
        binding.pbFileTransfer.progress = 0
    }

    /**
     * Shows the failed status and zeroes the bar, like the cancelled view.
     */
    private fun setFailedSendFileView(binding: ItemChatSendFileBinding) {
        binding.tvCancelTransfer.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.VISIBLE
        binding.tvTransferStatus.text =
                MCApplication.application.getString(R.string.FILE_TRANSFER_FAILED)
        binding.pbFileTransfer.visibility = View.GONE
        binding.pbFileTransfer.progress = 0
    }

    /**
     * Shows the success text. The bar is hidden but, unlike the cancelled and failed views, its
     * value is not reset.
     */
    private fun setFinishedSendFileView(binding: ItemChatSendFileBinding) {
        binding.tvCancelTransfer.visibility = View.GONE
        binding.tvTransferStatus.visibility = View.VISIBLE
        binding.tvTransferStatus.text =
                MCApplication.application.getString(R.string.FILE_TRANSFER_SUCCESS)
        binding.pbFileTransfer.visibility = View.GONE
    }

    /**
     * Waiting for the peer to accept: cancel is offered and the bar shows 0.
     */
    private fun setAwaitingAcceptSendFileView(binding: ItemChatSendFileBinding) {
        binding.tvCancelTransfer.visibility = View.VISIBLE
        binding.tvTransferStatus.visibility = View.GONE
        binding.pbFileTransfer.visibility = View.VISIBLE
        binding.pbFileTransfer.progress = 0
    }


    private fun setFileTransferUri(fileTransferInfo: FileTransferInfo) {
        val localFile = File(
                "${getDirectoryPathToImFiles()}/" +
                        fileTransferInfo.fileName
        )
        if (localFile.exists()) {
            try {
                val uri = Uri.fromFile(localFile)
                fileTransferInfo.fileUri = uri
            } catch (e: SecurityException) {
                // the file is left without a uri and is shown as removed
            }
        }
    }

    /**
     * Linear scan over every position, returning the first item whose fileTransferInfo has this
     * fileId, or null. Loader and text items have no fileTransferInfo, so they never match.
     */
    internal fun getItemById(id: String): IMChatItem? {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            val fileTransferInfo = item.fileTransferInfo
            if (fileTransferInfo?.fileId == id) return item
        }
        return null
    }

    /**
     * A null userInfo shows the default user image. A non-null value that is not a UserInfo
     * changes nothing, so the view keeps whatever image it had.
     */
    fun loadAvatar(imageView: ImageView, userInfo: BaseInfo?) {
        userInfo?.let {
            if (it is UserInfo) imageView.loadAvatar(it.imageUrl, true)
        }?: run {
            imageView.setImageResource(R.drawable.image_user_no)
        }
    }

    /**
     * Loads the image at imageUri into the view through the loadImage extension; a null uri is
     * passed on as it is.
     */
    fun loadPreviewFileTransfer(imageView: ImageView,imageUri: Uri?){
        imageView.loadImage(imageUri, true)
    }


    /**
     * The two progress keys must equal the keys the transfer workers write into their progress
     * data. A mismatch reads as 0 through getInt's default.
     */
    companion object {
        private const val ITEM_SCROLL_DELAY = 200L
        private const val DOWNLOAD_FILE_PROGRESS = "progress download file"
        private const val UPLOAD_FILE_PROGRESS = "Progress upload file"
        /**
         * Both 50s split the bar into halves: the first for the sender's upload or the wait for
         * acceptance, the second for the download.
         */
        private const val DOWNLOAD_PROGRESS = 50
        private const val FILE_ACCEPT_PROGRESS = 50

    }

    /**
     * Doubles as the command sent through fileCommand and as the transfer state stored in
     * FileTransferInfo.fileTransferCode. The bind logic branches on these subclasses with
     * is-checks. Each carries the fileId it applies to.
     */
    sealed class FileCommand(val fileId :String)
    class REQUEST(fileId: String): FileCommand(fileId)
    class ACCEPT(fileId: String): FileCommand(fileId)
    class DENY(fileId: String): FileCommand(fileId)
    class CANCEL(fileId: String): FileCommand(fileId)
    class FINISHED(fileId: String): FileCommand(fileId)
    class STATUS(fileId: String): FileCommand(fileId)
    class PROGRESS_DOWNLOAD(fileId: String): FileCommand(fileId)
    /**
     * Also carries a byte count alongside the fileId.
     */
    class PROGRESS_FT_TO_OTHER(fileId: String,
                               val progressInBytes: Int): FileCommand(fileId)
    class START_UPLOAD(fileId: String): FileCommand(fileId)
    class START_DOWNLOAD(fileId: String): FileCommand(fileId)
    class OPEN_FILE(fileId: String): FileCommand(fileId)
    /**
     * Single instance with an empty fileId.
     */
    object NO_COMMAND: FileCommand("")

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. Each value must
     * be unique, or two layouts would share a type.
     */
    private enum class ItemType(val type: Int) {
        LOADER(0),
        SYSTEM(1),
        LOCAL(2),
        REMOTE(3),
        FILE_TRANSFER_SEND(4),
        FILE_TRANSFER_RECEIVE(5)
    }
}
