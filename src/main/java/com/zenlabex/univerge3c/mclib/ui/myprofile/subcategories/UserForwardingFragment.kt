/*
 * Lists the user's forwarding profiles, each as a row showing its name, its localized state and a
 * check mark on the active profile. Rows are rebuilt from the view model's observed profile
 * resource: LOADING drives the pull-to-refresh spinner, SUCCESS replaces every row, and any other
 * status only hides the local loader. Tapping a row opens an option picker of the three states.
 * The choice turns the loader on and asks the view model to update that profile, and the next
 * non-LOADING emission turns the loader off. The first load passes false to getForwardingProfiles
 * and a pull-to-refresh passes true.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfileState
import com.zenlabex.univerge3c.mclib.databinding.FragmentUserForwardingBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

class UserForwardingFragment : BaseFragment() {

    private var _binding: FragmentUserForwardingBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: UserProfileViewModel

    /**
     * Localized labels, filled in onCreate where string resources are available; index i must name
     * the same state as items[i].
     */
    private lateinit var displayItems: ArrayList<String>

    /**
     * States in the same order as displayItems, so indexOf(state) picks the matching label; for
     * example, Scheduled gives index 1 and the scheduled string. The picker receives both lists
     * together and relies on the same pairing.
     */
    private val items = arrayListOf(
        ForwardingProfileState.Forced,
        ForwardingProfileState.Scheduled,
        ForwardingProfileState.Disabled
    )

    companion object {
        fun create(): Fragment {
            return SubToolbarFragment.create(UserForwardingFragment())
        }
    }

    private fun buildForwardingView(profile: ForwardingProfile): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vertical_label_value_check, null)
        val label = view.findViewById<TextView>(R.id.item_detail_label)
        val value = view.findViewById<TextView>(R.id.item_detail_value)
        val image = view.findViewById<View>(R.id.item_detail_check)

        label.text = profile.name
        // A profile with a null state keeps whatever value text the layout supplies.
        profile.state?.let { state ->
            value.text = displayItems[items.indexOf(state)]
        }

        // Only the row whose name equals the active profile name shows the check; every other row
        // keeps the layout's default visibility.
        if (profile.name == viewModel.getActiveForwardingProfileName()) {
            image.visibility = View.VISIBLE
        }
        view.setOnClickListener {
            val profileName = profile.name!!
            // The picker hands back the chosen ForwardingProfileState from items, which
            // modifyProfile forwards together with this row's profile name.
            AlertManager
                .with(requireContext())
                .optionSelectRequest(profileName, displayItems, items) { state ->
                    modifyProfile(profile.name!!, state)
                }
        }
        return view
    }

    fun modifyProfile(profileName: String, profileState: ForwardingProfileState) {
        // The loader stays on until the next non-LOADING emission turns it off.
        toggleLocalLoader(true)
        viewModel.updateForwardingProfileState(profileName, profileState)
    }

    private fun showForwardingOptions(data: ArrayList<ForwardingProfile>?) {
        // Null data leaves the current rows in place. Non-null data clears the container first, so
        // repeated SUCCESS emissions don't stack duplicate rows.
        data?.let {
            binding.forwardingContainer.removeAllViews()
            data.forEach { profile ->
                binding.forwardingContainer.addView(buildForwardingView(profile))
            }
        }
        // Runs whether or not data was null, ending any loader started by modifyProfile.
        toggleLocalLoader(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getActivityViewModel(UserProfileViewModel::class.java)

        displayItems = arrayListOf(
            getString(R.string.EDITFORWARDINGPROFILE_STATE_FORCED),
            getString(R.string.EDITFORWARDINGPROFILE_STATE_SCHEDULED),
            getString(R.string.EDITFORWARDINGPROFILE_STATE_DISABLED)
        )

        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.EDITFORWARDINGPROFILE_VIEW_TITLE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserForwardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.observeForwardingProfiles(viewLifecycleOwner) {
            // The spinner shows only during LOADING, so every other status also stops a
            // pull-to-refresh in progress.
            binding.forwardingRefresh.isRefreshing = it.status == Resource.Status.LOADING
            if (it.status == Resource.Status.SUCCESS) showForwardingOptions(it.data)
            else if (it.status != Resource.Status.LOADING) toggleLocalLoader(false)
        }

        viewModel.getForwardingProfiles(false)
        binding.forwardingRefresh.setOnRefreshListener {
            viewModel.getForwardingProfiles(true)
        }
    }
}
