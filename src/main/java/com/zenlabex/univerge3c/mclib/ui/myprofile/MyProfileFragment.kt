/*
 * Shows the signed-in user's profile screen. Each settings row opens its own detail screen, and
 * each summary line is filled from an observable stream on an activity-level view model. The
 * binding exists only between onCreateView and onDestroyView, so every binding access, including
 * those inside the observers, relies on the observers being tied to the view lifecycle. In
 * onViewCreated each stream is observed first and its fetch is triggered right after, so the
 * result lands in a callback that is already registered.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.databinding.FragmentMyProfileBinding
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.PresenceNoteFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.UserForwardingFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.UserLocationFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.UserMessageFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.UserMobileForwardingFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.accountactivity.UserAccountActivityFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.calloffering.CallOfferingFragment
import com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.defaultdevice.UserDefaultDeviceFragment
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

/**
 * Entry point for the profile section; callers should go through create() so the screen is hosted
 * inside a sub-toolbar container.
 */
class MyProfileFragment : BaseFragment() {
    companion object {
        /**
         * Wraps a fresh instance in SubToolbarFragment, which is what makes getSubToolbar() return
         * a toolbar in onCreateView.
         */
        fun create(): Fragment = SubToolbarFragment.create(MyProfileFragment())
    }

    /**
     * Assigned in onCreate, so it is ready before any view callback runs; obtained through
     * getActivityViewModel rather than created per fragment.
     */
    private lateinit var viewModel: UserProfileViewModel
    private var _binding: FragmentMyProfileBinding? = null
    /**
     * Throws if used outside the view's lifetime, for example from a callback that fires after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getActivityViewModel(UserProfileViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Safe call: when the fragment is not hosted by a sub-toolbar container, no title is set
        // and nothing fails.
        getSubToolbar()?.setTitle(R.string.PERSONAL_VIEW_TITLE)
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        _binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive while the fragment
        // instance survives.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every row follows the same pattern: open its detail screen through flowControl(), which
        // does nothing if flowControl() returns null.
        binding.userProfileLocationLayout.setOnClickListener {
            flowControl()?.navigateToDetails(UserLocationFragment.create(), true)
        }

        binding.userProfileMessageLayout.setOnClickListener {
            flowControl()?.navigateToDetails(UserMessageFragment.create(), true)
        }

        binding.userProfilePresenceNoteLayout.setOnClickListener {
            flowControl()?.navigateToDetails(PresenceNoteFragment.create(), true)
        }

        binding.userProfileMeetingLayout.setOnClickListener {

        }

        binding.userProfileForwardingLayout.setOnClickListener {
            flowControl()?.navigateToDetails(UserForwardingFragment.create(), true)
        }

        binding.userProfileMobileForwardingLayout.setOnClickListener {
            flowControl()?.navigateToDetails(UserMobileForwardingFragment.create(), true)
        }

        binding.userProfileDefaultDeviceLayout.setOnClickListener {
            flowControl()?.navigateToDetails(UserDefaultDeviceFragment.create(), true)
        }

        binding.userProfileCallOfferLayout.setOnClickListener {
            flowControl()?.navigateToDetails(CallOfferingFragment.create(), true)
        }

        binding.userProfileUserSessionsLayout.setOnClickListener {
            flowControl()?.navigateToDetails(UserAccountActivityFragment.create(), true)
        }

        // Only SUCCESS writes the text. Loading and error emissions leave whatever location text
        // was shown before.
        viewModel.observeMyLocation(getOrCreateViewLifecycleOwner()) { resources ->
            if (resources.status == Resource.Status.SUCCESS) {
                binding.userProfileLocationText.text = resources.data
            }
        }
        viewModel.getMyLocation()

        viewModel.observeMyMessageOfTheDay(getOrCreateViewLifecycleOwner()) { resources ->
            if (resources.status == Resource.Status.SUCCESS) {
                binding.userProfileMessageText.text = resources.data
            }
        }
        viewModel.getMyMessageOfTheDay()

        viewModel.observeMyDefaultDevice(getOrCreateViewLifecycleOwner()) { resources ->
            if (resources.status == Resource.Status.SUCCESS) {
                // A cell-phone default device gets a fixed localized label instead of its address
                // name. A missing device shows an empty string.
                if (resources.data?.address?.type == AddressInfo.CELL_PHONE_TYPE) {
                    binding.userProfileDefaultDeviceText.text =
                        getString(R.string.DEVICENAME_CELLPHONE)
                } else {
                    binding.userProfileDefaultDeviceText.text =
                        if (resources.data != null) AddressHelper.getName(
                            resources.data!!
                        ) else ""
                }
            }
        }
        viewModel.checkDefaultDevice()

        viewModel.observeCallOffering(getOrCreateViewLifecycleOwner()) { resources ->
            if (resources.status == Resource.Status.SUCCESS) {
                // The displayed text is read from the view model's getActiveOffering(), not from
                // the emitted resource; the emission only signals when to refresh it.
                binding.userProfileCallOfferText.text = viewModel.getActiveOffering()
            }
        }
        viewModel.getCallOffering()

        // There is no status check here, so every emission, including one with null data, rewrites
        // both forwarding texts.
        viewModel.observeActiveForwardingProfile(getOrCreateViewLifecycleOwner()) { resources ->
            val forwardingText = resources.data?.name
            binding.userProfileForwardingText.text = forwardingText

            val mobileFwdProfile = viewModel.getTemporaryForwardingProfile()
            if (mobileFwdProfile != null) {
                // The mobile-forwarding line shows the first condition's number only while the
                // active profile is the temporary one. For example, if the active profile and the
                // temporary profile share a name, that number is shown; if the names differ, the
                // line is cleared.
                if (forwardingText == mobileFwdProfile.name) {
                    binding.userProfileMobileForwardingText.text = mobileFwdProfile.conditions?.forwardingConditions?.firstOrNull()?.forwardingAddressnumber
                } else {
                    binding.userProfileMobileForwardingText.text = null
                }
                // When data is null, forwardingText is also null. That could still equal a null
                // temporary-profile name, so the line is cleared explicitly.
                if(resources.data == null){
                    binding.userProfileMobileForwardingText.text = null
                }
            } else {
                binding.userProfileMobileForwardingText.text = null
            }
        }
        viewModel.getForwardingProfiles(false)

        // This observer uses viewLifecycleOwner directly, while the others above use
        // getOrCreateViewLifecycleOwner().
        viewModel.observeMyUserInfo(viewLifecycleOwner) { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                val data = resource.data
                if (data != null) {
                    binding.infoDisplayName.text = data.displayName
                    // The phonetic line is hidden when it is null or empty, and shown with its
                    // text otherwise.
                    binding.infoDisplayDetailsFirst.text = if (data.phoneticDisplayName.isNullOrEmpty()) {
                        binding.infoDisplayDetailsFirst.visibility = View.GONE
                        ""
                    } else {
                        binding.infoDisplayDetailsFirst.visibility = View.VISIBLE
                        data.phoneticDisplayName
                    }
                    // The description and icon come from actualPresence, while the presence-note
                    // row below is decided by the separate presence field.
                    binding.infoDisplayDetailsSecond.text =
                        getString(PresenceHelper.getPresenceDescription(data.actualPresence))
                    PresenceHelper.setPresenceImage(
                        binding.infoDisplayDetailsSecond,
                        data.actualPresence,
                        data.dnd
                    )
                    // A null or empty URL falls back to the bundled placeholder image instead of
                    // calling loadAvatar.
                    if (data.imageUrl.isNullOrEmpty()) {
                        binding.infoImage.setImageResource(R.drawable.image_user_no)
                    } else {
                        binding.infoImage.loadAvatar(
                            data.imageUrl,
                            true
                        )
                    }

                    // The note row is hidden for Online, Invisible and Offline. For any other
                    // presence state it is shown and filled with presenceNote.
                    if (listOf(
                            PresenceState.Online,
                            PresenceState.Invisible,
                            PresenceState.Offline
                        ).contains(data.presence)
                    ) {
                        binding.userProfilePresenceNoteLayout.visibility = View.GONE
                    } else {
                        binding.userProfilePresenceNoteLayout.visibility = View.VISIBLE
                        binding.userProfilePresenceNoteText.text = data.presenceNote
                    }
                }
            }
            // Runs for every emission, so the spinner stops on both success and error and is only
            // shown while the status is LOADING.
            binding.profileRefresh.isRefreshing =
                (resource.status == Resource.Status.LOADING)
        }
        binding.profileRefresh.setOnRefreshListener {
            // Pull-to-refresh asks for user info again. The resulting emissions come back through
            // the observer above, which then turns the spinner off.
            viewModel.getMyUserInfo(true)
        }
    }
}
