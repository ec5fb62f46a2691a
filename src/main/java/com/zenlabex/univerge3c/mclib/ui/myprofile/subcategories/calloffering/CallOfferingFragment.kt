/*
 * Lets the user toggle call offering per address and edit address aliases. On creation it wires
 * the sub-toolbar: the save button passes the adapter's current list to setCallOffering and then
 * goes back. Once the view exists, it observes the call-offering result, fills the adapter from
 * getAllAddresses on success, and then requests the data with getCallOffering. A long press on an
 * entry opens an input dialog whose result goes to renameAddress.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.calloffering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentUserCallOfferingBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

class CallOfferingFragment : BaseFragment() {

    companion object {
        /**
         * Character limit for the alias input dialog.
         */
        private const val MAX_LENGTH = 20

        fun create(): Fragment = SubToolbarFragment.create(CallOfferingFragment())
    }

    private var _binding: FragmentUserCallOfferingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window.
     */
    private val binding get() = _binding!!

    /**
     * Created once per fragment, so it outlives each view, and onViewCreated reattaches it to the
     * new list.
     */
    private val adapter = CallOfferingAdapter()
    lateinit var viewModel: UserProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = getActivityViewModel(UserProfileViewModel::class.java)

        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.PERSONAL_CALLOFFERING_TITLE)
            setRightButtonText(R.string.BUTTON_SAVE_LABEL)
            setRightButtonClickListener {
                // Sends the list with the tap toggles already applied in place.
                viewModel.setCallOffering(adapter.offeringAddresses)
                flowControl()?.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserCallOfferingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            devicesListView.layoutManager = LinearLayoutManager(context)
            devicesListView.adapter = adapter

            // Long press on an entry opens an alias editor for its address
            adapter.deviceObservable = { item -> item?.let {
                // The dialog title is ACTION_EDIT_ALIAS formatted with the address value, and the
                // input is prefilled with the current alias.
                AlertManager.with(requireContext())
                    .showInputRequest(
                        getString(R.string.ACTION_EDIT_ALIAS).format(it.address!!.value),
                        R.string.BUTTON_SAVE_LABEL,
                        it.aliasName,
                        MAX_LENGTH) { name -> viewModel.renameAddress(it, name) }
                }
            }

            // Non-success statuses are ignored. On success the adapter is filled from
            // getAllAddresses, not from the result itself.
            viewModel.observeCallOffering(viewLifecycleOwner) { result -> result?.apply {
                if (status == Resource.Status.SUCCESS) adapter.setItems(viewModel.getAllAddresses())
            }}

            viewModel.getCallOffering()
        }
    }
}
