/*
 * Shows incoming presence requests and lets the user act on each one. The view model's
 * subscription stream fills the adapter. A tap on a row opens an allow/deny dialog whose choice is
 * sent back to the view model. Observers are tied to the view lifecycle and registered before
 * getSubscriptions is called, and the binding exists only between onCreateView and onDestroyView.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts.federated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.FragmentPendingContactsBinding
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSubscriptionAction
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.external.ExternalContactFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.FederatedSubscriptionViewModel

class PendingContactsFragment : BaseFragment() {

    private var _binding: FragmentPendingContactsBinding? = null
    /**
     * Reading this outside the onCreateView to onDestroyView window throws, because _binding is
     * null there.
     */
    private val binding get() = _binding!!

    lateinit var viewModel: FederatedSubscriptionViewModel
    private lateinit var contactGroupsVM: ContactGroupsViewModel

    private val adapter = PendingContactsAdapter()

    companion object {
        fun create(): Fragment {
            val bundle = Bundle()
            // The same bundle is given to both the inner fragment and the SubToolbarFragment
            // wrapper, so each sees the "FType" marker.
            bundle.putString("FType", "PendingContacts")
            return SubToolbarFragment.create(
                PendingContactsFragment().apply {
                    arguments = bundle
                }
            ).apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are obtained in onCreate, so they exist before onViewCreated registers
        // observers on them.
        viewModel = getActivityViewModel(FederatedSubscriptionViewModel::class.java)
        contactGroupsVM = getActivityViewModel(ContactGroupsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // subToolbar is null-checked, so without a toolbar host the title and back button are
        // simply not set.
        subToolbar?.apply {
            setTitle(R.string.PRESENCE_REQUESTS_TITLE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
        }

        _binding = FragmentPendingContactsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pendingSubscriptionList.layoutManager = LinearLayoutManager(requireContext())
        binding.pendingSubscriptionList.adapter = adapter

        adapter.onItemClickedObservable.observe(viewLifecycleOwner) { subscription ->
            AlertManager.with(requireContext()).subscriptionPresenceRequest(subscription.subscribeId) { allow ->
                when (allow) {
                    // AllowAndAdd opens the external contact screen as soon as approveSubscription
                    // returns. Navigation does not wait for any approval outcome, and the let
                    // ignores the returned value.
                    FederatedSubscriptionAction.AllowAndAdd -> {
                        viewModel.approveSubscription(subscription.subscribeId).let {
                            flowControl()?.navigateToDetails(ExternalContactFragment.create(subscription.subscribeId, true), false)
                        }
                    }
                    // Allow approves without navigating, and Deny rejects. Any other action leaves
                    // the request untouched.
                    FederatedSubscriptionAction.Allow -> viewModel.approveSubscription(subscription.subscribeId)
                    FederatedSubscriptionAction.Deny -> viewModel.denySubscription(subscription.subscribeId)
                    else -> {
                        // Do nothing.
                    }
                }
            }
        }

        viewModel.federatedSubscriptionObservable.observe(viewLifecycleOwner){ response ->
            response.data?.let {
                // A non-null empty list shows the placeholder and clears the adapter. A null data
                // payload changes neither the list nor the placeholder.
                if(it.isEmpty()){
                    binding.listEmpty.visibility = View.VISIBLE
                    adapter.setItems(arrayListOf())
                }
                else{
                    binding.listEmpty.visibility = View.GONE
                    adapter.setItems(it)
                }
            }
        }

        // The fetch is issued after both observers are attached, so the first response already has
        // a listener.
        viewModel.getSubscriptions()
    }
}
