/*
 * Drives a one-to-one chat screen for the contact whose identifier comes in the arguments. The
 * view models are shared with the activity. The fragment subscribes to the session, the file
 * transfer progress, the selected file and user info for both sides, then triggers each load, so
 * the adapter and inputs redraw as those emit. Sending, file selection and the file commands
 * raised by the adapter all go back through IMViewModel as chat messages. The lifecycle callbacks
 * mark the session viewed or not and record the open session id in the preferences.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.databinding.FragmentImBinding
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.base.scroll.CustomSmoothScrollLayoutManager
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.IMTransferedFilesFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils
import com.zenlabex.univerge3c.mclib.utils.MediaFileUtils
import com.zenlabex.univerge3c.mclib.utils.isFileSizeToBig
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.IMViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import java.io.File

/**
 * One-to-one chat with the user named by IDENTIFIER: the messages, the input, and the files
 * offered, sent and received in the chat.
 */
class IMFragment : BaseFragment() {
    private lateinit var imVM: IMViewModel
    private lateinit var contactInfoVM: ContactInfoViewModel
    private lateinit var myUserViewModel: UserProfileViewModel
    /**
     * Read once in onCreate. The view setup and lifecycle hooks below assume it is set and throw a
     * NullPointerException otherwise.
     */
    private var identifier: String? = null
    private var _binding: FragmentImBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Created with the fragment rather than its view, so it outlives view recreation; its file
     * actions call back into fileCommand.
     */
    private val adapter = IMAdapter(fileCommand = { fileCommand(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identifier = arguments?.getString(IDENTIFIER)
        // Activity-scoped, so other fragments of the same activity share the same session and
        // transfer state.
        imVM = getActivityViewModel(IMViewModel::class.java)
        contactInfoVM = getActivityViewModel(ContactInfoViewModel::class.java)
        myUserViewModel = getActivityViewModel(UserProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The sub toolbar is present when the fragment is hosted as create arranges. Without it,
        // the title and buttons are skipped.
        getSubToolbar()?.let {
            it.setTitle(R.string.TEXTCHAT_VIEW_TITLE)
            it.setRightButtonIcon(ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint))
            it.setRightButtonClickListener {
                showOptions()
            }
            it.setLeftButtonIcon(R.drawable.ic_arrow_back)
            it.setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }
        _binding = FragmentImBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the view tree. Delayed callbacks check _binding to see
        // whether the view still exists.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = identifier!!
        activity?.let {
            // The newest message sits at the end, so the list fills from the bottom.
            val layoutManager = CustomSmoothScrollLayoutManager(it.baseContext, RecyclerView.VERTICAL, false, 400f)
            layoutManager.stackFromEnd = true
            binding.chatContainer.layoutManager = layoutManager
        }
        binding.chatContainer.adapter = adapter
        binding.chatContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = binding.chatContainer.layoutManager as LinearLayoutManager
                // "Go to latest" shows only while the last message is out of sight.
                val visible = if (layoutManager.findLastVisibleItemPosition() < layoutManager.itemCount - 1) View.VISIBLE else View.GONE
                // Posted with a short delay and read through _binding, so a scroll that lands as
                // the view is destroyed does nothing instead of failing.
                binding.goToLatest.clGoToLatest.postDelayed({ _binding?.goToLatest?.clGoToLatest?.visibility = visible }, 10)
            }
        })
        binding.goToLatest.ivWhiteCircle.setOnClickListener {
            val layoutManager = binding.chatContainer.layoutManager as LinearLayoutManager
            // Scrolls to the last item, which is the newest message.
            binding.chatContainer.smoothScrollToPosition(layoutManager.itemCount - 1)
        }
        binding.goToLatest.clGoToLatest.visibility = View.GONE
        // The adapter calls this when older messages are needed, and the view model loads them for
        // this contact.
        adapter.onLoadMore = {
            imVM.loadMoreMessages(id)
        }

