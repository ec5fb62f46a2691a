/*
 * Shows the archived history of one group chat in a read-only list. The group identifier comes
 * from the arguments that create() builds, and it selects both the room that onResume requests and
 * the history LiveData observed in onViewCreated. Because onViewCreated runs before onResume, the
 * observer is in place before each request is made. Successful results go to the GCAdapter, which
 * reports the message count back through updateUiListVisibility to toggle the empty-state text.
 * The view binding is only valid between onCreateView and onDestroyView.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentImHistoryBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.chat.group.GCAdapter
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel

class GroupChatArchiveHistoryFragment : BaseFragment() {

    private lateinit var gcViewModel: GroupChatViewModel
    private var _binding: FragmentImHistoryBinding? = null
    private val binding get() = _binding!!
    private var adapter = GCAdapter()
    private var identifier: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identifier = arguments?.getString(IDENTIFIER)
        // The view model is scoped to the activity, so this fragment shares its state with other
        // fragments that fetch it the same way.
        gcViewModel = getActivityViewModel(GroupChatViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A wrapping SubToolbarFragment may provide the toolbar; if there is none, these settings
        // are skipped.
        getSubToolbar()?.apply {
            setTitle(R.string.IMHISTORY_VIEW_TITLE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }
        _binding = FragmentImHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the binding so the destroyed view hierarchy is not held, and any binding
        // access after this point throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the archive room is requested again each time the screen
        // returns to the foreground.
        identifier?.let {  gcViewModel.getGroupChatArchiveRoom(it)}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.chatContainer.layoutManager = LinearLayoutManager(context)
        binding.chatContainer.adapter = adapter

        binding.filterHolder.visibility = View.GONE

        // The observer is tied to the view lifecycle, so it stops with the view and is attached
        // again when the view is recreated.
        gcViewModel.getChatHistoryObservable(identifier!!).observe(viewLifecycleOwner) { resource ->

            if (resource?.status == Resource.Status.SUCCESS) {
                resource.data?.let {
                    adapter.setRoom(it, binding.chatContainer, this@GroupChatArchiveHistoryFragment::updateUiListVisibility)
                    // For example, a room whose displayName is Sales shows the localized title
                    // followed by "-Sales".
                    getSubToolbar()?.setTitle(getString(R.string.IMHISTORY_VIEW_TITLE) + "-" + it.displayName)
                }
            }
            // This runs for every status, so the spinner stops on success and also on any other
            // non-loading status.
            binding.chatRefresh.isRefreshing = resource?.status == Resource.Status.LOADING
        }

        // Pull-to-refresh is disabled; the spinner only shows loading, and it starts visible until
        // the first non-loading result arrives.
        binding.chatRefresh.isEnabled = false
        binding.chatRefresh.isRefreshing = true
    }

    private fun updateUiListVisibility(messageCount: Int) {
        binding.emptyText.visibility = if(messageCount == 0) View.VISIBLE else View.GONE
    }

    companion object {
        private const val IDENTIFIER = "IDENTIFIER"

        fun create(identifier: String): Fragment {
            val chatFragment = GroupChatArchiveHistoryFragment()
            val bundle = Bundle().apply {
                putString(IDENTIFIER, identifier)
                // The same bundle is attached to both the inner fragment and the
                // SubToolbarFragment wrapper, and the wrapper is what the caller receives.
                putString("FType", "GC-Archive-History")
            }
            chatFragment.arguments = bundle
            return SubToolbarFragment.create(chatFragment).apply { arguments = bundle }
        }
    }
}
