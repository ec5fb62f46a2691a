/*
 * Shows the locally stored files from IM file transfers, opens one in an outside app, and lets the
 * user select and delete several or change the sort order. The view model supplies the list: each
 * updateList call reloads it, and the filesList observer switches between the empty-message view
 * and the list, feeds the adapter and stops the refresh spinner. The adapter reports taps through
 * fileCommand. A SELECTION_MODE command swaps the toolbar between back/sort and cancel/delete
 * buttons. onCreateView must run before onViewCreated or any delete, because the binding is
 * assigned there.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.transferfiles

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.databinding.FragmentImTransferedFilesBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.IMTransferedFilesAdapter.DELETE
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.IMTransferedFilesAdapter.OPEN_FILE
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.IMTransferedFilesAdapter.SELECTION_MODE
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.IMTransferedFilesAdapter.TransferedFileCommand
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.getDirectoryPathToImFiles
import com.zenlabex.univerge3c.mclib.utils.MediaFileUtils
import com.zenlabex.univerge3c.mclib.viewmodel.IMFileTransferedViewModel
import java.io.File

class IMTransferedFilesFragment : BaseFragment() {

    private val imFileTransferedViewModel: IMFileTransferedViewModel by viewModels()

    /**
     * Built with the fragment, before any view exists, so the adapter can call fileCommand at any
     * later time.
     */
    private val adapter: IMTransferedFilesAdapter = IMTransferedFilesAdapter(::fileCommand)

    /**
     * Assigned in onCreateView; reading it earlier throws an uninitialized-property exception.
     */
    private lateinit var mainViewBinding: FragmentImTransferedFilesBinding

    companion object {
        /**
         * Returns the SubToolbarFragment wrapping this fragment, not the fragment itself. Both
         * receive the same Bundle carrying the FType entry.
         */
        fun create(): Fragment {
            val fragment = IMTransferedFilesFragment()
            val bundle = Bundle()
            bundle.putString("FType", "ImTransferedFiles")
            fragment.arguments = bundle
            val subToolbarFragment = SubToolbarFragment.create(fragment)
            subToolbarFragment.arguments = bundle
            return subToolbarFragment
        }
    }

    /**
     * Deletes each selected file by joining the IM files directory with its file name. Missing
     * files are skipped, the result of delete is not checked, and a SecurityException is
     * swallowed. The list is then reloaded whether or not anything was deleted.
     */
    private fun deleteSelectedFiles() {
        val selectedFiles = adapter.getSelectedFiles()
        if (selectedFiles.isNotEmpty()) {
            selectedFiles.forEach { imFile ->
                val file = File("${getDirectoryPathToImFiles()}/${imFile.fileName}")
                if (file.exists()) {
                    try {
                        file.delete()
                    } catch (ex: SecurityException) {
                        // ignore...
                    }
                }
            }
        }
        // The spinner is switched off again by the filesList observer once the reloaded list
        // arrives.
        mainViewBinding.srTransferedFiles.isRefreshing = true
        imFileTransferedViewModel.updateList()
    }

    /**
     * Does nothing if the fragment is not attached to an activity. The dialog starts with the
     * current sort settings and hands the chosen ones to updateSortOptions.
     */
    private fun showFilterDialog() {
        activity?.supportFragmentManager?.let { fm ->
            ImTransferedFilesSortDialog.createInstance(
                imFileTransferedViewModel.sortBy,
                imFileTransferedViewModel.sortDirection
            ) { sortBy, sortDirection ->
                updateSortOptions(sortBy, sortDirection)
            }
                .show(fm, null)
        }
    }

    private fun updateSortOptions(sortBy: SortOrder, sortDirection: SortDirection) {
        imFileTransferedViewModel.saveSortOptions(sortBy, sortDirection)
    }


    internal fun fileCommand(cmd: TransferedFileCommand) {
        when (cmd) {
            is OPEN_FILE -> {
                // Converts the file path into a content URI under the fixed provider authority.
                // Any exception, such as a file outside the provider's configured paths, gives
                // null, and the command then only prints the stack trace.
                val fileUri: Uri? = try {
                    val exportFile = File(cmd.fileUri.path)
                    FileProvider.getUriForFile(ApplicationProvider.inject(), "com.zenlabex.android.endd.univerge3c.mcp.fileprovider", exportFile)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                fileUri?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(it, MediaFileUtils.getMimeTypeForFile(cmd.fileName))
                    // Lets the receiving app read the content URI without needing its own storage
                    // access.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val pm: PackageManager = MCApplication.application.packageManager
                    // Checked first because startActivity would throw when no app handles the MIME
                    // type. When the context is null, no alert is shown either.
                    if (intent.resolveActivity(pm) != null) {
                        startActivity(intent)
                    } else {
                        context?.let { mcContext ->
                            AlertManager.with(mcContext).showError(
                                getString(R.string.ALERT_ERROR_TITLE),
                                getString(R.string.FILE_TRANSFER_NO_APP_TO_OPEN_FILE)
                            )
                        }
                    }
                }
            }
            is DELETE -> {
                // ignore...
            }

            is SELECTION_MODE ->
                getSubToolbar()?.let { toolbar ->
                    toolbar.setTitle(R.string.FILE_TRANSFER_LIST_FILES)
                    if (cmd.isSelectionMode) {
                        toolbar.setLeftButtonIcon(R.drawable.icon_not_connected, R.string.ALERT_CANCEL_LABEL)
                        // Cancel clears every selected flag and calls fileCommand again with false
                        // to restore the back and sort buttons. Only then does it take the adapter
                        // out of selection mode.
                        toolbar.setLeftButtonClickListener {
                            // deselect all button
                            adapter.getSelectedFiles().forEach { it.selected = false }
                            fileCommand(SELECTION_MODE(false))
                            adapter.setSelectedMode(false)
                        }
                        // delete button
                        toolbar.setRightButtonIcon(R.drawable.ic_delete, R.string.DELETE)
                        toolbar.setRightButtonClickListener(::deleteSelectedFiles)
                    } else {
                        // Mirrors the setup in onCreateView, so leaving selection mode restores
                        // the initial toolbar.
                        toolbar.setLeftButtonIcon(R.drawable.ic_arrow_back)
                        toolbar.setLeftButtonClickListener {
                            flowControl()?.onBackPressed()
                        }
                        toolbar.setRightButtonIcon(R.drawable.ic_sort, R.string.FILE_TRANSFER_SORT)
                        toolbar.setRightButtonClickListener(::showFilterDialog)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The toolbar is set up before the layout is inflated. If getSubToolbar returns null, this
        // step is skipped.
        getSubToolbar()?.let { toolbar ->
            toolbar.setTitle(R.string.FILE_TRANSFER_LIST_FILES)
            toolbar.setLeftButtonIcon(R.drawable.ic_arrow_back)
            toolbar.setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
            toolbar.setRightButtonIcon(R.drawable.ic_sort, R.string.FILE_TRANSFER_SORT)
            toolbar.setRightButtonClickListener(::showFilterDialog)
        }

        mainViewBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_im_transfered_files, container, false
        )

        return mainViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // First load. Later loads come from swipe-to-refresh, deletion and, presumably, sort
        // changes inside the view model.
        imFileTransferedViewModel.updateList()

        // Set Swipe to refresh listener
        mainViewBinding.srTransferedFiles.setOnRefreshListener { imFileTransferedViewModel.updateList() }

        mainViewBinding.rvTransferedFiles.layoutManager = LinearLayoutManager(context)
        mainViewBinding.rvTransferedFiles.adapter = adapter

        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        imFileTransferedViewModel.filesList.observe(viewLifecycleOwner) { files ->
            if (files.isEmpty()) {
                mainViewBinding.tvNoFilesToDisplay.visibility = View.VISIBLE
                mainViewBinding.srTransferedFiles.visibility = View.GONE
            } else {
                mainViewBinding.tvNoFilesToDisplay.visibility = View.GONE
                mainViewBinding.srTransferedFiles.visibility = View.VISIBLE
            }
            // Also called for an empty list, so the adapter drops items from the previous load.
            adapter.setDualItems(files)
            mainViewBinding.srTransferedFiles.isRefreshing = false
        }
    }
}
