/*
 * Edits the message of the day on the activity's UserProfileViewModel. onCreate sets up the
 * sub-toolbar before any view exists, so the Done listener reads the binding only when it is
 * clicked. onViewCreated registers the observer before it requests the stored message, then adds a
 * length watcher and opens the keyboard. Because the view model is scoped to the activity, the
 * fragment shares its instance with any other fragment of that activity that asks for the same
 * class.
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
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentUserMessageBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

/**
 * Edits the user's message of the day. Done saves it and goes back; Back drops the edit.
 */
class UserMessageFragment : BaseFragment() {

    private var _binding: FragmentUserMessageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Set in onCreate, which runs before the toolbar listeners and onViewCreated can use it.
     */
    private lateinit var viewModel: UserProfileViewModel

    companion object {
        fun create(): Fragment {
            return SubToolbarFragment.create(UserMessageFragment())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = getActivityViewModel(UserProfileViewModel::class.java)

        // When the fragment isn't hosted with a sub-toolbar, this block is skipped, so no Back or
        // Done buttons are set.
        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.EDITMESSAGEOFTHEDAY_VIEW_TITLE)
            setRightButtonText(R.string.BUTTON_DONE_LABEL)
            setRightButtonClickListener {
                // The text is saved exactly as typed. It is not trimmed, and an empty field is
                // saved too.
                viewModel.saveMessageOfTheDay(binding.messageEdit.text.toString())
                flowControl()?.onBackPressed()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the fragment holds no views, and binding throws until onCreateView runs
        // again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored message fills the field once it arrives, with the caret after it.
        viewModel.observeMyMessageOfTheDay(viewLifecycleOwner) { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                // Null data becomes an empty string, so the field is cleared and the caret goes to
                // position 0.
                val message = resource.data.orEmpty()
                binding.messageEdit.setText(message)
                binding.messageEdit.setSelection(message.length)
            }
        }
        // Only a SUCCESS result fills the field. Loading or error results leave whatever is
        // already there.
        viewModel.getMyMessageOfTheDay()

        binding.messageEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The error appears only when the length equals the counter limit exactly. With a
                // limit of 100, 99 characters clear it and 100 characters show it.
                val isMaxLength = s != null && s.length == binding.messageEditLayout.counterMaxLength
                binding.messageEditLayout.error =
                    if (isMaxLength) getString(R.string.ALERT_MAX_LENGTH) else null
            }

            override fun afterTextChanged(p0: Editable?) {
                // NOP
            }
        })
        // showKeyboard focuses the message field before it asks for the keyboard.
        UiUtils.showKeyboard(binding.messageEdit)
    }
}