        // Own info goes in with true and the contact's with false, so the adapter tells the sides
        // apart.
        myUserViewModel.observeMyUserInfo(viewLifecycleOwner, Observer {
            it.data?.let { info ->
                adapter.setUserInfo(info, true)
            }
        })
        // Each request is issued after its observer is attached, so its result reaches the
        // adapter.
        myUserViewModel.getMyUserInfo()
        contactInfoVM.getInfoForIDObservable(id).observe(viewLifecycleOwner, Observer {
            val info = it?.data
            if (info != null) {
                adapter.setUserInfo(info, false)
                if (info is UserInfo) {
                    // Only a UserInfo supplies a display name for the title; other info types
                    // still reach the adapter.
                    getSubToolbar()?.setTitle(info.displayName)
                }
            }
        })
        contactInfoVM.getInfoForID(id)

        imVM.getImSessionObservable(id).observe(viewLifecycleOwner, Observer {
            // LOADING states are skipped so the list is not redrawn from a load in progress.
            if (it != null && it.status != Resource.Status.LOADING) {
                it.data?.let { session ->
                    adapter.setSession(session, binding.chatContainer)
                }
            }
            // Any emission ends the loader that a send started.
            toggleLocalLoader(false)
        })
        imVM.progressWorkInfoItems.observe(viewLifecycleOwner, Observer {
            adapter.setFileTransferProgressInfo(it?.toMutableList())
        })
        // A null transfer info hides the selected file's name and its clear button; otherwise both
        // show with the file's name.
        imVM.fileTransferInfo.observe(viewLifecycleOwner, Observer { info ->
            binding.tvSelectedFileName.text = info?.fileName
            binding.tvSelectedFileName.visibility = if (info != null) View.VISIBLE else View.GONE
            binding.ibClearSelectedFile.visibility = if (info != null) View.VISIBLE else View.GONE
        })

        // The attach button shows only when file transfer is active for this contact, which is
        // decided once as the view is made.
        binding.ibSelectFile.visibility = if (imVM.isActiveFileTransfer(id)) View.VISIBLE else View.GONE
        binding.ibSelectFile.setOnClickListener { selectFile() }
        binding.ibClearSelectedFile.setOnClickListener { imVM.setFileTransferInfo(null) }
        // The selected-file row starts hidden until fileTransferInfo emits.
        binding.tvSelectedFileName.visibility = View.GONE
        binding.ibClearSelectedFile.visibility = View.GONE

        binding.chatSend.setOnClickListener {
            val text = binding.chatEdit.text.toString()
            val info = imVM.fileTransferInfo.value
            // Nothing to send: no loader, since no answer would end it.
            if (info == null && text.isBlank()) return@setOnClickListener
            toggleLocalLoader(true)
            // A selected file is offered first; the text, if any, follows as its own message.
            if (info != null) {
                imVM.sendChatMessage(id, FileTransferMessageUtils.createMessageForFileTransferRequest(info), info)
                // Clearing the selection right after the offer keeps a later send from offering
                // the same file again.
                imVM.setFileTransferInfo(null)
            }
            imVM.sendChatMessage(id, text)
            binding.chatEdit.setText(null)
        }

