/*
 * Shows one combined list of calls, instant messages and group chats, and routes a tap on any
 * entry to its call control or chat screen. The view models supply the list data; each observer
 * hands new data to CommunicationAdapter, and the adapter calls back once the list is updated. The
 * adapter's selection observables drive navigation through flowControl(). The sub-toolbar's right
 * button opens a menu for creating or archiving group chats, and it is enabled only after a
 * chat-room update reports that the feature is available.
 */
package com.zenlabex.univerge3c.mclib.ui.communication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentCommunicationBinding
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.call.CallControlManager
import com.zenlabex.univerge3c.mclib.ui.chat.group.GroupChatFragment
import com.zenlabex.univerge3c.mclib.ui.chat.group.archive.GroupChatArchiveFragment
import com.zenlabex.univerge3c.mclib.ui.chat.group.create.GroupChatCreateFragment
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.CommunicationViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel

class CommunicationFragment: BaseFragment() {
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so code that can run outside the
     * view's lifetime reaches it through safe calls.
     */
    private var binding: FragmentCommunicationBinding? = null
    private lateinit var adapter: CommunicationAdapter
    private lateinit var communicationVM: CommunicationViewModel
    private lateinit var groupChatVM: GroupChatViewModel
    private var groupChatCount = 0

    companion object {
        /**
         * Callers get the SubToolbarFragment wrapper returned by create, not this fragment
         * directly.
         */
        fun create(): Fragment {
            val fragment = CommunicationFragment()
            return SubToolbarFragment.create(fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        communicationVM = getActivityViewModel(CommunicationViewModel::class.java)
        groupChatVM = getActivityViewModel(GroupChatViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new adapter is built for every view, so the observers registered in onViewCreated
        // always attach to the instance that the current list uses.
        adapter = CommunicationAdapter(requireContext())
        getSubToolbar()?.apply {
            setTitle(R.string.CONNECTION_VIEW_TITLE)
            setRightButtonIcon(ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint))
            setRightButtonClickListener {
                showOptions()
            }
            // The button stays hidden until an emission from chatRoomsObservable finds the group
            // chat feature available.
            setRightButtonIconVisibility(false)
        }

        binding = FragmentCommunicationBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // instance itself stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Init list and adapter
        binding?.communicationList?.layoutManager = LinearLayoutManager(context)
        binding?.communicationList?.adapter = adapter
        // Footers are turned off, and sections with no rows get no header.
        adapter.shouldShowFooters(false)
        adapter.shouldShowHeadersForEmptySections(false)

        //Observe call changes
        communicationVM.callsObservable.observe(viewLifecycleOwner) { data ->
            data?.apply {
                adapter.updateCalls(this) { updateUiListVisibility() }
            }
        }

        // The as? cast skips the navigation step when flowControl() is not a MainFlowManager, but
        // the call control is still shown for callInfo.callId.
        adapter.callSelectedObservable.observe(viewLifecycleOwner) { callInfo ->
            ((flowControl() as? MainFlowManager))?.navigateTo(MainFlowManager.Primary.Communication)
            CallControlManager.showCallControl(callInfo.callId)
        }

        communicationVM.imObservable.observe(viewLifecycleOwner) { data ->
            data?.apply {
                groupChatCount = size
                adapter.updateIM(this) {
                    updateUiListVisibility()
                }
            }
        }

        adapter.imSelectedObservable.observe(viewLifecycleOwner) {
            flowControl()?.navigateToDetails(IMFragment.create(it.destinationUserID), true)
        }

        communicationVM.refresh()
        communicationVM.chatRoomsObservable.observe(viewLifecycleOwner) { resource ->
            adapter.updateGC(resource.data ?: ArrayList()) {
                updateUiListVisibility()
            }
            // When the resource carries a message, that value is passed to
            // GroupChatFragment.create and the resulting fragment is opened as a detail screen.
            resource.message?.also {
                flowControl()?.navigateToDetails(GroupChatFragment.create(it), true)
            }
            // The progress bar is shown only while the status is LOADING and is hidden for every
            // other status.
            getSubToolbar()?.toggleProgressBar(resource.status == Resource.Status.LOADING)

            // This check runs again on every emission. When the feature is available, the icon is
            // shown and the listener is set again. Otherwise the listener is removed, but the
            // icon's visibility is not changed here.
            if (communicationVM.isGroupChatFeatureAvailable) {
                getSubToolbar()?.setRightButtonIconVisibility(true)
                getSubToolbar()?.setRightButtonClickListener {
                    showOptions()
                }
            } else {
                getSubToolbar()?.setRightButtonClickListener(null)
            }
        }

        adapter.gcSelectedObservable.observe(viewLifecycleOwner) {
            flowControl()?.navigateToDetails(GroupChatFragment.create(it.roomName), true)
        }

    }

    private fun showOptions() {
        val options = arrayListOf(
                R.string.GROUP_CHAT_CREATE_TITLE,
                R.string.GROUP_CHAT_ARCHIVE_TITLE
            )

        // Each option is a string resource id, and the callback receives the id that was chosen.
        // An id that matches neither branch does nothing.
        AlertManager.with(requireContext()).optionSelectRequest(options) { option ->
            when(option) {
                R.string.GROUP_CHAT_CREATE_TITLE -> {
                    // The limit is checked before the create screen opens. If it has been reached,
                    // an error is shown using the formatted limit message instead.
                    if (groupChatVM.isGroupChatLimitReached()) {
                        AlertManager.with(requireContext()).showError(R.string.ALERT_ERROR_TITLE, String.format(getString(R.string.GROUP_CHAT_MAXIMUM_GROUP_LIMIT), 20))
                    } else {
                        flowControl()?.navigateToDetails(GroupChatCreateFragment.create(), true)
                    }
                }
                R.string.GROUP_CHAT_ARCHIVE_TITLE -> {
                        flowControl()?.navigateToDetails(GroupChatArchiveFragment.create(), true)
                }
            }
        }
    }

    // Called by the adapter after each list update
    private fun updateUiListVisibility() {
        // Each adapter update hides the empty-state text.
        binding?.emptyText?.visibility = View.GONE
    }
}
