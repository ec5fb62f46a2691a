/*
 * Lets the user edit a presence note held by the activity-scoped UserProfileViewModel, shown under
 * a sub-toolbar. Once the view exists, the note is loaded into the text field with the caret at
 * its end and the keyboard raised. The Done button writes the field's text back to the view model
 * and navigates back, while the back arrow leaves without saving. A text watcher flags the field
 * when it reaches the layout's counter limit.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.FragmentPresenceNoteBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

class PresenceNoteFragment : BaseFragment() {

    private var _binding: FragmentPresenceNoteBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; the Done
     * listener reads it, so it relies on the view still existing when clicked.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: UserProfileViewModel

    companion object {
        fun create(): Fragment {
            return SubToolbarFragment.create(PresenceNoteFragment())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetched here so it is ready before onViewCreated reads the note and before any toolbar
        // click writes it.
        viewModel = getActivityViewModel(UserProfileViewModel::class.java)

        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.EDITPRESENCENOTE_VIEW_TITLE)
            setRightButtonText(R.string.BUTTON_DONE_LABEL)
            setRightButtonClickListener {
                // Text is read from the field at click time, so edits are only kept through Done
                // and are dropped by the back arrow.
                viewModel.setPresenceNote(binding.messageEdit.text.toString())
                flowControl()?.onBackPressed()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPresenceNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getPresenceNote().let { message ->
            binding.messageEdit.setText(message)
            // Puts the caret after the last character; for example, a 12-character note places it
            // at index 12.
            binding.messageEdit.setSelection(message.length)
        }

        binding.messageEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses equality, not >=: with a counter limit of 50, the error appears at exactly
                // 50 characters and clears again at 49.
                val isMaxLength = s != null && s.length == binding.messageEditLayout.counterMaxLength
                binding.messageEditLayout.error =
                    if (isMaxLength) getString(R.string.ALERT_MAX_LENGTH) else null
            }

            override fun afterTextChanged(p0: Editable?) {
                // NOP
            }
        })
        UiUtils.showKeyboard(binding.messageEdit)
    }
}
