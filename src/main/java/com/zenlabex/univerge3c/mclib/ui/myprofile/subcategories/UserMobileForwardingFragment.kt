/*
 * Edits the number of the temporary forwarding profile on the activity's UserProfileViewModel. The
 * field is filled once in onViewCreated from the profile the view model already holds; it is not
 * observed. Done trims the input, sends it only when something is left, and goes back in either
 * case.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.FragmentUserMobileForwardingBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

/**
 * Edits the number that the temporary (mobile) forwarding profile forwards to. Done saves a
 * non-blank number and goes back; Back drops the edit.
 */
class UserMobileForwardingFragment : BaseFragment() {

    private var _binding: FragmentUserMobileForwardingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: UserProfileViewModel

    companion object {
        fun create(): Fragment {
            return SubToolbarFragment.create(UserMobileForwardingFragment())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity-scoped, so updateTemporaryProfile and getTemporaryForwardingProfile act on the
        // same instance.
        viewModel = getActivityViewModel(UserProfileViewModel::class.java)

        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.EDITTEMPORARYFORWARDING_VIEW_TITLE)
            setRightButtonText(R.string.BUTTON_DONE_LABEL)
            setRightButtonClickListener {
                // Trimming turns "  123 " into "123". A field of only spaces becomes empty and
                // saves nothing.
                val number = binding.destinationInput.text.toString().trim()
                if (number.isNotEmpty()) {
                    viewModel.updateTemporaryProfile(number)
                }
                flowControl()?.onBackPressed()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserMobileForwardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number of the temporary profile's first condition, as the profile screen shows it.
        val number = viewModel.getTemporaryForwardingProfile()
            ?.conditions?.forwardingConditions?.firstOrNull()?.forwardingAddressnumber.orEmpty()
        // When the profile, its conditions or its first condition's number are missing, the field
        // starts empty. A profile that arrives later does not fill it.
        binding.destinationInput.setText(number)
        // The caret is placed after the number so that typing appends to it.
        binding.destinationInput.setSelection(number.length)
        UiUtils.showKeyboard(binding.destinationInput)
    }
}