        // Starts the session load that the observer above renders.
        imVM.refreshImSession(id)
    }

    private fun selectFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The upload worker reads the file later, so the permission must outlive this screen.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.type = "*/*"
        startActivityForResult(Intent.createChooser(intent, getString(R.string.FILE_TRANSFER_SELECT_FILE)), SELECT_FILE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != SELECT_FILE_REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        val contentResolver = requireContext().contentResolver
        try {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            // a provider without persistable grants is still read while the grant lasts
        }
        // The size is parsed from the info's text field. A missing or unparsable size counts as 0,
        // so it passes the size check.
        val info = FileTransferMessageUtils.createFileTransferInfoFromUri(contentResolver, uri)
        if (isFileSizeToBig(info.fileSize?.toLongOrNull() ?: 0L)) {
            AlertManager.with(requireContext()).showError(R.string.ALERT_ERROR_TITLE, R.string.FILE_TRANSFER_SIZE_TO_BIG)
            return
        }
        // The file is only staged here; it is offered when the user presses send.
        imVM.setFileTransferInfo(info)
    }

    /**
     * Accept, deny and cancel are told to the other side as file transfer commands; open hands
     * the received file to another app.
     */
    private fun fileCommand(command: IMAdapter.FileCommand) {
        // Returns quietly when the identifier, the message with that file id or its transfer info
        // is missing.
        val id = identifier ?: return
        val item = adapter.getItemById(command.fileId) ?: return
        val info = item.fileTransferInfo ?: return
        // ACCEPT sends the accepted command with a copy of the info that carries an ACCEPT code.
        // DENY and CANCEL both send the same cancel command, so the other side sees one reply for
        // either. Any other command is ignored.
        when (command) {
            is IMAdapter.ACCEPT -> imVM.sendChatMessage(
                id,
                FileTransferMessageUtils.createMessageForFileTransferCommand(info, FileTransferMessageUtils.TRANSFER_FILE_ACCEPTED),
                info.copy(fileTransferCode = IMAdapter.ACCEPT(info.fileId))
            )
            is IMAdapter.DENY, is IMAdapter.CANCEL -> {
                // Stops all work tagged with this file id before the cancel is sent.
                WorkManager.getInstance(MCApplication.application).cancelAllWorkByTag(info.fileId)
                imVM.sendChatMessage(
                    id,
                    FileTransferMessageUtils.createMessageForFileTransferCommand(info, FileTransferMessageUtils.TRANSFER_FILE_CANCEL),
                    info.copy(fileTransferCode = IMAdapter.CANCEL(info.fileId))
                )
            }
            is IMAdapter.OPEN_FILE -> openFile(info.fileUri?.path, info.fileName)
            else -> {
            }
        }
    }

    private fun openFile(path: String?, fileName: String) {
        val uri = try {
            path?.let {
                // Turns the path into a content URI so that another app can read the file. A path
                // the provider does not cover throws, which ends in a silent return.
                FileProvider.getUriForFile(ApplicationProvider.inject(),
                    "com.zenlabex.android.endd.univerge3c.mcp.fileprovider", File(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, MediaFileUtils.getMimeTypeForFile(fileName))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The viewer starts only if some app handles the file's MIME type; otherwise an error says
        // that no app can open the file.
        if (intent.resolveActivity(MCApplication.application.packageManager) != null) {
            startActivity(intent)
        } else {
            context?.let {
                AlertManager.with(it).showError(getString(R.string.ALERT_ERROR_TITLE),
                    getString(R.string.FILE_TRANSFER_NO_APP_TO_OPEN_FILE))
            }
        }
    }

    private fun showOptions() {
        // The callback receives the string resource of the chosen option, which the when below
        // matches.
        AlertManager.with(requireContext()).optionSelectRequest(
            arrayListOf(
                R.string.ACTION_SHOWIMHISTORY,
                R.string.FILE_TRANSFER_LIST_FILES,
                R.string.ACTION_ENDTEXTCHAT
            )
        ) { i ->
            when (i) {
                R.string.ACTION_SHOWIMHISTORY -> {
                    flowControl()?.navigateToDetails(IMHistoryFragment.create(identifier!!), false)
                }
                R.string.FILE_TRANSFER_LIST_FILES -> {
                    flowControl()?.navigateToDetails(IMTransferedFilesFragment.create(), false)
                }
                R.string.ACTION_ENDTEXTCHAT -> {
                    // The chat is ended in the view model before the screen is left.
                    imVM.endTextChat(identifier!!)
                    flowControl()?.onBackPressed()
                }
            }
        }
    }

    /**
     * Hiding the fragment counts as leaving it: the session is no longer viewed and no session is
     * current.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            imVM.markSessionViewed(false, identifier!!)
            ApplicationSettings.preferencesManager.currentImSesisonId = null
        }
    }

    override fun onPause() {
        super.onPause()
        imVM.markSessionViewed(false, identifier!!)
        ApplicationSettings.preferencesManager.currentImSesisonId = null
    }

    override fun onResume() {
        super.onResume()
        // While the chat is open its messages raise no notification.
        imVM.markSessionViewed(true, identifier!!)
        // Paired with onPause and onHiddenChanged, which clear it again.
        ApplicationSettings.preferencesManager.currentImSesisonId = identifier
    }

    companion object {
        const val IDENTIFIER = "IDENTIFIER"
        private const val SELECT_FILE_REQUEST_CODE = 301

        /**
         * Returns the SubToolbarFragment wrapping the chat, not the IMFragment itself.
         */
        fun create(identifier: String): Fragment {
            val f = IMFragment()
            val b = Bundle()
            b.putString(IDENTIFIER, identifier)
            b.putString("FType", "IM")
            f.arguments = b
            // The wrapper and the inner fragment share the bundle, as for the group chat.
            return SubToolbarFragment.create(f).also { it.arguments = b }
        }
    }
}
