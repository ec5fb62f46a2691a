/*
 * Shows the account activity screen: the last successful and failed logons, a failure count, the
 * current session and the other active sessions. onCreate takes the view model and sets up the sub
 * toolbar. onCreateView and onDestroyView bound the binding's lifetime. onViewCreated attaches the
 * list, observes session details and requests them, and a swipe requests them again. Successful
 * results fill the logon fields and the session list. Taps on the current-session row rename it
 * through an input dialog, and dismiss taps in the list close sessions.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.accountactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetails
import com.zenlabex.univerge3c.mclib.databinding.FragmentUserAccountActivityBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.SessionHelper

class UserAccountActivityFragment : BaseFragment() {

    companion object {

        /**
         * Character limit passed to the rename input dialog.
         */
        private const val MAX_LENGTH = 50

        fun create(): Fragment {
            return SubToolbarFragment.create(UserAccountActivityFragment())
        }
    }

    private lateinit var viewModel: UserProfileViewModel

    private var _binding: FragmentUserAccountActivityBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Belongs to the fragment instance rather than to its view, so the same adapter is attached
     * again each time onViewCreated runs.
     */
    private val adapter = ActiveSessionsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getActivityViewModel(UserProfileViewModel::class.java)
        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.PERSONAL_ACCOUNTACTIVITY_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserAccountActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sessionsList.layoutManager = LinearLayoutManager(context)
        binding.sessionsList.adapter = adapter

        // Any result that is not LOADING, success or error alike, stops the swipe spinner and the
        // local loader. Only SUCCESS updates views, and each null part of the data is skipped on
        // its own.
        viewModel.observeMySessionDetails(viewLifecycleOwner) { res ->

            if (res.status != Resource.Status.LOADING) {
                binding.swipeContainer.isRefreshing = false
                toggleLocalLoader(false)
            }
            if (res.status == Resource.Status.SUCCESS) {
                res.data?.let {
                    it.logonFailureInfo?.let { logs -> updatePrevious(logs) }
                    it.userSessionDetails?.userSessionDetails?.let { details ->
                        updateSessionDetails(details)
                    }
                }
            }
        }

        // The first load passes false and a swipe refresh passes true; what the flag changes is
        // decided inside the view model.
        viewModel.getMySessionDetails(false)

        binding.swipeContainer.setOnRefreshListener {
            viewModel.getMySessionDetails(true)
        }
    }

    private fun updatePrevious(details: PreviousLogonFailures) {

        // displayLastGoodLogonTime is a nullable Boolean, and takeIf { it } lets only true
        // through, so null and false both leave these fields untouched.
        details.displayLastGoodLogonTime?.takeIf { it }?.let {

            binding.lastSuccessfulLogin.text = DateHelper.formatDefault(details.lastGoodLogonTime)
            binding.lastSuccessfulLoginIp.apply {
                // The IP view is hidden when the address is null or empty, but the text is still
                // assigned.
                visibility = if (details.ipAddressLastGoodLogon.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = details.ipAddressLastGoodLogon
            }
        }

        // The failed-logon time is shown only for a count above zero; null and 0 both skip it.
        details.numberOfLogonFailures?.takeIf { it > 0 }?.let {

            binding.lastFailedLogin.text = DateHelper.formatDefault(details.lastFailedLogonTime)
            binding.lastFailedLoginIp.apply {
                visibility = if (details.ipAddressLastFailedLogon.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = details.ipAddressLastFailedLogon
            }
        }

        // Runs only when the flag is exactly true. A count of 3 shows "3", and a null count shows
        // "0".
        if (details.displayPreviousLogonFailures == true) binding.loginFailures.text = details.numberOfLogonFailures?.toString() ?: "0"
    }

    private fun updateSessionDetails(data: List<UserSessionDetails>) {

        val currentSession = viewModel.getMyCurrentSession()

        currentSession?.let {

            it.clientType?.let { type ->
                binding.currentSessionRow.root.findViewById<TextView>(R.id.session_type).setText(SessionHelper.clientTypeToRes(type))
            }

            it.friendlyName?.let { name ->
                binding.currentSessionRow.root.findViewById<TextView>(R.id.session_name).text = name
            }
        }

        // Copies the list so that removing the current session leaves the caller's list unchanged.
        // remove matches by equals and drops only the first match. For example, three sessions
        // that include the current one give two rows and hide the warning; a list holding only the
        // current session shows the warning.
        ArrayList(data).apply {
            currentSession?.let { remove(it) }
            if (isNotEmpty()) {
                binding.sessionsListEmptyWarning.visibility = View.GONE
            } else binding.sessionsListEmptyWarning.visibility = View.VISIBLE
            adapter.setItems(this)
        }

        // Reads the current session again when tapped, so the dialog is prefilled with the latest
        // friendly name and limits input to MAX_LENGTH characters.
        binding.currentSessionRow.root.setOnClickListener {

            AlertManager.with(requireContext())
                .showInputRequest(R.string.SESSIONRENAME_VIEW_TITLE, R.string.BUTTON_SAVE_LABEL,
                    viewModel.getMyCurrentSession()?.friendlyName, MAX_LENGTH) { input ->
                    viewModel.renameCurrentSession(input)
                }
        }

        adapter.onItemClickedObservable.observe(viewLifecycleOwner) { }
        // Sessions without a userSessionId are ignored. Otherwise the close request is sent and
        // the local loader stays on until the observer above receives a non-loading result.
        adapter.onDelete.observe(viewLifecycleOwner) {
            it.userSessionId?.let { id ->
                viewModel.closeUserSession(id.toLong())
                toggleLocalLoader(true)
            }
        }
    }
}
