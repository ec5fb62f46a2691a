/*
 * Lists transferred files with name, readable size and creation date, and reports user actions
 * through the fileCommand callback. One adapter-wide selection flag governs every row. A long
 * press toggles that flag. While it is on, taps flip a file's selected flag instead of opening the
 * file, and getSelectedFiles collects the marked items. Each change rebinds the whole list, so all
 * checkboxes show or hide together.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.transferfiles

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.databinding.ItemTransferedFileBinding
import com.zenlabex.univerge3c.mclib.models.chat.TransferedFileItem
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerImViewAdapter
import com.zenlabex.univerge3c.mclib.ui.base.adapters.ImBaseViewHolder
import com.zenlabex.univerge3c.mclib.utils.getReadableFileSize
import com.zenlabex.univerge3c.mclib.utils.extensions.loadImage
import java.text.DateFormat
import java.util.Date

class IMTransferedFilesAdapter(
        val fileCommand: ((command: TransferedFileCommand) -> Unit)
) : BaseRecyclerImViewAdapter<TransferedFileItem, ImBaseViewHolder<TransferedFileItem>>(ImTransferredFilesDiff()) {

    /**
     * Shared by all view holders; read on each bind and changed by a long press or
     * setSelectedMode.
     */
    private var isSelectionMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImBaseViewHolder<TransferedFileItem> {
        val binding: ItemTransferedFileBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_transfered_file, parent, false)
        return ImTransferedFileViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_transfered_file

    private inner class ImTransferedFileViewHolder(private val binding: ItemTransferedFileBinding) : ImBaseViewHolder<TransferedFileItem>(binding.root) {
        override fun bind(item: TransferedFileItem) {
            binding.cbFile.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
            // A checkbox shows as checked only in selection mode, even if the item's selected flag
            // is still set.
            binding.cbFile.isChecked = isSelectionMode  && item.selected
            binding.tvTransferedFileName.text = item.fileName
            binding.tvTransferedFileSize.text = String.format(
                    MCApplication.application.resources.getString(R.string.FILE_TRANSFER_SIZE),
                    getReadableFileSize(item.fileSize.toString()))
            val df = DateFormat.getDateTimeInstance()
            // creationDate is treated as epoch milliseconds, as the Date constructor expects.
            val date = Date(item.creationDate)
            binding.tvTransferedFileDate.text = String.format(
                    MCApplication.application.resources.getString(R.string.FILE_TRANSFER_DATE), df.format(date))
            binding.cvLayout.setOnClickListener {
                if (isSelectionMode) {
                    // Flips the flag on the item object itself, then rebinds all rows so its
                    // checkbox follows.
                    item.selected = !item.selected
                    notifyDataSetChanged()
                } else {
                    fileCommand(OPEN_FILE(item.fileUri, item.fileName))
                }
            }
            // Entering the mode selects the pressed file, while leaving it clears no flags. The
            // caller hears the new mode before the list rebinds, and returning true consumes the
            // press so no click follows.
            binding.cvLayout.setOnLongClickListener {
                isSelectionMode = !isSelectionMode
                if (isSelectionMode) {
                    item.selected = true
                }
                fileCommand(SELECTION_MODE(isSelectionMode))
                notifyDataSetChanged()

                true
            }
        }
    }

    /**
     * Walks the current list by position and keeps every item whose selected flag is set, whether
     * or not selection mode is on.
     */
    fun getSelectedFiles(): List<TransferedFileItem>{
        val list = mutableListOf<TransferedFileItem>()
        for(i in 0 until itemCount){
            val item = getItem(i)
            if(item.selected){
                list.add(item)
            }
        }

        return list
    }


    override fun onBindView(item: TransferedFileItem, holder: ImBaseViewHolder<TransferedFileItem>) {
        holder.bind(item)
    }

    fun loadPreviewFileTransfer(imageView: ImageView, imageUri: Uri?) {
        imageView.loadImage(imageUri, true)
    }

    /**
     * Sets the mode from outside without touching item flags, then rebinds every row to show or
     * hide checkboxes.
     */
    fun setSelectedMode(isSelected: Boolean) {
        this.isSelectionMode = isSelected
        notifyDataSetChanged()
    }


    data class DELETE(val filesUri : List<String> ) : TransferedFileCommand()
    data class OPEN_FILE(val fileUri: Uri, val fileName: String) : TransferedFileCommand()
    data class SELECTION_MODE(val isSelectionMode: Boolean) : TransferedFileCommand()

    /**
     * The sealed parent makes the command set closed, so a when over these three subclasses can be
     * exhaustive.
     */
    sealed class TransferedFileCommand

}
