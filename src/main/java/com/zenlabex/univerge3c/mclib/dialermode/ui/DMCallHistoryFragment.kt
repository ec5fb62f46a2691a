/*
 * Shows the call history list and a voicemail summary row on a screen wrapped in a sub-toolbar,
 * using view models scoped to the activity. History arrives as a Resource from getHistoryLog():
 * successful data goes into the list adapter, and the loading status drives the pull-to-refresh
 * spinner. The toolbar's right button opens a filter dialog whose OK saves the filters, recolours
 * that button, reloads history and clears the search box. Typing in the search box filters the
 * adapter's items locally. The view models are assigned in onCreate before any view callback uses
 * them, and the binding exists only between onCreateView and onDestroyView.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui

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
import com.zenlabex.univerge3c.mclib.databinding.FragmentCallHistoryBinding
import com.zenlabex.univerge3c.mclib.dialermode.data.utils.DMCallUtility
import com.zenlabex.univerge3c.mclib.dialermode.ui.history.DMCallHistoryDetailsFragment
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallHistoryViewModel
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.history.CallHistoryListAdapter
import com.zenlabex.univerge3c.mclib.ui.history.filterLegacy.FilterHistoryAdapter
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

class DMCallHistoryFragment : BaseFragment() {

    /**
     * Null outside the view lifecycle, so the binding getter throws if it is read before
     * onCreateView or after onDestroyView.
     */
    private var _binding: FragmentCallHistoryBinding? = null
    private val binding get() = _binding!!

    /**
     * Created once per fragment rather than per view, so it keeps its items when the view is
     * rebuilt; onViewCreated attaches it to each new list.
     */
    private val adapter = CallHistoryListAdapter()
    private lateinit var viewModel: DMCallHistoryViewModel
    private lateinit var callControlVM: DMCallControlViewModel
    private lateinit var myProfileVM: UserProfileViewModel
    /**
     * Kept so that onDestroyView can dismiss a dialog that is still open.
     */
    private var dialog: AlertDialog? = null
    private lateinit var callUtility: DMCallUtility

    companion object {
        fun create(): Fragment {
            // Wraps a new instance in SubToolbarFragment, the container whose toolbar
            // getSubToolbar() returns here.
            return SubToolbarFragment.create(DMCallHistoryFragment())
        }
    }

    /**
     * The arrow keeps the normal theme tint only when the date filter is set to all and the type
     * filter is ALL. A type filter other than ALL, or a narrower date filter, paints the arrow
     * holo red dark.
     */
    private fun setRightButtonImage() {
        val pref = ApplicationSettings.getPreferencesManager()
        val filterByHistoryType = pref.filterByHistoryType

        // Does nothing when there is no sub-toolbar.
        getSubToolbar()?.also {
            val rightButtonDefaultImg =
                if (pref.filterByDate.flterAll && filterByHistoryType == HistoryType.ALL) {
                    ThemeManager.getDrawableWithTintAttr(
                        R.drawable.ic_keyboard_arrow_down_white_24dp,
                        R.attr.subToolbarIconTint
                    )

                } else {
                    ThemeManager.getDrawable(
                        R.drawable.ic_keyboard_arrow_down_white_24dp,
                        android.R.color.holo_red_dark
                    )

                }
            it.setRightButtonIcon(rightButtonDefaultImg)
        }
    }

    /**
     * Builds a new dialog on each open. saveFilters is called only from the OK handler, so closing
     * the dialog by touching outside it never saves anything.
     */
    private fun showOptions() {
        val alertBuilder = AlertDialog.Builder(context)
        val inflater =
            activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        //Inflate the xml for your popup
        val view = inflater.inflate(R.layout.legacy_filter_history_view, null)
        val expListView = view.findViewById<ExpandableListView>(R.id.filterHistoryExpandingList)

        val adapter = FilterHistoryAdapter(activity)
        expListView.setAdapter(adapter)

        // A click on group 0 first collapses every group. Returning false then lets the list run
        // its usual toggle for the clicked group.
        expListView.setOnGroupClickListener { parent, v, groupPosition, id ->

            if(groupPosition == 0){
                for (i in 0 until adapter.groupCount){
                    expListView.collapseGroup(i)
                }
            }
            false
        }

        // Filters are saved before the icon update and the reload, so both read the new
        // preferences. Clearing the search text fires the text watcher, which refilters the list
        // with an empty query.
        alertBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
            adapter.saveFilters()
            setRightButtonImage()
            viewModel.getCallLogHistory(false)
            binding.searchText.setText(null)
        }
        alertBuilder.setView(view)

        dialog = alertBuilder.create()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three view models come from the activity scope, so other fragments in the same
        // activity share them.
        viewModel = getActivityViewModel(DMCallHistoryViewModel::class.java)
        callControlVM = getActivityViewModel(DMCallControlViewModel::class.java)
        myProfileVM = getActivityViewModel(UserProfileViewModel::class.java)
        callUtility = DMCallUtility(callControlVM, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so the icon always reflects the saved filters.
        getSubToolbar()?.also {
            it.setTitle(R.string.HISTORY_VIEW_TITLE)
            it.setRightButtonClickListener {
                showOptions()
            }
        }
        setRightButtonImage()
        _binding = FragmentCallHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog's OK handler reads binding, so the dialog is closed before _binding is
        // cleared to stop that handler from running against a null binding.
        dialog?.dismiss()
        dialog = null
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Resets the unread count each time the fragment is shown again. The safe call skips
            // the reset when no view model is returned.
            getActivityViewModelUnsafe(DMCallHistoryViewModel::class.java)?.resetUnreadCount()
        }
    }

    /**
     * Passed to the adapter as a callback with the resulting item count. A count of 0 shows the
     * empty text, and any other count hides it.
     */
    internal fun updateUiListVisibility(count: Int) {
        binding.emptyText.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.historyList.layoutManager = LinearLayoutManager(context)
        binding.historyList.adapter = adapter

        // Items are replaced only on SUCCESS with non-null data. Any other status keeps the
        // current items, and the spinner shows only while the status is LOADING.
        viewModel.getHistoryLog().observe(viewLifecycleOwner) {
            it?.let { resource ->
                resource.data?.takeIf { resource.status == Resource.Status.SUCCESS }?.let { data ->
                    adapter.setItems(data, ::updateUiListVisibility)
                }
                binding.historyListRefresh.isRefreshing = resource.status == Resource.Status.LOADING
            }
        }
        // The first load and the filter dialog pass false; pull-to-refresh passes true.
        viewModel.getCallLogHistory(false)

        viewModel.getVoiceMailCount().observe(viewLifecycleOwner) { entity ->
            entity.data?.also {
                // A null unread count is treated as 0. For example, unreadMessages 3 formats the
                // new-message title with 3. With no unread messages, MWI true picks the
                // unknown-count title, and false or null picks the none title.
                binding.historyVmContainer.historyVoiceMailLabel.text = if ((it.unreadMessages
                        ?: 0) > 0
                ) {
                    getString(R.string.HISTORY_NEWVM_TITLE).format(it.unreadMessages)
                } else {
                    getString(
                        if (it.MWI == true) {
                            R.string.HISTORY_NEWVM_UNKNOWNCOUNT_TITLE
                        } else {
                            R.string.HISTORY_NEWVM_NONE_TITLE
                        }
                    )
                }
            }
        }
        viewModel.refreshVoiceMailCount()

        // Clears the search first so the refreshed list is not left under an old query.
        binding.historyListRefresh.setOnRefreshListener {
            binding.searchText.setText(null)
            viewModel.getCallLogHistory(true)
        }

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Refilters on every edit using the whole current text.
                adapter.filter(s.toString(), true, ::updateUiListVisibility)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        adapter.onItemClickObservable.observe(viewLifecycleOwner) {
            // Clicks on items whose orcaId is null are ignored.
            it.orcaId?.let { orcaId ->
                val flowControl = flowControl()
                flowControl?.navigateToDetails(
                    DMCallHistoryDetailsFragment.create(orcaId),
                    true
                )
            }
        }
        // A tap places a call with the VM-type address.
        binding.historyVmContainer.root.setOnClickListener {
            callUtility.tryCall(
                Address(
                    zoneId = null,
                    type = NumberType.VM.value,
                    value = ""
                )
            )
        }
        // A long press offers the device choice for the same address. Returning true consumes the
        // event, so the tap handler does not also fire.
        binding.historyVmContainer.root.setOnLongClickListener {
            callUtility.showCallDevices(
                Address(
                    zoneId = null,
                    type = NumberType.VM.value,
                    value = ""
                )
            )
            true
        }
    }
}
