/*
 * Lets the user choose a preferred device, either automatically through a switch or by hand from
 * the adapter's list. onCreate gets the UserProfileViewModel and sets up the sub-toolbar.
 * onCreateView and onDestroyView own the view binding. onViewCreated wires the switch, the list
 * and a result observer, then asks the view model to check the default device. Each SUCCESS result
 * moves the check mark and reloads the rows, which is also how a new automatic setting reaches
 * rows that are already shown.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.defaultdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentUserDefaultDeviceBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

/**
 * A simple [Fragment] subclass.
 */
class UserDefaultDeviceFragment : BaseFragment() {

    companion object {
        /**
         * Wraps the fragment in a SubToolbarFragment; if getSubToolbar returns null, onCreate
         * skips the toolbar setup.
         */
        fun create(): Fragment = SubToolbarFragment.create(UserDefaultDeviceFragment())
    }

    private var _binding: FragmentUserDefaultDeviceBinding? = null
    private lateinit var viewModel: UserProfileViewModel

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * The adapter belongs to the fragment instance, so it keeps its fields across view recreation.
     */
    private val adapter = DefaultDeviceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getActivityViewModel(UserProfileViewModel::class.java)
        getSubToolbar()?.let {
            it.setLeftButtonIcon(R.drawable.ic_arrow_back)
            it.setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
            it.setTitle(R.string.EDITPREFERREDDEVICE_VIEW_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserDefaultDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switch and adapter are set from the view model before the listener is attached, so
        // setting isChecked here does not write the value back.
        binding.automaticActiveDeviceSwitch.isChecked = viewModel.isDefaultDeviceAutomatic()
        adapter.automaticEnabled = viewModel.isDefaultDeviceAutomatic()

        binding.automaticActiveDeviceSwitch.setOnCheckedChangeListener { button, checked ->
            viewModel.setDefaultDeviceAutomatic(checked)
            // The new mode applies only when rows are next bound, for example by the observer's
            // next setItems.
            adapter.automaticEnabled = checked
        }

        binding.automaticListView.layoutManager = LinearLayoutManager(context)
        binding.automaticListView.adapter = adapter

        // After a manual pick, checkDefaultDevice runs again so the observer receives the new
        // default and moves the check mark.
        adapter.deviceObservable = {
            viewModel.setManualDefaultDevice(it)
            viewModel.checkDefaultDevice()
        }

        // Results other than SUCCESS are ignored, so the list keeps its last contents.
        viewModel.observeMyDefaultDevice(viewLifecycleOwner) { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                adapter.defaultDevice = resource.data
                adapter.setItems(viewModel.getAllAddresses(true))
            }
        }

        // This comes after the observer is registered, so the first result fills the list.
        viewModel.checkDefaultDevice()
    }
}
