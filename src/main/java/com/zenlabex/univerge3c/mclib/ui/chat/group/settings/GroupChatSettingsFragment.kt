/*
 * Shows the members of one group chat room and lets the user open a private chat with a member,
 * remove a member, invite new members, or delete or leave the room. The room identifier comes from
 * the arguments and is read in onCreate. onViewCreated starts observing the room data and then
 * asks the activity-scoped GroupChatViewModel to load it. Each successful result updates the
 * toolbar, the member count and the adapter. Each destructive action shows a confirmation first
 * and only then calls the view model. The identifier must be present, because several lifecycle
 * methods unwrap it with !!.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentGroupChatNewManageBinding
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.chat.group.GroupChatFragment
import com.zenlabex.univerge3c.mclib.ui.chat.group.add.GroupChatAddParticipantFragment
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel
import java.util.Locale

/**
 * Settings of group chat
 */
class GroupChatSettingsFragment : BaseFragment() {
    companion object {
        private const val IDENTIFIER = "IDENTIFIER"

        /**
         * The returned Fragment is the SubToolbarFragment built around the settings fragment, not
         * the settings fragment itself. The wrapper is given the same argument Bundle, so it also
         * carries the IDENTIFIER and FType entries.
         */
        fun create(identifier: String): Fragment {
            return GroupChatSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(IDENTIFIER, identifier)
                    putString("FType", "GC-Settings")
                }
            }.let {
                SubToolbarFragment.create(it).apply { arguments = it.arguments }
            }
        }
    }

    /**
     * Set in onCreate, so it must not be used before that callback.
     */
    private lateinit var adapter: GCSettingsAdapter
    private lateinit var gcViewModel: GroupChatViewModel

    private var identifier: String? = null
    /**
     * Latest room data from a successful result. It stays null until the first one arrives, so the
     * invite click and the dialog titles read it null-safely.
     */
    private var room: GroupChatRoom? = null

    private var _binding: FragmentGroupChatNewManageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identifier = arguments?.getString(IDENTIFIER)
        adapter = GCSettingsAdapter(requireContext())
        // Scoped to the activity, so other fragments in the same activity share this instance and
        // its room data.
        gcViewModel = getActivityViewModel(GroupChatViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The toolbar is configured before inflation; if getSubToolbar returns null, no back
        // button is wired.
        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }
        _binding = FragmentGroupChatNewManageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // The session is marked not viewed only in single-pane layout. When flowControl is null,
        // the comparison is null == false, which is false, so nothing is marked.
        if ((flowControl()?.isDualPaneLayout == false)) {
            gcViewModel.markSessionViewed(false, identifier!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Throws if the fragment was built without an IDENTIFIER argument.
        gcViewModel.markSessionViewed(true, identifier!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both start hidden. The invite button becomes visible only when the loaded data grants
        // the user invite rights, and no code here hides it again.
        binding.nameLayout.visibility = View.GONE
        binding.addParticipant.visibility = View.GONE
        binding.participantList.layoutManager = LinearLayoutManager(context)
        binding.participantList.adapter = adapter

        binding.addParticipant.setOnClickListener {
            // Participants without userInfo are skipped. Entries are keyed by the user's
            // identifier, so a repeated identifier overwrites the earlier entry, and a null
            // identifier throws.
            val currentMembers = hashMapOf<String, BaseInfo>()
            room?.participants?.filter { p -> p.userInfo != null }?.forEach {
                val uid = it.userInfo
                if (uid != null) {
                    currentMembers.put(uid.identifier!!, uid)
                }
            }
            flowControl()?.navigateToDetails(
                GroupChatAddParticipantFragment.create(
                    identifier,
                    currentMembers
                ),
                false
            )
        }
        // A tap on a participant row opens a one-to-one chat with that participant.
        adapter.participantChatObservable.observe(viewLifecycleOwner) {
            flowControl()?.navigateToDetails(IMFragment.create(it.identifier), true)
        }
        adapter.participantRemoveObservable.observe(viewLifecycleOwner) {
            removeUser(it)
        }
        // The observer is registered before the load request at the end of this method, so it
        // receives that load's result.
        gcViewModel.getChatRoomObservable(identifier!!).observe(viewLifecycleOwner) { it ->

            if (it != null) {
                if (it.status == Resource.Status.SUCCESS) {
                    // Takes the first participant flagged as the current user. The right toolbar
                    // button is configured only if one is found.
                    val me = it.data?.participants?.find { it.isMyUser }
                    getSubToolbar()?.setTitle(it.data?.displayName)
                    if (me != null) {
                        getSubToolbar()?.apply {
                            setRightButtonIcon(
                                ThemeManager.getDrawableWithTintAttr(
                                    if (me.hasDeleteRight) R.drawable.ic_action_discard else R.drawable.ic_exit_to_app_white,
                                    R.attr.subToolbarIconTint
                                ),
                                if (me.hasDeleteRight) R.string.DELETE else R.string.GROUP_CHAT_LEAVE
                            )
                            // The listener captures this result's me. Delete rights give delete,
                            // otherwise the action is leave, matching the icon and label chosen
                            // above.
                            setRightButtonClickListener {
                                if (me.hasDeleteRight) {
                                    deleteGroup()
                                } else {
                                    exitGroup()
                                }
                            }
                        }
                    }
                    it.data?.let { res ->
                        room = res
                        // For example, 1 participant selects the singular string and 3 select the
                        // plural; either string is then formatted with the size.
                        val key =
                            if (res.participants.size > 1) R.string.GROUP_CHAT_MEMBERS_COUNT else R.string.GROUP_CHAT_MEMBER_COUNT

                        val count =
                            String.format(resources.getString(key), res.participants.size)
                        // Under an Arabic locale, the formatted count text is passed through
                        // convertToArabic before display.
                        if (LocaleManager.isLocale(Locale("ar"))) {
                            binding.participantCount.text = LocaleManager.convertToArabic(count)
                        } else {
                            binding.participantCount.text = count
                        }

                        // Called even when me is null, i.e. when no participant is flagged as the
                        // current user.
                        adapter.setSelf(me)

                        if (me?.hasInviteRight == true) {
                            binding.addParticipant.visibility = View.VISIBLE
                        }
                        adapter.setItems(res.participants)
                    }
                }
                // Only an error whose message is "GroupDeleted" is handled: the right button is
                // disabled and the view switches to the group chat screen. Other errors are
                // ignored.
                if (it.status == Resource.Status.ERROR) {
                    if (it.error?.message == "GroupDeleted") {
                        getSubToolbar()?.setRightButtonIconEnabled(false)
                        flowControl()?.navigateToDetails(GroupChatFragment.create(identifier!!), true)
                    }
                }
            }
        }

        // Triggers the load that the observer above reacts to.
        gcViewModel.getChatRoom(identifier!!)
    }

    /**
     * The title is filled from the last loaded room name. The room is deleted only if the user
     * confirms.
     */
    private fun deleteGroup() {
        AlertManager
            .with(requireContext())
            .showConfirmation(
                String.format(getString(R.string.GROUP_CHAT_DELETE), room?.displayName),
                R.string.GROUP_CHAT_DELETE_MESSAGE
            ) {
                identifier?.let {
                    gcViewModel.deleteRoom(it)
                }
            }
    }

    /**
     * Same flow as deleteGroup, but confirming calls exitRoom, which leaves the room rather than
     * deleting it.
     */
    private fun exitGroup() {
        AlertManager
            .with(requireContext())
            .showConfirmation(
                String.format(getString(R.string.GROUP_CHAT_EXIT), room?.displayName),
                R.string.GROUP_CHAT_EXIT_MESSAGE
            ) {
                identifier?.let {
                    gcViewModel.exitRoom(it)
                }
            }
    }

    /**
     * Reached from the adapter's remove event; the participant is removed only after confirmation.
     */
    private fun removeUser(participant: GroupChatParticipant) {
        AlertManager
            .with(requireContext())
            .showConfirmation(
                String.format(getString(R.string.GROUP_CHAT_REMOVE), participant.displayName),
                R.string.GROUP_CHAT_REMOVE_MESSAGE,
                {
                    identifier?.let {
                        gcViewModel.removeParticipant(it, participant.identifier)
                    }
                }
            )
    }
}
