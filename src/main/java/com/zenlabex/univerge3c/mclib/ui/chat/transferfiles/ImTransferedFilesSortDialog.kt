/*
 * Shows a sort dialog whose checkboxes start on the order and direction passed at construction,
 * and on OK passes whatever the user left checked to the callback. onCreateView inflates the
 * layout and stores the binding. onViewCreated and both click handlers then read that binding, so
 * it must be set before either runs. Cancel only dismisses, and the callback is not called.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.transferfiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.ViewSortDialogBinding

/**
 * Build through createInstance so the title-less style is applied before the dialog is shown. The
 * defaults give the no-argument constructor that the framework uses when it restores the dialog.
 */
internal class ImTransferedFilesSortDialog(
    private val sortType: SortOrder = SortOrder.ByName,
    val direction: SortDirection = SortDirection.Asc,
    val callback: (SortOrder, SortDirection) -> Unit = { _, _ -> },
) : DialogFragment() {
    companion object {
        /**
         * Only the callback is required, so createInstance { order, dir -> ... } opens with ByName
         * and Asc preselected.
         */
        fun createInstance(
            sortType: SortOrder = SortOrder.ByName,
            direction: SortDirection = SortDirection.Asc,
            callback: (SortOrder, SortDirection) -> Unit,
        ): ImTransferedFilesSortDialog {
            return ImTransferedFilesSortDialog(
                sortType,
                direction,
                callback
            ).apply {
                setStyle(STYLE_NO_TITLE, 0)
                // Kept across configuration changes, so the choice and the callback stay.
                retainInstance = true
            }
        }
    }

    // Set in onCreateView; because it is lateinit, reading it before then throws.
    private lateinit var viewSortDialogBinding: ViewSortDialogBinding

    // Checks the boxes in a fixed order, so if several are checked the first of name, type, date,
    // size wins; if none is checked the result is ByName.
    private fun getSelectedSort(): SortOrder {
        return when {
            viewSortDialogBinding.cbByName.isChecked -> SortOrder.ByName
            viewSortDialogBinding.cbByType.isChecked -> SortOrder.ByType
            viewSortDialogBinding.cbByCreationDate.isChecked -> SortOrder.ByDate
            viewSortDialogBinding.cbBySize.isChecked -> SortOrder.BySize
            else -> SortOrder.ByName
        }
    }

    // Ascending is tested first and wins if both boxes are set; if neither is set the result is
    // Asc.
    private fun getSortDirection(): SortDirection {
        return when {
            viewSortDialogBinding.cbSortAsc.isChecked -> SortDirection.Asc
            viewSortDialogBinding.cbSortDsc.isChecked -> SortDirection.Dsc
            else -> SortDirection.Asc
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned root view itself.
        val binding =
            DataBindingUtil.inflate<ViewSortDialogBinding>(
                inflater,
                R.layout.view_sort_dialog,
                container,
                false
            )
        viewSortDialogBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every SortOrder value has a branch, so a new value needs its own checkbox here and in
        // getSelectedSort.
        when (sortType) {
            SortOrder.ByName -> {
                viewSortDialogBinding.cbByName.isChecked = true
            }
            SortOrder.ByType -> {
                viewSortDialogBinding.cbByType.isChecked = true
            }
            SortOrder.ByDate -> {
                viewSortDialogBinding.cbByCreationDate.isChecked = true
            }
            SortOrder.BySize -> {
                viewSortDialogBinding.cbBySize.isChecked = true
            }
        }
        when (direction) {
            SortDirection.Asc -> {
                viewSortDialogBinding.cbSortAsc.isChecked = true
            }
            SortDirection.Dsc -> {
                viewSortDialogBinding.cbSortDsc.isChecked = true
            }
        }
        viewSortDialogBinding.btCancel.setOnClickListener {
            dismiss()
        }
        // The selection is read after dismiss, from the binding this field still holds.
        viewSortDialogBinding.btOk.setOnClickListener {
            dismiss()
            callback(getSelectedSort(), getSortDirection())
        }

    }
}
