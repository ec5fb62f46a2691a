/*
 * Shows one group chat room as a bottom-anchored message list and lets the user send text into it.
 * The room is identified by a string taken from the fragment arguments. After the view is created,
 * the fragment observes the room through an activity-scoped GroupChatViewModel. Each result
 * enables or disables input and the toolbar options button by its status, then passes any room
 * data to GCAdapter. Resume, pause and hide report to the view model whether the session is being
 * viewed, and keep the current group chat id in preferences in step.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentImBinding
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.base.scroll.CustomSmoothScrollLayoutManager
import com.zenlabex.univerge3c.mclib.ui.chat.group.settings.GroupChatSettingsFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel

class GroupChatFragment : BaseFragment() {
    private lateinit var gcViewModel: GroupChatViewModel
    private var identifier: String? = null
    private var _binding: FragmentImBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why delayed callbacks go through _binding instead.
     */
    private val binding get() = _binding!!
    val adapter = GCAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The layout manager is only installed while attached to an activity; stackFromEnd
            // keeps a short conversation pinned to the bottom of the list.
            val mLayoutManager = CustomSmoothScrollLayoutManager(it.baseContext, RecyclerView.VERTICAL, false, 400f)
            mLayoutManager.stackFromEnd = true
            binding.chatContainer.layoutManager = mLayoutManager
        }
        binding.chatContainer.adapter = adapter
        binding.chatContainer.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with 20 items a last visible position of 17 is below 19 and shows
                // the button, while reaching position 19 hides it.
                var itemCount = (binding.chatContainer.layoutManager as LinearLayoutManager).itemCount
                // Show the "go to latest" button only while the last message is not visible
                var visible = if ((binding.chatContainer.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() < itemCount - 1) View.VISIBLE else View.GONE
                // Applied 10 ms later through the nullable _binding, so a callback that runs after
                // onDestroyView does nothing instead of throwing.
                binding.goToLatest.clGoToLatest.postDelayed({_binding?.goToLatest?.clGoToLatest?.visibility = visible}, 10)

            }
        })
        binding.goToLatest.ivWhiteCircle.setOnClickListener {
            var recyclerView = binding.chatContainer
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.smoothScrollToPosition(layoutManager.itemCount - 1)
        }
        // The adapter calls this hook, and the request goes to the view model with this room's
        // identifier.
        adapter.onLoadMore = {
            gcViewModel.loadMoreMessages(identifier!!)
        }
        // The observer is attached before getChatRoom is requested, and both are posted to the
        // list so they run after the view is attached.
        binding.chatContainer.post {
            gcViewModel.getChatRoomObservable(identifier!!).observe(viewLifecycleOwner) {
                if (it != null) {
                    // An ERROR with a non-null error disables sending, editing and the options
                    // button, and SUCCESS re-enables them. LOADING leaves them as they were.
                    if (it.status == Resource.Status.ERROR) {
                        if (it.error != null) {
                            getSubToolbar()?.let { st ->
                                st.setRightButtonIconEnabled(false)
                            }
                            binding.chatSend.isEnabled = false
                            binding.chatEdit.isEnabled = false
                        }
                    } else if (it.status == Resource.Status.SUCCESS) {
                        getSubToolbar()?.let { st ->
                            st.setRightButtonIconEnabled(true)
                        }
                        binding.chatSend.isEnabled = true
                        binding.chatEdit.isEnabled = true
                    }
                    // Any non-loading result that carries data updates the title and the adapter,
                    // including an error result.
                    if (it.status != Resource.Status.LOADING) {
                        val data = it.data
                        if (data != null) {
                            getSubToolbar()?.let { st ->
                                st.setTitle(data.displayName)
                            }
                            val chatContainer = binding.chatContainer
                            adapter.setRoom(data, chatContainer, null)
                        }
                    }
                }
                // Runs for every emission, including LOADING and null, so the loader shown by a
                // send is hidden on the next update.
                toggleLocalLoader(false)
            }
            gcViewModel.getChatRoom(identifier!!)
        }

        // Shows the loader, which only the room observer above turns off. It then sends the
        // current text and clears the field.
        binding.chatSend.setOnClickListener {
            toggleLocalLoader(true)
            gcViewModel.sendGroupChatMessage(identifier!!, binding.chatEdit.text.toString())
            binding.chatEdit.setText(null)
        }
        // File selection is not offered here, and the go-to-latest button starts hidden until a
        // scroll shows it.
        binding.ibSelectFile.visibility = View.GONE
        binding.goToLatest.clGoToLatest.visibility = View.GONE
    }

    private fun showOptions() {
        // The callback receives the chosen string resource id and opens the settings or history
        // screen for this room in the details pane.
        AlertManager.with(requireContext()).optionSelectRequest(
                arrayListOf(
                        R.string.ACTION_SHOWIMHISTORY,
                        R.string.GROUP_CHAT_SETTINGS
                )
        ) { i ->
            when (i) {
                R.string.GROUP_CHAT_SETTINGS -> {
                    flowControl()?.navigateToDetails(GroupChatSettingsFragment.create(identifier!!), false)
                }
                R.string.ACTION_SHOWIMHISTORY -> {
                    flowControl()?.navigateToDetails(GroupChatHistoryFragment.create(identifier!!), false)
                }
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null if the arguments lack IDENTIFIER, and every later identifier!! would then
        // throw; create always supplies it.
        identifier = arguments?.getString(IDENTIFIER)
        gcViewModel = getActivityViewModel(GroupChatViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The toolbar buttons are set up before the binding is inflated: the right button opens
        // the options dialog and the left delegates back navigation.
        getSubToolbar()?.let {
            it.setRightButtonIcon(ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint))
            it.setRightButtonClickListener {
                showOptions()
            }
            it.setLeftButtonIcon(R.drawable.ic_arrow_back)
            it.setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }
        _binding = FragmentImBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment itself may live on.
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding clears the viewed state like onPause does, but showing the fragment again does
        // not restore it; only onResume does.
        if (hidden) {
            gcViewModel.markSessionViewed(false, identifier!!)
            ApplicationSettings.preferencesManager.currentGroupChatId = null
        }
    }

    override fun onPause() {
        super.onPause()
        gcViewModel.markSessionViewed(false, identifier!!)
        ApplicationSettings.preferencesManager.currentGroupChatId = null
    }

    override fun onResume() {
        super.onResume()
        gcViewModel.markSessionViewed(true, identifier!!)
        // Marks the session viewed and records this room as the current group chat, which onPause
        // and hiding undo.
        ApplicationSettings.preferencesManager.currentGroupChatId = identifier

    }

    companion object {
        const val IDENTIFIER = "IDENTIFIER"
        const val GC_IM_RECEIVED = "GC_IM_RECEIVED"
        
        /**
         * Both the inner fragment and the returned SubToolbarFragment wrapper get the same Bundle,
         * holding IDENTIFIER and FType "GC". Callers receive the wrapper, not the
         * GroupChatFragment.
         */
        fun create(identifier: String): Fragment {
            val f = GroupChatFragment()
            val b = Bundle()
            b.putString(IDENTIFIER, identifier)
            b.putString("FType", "GC")
            f.arguments = b
            return SubToolbarFragment.create(f).also { it.arguments = b }
        }
    }
}
