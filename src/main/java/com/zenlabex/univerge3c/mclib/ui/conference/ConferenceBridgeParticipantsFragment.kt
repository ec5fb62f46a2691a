/*
 * Shows the participants of one conference bridge as a plain list inside a sub-toolbar container.
 * The identifier read from the arguments in onCreate selects an observable on the view model. Each
 * emission sets the toolbar title from the bridge address's last name and hands participantsInfo
 * to the adapter. The fragment starts observing before it calls getConferenceBridge, so the
 * observer is in place for the result of that request. Tapping a participant that has an
 * identifier opens that participant's server contact details through flowControl.
 */
package com.zenlabex.univerge3c.mclib.ui.conference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import com.zenlabex.univerge3c.mclib.viewmodel.ConferenceBridgeViewModel

class ConferenceBridgeParticipantsFragment : BaseFragment() {

    private lateinit var conferenceBridgeVM: ConferenceBridgeViewModel
    private var identifier: String? = null
    private lateinit var list: RecyclerView
    private val adapter: ConferenceParticipantsAdapter = ConferenceParticipantsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when there are no arguments or the key is absent; onViewCreated then loads
        // nothing and the list stays empty.
        identifier = arguments?.getString(IDENTIFIER)
        conferenceBridgeVM = getActivityViewModel(ConferenceBridgeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }

        // The RecyclerView is the fragment's whole view, built in code with no layout file; its
        // layout manager and adapter are attached in onViewCreated.
        list =RecyclerView(requireContext())
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter

        // The observer is tied to viewLifecycleOwner, so it stops receiving updates once this view
        // is destroyed, even while the fragment itself lives on.
        identifier?.also { identifier ->
            conferenceBridgeVM.getConferenceBridgeObservable(identifier).observe(viewLifecycleOwner) { state ->
                state.data?.address?.lastName?.let {
                    getSubToolbar()?.setTitle(it)
                }
                // A null participantsInfo leaves the adapter's current items as they are instead
                // of clearing them.
                state.data?.participantsInfo?.let {
                    adapter.setItems(it, null)
                }
            }
            conferenceBridgeVM.getConferenceBridge(identifier)
        }

        adapter.onItemClickObservable.observe(viewLifecycleOwner) {
            // Participants without an identifier ignore taps, since the details screen is created
            // from that identifier.
            it.identifier?.also { identifier ->
                flowControl()?.apply {
                    navigateToDetails(ServerContactInfoFragment2.create(identifier), false)
                }
            }
        }
    }

    companion object {

        private const val IDENTIFIER = "IDENTIFIER"

        // The same arguments go to the participants fragment and to its sub-toolbar container.
        fun create(identifier: String): Fragment {
            val fragment = ConferenceBridgeParticipantsFragment()
            val bundle = Bundle().apply {
                putString(IDENTIFIER, identifier)
                putString("FType", "ConferenceBridgeParticipantsFragment")
            }
            fragment.arguments = bundle
            // Callers receive the SubToolbarFragment wrapper, not the participants fragment
            // itself, so that wrapper is what gets placed in the navigation flow.
            return SubToolbarFragment.create(fragment).apply {
                arguments = bundle
            }
        }
    }
}
