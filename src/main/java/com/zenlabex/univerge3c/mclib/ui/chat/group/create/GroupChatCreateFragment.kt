/*
 * Runs the screen for creating a group chat. The user types a room name and builds a participant
 * list, and the right toolbar button asks GroupChatViewModel to create the room. onCreate gets the
 * view models and the adapter, onCreateView sets up the sub-toolbar and inflates the layout, and
 * onViewCreated wires the observers and input handlers. addedParticipants is the list shared by
 * the profile observer, the add-participant callback and the adapter's remove events; each of them
 * pushes it back into the adapter and refreshes the count label. The current user is shown in the
 * list but removed before the create request.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.create

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentGroupChatNewManageBinding
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.chat.group.add.GroupChatAddParticipantFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.ErrorViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class GroupChatCreateFragment : BaseFragment() {
    private lateinit var gcViewModel: GroupChatViewModel
    private lateinit var profileViewModel: UserProfileViewModel
    private lateinit var errorViewModel: ErrorViewModel

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! operator.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentGroupChatNewManageBinding? = null
    lateinit var adapter: GCCreateAdapter

    private var addedParticipants = arrayListOf<BaseInfo>()
    private var myInfo: BaseInfo? = null

    companion object {
        /**
         * Returns the SubToolbarFragment wrapper, not this fragment itself; both get the same
         * arguments bundle with FType set to "GC-Create".
         */
        fun create(): Fragment {
            val fragment = GroupChatCreateFragment()
            val args = Bundle()
            args.putString("FType", "GC-Create")
            fragment.arguments = args
            val wrapper = SubToolbarFragment.create(fragment)
            wrapper.arguments = args
            return wrapper
        }
    }

    internal fun updateParticipantsCount() {
        // The plural resource is used only above one, so 0 and 1 take the singular string and 2
        // takes the plural.
        var countText =
            if (addedParticipants.size > 1) resources.getString(R.string.GROUP_CHAT_MEMBERS_COUNT)
            else resources.getString(R.string.GROUP_CHAT_MEMBER_COUNT)

        countText = String.format(countText, addedParticipants.size)
        // Under an Arabic locale the formatted text is passed through
        // LocaleManager.convertToArabic before it is shown.
        if(LocaleManager.isLocale(Locale("ar"))){
            binding.participantCount.text = LocaleManager.convertToArabic(countText)
        }else {
            binding.participantCount.text = countText
        }
    }

    private fun createGroup() {
        val name = binding.name.text.toString().trim()

        // Validation runs on the trimmed name; on failure only an alert is shown, and the button
        // and loader stay as they were.
        if (!gcViewModel.isRoomNameValid(name)) {
            AlertManager.with(requireContext())
                .showError(R.string.ALERT_ERROR_TITLE, R.string.GROUP_CHAT_INVALID_GROUP_NAME)
        } else {
            // The button is disabled and the loader shown before the request, so repeated taps do
            // not send more create calls while it is pending.
            getSubToolbar()?.setRightButtonEnabled(false)
            toggleLocalLoader(true)

            // Works on a copy so that removing the user does not change the list the adapter
            // shows.
            val participants = ArrayList(addedParticipants)
            myInfo?.let { participants.remove(it) }

            val usernames = arrayListOf<String>()
            // A participant with a null identifier is sent as an empty string.
            for (info in participants) usernames.add(info.identifier ?: "")

            gcViewModel.createChatRoom(name, usernames)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The create button starts disabled; the name TextWatcher enables it once the field has
        // any text.
        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.GROUP_CHAT_CREATE_TITLE)
            setRightButtonText(R.string.BUTTON_CREATE_LABEL)
            setRightButtonClickListener { createGroup()
            }
            setRightButtonEnabled(false)
        }

        _binding = FragmentGroupChatNewManageBinding.inflate(inflater, container, false)
        return binding.root

    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is built here, before any view exists, and onViewCreated attaches it to the
        // list; the two main view models are activity-scoped, while ErrorViewModel is scoped to
        // this fragment.
        adapter = GCCreateAdapter(requireContext())

        gcViewModel = getActivityViewModel(GroupChatViewModel::class.java)
        profileViewModel = getActivityViewModel(UserProfileViewModel::class.java)

        errorViewModel = getViewModel(ErrorViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.participantList.layoutManager = LinearLayoutManager(context)
        binding.participantList.adapter = adapter
        profileViewModel.observeMyUserInfo(viewLifecycleOwner) { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                resource.data?.let { self ->
                    myInfo = self
                    // Removing before adding keeps a single entry for the user, moved to the end,
                    // when this observer fires again.
                    addedParticipants.remove(self)
                    addedParticipants.add(self)
                    adapter.setSelf(self)
                    adapter.setItems(addedParticipants)
                    updateParticipantsCount()
                }
            }
        }

        // Starts the load; the result arrives through the observer registered above.
        profileViewModel.getMyUserInfo()

        binding.name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val name = editable.toString()
                // Checks the untrimmed text, so a name of only spaces enables the button;
                // createGroup then trims it and rejects it.
                getSubToolbar()?.setRightButtonEnabled(name.isNotEmpty())
                // The hint appears once the length reaches the maximum, the point at which
                // LengthFilter blocks further input.
                binding.nameLayout.error =
                    if (name.length >= GroupChatViewModel.GROUP_NAME_MAX_LENGTH) getString(R.string.ALERT_MAX_LENGTH) else null

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.name.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(this)
            }
            // Returns true for every action, so the field consumes all editor actions, not only
            // Done.
            true
        }

        // Each inserted chunk except a single space is checked with isRoomNameValid. Returning ""
        // drops a failing chunk, and returning null keeps the input unchanged.
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source != " ") {
                if (!gcViewModel.isRoomNameValid(source.toString())) {
                    return@InputFilter ""
                }
            }
            null
        }

        // Filters run in array order, so the character check runs before the length cap.
        binding.name.filters = arrayOf(inputFilter, InputFilter.LengthFilter(GroupChatViewModel.GROUP_NAME_MAX_LENGTH))

        binding.addParticipant.setOnClickListener {
            // Keyed by identifier; entries with a null identifier are left out of what the picker
            // receives.
            val participants = HashMap<String, BaseInfo>()
            for (info in addedParticipants) {
                info.identifier?.let { participants[it] = info }
            }

            flowControl()?.navigateToDetails(GroupChatAddParticipantFragment.create(
                null,
                participants
            ) {
                // The picker's result replaces the whole list, the current user included.
                addedParticipants.clear()
                addedParticipants.addAll(it)
                adapter.setItems(addedParticipants)
                updateParticipantsCount()

            }, false)
        }

        // Fires when the user removes a participant in the adapter; the list, adapter and count
        // are updated in step.
        adapter.participantRemoveObservable.observe(viewLifecycleOwner) {
            addedParticipants.remove(it)
            adapter.setItems(addedParticipants)
            updateParticipantsCount()
        }

        // Any error event only hides the loader; the create button is not re-enabled here.
        errorViewModel.observe(this) {
            toggleLocalLoader(false)
        }
    }

}
