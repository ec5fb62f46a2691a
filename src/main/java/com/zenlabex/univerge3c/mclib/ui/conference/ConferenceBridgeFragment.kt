/*
 * Shows conference bridges in a pull-to-refresh list. Tapping a bridge either calls its address or
 * blind-transfers an existing call to it. The arguments read in onCreate choose between those two
 * modes. onViewCreated then wires the adapter callbacks, the refresh listener and two LiveData
 * observers: one replaces the whole list and drives the refresh spinner, the other patches single
 * bridges in place. Both observers read binding, which only exists between onCreateView and
 * onDestroyView, and they are registered against viewLifecycleOwner.
 */
package com.zenlabex.univerge3c.mclib.ui.conference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.utils.CallUtility
import com.zenlabex.univerge3c.mclib.databinding.FragmentConferenceBridgeListBinding
import com.zenlabex.univerge3c.mclib.models.ConferenceBridge
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.call.CallControlManager
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ConferenceBridgeViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

class ConferenceBridgeFragment : BaseFragment() {

    private val conferenceAdapter = ConferenceBridgeAdapter()
    private lateinit var conferenceBridgeVM: ConferenceBridgeViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    private lateinit var callUtility: CallUtility
    private val preferences: PreferenceManager
        get() = ApplicationSettings.preferencesManager

    private var isTransfer = false
    /**
     * Stays at INVALID_CALL_ID (-10) unless a call id comes in through the arguments, and the
     * click handler treats -10 as "no call to transfer".
     */
    internal var callId = INVALID_CALL_ID
    internal lateinit var callControlVM: CallControlViewModel

    companion object {

        private const val INVALID_CALL_ID = -10
        private const val CALL_ID = "CALL_ID"
        private const val TRANSFER = "TRANSFER"

        fun create(): Fragment {
            return SubToolbarFragment.create(ConferenceBridgeFragment())
        }

        /**
         * The arguments are set on the inner fragment and then copied onto the SubToolbarFragment
         * wrapper, so both carry CALL_ID and TRANSFER; create() sets no arguments at all.
         */
        fun createForTransfer(callId: Int): Fragment {
            return ConferenceBridgeFragment().apply {
                arguments = Bundle().apply {
                    putInt(CALL_ID, callId)
                    putBoolean(TRANSFER, true)
                }
            }.let {
                SubToolbarFragment.create(it).apply { arguments = it.arguments }
            }

        }
    }


    private var _binding: FragmentConferenceBridgeListBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, as with create(), callId stays -10 and isTransfer stays false, so a
        // tap places a call.
        arguments?.let {
            callId = it.getInt(CALL_ID, INVALID_CALL_ID)
            isTransfer = it.getBoolean(TRANSFER, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view models are fetched here rather than in onCreate, so they are set before
        // onViewCreated builds CallUtility from two of them.
        conferenceBridgeVM = getActivityViewModel(ConferenceBridgeViewModel::class.java)
        callControlVM = getActivityViewModel(CallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        _binding = FragmentConferenceBridgeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView, because it reads callControlVM and myProfileVM, which
        // onCreateView assigns.
        callUtility = CallUtility(callControlVM, myProfileVM, viewLifecycleOwner, this)
        subToolbar?.setTitle(R.string.CONFERENCE_VIEW_TITLE)
        binding.conferenceList.layoutManager = LinearLayoutManager(context)
        binding.conferenceList.itemAnimator = null // disable
        binding.conferenceList.adapter = conferenceAdapter
        // Pull-to-refresh empties the adapter before requesting with true, whereas the first load
        // below passes no argument.
        binding.conferenceRefreshLayout.setOnRefreshListener {
            conferenceAdapter.clear()
            conferenceBridgeVM.getConferenceBridgeList(true)
        }

        // The list observer is registered before the first request is issued.
        conferenceBridgeVM.conferenceBridgeListObservable.observe(
            viewLifecycleOwner,
            conferenceListObserver
        )
        conferenceBridgeVM.getConferenceBridgeList()

        conferenceBridgeVM.conferenceBridgeUpdatesObservable.observe(
            viewLifecycleOwner,
            conferenceBridgeUpdates
        )

        conferenceAdapter.onConferenceBridgeClick = { item: ConferenceBridge ->
            val address = item.address.address!!.value
            if (isTransfer && callId != INVALID_CALL_ID) {
                // With call approval turned on, the transfer waits for the user's confirmation.
                // Both branches then transfer the call, navigate back and call toggleView(false,
                // true, false).
                if (preferences.isApproveCall) {
                    val message = String.format(
                        getString(R.string.ALERT_CONFIRMCALL_BLIND_TRANSFER),
                        address!!
                    )
                    AlertManager.with(requireContext())
                        .showConfirmation(message) {
                            callControlVM.blindTransfer(callId, address)
                            flowControl()?.onBackPressed()
                            CallControlManager.toggleView(false, true, false)
                        }
                } else {
                    callControlVM.blindTransfer(callId, address!!)
                    flowControl()?.onBackPressed()
                    CallControlManager.toggleView(false, true, false)
                }
            } else {
                callUtility.tryCall(null, item.address.address!!)
            }
        }

        // In transfer mode the long-press and info callbacks are never assigned, so those gestures
        // get none of the behaviour below.
        if (!isTransfer) {
            conferenceAdapter.onConferenceBridgeLongClick = { item: ConferenceBridge ->
                callUtility.showCallDevices(null, item.address.address!!)
            }

            conferenceAdapter.onConferenceBridgeInfoSelected = { cbName: String ->
                flowControl()?.navigateToDetails(
                    ConferenceBridgeParticipantsFragment.create(cbName),
                    true
                )
            }
        }
    }

    /**
     * A null resource is ignored. SUCCESS stops the spinner and replaces all items, and LOADING
     * shows the spinner. ERROR only stops the spinner and keeps the current items, so after a
     * pull-to-refresh, which cleared the list, the list stays empty.
     */
    private val conferenceListObserver = Observer { res: Resource<List<ConferenceBridge>>? ->
        if (res != null) {
            when (res.status) {
                Resource.Status.SUCCESS -> {
                    binding.conferenceRefreshLayout.isRefreshing = false
                    conferenceAdapter.setItems(res.data!!)
                }

                Resource.Status.LOADING -> {
                    binding.conferenceRefreshLayout.isRefreshing = true
                }

                Resource.Status.ERROR -> {
                    binding.conferenceRefreshLayout.isRefreshing = false
                }

                else -> {}
            }
        }
    }


    /**
     * Only SUCCESS results with non-null data reach the adapter, which updates that single bridge
     * in place; loading and error updates are dropped.
     */
    private val conferenceBridgeUpdates =
        Observer { result: Resource<ConferenceBridge> ->
            if (result.status == Resource.Status.SUCCESS) {
                val updatedData = result.data
                if (updatedData != null) {
                    conferenceAdapter.update(updatedData)
                }
            }
        }

}
