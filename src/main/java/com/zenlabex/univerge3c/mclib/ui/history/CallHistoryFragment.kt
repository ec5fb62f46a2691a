/*
 * Shows the call history list with a voicemail banner, a search box and a filter dialog. History
 * and voicemail counts come from activity-scoped view models. History results go into
 * CallHistoryListAdapter and are filtered again against the current search text. The filter dialog
 * saves its choices through FilterHistoryAdapter, then reloads history and clears the search. The
 * view binding exists only between onCreateView and onDestroyView, so every view access goes
 * through the nullable binding.
 */
package com.zenlabex.univerge3c.mclib.ui.history

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.data.utils.CallUtility
import com.zenlabex.univerge3c.mclib.databinding.FragmentCallHistoryBinding
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.history.filterLegacy.FilterHistoryAdapter
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.CallHistoryViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

class CallHistoryFragment : BaseFragment() {
    /**
     * Created once per fragment instance, so it outlives view recreation; onViewCreated attaches
     * it to each new list.
     */
    private val adapter = CallHistoryListAdapter()
    private lateinit var viewModel: CallHistoryViewModel
    private lateinit var callControlVM: CallControlViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that fire outside that
     * window reach no views.
     */
    private var binding: FragmentCallHistoryBinding? = null
    private lateinit var callUtility : CallUtility
    /**
     * Kept so onDestroyView can dismiss a filter dialog that is still open.
     */
    private var dialog: AlertDialog? = null

    private fun setRightButtonImage() {
        val filterByType = ApplicationSettings.preferencesManager.filterByHistoryType
        // Without a sub toolbar the icon is simply not updated.
        val subToolbar = subToolbar ?: return
        // The themed arrow appears only when the date filter is "all" and the type filter is ALL;
        // any other combination draws it in red, marking an active filter.
        subToolbar.setRightButtonIcon(
            if (ApplicationSettings.preferencesManager.filterByDate.flterAll && filterByType == HistoryType.ALL)
                ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint) else
                ThemeManager.getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp, android.R.color.holo_red_dark))
    }

    private fun showOptions() {
        val builder = AlertDialog.Builder(this.context)
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.legacy_filter_history_view, null)

        val expandingList = dialogView.findViewById(R.id.filterHistoryExpandingList) as ExpandableListView
        // This local adapter shadows the list adapter field for the rest of the method.
        val adapter = FilterHistoryAdapter(activity)
        expandingList.setAdapter(adapter)

        // Clicking the first group collapses all groups
        expandingList.setOnGroupClickListener { parent, v, groupPosition, id ->
            if (groupPosition == 0) {
                val count = adapter.getGroupCount()
                for (position in 0 until count)
                    expandingList.collapseGroup(position)
            }
            // Returning false keeps the default handling, so the clicked group still toggles after
            // the others collapse.
            false
        }
        // Filters are saved first so the icon and the reload read the new preferences; clearing
        // the search then triggers the TextWatcher with empty text.
        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            adapter.saveFilters()
            setRightButtonImage()
            viewModel.getCallLogHistory(false)
            binding?.searchText?.setText(null)
        }

        builder.setView(dialogView)
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    /**
     * Receives the number of rows the adapter printed; for example, a search with no match yields
     * 0 and shows the empty text.
     */
    internal fun updateUiListVisibility(printed: Int) {
        binding?.emptyText?.visibility = if (printed == 0) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope shares these view models with other fragments of the same activity; they
        // must be set here before onViewCreated uses them.
        viewModel = getActivityViewModel(CallHistoryViewModel::class.java)
        callControlVM = getActivityViewModel(CallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, so the title, click handler and filter icon are set again
        // for each new view.
        subToolbar?.apply {
            setTitle(R.string.HISTORY_VIEW_TITLE)
            setRightButtonClickListener { showOptions() }
        }

        setRightButtonImage()

        binding = FragmentCallHistoryBinding.inflate(inflater, container, false)
        // binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Dismissed together with the view so the dialog does not outlive it.
        dialog?.dismiss()
        dialog = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, the unread count is reset and missed-call
        // notifications are cleared.
        if (!hidden) {
            getActivityViewModelUnsafe(CallHistoryViewModel::class.java)?.resetUnreadCount()
            NotificationService.clearMissedCalls()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built here rather than in onCreate because it needs viewLifecycleOwner.
        callUtility = CallUtility(callControlVM, myProfileVM, viewLifecycleOwner, this)

        binding?.historyList?.layoutManager = LinearLayoutManager(context)
        binding?.historyList?.adapter = adapter

        viewModel.getHistoryLog().observe(viewLifecycleOwner, {
            if (it != null) {
                // Only a SUCCESS result with data replaces the rows; LOADING and other statuses
                // keep the current list.
                if (it.status == Resource.Status.SUCCESS && it.data != null) {
                    // A reload keeps any active search by filtering the new items with the current
                    // text.
                    if (binding?.searchText?.text.toString().isNotEmpty())
                        adapter.setItemsAndFilter(it.data!!, binding?.searchText?.text.toString(), ::updateUiListVisibility)
                    else
                        adapter.setItems(it.data!!, ::updateUiListVisibility)
                }
                // The refresh spinner shows exactly while the status is LOADING.
                binding?.historyListRefresh?.isRefreshing = it.status == Resource.Status.LOADING
            }
        })
        viewModel.getCallLogHistory(false)

        viewModel.getVoiceMailCount().observe(viewLifecycleOwner, {
            it.data?.let {
                binding?.historyVmContainer?.historyVoiceMailLabel?.text =
                    if ((it.unreadMessages ?: 0) > 0)
                    String.format(getString(R.string.HISTORY_NEWVM_TITLE), it.unreadMessages)
                else getString(if(it.MWI == true) R.string.HISTORY_NEWVM_UNKNOWNCOUNT_TITLE else R.string.HISTORY_NEWVM_NONE_TITLE)
            }
        })
        viewModel.refreshVoiceMailCount()

        binding?.historyListRefresh?.setOnRefreshListener {
            // The search is cleared before the forced reload so the refreshed list is not
            // filtered.
            binding?.searchText?.setText(null)
            viewModel.getCallLogHistory(true)
        }

        binding?.searchText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                adapter.filter(s.toString(), true, ::updateUiListVisibility)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        adapter.onItemClickObservable.observe(viewLifecycleOwner) {
            // Rows without a callid do nothing on click.
            it.callid?.let {
                flowControl()?.navigateToDetails(CallHistoryDetailsFragment.create(it), true)
            }
        }

        binding?.historyVmContainer?.root?.setOnClickListener {
            // Tapping calls the voicemail address built from NumberType.VM; a long press passes
            // the same address to showCallDevices instead.
            callUtility.tryCall(null, Address(null, NumberType.VM.value, ""))
        }
        binding?.historyVmContainer?.root?.setOnLongClickListener {
            callUtility.showCallDevices(null, Address(null, NumberType.VM.value, ""))
            true
        }
    }

    companion object {
        /**
         * Callers receive the fragment wrapped by SubToolbarFragment.create rather than the bare
         * instance.
         */
        fun create(): Fragment = SubToolbarFragment.create(CallHistoryFragment())
    }
}
