/*
 * Hosts the list of current calls and connects DMCommunicationAdapter to DMCommunicationViewModel.
 * The adapter is created in onCreate, so it outlives view recreation. The view binding exists only
 * between onCreateView and onDestroyView. Once the view exists, call lists from the view model
 * flow into updateCalls, and a tapped call switches to the Communication screen and opens its call
 * control. Both observers are bound to viewLifecycleOwner, and the refresh is issued only after
 * they are attached, so its result reaches the adapter.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.communication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.FragmentCommunicationBinding
import com.zenlabex.univerge3c.mclib.dialermode.navigation.DMMainFlowManager
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallControlManager
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCommunicationViewModel
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment

class DMCommunicationFragment: BaseFragment() {
    // View binding
    private var _binding: FragmentCommunicationBinding? = null
    /**
     * Throws if used outside the view lifecycle, when _binding is null.
     */
    private val binding get() = _binding!!
    // Adapter handling and view model
    private lateinit var communicationVM: DMCommunicationViewModel

    private lateinit var adapter: DMCommunicationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        communicationVM = getActivityViewModel(DMCommunicationViewModel::class.java)
        adapter = DMCommunicationAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        subToolbar?.setTitle(R.string.CONNECTION_VIEW_TITLE)
        _binding = FragmentCommunicationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.communicationList.layoutManager = LinearLayoutManager(context)
        binding.communicationList.adapter = adapter
        adapter.shouldShowFooters(false)
        // Empty sections, including an empty incoming-call section, show no header.
        adapter.shouldShowHeadersForEmptySections(false)

        // --------------------------------------------------------------------------
        // Communication view model
        // --------------------------------------------------------------------------
        communicationVM.getCallsObservable().observe(viewLifecycleOwner) {
            // Null emissions are ignored, so the list keeps its last contents.
            it?.run {
                adapter.updateCalls(this)
            }
        }

        adapter.callSelectedObservable.observe(viewLifecycleOwner) {
            (flowControl() as? DMMainFlowManager)?.navigateTo(DMMainFlowManager.DMPrimary.Communication)
            DMCallControlManager.showCallControl(it.callId)
        }

        // Issue a call refresh
        communicationVM.refresh()
    }

    companion object {
        /**
         * Creates the fragment, wrapped in a SubToolbarFragment.
         */
        fun create(): Fragment {
            // The returned fragment is the SubToolbarFragment wrapper, whose sub-toolbar title
            // onCreateView sets.
            return SubToolbarFragment.create(DMCommunicationFragment())
        }
    }


}
