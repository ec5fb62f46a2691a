/*
 * Contact search screen that runs in one of two modes. Normal mode, with no call id, opens a
 * contact's details when it is tapped. Transfer mode, with a call id in the arguments, hands the
 * tapped number to CallControlViewModel for a blind or attended transfer. Typed text goes to
 * SearchViewModel.search. Results come back through searchResultObservable, and the endless scroll
 * listener asks for further pages. The federated system chosen in the toolbar picker is stored on
 * the view model and shown in the title. Arguments must be read in onCreate before onCreateView,
 * because onCreateView picks the view model instance by callId.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentSearchBinding
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.contacts.ContactSearchResult
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSystemInfo
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.base.scroll.EndlessRecyclerViewScrollListener
import com.zenlabex.univerge3c.mclib.ui.call.CallControlManager
import com.zenlabex.univerge3c.mclib.ui.contacts.ServerContactInfoFragment2
import com.zenlabex.univerge3c.mclib.ui.dialpad.DialPadFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.SearchViewModel

class SearchFragment : BaseFragment() {
    private var binding: FragmentSearchBinding? = null
    lateinit var searchVM: SearchViewModel
    /**
     * Any value other than INVALID_CALL_ID switches the screen to transfer mode. That mode uses a
     * fragment-local view model, adds a dial pad button, and makes item taps transfer the call.
     */
    var callId: Int = INVALID_CALL_ID
    /**
     * Passed on to the dial pad and inserted into the attended transfer confirmation message.
     */
    private var myNumber = ""
    private val contactListAdapter = SearchAdapter()
    lateinit var ccVM: CallControlViewModel

    private var isBlindTransfer: Boolean = false

    private val preferences: PreferenceManager
        get() = ApplicationSettings.preferencesManager

    /**
     * Stays null until federatedSystemObservable emits, and showSystemSelection does nothing while
     * it is null.
     */
    private var federatedSystems : List<FederatedSystemInfo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            callId = it.getInt(CALL_ID, INVALID_CALL_ID)
            myNumber = it.getString(MY_NUMBER, "")
            isBlindTransfer = it.getBoolean(BLIND_TRANSFER, false)
        }
        ccVM = getActivityViewModel(CallControlViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // By default the instance is activity-scoped and so shared with other users of the
        // activity. onViewCreated relies on it being assigned here first.
        searchVM = getActivityViewModel(SearchViewModel::class.java)
        // The transfer-mode view model swap is inside this block, so it happens only when a
        // sub-toolbar exists.
        subToolbar?.let {
            // Starts with an empty system name, and the federated system observer fills in the
            // name later.
            it.setTitle(String.format(getString(R.string.SEARCH_VIEW_TITLE_), ""))
            it.setRightButtonIcon(ThemeManager.getDrawableWithTintAttr(R.drawable.ic_keyboard_arrow_down_white_24dp, R.attr.subToolbarIconTint))
            it.setRightButtonClickListener { showSystemSelection() }
            if (callId != INVALID_CALL_ID) {
                //when searching for transfer, use VM instance local to the fragment
                searchVM = SearchViewModel()
                searchVM.initLocally()
                it.setLeftButtonText(R.string.DIALPAD_VIEW_TITLE)
                // Opens the dial pad for the same call, number and blind flag, so the user can
                // switch from searching to dialing.
                it.setLeftButtonClickListener {
                    flowControl()?.navigateToDetailsInPrimary(MainFlowManager.Primary.Communication.tag,
                            DialPadFragment.createForTransfer(callId, myNumber, isBlindTransfer), false)
                }
            }
        }

        binding = FragmentSearchBinding.inflate(inflater, container, false)
        // The binding is cleared again in onDestroyView, which is why later callbacks reach it
        // through safe calls.
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Simulating the search icon click submits the current text and resets paging whenever the
        // fragment pauses.
        binding?.imageSearchIcon?.performClick()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is turned off by hand. The widget serves only as the loading spinner
        // that the result observer toggles.
        binding?.contactsListRefresh?.isEnabled = false
        val llm = LinearLayoutManager(view.context)
        binding?.contactsList?.layoutManager = llm
        binding?.contactsList?.adapter = contactListAdapter
        val scrollListener = object : EndlessRecyclerViewScrollListener(llm) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // The count of items already loaded becomes the offset. For example, with 20 rows
                // shown this calls additionalSearch(20), and page is ignored.
                searchVM.additionalSearch(totalItemsCount.toLong())
            }
        }
        binding?.contactsList?.addOnScrollListener(scrollListener)

        // Keeps the list for the picker and retitles the toolbar from the selected system. If the
        // system's title is null or empty, the title falls back to its string resource.
        searchVM.federatedSystemObservable.observe(getOrCreateViewLifecycleOwner()) {
            federatedSystems = it
            //update sub-toolbar with eventually selected system
            searchVM.selectedFederatedSystem?.let { sys ->
                val fedName = sys.title
                val sysName = if(fedName.isNullOrEmpty()) getString(sys.titleResID) else fedName
                subToolbar?.setTitle(String.format(getString(R.string.SEARCH_VIEW_TITLE_), sysName))
            }
        }
        //get available Federated Systems
        searchVM.getFederatedSystems()

        binding?.imageSearchIcon?.setOnClickListener {
            // Surrounding whitespace is trimmed, so "  Smith " is searched as "Smith".
            val searchString = binding?.searchText?.text.toString().trim()
            // The scroll state is reset so paging for the new query starts from the first page
            // again.
            scrollListener.resetState()
            searchVM.search(searchString)
        }

        binding?.searchText?.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding?.imageSearchIcon?.performClick()
            }

            UiUtils.hideKeyboard(this)
            false
        }

        binding?.searchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Not used
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Not used
            }

            override fun afterTextChanged(editable: Editable?) {
                // limit the search input to 33 characters
                if (binding!!.searchText.text.length > 33) {
                    binding?.searchText?.setText(editable?.subSequence(0, 33)?.toString())
                    context?.let {
                        AlertManager.with(it).showError(R.string.ALERT_ERROR_TITLE, R.string.ALERT_MAX_LENGTH)
                    }
                    binding?.searchText?.setSelection(binding!!.searchText.text.length)
                }
            }
        })


        searchVM.searchResultObservable.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Only SUCCESS replaces the list, and other statuses leave the shown rows as they
                // are. An empty or null contact list hides the list and shows the empty text.
                if (it.status == Resource.Status.SUCCESS) {
                    it.data?.contactList?.let {
                        contactListAdapter.setItems(it)
                        val hasValues = (it.size) > 0
                        binding?.contactsList?.visibility =
                                if (hasValues) View.VISIBLE else View.GONE
                        binding?.emptyText?.visibility =
                                if (hasValues) View.GONE else View.VISIBLE
                    } ?: run {
                        binding?.contactsList?.visibility = View.GONE
                        binding?.emptyText?.visibility = View.VISIBLE
                    }

                }
                // The spinner turns for LOADING and stops for every other status.
                binding?.contactsListRefresh?.isRefreshing = it.status == Resource.Status.LOADING

            }

        })

        contactListAdapter.onItemClickedSingleEventObservable.observe(getOrCreateViewLifecycleOwner(), Observer {
            it?.let {
                // In transfer mode, items without a number do nothing. When isApproveCall is set,
                // each kind of transfer first asks for confirmation.
                if (callId != INVALID_CALL_ID) {
                    it.number?.let { number ->
                        //do this when search for transfer
                        if (isBlindTransfer) {
                            if (preferences.isApproveCall) {
                                val message = String.format(getString(R.string.ALERT_CONFIRMCALL_BLIND_TRANSFER), number)
                                AlertManager.with(requireContext()).showConfirmation(message) {
                                    // After a blind transfer the screen goes back and the call
                                    // view is toggled.
                                    ccVM.blindTransfer(callId, number)
                                    flowControl()?.onBackPressed()
                                    CallControlManager.toggleView(false, true, false)
                                }
                            } else {
                                ccVM.blindTransfer(callId, number)
                                flowControl()?.onBackPressed()
                                CallControlManager.toggleView(false, true, false)
                            }
                        } else {
                            if (preferences.isApproveCall) {
                                val title = String.format(getString(R.string.ALERT_CONFIRMCALL_TITLE), number)
                                val message = String.format(getString(R.string.ALERT_CONFIRMCALL_MESSAGE), myNumber)
                                AlertManager.with(requireContext()).showConfirmation(title, message) {
                                    // After an attended transfer the app navigates to the
                                    // Communication section and shows call control for
                                    // CallControlInfo.temp_call_id.
                                    ccVM.attendedTransfer(callId, number)
                                    (flowControl() as? MainFlowManager)?.navigateTo(MainFlowManager.Primary.Communication)
                                    CallControlManager.showCallControl(CallControlInfo.temp_call_id)

                                }
                            } else {
                                ccVM.attendedTransfer(callId, number)
                                (flowControl() as? MainFlowManager)?.navigateTo(MainFlowManager.Primary.Communication)
                                CallControlManager.showCallControl(CallControlInfo.temp_call_id)
                            }
                        }

                    }

                } else {
                    // Outside transfer mode, a tap opens the server contact details for the item's
                    // identifier.
                    val fragment = ServerContactInfoFragment2.create(it.identifier!!)
                    flowControl()?.navigateToDetails(fragment, true)
                }
            }
        })
    }

    /**
     * Clears only the text field, without starting a new search or clearing the shown results.
     */
    fun resetSearch() {
        binding?.searchText?.setText("")
    }

    /**
     * Builds a list of titles in the same order as the systems, with a null title shown as an
     * empty string. The chosen system is stored on the view model and written straight into the
     * toolbar title.
     */
    private fun showSystemSelection() {
        val fedSystems = federatedSystems ?: return
        val titles = ArrayList<String>()
        for (item in fedSystems) {
            titles.add(item.title ?: "")
        }
        AlertManager.with(requireContext()).optionSelectRequest("", titles, ArrayList(fedSystems)) {
            searchVM.setSelectedFederatedSystem(it!!)
            subToolbar?.setTitle(String.format(getString(R.string.SEARCH_VIEW_TITLE_), it.title))
        }
    }

    companion object {
        /**
         * Sentinel that marks normal, non-transfer mode.
         */
        private const val INVALID_CALL_ID = -10
        private const val CALL_ID = "CALL_ID"
        private const val MY_NUMBER = "MY_NUMBER"
        private const val BLIND_TRANSFER = "BLIND_TRANSFER"

        /**
         * Wraps the fragment without arguments, so it runs in normal search mode.
         */
        fun create(): Fragment {
            return SubToolbarFragment.create(SearchFragment())
        }

        fun createForTransfer(callId: Int, myNumber: String, blind: Boolean): Fragment {
            val arguments = Bundle().apply {
                putInt(CALL_ID, callId)
                putString(MY_NUMBER, myNumber)
                putBoolean(BLIND_TRANSFER, blind)
            }
            // The arguments are set on both the inner SearchFragment and the wrapper. The inner
            // one reads them in onCreate.
            return SubToolbarFragment.create(SearchFragment().apply { this.arguments = arguments }).apply {
                this.arguments = arguments
            }
        }
    }
}
