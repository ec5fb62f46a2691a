/*
 * Lets the user pick contacts to add to a group chat, working in two modes chosen by whether a
 * room identifier was passed. With a room, Done sends the picked IDs to the chat view model;
 * without one, Done hands every pick, present participants included, back through the listener.
 * Local contacts fill section 0 of the adapter and server search results fill section 1. Each
 * check goes through onContactCheckListener, which updates temporaryParticipants and enforces the
 * size limit through participantsCount.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.add

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentGroupChatAddUserBinding
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.FilterableSectionedRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.chat.group.GroupChatFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.R

class GroupChatAddParticipantFragment : BaseFragment() {
    /**
     * Room name read from the arguments; null or empty selects the new-group mode, where picks go
     * back through the listener.
     */
    private var identifier: String? = null
    /**
     * Assigned directly by create rather than carried in the arguments bundle.
     */
    private var presentParticipants = HashMap<String, BaseInfo>()
    private var listener: ((ArrayList<BaseInfo>) -> Unit)? = null
    /**
     * Picks keyed by identifier; in new-group mode it is first seeded with presentParticipants, so
     * those are counted and returned too.
     */
    private val temporaryParticipants = HashMap<String, BaseInfo>()
    /**
     * IDs of local contacts that qualify as chat users; search results with these IDs are left out
     * of section 1.
     */
    private val localParticipants = HashSet<String>()
    private var _binding: FragmentGroupChatAddUserBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: GroupChatSearchAdapter
    private lateinit var gcViewModel: GroupChatViewModel
    private lateinit var groupsViewModel: ContactGroupsViewModel
    private lateinit var myUserViewModel: UserProfileViewModel
    /**
     * Present participants are only added for an existing room, since new-group mode already
     * copied them into temporaryParticipants. Example: room with 28 present and 2 picked gives 30;
     * new group with 3 seeded and 1 picked gives 4.
     */
    private val participantsCount
        get() = (if (identifier.isNullOrEmpty()) {
            0
        } else {
            presentParticipants.size
        }) + temporaryParticipants.size

    companion object {
        private const val IDENTIFIER = "IDENTIFIER"

        /**
         * The same bundle is set on the inner fragment and on the SubToolbarFragment wrapper, so
         * both see IDENTIFIER and FType; the wrapper is what is returned.
         */
        fun create(
            roomName: String? = null,
            presentParticipants: HashMap<String, BaseInfo>,
            listener: ((ArrayList<BaseInfo>) -> Unit)? = null,
        ): Fragment {
            val fragment = GroupChatAddParticipantFragment()
            fragment.presentParticipants = presentParticipants
            fragment.listener = listener
            val bundle = Bundle()
            bundle.putString(IDENTIFIER, roomName)
            bundle.putString("FType", "GC-AddParticipant")
            fragment.arguments = bundle

            return SubToolbarFragment.create(fragment).also {
                it.arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so the Done handler set up in onCreateView already knows which mode applies.
        identifier = arguments?.getString(IDENTIFIER, null)
        gcViewModel = getViewModel(GroupChatViewModel::class.java)
        groupsViewModel = getActivityViewModel(ContactGroupsViewModel::class.java)
        myUserViewModel = getActivityViewModel(UserProfileViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Done navigates back at once in both modes without waiting for addParticipants to finish;
        // the existing-room path sends only the keys of the picks.
        getSubToolbar()?.apply {
            setRightButtonText(R.string.BUTTON_DONE_LABEL)
            setRightButtonClickListener {
                if (identifier.isNullOrEmpty()) {
                    listener?.invoke(ArrayList(temporaryParticipants.values))
                } else {
                    toggleLocalLoader(true)
                    gcViewModel.addParticipants(
                        identifier!!,
                        ArrayList(temporaryParticipants.keys)
                    )
                }
                flowControl()?.onBackPressed()
            }
            setTitle(R.string.GROUP_CHAT_ADD_MEMBER)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
        }
        _binding = FragmentGroupChatAddUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // In dual-pane layout the session is left marked as viewed while this screen pauses.
        if (flowControl()?.isDualPaneLayout == false) {
            identifier?.let { gcViewModel.markSessionViewed(false, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        identifier?.let { gcViewModel.markSessionViewed(true, it) }
    }

    private fun updateUi(show: Boolean) {
        if (show) {
            binding.groupChatUserList.visibility = View.VISIBLE
            binding.listEmpty.visibility = View.GONE
        } else {
            binding.groupChatUserList.visibility = View.GONE
            binding.listEmpty.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.groupChatUserList.layoutManager = LinearLayoutManager(context)
        binding.groupChatUserList.itemAnimator = null

        // Only an ERROR whose message is "GroupDeleted" is acted on: Done is disabled and the
        // group chat screen for this room is opened; every other status is ignored.
        identifier?.let { roomName ->
            gcViewModel.getChatRoomObservable(roomName).observe(
                viewLifecycleOwner,
            ) { resource ->
                when (resource?.status) {
                    Resource.Status.ERROR -> {
                        resource.error?.let {
                            if (it.message == "GroupDeleted") {
                                getSubToolbar()?.apply {
                                    setRightButtonIconEnabled(false)
                                }
                                flowControl()?.navigateToDetails(
                                    GroupChatFragment.create(roomName),
                                    true
                                )
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // An empty query starts no search; the loader shown here is hidden by the search result
        // observer once a result is not LOADING.
        binding.groupChatSearchButton.setOnClickListener {
            val query = binding.groupChatSearch.text.toString()
            if (query.isNotEmpty()) {
                gcViewModel.search(query)
                UiUtils.hideKeyboard(this)
                toggleLocalLoader(true)
            }
        }

        binding.groupChatSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Filters the rows already in the adapter on every edit, separately from the server
            // search started by the button.
            override fun afterTextChanged(s: Editable?) {
                adapter.filter(s.toString(), null)
            }
        })

        // Returns true for every editor action, so none reach the default handling; only
        // IME_ACTION_SEARCH triggers a search.
        binding.groupChatSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    binding.groupChatSearchButton.performClick()
                }
            }
            true
        }

        adapter = GroupChatSearchAdapter(
            requireContext(), binding.groupChatUserList,
            R.layout.item_group_chat_section_header, R.id.section_text,
        )
        // New group: present participants go into the adapter's temporary set and the user's own
        // ID into the final set. Existing room: present participants form the final set.
        if (identifier.isNullOrEmpty()) {
            adapter.temporaryParticipantsID = HashSet(presentParticipants.keys)
            adapter.finalParticipantsID = HashSet(listOf(myUserViewModel.getMyUserID()))
            presentParticipants.forEach {
                temporaryParticipants[it.key] = it.value
            }
        } else {
            adapter.finalParticipantsID = HashSet(presentParticipants.keys)
        }
        // The returned Boolean is the checked state the row should keep: false after a rejected
        // check or an uncheck.
        adapter.onContactCheckListener = { userInfo, checked ->
            if (checked) {
                // A group chat holds at most 30 participants
                if (participantsCount >= GroupChatViewModel.GROUP_MAXIMUM_PARTICIPANTS) {
                    AlertManager.with(requireContext()).showError(
                        R.string.ALERT_ERROR_TITLE,
                        String.format(
                            requireContext().getString(
                                R.string.GROUP_CHAT_MAXIMUM_PARTICIPANTS,
                            ), GroupChatViewModel.GROUP_MAXIMUM_PARTICIPANTS,
                        )
                    )
                    false
                } else {
                    // A contact with a null identifier is not stored, yet the check still returns
                    // true.
                    userInfo.identifier?.let { userInfo.identifier?.let { participantId -> temporaryParticipants[participantId] = userInfo } }
                    true
                }
            } else {
                userInfo.identifier?.let { temporaryParticipants.remove(it) }
                false
            }
        }
        binding.groupChatUserList.adapter = adapter

        // The observer is registered before getGroups(false) below asks for the groups, so the
        // load result reaches it.
        groupsViewModel.getGroupUpdateObservable("ALL_CONTACTS_GROUP").observe(
            viewLifecycleOwner,
        ) { g ->
            g?.data?.contactsInfo?.let {
                // Section 0 lists the local contacts
                val section =
                    FilterableSectionedRecyclerViewAdapter.Section<BaseInfo>(0)
                context?.let { section.setTitle(it.getString(R.string.GROUP_CHAT_LOCAL_CONTACTS)) }
                // Every contact is shown in section 0, while only those passing the test below are
                // recorded as local.
                section.items = it
                adapter.addSection(section)
                updateUi(adapter.hasDataItems())
                it.forEach {
                    // Only UserInfo entries and non-federated ContactInfo entries with a non-empty
                    // IM address count as local.
                    if ((it is UserInfo || (it is ContactInfo && !it.isFederated && !it.imAddress.isNullOrEmpty()))) {
                        it.identifier?.let { participantId -> localParticipants.add(participantId) }
                    }
                }
            }
        }
        // The false argument is passed straight through to getGroups.
        groupsViewModel.getGroups(false)
        gcViewModel.getSearchResultObservable().observe(
            viewLifecycleOwner,
        ) { r ->
            r?.data?.contactList?.let { it ->
                // Section 1 lists the search results not already present or local
                val section = FilterableSectionedRecyclerViewAdapter.Section<BaseInfo>(1)
                section.setTitle(requireContext().getString(R.string.GROUP_CHAT_ALL_CONTACTS))
                val list = ArrayList<BaseInfo>()
                it.forEach {
                    val id = it.identifier
                    // Entries with a null identifier are always kept; others are dropped when
                    // already present or local.
                    if ((id == null || !presentParticipants.containsKey(id)) &&
                        (id == null || !localParticipants.contains(id))
                    ) {
                        list.add(it)
                    }
                }
                section.items = list
                // Section 1 is rebuilt with each new search result and passed to addSection.
                adapter.addSection(section)
                updateUi(adapter.hasDataItems())
            }
            // Also runs when r is null or has no contact list, so an error or empty result still
            // hides the loader.
            if (r?.status != Resource.Status.LOADING) {
                toggleLocalLoader(false)
            }
        }
    }
}
