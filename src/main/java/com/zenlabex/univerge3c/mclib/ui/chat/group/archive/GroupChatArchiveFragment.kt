/*
 * Hosts the group chat archive list: the fragment connects a GCArchiveAdapter to the archive
 * resource exposed by GroupChatViewModel, requests that archive once its view exists, and reloads
 * it on pull to refresh. Loaded rooms replace the adapter's items and toggle an empty-state text,
 * the refresh spinner follows the loading status, and a tapped room opens its history screen.
 * Callers obtain it through create, which returns it wrapped in a SubToolbarFragment.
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
import com.zenlabex.univerge3c.mclib.databinding.FragmentGroupChatArchiveBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel

class GroupChatArchiveFragment : BaseFragment() {
    private var _binding: FragmentGroupChatArchiveBinding? = null
    private val adapter = GCArchiveAdapter()

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var gcViewModel: GroupChatViewModel

    private fun updateUiListVisibility(size: Int) {
        // Only the empty text changes: a size of 0 shows it, while a size of 3 hides it.
        binding.emptyText.visibility = if (size == 0) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gcViewModel = getActivityViewModel(GroupChatViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        getSubToolbar()?.apply {
            setTitle(R.string.GROUP_CHAT_ARCHIVE_TITLE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
        }

        _binding = FragmentGroupChatArchiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.archiveList.layoutManager = LinearLayoutManager(context)
        binding.archiveList.adapter = this@GroupChatArchiveFragment.adapter

        gcViewModel.getGroupChatArchiveObservable().observe(viewLifecycleOwner) {
            // Items are replaced only on SUCCESS with non-null data; other statuses leave the list
            // as it was, and the spinner below stays on only while the status is LOADING.
            if (it?.status == Resource.Status.SUCCESS) {
                it.data?.let { archiveList ->
                    adapter.setItems(archiveList)
                    updateUiListVisibility(archiveList.size)
                }
            }
            binding.archiveRefresh.isRefreshing = it?.status == Resource.Status.LOADING
        }

        // The initial load passes no argument, while a pull to refresh passes true.
        gcViewModel.getGroupChatArchive()

        binding.archiveRefresh.setOnRefreshListener {
            gcViewModel.getGroupChatArchive(true)
        }

        adapter.archiveSelectedObservable.observe(viewLifecycleOwner) { gcRoom ->
            flowControl()?.navigateToDetails(
                GroupChatArchiveHistoryFragment.create(gcRoom.roomName),
                false
            )
        }
    }

    companion object {
        fun create(): Fragment {
            val fragment = GroupChatArchiveFragment()
            val bundle = Bundle()
            bundle.putString("FType", "GC-Archive")
            fragment.arguments = bundle
            // The same bundle is attached to both the wrapper and this fragment, and callers
            // receive the wrapper rather than this fragment.
            val subToolbarFragment = SubToolbarFragment.create(fragment)
            subToolbarFragment.arguments = bundle
            return subToolbarFragment
        }
    }
}
