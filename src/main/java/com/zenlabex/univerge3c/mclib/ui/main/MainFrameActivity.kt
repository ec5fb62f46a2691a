/*
 * Runs the main signed-in screen: the drawer, the bottom tabs, the toolbar presence, incoming-call
 * prompts, badges and the soft-phone (SMP) permission chain. onCreate wires the view models and
 * their observers, routes the launch intent and starts the permission requests. onStart adds the
 * user, SMP and connection observers the first time and only refreshes them on later starts.
 * onResume handles any intent from onNewIntent and restores the last primary screen. Settings
 * screens started for a result come back through onActivityResult, which re-enters
 * checkSmpPermissions until every SMP requirement is met or the user declines one.
 */
package com.zenlabex.univerge3c.mclib.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.utils.SoftPhoneHelper
import com.zenlabex.univerge3c.mclib.databinding.ActivityMainFrameContentBinding
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.smp.SmpStatus
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowControl
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager.Primary
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.BasePreferenceManager
import com.zenlabex.univerge3c.mclib.services.MCService
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.SplashActivity
import com.zenlabex.univerge3c.mclib.ui.about.AboutActivity
import com.zenlabex.univerge3c.mclib.ui.base.main.DrawerToolbarActivity
import com.zenlabex.univerge3c.mclib.ui.call.CallControlManager
import com.zenlabex.univerge3c.mclib.ui.chat.group.GroupChatFragment
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.federated.PendingContactsFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.search.SearchFragment
import com.zenlabex.univerge3c.mclib.ui.dialpad.DialPadFragment
import com.zenlabex.univerge3c.mclib.ui.help.HelpActivity
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import com.zenlabex.univerge3c.mclib.ui.preferences.PreferenceActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.DndManager
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.utils.extensions.inflateInRoot
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.utils.extensions.setBackgroundFromPath
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.CallHistoryViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.CommunicationViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ConferenceBridgeViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ErrorViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.FederatedSubscriptionViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.IMViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.LoginViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper
import com.zenlabex.univerge3c.mclib.widgets.BadgeManager
import java.util.ArrayList
import kotlin.system.exitProcess

/**
 * Navigation goes through flowControl(), cast to MainFlowControl or MainFlowManager, and primaries
 * are named by MainFlowManager.Primary values. The bottom tab positions used here (0 Contacts, 1
 * DialPad, 2 Communication, 3 History, 4 Conference or Search) must match the inflated menus.
 */
class MainFrameActivity : DrawerToolbarActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate before any other member reads the views.
     */
    private lateinit var binding: ActivityMainFrameContentBinding
    /**
     * Set by onNewIntent and consumed and cleared in onResume, so a new intent is routed only once
     * the activity is resumed.
     */
    private var newIntent: Intent? = null
    /**
     * Keeps the bundle given to onCreate; null on a fresh start.
     */
    private var savedInstanceState: Bundle? = null

    private lateinit var loginViewModel: LoginViewModel
    private lateinit var historyViewModel: CallHistoryViewModel
    private lateinit var communicationViewModel: CommunicationViewModel
    private lateinit var federatedViewModel: FederatedSubscriptionViewModel
    private lateinit var callControlViewModel: CallControlViewModel
    private lateinit var conferenceViewModel: ConferenceBridgeViewModel
    private lateinit var errorViewModel: ErrorViewModel
    /**
     * Internal so other classes in the module can reach it.
     */
    internal lateinit var usersViewModel: UserProfileViewModel
    private lateinit var imVM: IMViewModel

    private lateinit var navAvatar: AppCompatImageView
    private lateinit var navUsername: AppCompatTextView
    private lateinit var pendingContactsBadge: BadgeManager.Badge
    /**
     * Public so other classes can reach the pending-contacts drawer row; assigned in
     * inflateDrawerMenu.
     */
    lateinit var navPending: LinearLayout
    private lateinit var preferenceVM: PreferencesViewModel

    /**
     * Holds the number from cellularCallObservable until CALL_PHONE is granted, because
     * onRequestPermissionsResult has no other way to get it.
     */
    private var numberToCall = ""

    /**
     * Guards onStart: the observers use this activity as lifecycle owner and last until it is
     * destroyed, so adding them on every start would register duplicates.
     */
    private var startObserversAdded = false

    /**
     * Set only just before checkSmpPermissions requests runtime permissions, so a
     * REQUEST_CODE_PERMISSIONS_SMP result from any other request is ignored.
     */
    private var grantPermissionsForSmp = false

    companion object {
        /**
         * Intent extra carrying the id of the call to show; checkIntent treats -1 or a missing
         * extra as "no call".
         */
        const val CALL_ID_KEY = "CALL_ID_KEY"
        const val CALL_NUMBER_WITH_MC = "CALL_NUMBER_WITH_MC"
        const val MISSED_CALL = "MISSED_CALL"

        /**
         * Key of a managed app restriction read in applySmpRestrictions through
         * RestrictionsManager.
         */
        private const val PREDEFINED_SMP_NUMBER = "predefined_smp_number"
        /**
         * Each request code must be unique so that onActivityResult and onRequestPermissionsResult
         * can tell which settings screen or permission request is answering.
         */
        private const val REQUEST_CODE_DND = 432
        private const val REQUEST_CODE_DND_SMP = 433
        private const val REQUEST_CODE_IGNORE_BATTERY = 437
        private const val REQUEST_CODE_OVERLAY_SMP = 436
        private const val REQUEST_CODE_ALARMS = 438
        private const val REQUEST_CODE_PERMISSIONS = 100
        private const val REQUEST_CODE_PERMISSIONS_SMP = 101
        private const val REQUEST_POST_NOTIFICATIONS = 102

        /**
         * Opens this activity on the call-control view for callID. The new-task flag lets a caller
         * that is not an Activity, such as a service, start it.
         */
        fun showIncomingCall(context: Context, callID: Int) {
            val i = Intent(context, MainFrameActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.putExtra(CALL_ID_KEY, callID)
            context.startActivity(i)
        }
    }

    /* Handle Phone Shutdown */
    private val phoneShutDownReceiver = object : BroadcastReceiver() {
        // Logs out with true when the system broadcasts ACTION_SHUTDOWN; registered in onCreate
        // and unregistered in onDestroy.
        override fun onReceive(context: Context?, intent: Intent?) {
            LogManager.d("[RCO] MainFrameActivity phone shutdown received")
            loginViewModel.logout(true)
        }
    }

    /**
     * Evaluated on every call, so each navigation goes through MainFlowManager.create(this)
     * followed by refresh(this) against this activity.
     */
    override fun flowControl(): BaseFlowControl =
        MainFlowManager.create(this).refresh(this)

    /**
     * The view models are fetched before any setup call, because every setup method and observer
     * below reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        binding = ActivityMainFrameContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        errorViewModel = getViewModel(ErrorViewModel::class.java)
        loginViewModel = getViewModel(LoginViewModel::class.java)
        conferenceViewModel = getViewModel(ConferenceBridgeViewModel::class.java)
        usersViewModel = getViewModel(UserProfileViewModel::class.java)
        communicationViewModel = getViewModel(CommunicationViewModel::class.java)
        historyViewModel = getViewModel(CallHistoryViewModel::class.java)
        federatedViewModel = getViewModel(FederatedSubscriptionViewModel::class.java)
        callControlViewModel = getViewModel(CallControlViewModel::class.java)
        imVM = getViewModel(IMViewModel::class.java)
        preferenceVM = getViewModel(PreferencesViewModel::class.java)

        // Without a login it clears DataManager, opens the splash screen and finishes. Setup still
        // continues below in this call.
        if (!loginViewModel.isLoggedIn()) {
            DataManager.clear()
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }

        // The toolbar's right button always leads to the Search primary.
        toolbarRightButton.setOnClickListener {
            (flowControl() as MainFlowControl).navigateTo(Primary.Search)
        }

        toolbarRightButton.visibility = View.VISIBLE
        toolbarPresenceLayout.visibility = View.VISIBLE
        // The drawer has to be inflated before the observers run, because the user and federated
        // observers write to navAvatar, navUsername and pendingContactsBadge.
        inflateDrawerMenu()
        inflateBottomMenu()
        setupErrorListener()
        setupLogoutObservable()
        setupCommunicationBadgeListener()
        setupHistoryBadgeListener()
        setupPrimaryNavChangeListener()
        setupFederatedContacts()
        setupIncomingCallObservable()
        setupCellularCallObservable()
        // Routes the launch intent. Intents that arrive later come in through onNewIntent and
        // onResume.
        checkIntent(intent)

        // Only the dual-pane layout shows a background image, so only there does a scale change
        // redraw it.
        if (flowControl().isDualPaneLayout) {
            preferenceVM.backgroundImageScaleObservable.observe(this) {
                checkBackgroundImage()
            }
        }

        // Starts the soft-phone, battery-optimization, SMP restriction and notification permission
        // flow.
        requestPermissions()

        registerReceiver(phoneShutDownReceiver, IntentFilter(Intent.ACTION_SHUTDOWN))
    }

    /**
     * Undoes onCreate's receiver registration and stops the events that onResume started to listen
     * for.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(phoneShutDownReceiver)
        loginViewModel.stopListeningForEvents()
    }

    /**
     * Only stores the intent; onResume routes it, so the flow control acts on a resumed activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        newIntent = intent
    }

    /**
     * Handler for NavigationView menu items. Preferences, help and about open separate activities
     * here, while the private overload below opens them as in-frame primaries.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.closeDrawers()
        var i: Intent? = null
        when (item.itemId) {
            R.id.nav_preference -> {
                i = Intent(this, PreferenceActivity::class.java)
                startActivity(i)
            }
            R.id.nav_my_profile -> {
                binding.navigation.clearSelections()
                (flowControl() as MainFlowControl).navigateTo(Primary.MyProfile)
            }
            R.id.nav_help -> {
                i = Intent(this, HelpActivity::class.java)
                startActivity(i)
            }
            R.id.nav_about -> {
                i = Intent(this, AboutActivity::class.java)
                startActivity(i)
            }
            // Destroys the flow manager before logout, and shows progress until the logout
            // observable finishes or the error listener hides it.
            R.id.nav_logout -> {
                MainFlowManager.destroy()
                drawerLayout.closeDrawer(navView)
                showProgress()
                loginViewModel.logout()
            }
            // Quitting asks for confirmation first. When push notifications are enabled the
            // message changes, and a confirmed quit uses forceLogout.
            R.id.nav_quit -> {
                AlertManager.with(this@MainFrameActivity).showConfirmation(
                    R.string.ALERT_CONFIRMEXIT_TITLE,
                    when {
                        preferences.pushNotificationsEnabled -> R.string.ALERT_CONFIRMEXIT_MESSAGE_NOTIFICATIONS
                        else -> R.string.ALERT_CONFIRMEXIT_MESSAGE
                    }
                ) {
                    MainFlowManager.destroy()
                    drawerLayout.closeDrawer(navView)
                    showProgress()
                    loginViewModel.forceLogout()
                }
            }
        }
        return true
    }

    /**
     * Handles clicks on the custom drawer views from inflateDrawerMenu, keyed by the clicked
     * view's id. Unlike the MenuItem handler, it shows preferences, help and about inside the main
     * frame.
     */
    private fun onNavigationItemSelected(id: Int) {
        drawerLayout.closeDrawers()
        when (id) {
            R.id.nav_preference -> {
                binding.navigation.clearSelections()
                (flowControl() as MainFlowControl).navigateTo(Primary.Preferences)
            }
            R.id.nav_my_profile -> {
                binding.navigation.clearSelections()
                (flowControl() as MainFlowControl).navigateTo(Primary.MyProfile)
            }
            R.id.nav_help -> {
                binding.navigation.clearSelections()
                (flowControl() as MainFlowControl).navigateTo(Primary.Help)
            }
            R.id.nav_about -> {
                binding.navigation.clearSelections()
                (flowControl() as MainFlowControl).navigateTo(Primary.About)
            }
            R.id.nav_pending -> {
                flowControl().navigateToDetailsInPrimary(
                    Primary.Contacts.tag,
                    PendingContactsFragment.create(),
                    true
                )
            }
            // This path also prepares IM for logout before logging out.
            R.id.nav_logout -> {
                MainFlowManager.destroy()
                drawerLayout.closeDrawer(navView)
                showProgress()
                imVM.prepareImForLogout()
                loginViewModel.logout()
            }
            R.id.nav_quit -> {
                AlertManager.with(this@MainFrameActivity).showConfirmation(
                    R.string.ALERT_CONFIRMEXIT_TITLE,
                    when {
                        preferences.pushNotificationsEnabled -> R.string.ALERT_CONFIRMEXIT_MESSAGE_NOTIFICATIONS
                        else -> R.string.ALERT_CONFIRMEXIT_MESSAGE
                    }
                ) {
                    MainFlowManager.destroy()
                    drawerLayout.closeDrawer(navView)
                    showProgress()
                    loginViewModel.forceLogout()
                }
            }
        }

        // True for the entries that show a content screen; logout, quit and unknown ids leave the
        // call control as it is.
        val show = id == R.id.nav_preference || id == R.id.nav_my_profile
            || id == R.id.nav_help || id == R.id.nav_about || id == R.id.nav_pending

        if (show && CallControlManager.isShown()) {
            CallControlManager.toggleView(show = false)
        }
    }

    /**
     * Maps bottom tab ids to primaries. An unknown id returns true without navigating, so the tab
     * still counts as selected.
     */
    @SuppressLint("NonConstantResourceId")
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            val primary = when (item.itemId) {
                R.id.navigation_contacts -> Primary.Contacts
                R.id.navigation_dialpad -> Primary.DialPad
                R.id.navigation_comunication -> Primary.Communication
                R.id.navigation_history -> Primary.History
                R.id.navigation_conference -> Primary.Conference
                R.id.navigation_search -> Primary.Search
                else -> return@OnNavigationItemSelectedListener true
            }
            (flowControl() as MainFlowControl).navigateTo(primary)
            true
        }

    /**
     * Back is handled in order: an open call control, then the flow control, then the platform
     * default when neither consumes it.
     */
    override fun onBackPressed() {
        if (CallControlManager.onBackPressed()) {
            return
        }
        ((flowControl() as? MainFlowControl)?.getCurrentPrimary(Primary.Search) as? SearchFragment)?.resetSearch()
        // Any search in progress is reset before going back, so the Search primary does not keep a
        // stale query.
        if (!flowControl().onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Intents from onNewIntent are routed before navigation is restored.
     */
    override fun onResume() {
        super.onResume()

        newIntent?.let { intent ->
            checkIntent(intent)
            newIntent = null
        }

        // Closes an alert left open from before the pause.
        AlertManager.closeIfOpen()

        (flowControl() as? MainFlowManager)?.let { flowManager ->
            binding.navActivityContentParent.postDelayed({
                // Runs 10 ms after the post, on the content view's queue. When there is no last
                // primary to restore it falls back to Contacts.
                if (!flowManager.restoreLast()) {
                    flowManager.navigateTo(Primary.Contacts)
                }
            }, 10)
        }

        // Re-applies the background in case it changed while paused.
        if (flowControl().isDualPaneLayout) {
            checkBackgroundImage()
        }

        // Paired with stopListeningForEvents in onDestroy. The call log reload (true) also
        // refreshes the history unread badge through its observable.
        loginViewModel.startListeningForEvents()
        historyViewModel.getCallLogHistory(true)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * CallControlManager is initialized on every start with the current bottom navigation and
     * fragment manager.
     */
    override fun onStart() {
        super.onStart()
        LogManager.d("[RCO] MainFrameActivity onStart")
        CallControlManager.initialize(binding.navigation, supportFragmentManager)
        // The first start registers the observers; each setup method also makes its first request.
        if (!startObserversAdded) {
            startObserversAdded = true
            setupMyUserListener()
            setupSMPStatus()
            setupConnectionObservable()
        } else {
            // Later starts only make the same three requests again, so the observers already in
            // place get fresh values.
            usersViewModel.getMyUserInfo(false)
            communicationViewModel.getSmpStatus()
            loginViewModel.refreshConnection()
        }
        // The MC service and call listening are started on every visible start.
        MCService.start(this)
        NotificationService.startListeningForCalls()
    }

    /**
     * Inflates the custom drawer view and sends every clickable row to the private
     * onNavigationItemSelected by view id. That works only because those ids are the same R.id
     * values that its when matches.
     */
    private fun inflateDrawerMenu() {
        val menuView = navView.inflateInRoot(R.layout.view_navigation)

        val nav_my_profile = menuView.findViewById<LinearLayout>(R.id.nav_my_profile)
        val nav_preference = menuView.findViewById<LinearLayout>(R.id.nav_preference)
        val nav_help = menuView.findViewById<LinearLayout>(R.id.nav_help)
        val nav_about = menuView.findViewById<LinearLayout>(R.id.nav_about)
        val nav_logout = menuView.findViewById<AppCompatTextView>(R.id.nav_logout)
        val nav_quit = menuView.findViewById<AppCompatTextView>(R.id.nav_quit)
        val nav_pending_icon = menuView.findViewById<AppCompatImageView>(R.id.nav_pending_icon)
        navAvatar = menuView.findViewById(R.id.nav_avatar)
        navUsername = menuView.findViewById(R.id.nav_username)
        navPending = menuView.findViewById(R.id.nav_pending)

        // Each handler passes its own view id, for example R.id.nav_help, which selects the Help
        // primary.
        nav_my_profile.setOnClickListener { onNavigationItemSelected(it.id) }
        nav_preference.setOnClickListener { onNavigationItemSelected(it.id) }
        nav_help.setOnClickListener { onNavigationItemSelected(it.id) }
        nav_about.setOnClickListener { onNavigationItemSelected(it.id) }
        navPending.setOnClickListener { onNavigationItemSelected(it.id) }
        nav_logout.setOnClickListener { onNavigationItemSelected(it.id) }
        nav_quit.setOnClickListener { onNavigationItemSelected(it.id) }

        // Starts at 0; setupFederatedContacts sets it to the number of pending subscriptions.
        pendingContactsBadge = BadgeManager.with(this).setBadgeNumber(0)
            .setGravityOffset(2f, 2f, true)
            .bindTarget(nav_pending_icon)

        // The toggle links the toolbar's drawer icon to drawerLayout. Opening the drawer moves
        // focus into it.
        val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.QUIT_TITLE, R.string.BUTTON_CLOSE_LABEL
        ) {
            override fun onDrawerOpened(drawer: View) {
                super.onDrawerOpened(drawer)
                drawer.requestFocus()
            }
        }
        // Registering the toggle and calling syncState makes the icon match the drawer's current
        // open or closed state.
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * The menu depends on whether the conference bridge is enabled, which also decides what bottom
     * index 4 stands for in setupPrimaryNavChangeListener.
     */
    private fun inflateBottomMenu() {
        if (conferenceViewModel.isConferenceBridgeEnabled) {
            binding.navigation.inflateMenu(R.menu.navigation_conference, menuInflater, R.id.navigation_comunication)
        } else {
            binding.navigation.inflateMenu(R.menu.navigation_default, menuInflater, R.id.navigation_comunication)
        }
        // Delegates to mOnNavigationItemSelectedListener, which is set up when the activity is
        // constructed and so exists before onCreate runs.
        binding.navigation.onItemSelectedListener = {
            mOnNavigationItemSelectedListener.onNavigationItemSelected(it)
        }
    }

    // --------------------------------------------------
    //    Observable Setups
    // --------------------------------------------------
    private fun setupErrorListener() {
        // Every emission hides progress, even a null one, so a failed logout or request does not
        // leave the spinner showing.
        errorViewModel.observe(this@MainFrameActivity) { serverError: UiAlertError? ->
            hideProgress()

            // A null error only clears progress; no alert is shown.
            serverError?: return@observe
            var msg = serverError.message
            // Fills the message's format placeholders. An int list is passed as one argument, so
            // with message "Codes %s" and valuesInt [1, 2] the result is "Codes [1, 2]".
            msg = when {
                serverError.valuesString != null -> String.format(msg, serverError.valuesString)
                serverError.valuesInt != null -> {
                    val list = ArrayList<String>()
                    serverError.valuesInt?.forEach { list.add(it.toString()) }
                    String.format(msg, list)
                }
                else -> msg
            }
            // Removes every square bracket, so the example becomes "Codes 1, 2". Brackets that
            // were in the message text itself are removed too.
            msg = msg.replace("[", "").replace("]", "")
            AlertManager.with(this@MainFrameActivity)
                .showError(serverError.title, msg)
        }
    }

    /**
     * Only SUCCESS results with data update the UI; loading and error emissions leave the toolbar
     * and drawer as they were.
     */
    private fun setupMyUserListener() {
        usersViewModel.observeMyUserInfo(this) { userResource: Resource<UserInfo> ->
            if (userResource.status === Resource.Status.SUCCESS) {
                userResource.data?.let { data ->
                    PresenceHelper.setPresenceImage(
                        toolbarPresence,
                        data.actualPresence,
                        data.dnd ?: false
                    )
                    // The toolbar icon and text come from actualPresence. In dual-pane mode the
                    // text is the display name followed by the presence text in parentheses.
                    var presence: String = getString(
                        PresenceHelper.getPresenceDescription(
                            data.actualPresence,
                            true
                        )
                    )
                    toolbarPresence.text =
                        if (flowControl().isDualPaneLayout) "${data.displayName} ($presence)" else presence
                    // The presence dialog starts from data.presence (Unknown if null) and dnd
                    // (false if null), not from actualPresence.
                    toolbarPresenceLayout.setOnClickListener {
                        AlertManager.with(this)
                            .showPresence(data.presence
                                ?: PresenceState.Unknown, data.dnd ?: false,
                            PresenceDndListener(this))
                    }

                    when {
                        // A null or empty image URL shows the default user image.
                        data.imageUrl.isNullOrEmpty() -> navAvatar.setImageResource(R.drawable.image_user_no)
                        else -> navAvatar.loadAvatar(data.imageUrl, true)
                    }

                    navUsername.text = data.displayName
                }
            }
        }
        // The first request after registering the observer; false is passed here and in onStart.
        usersViewModel.getMyUserInfo(false)
    }

    /**
     * Index 2 is the Communication tab, the same position setupPrimaryNavChangeListener selects
     * for Primary.Communication.
     */
    private fun updateCommunicationBadge(value: Int) {
        binding.navigation.updateBadge(2, value)
    }

    /**
     * Index 3 is the History tab.
     */
    private fun updateHistoryBadge(value: Int) {
        binding.navigation.updateBadge(3, value)
    }

    /**
     * A null count is shown as 0.
     */
    private fun setupCommunicationBadgeListener() {
        communicationViewModel
            .communicationCountObservable
            .observe(this@MainFrameActivity) { integer ->
                updateCommunicationBadge(integer ?: 0)
            }
    }

    /**
     * A null unread count is shown as 0.
     */
    private fun setupHistoryBadgeListener() {
        historyViewModel
            .getHistoryUnreadCountObservable()
            .observe(this@MainFrameActivity) { integer ->
                updateHistoryBadge(integer ?: 0)
            }
    }

    /**
     * Updates the pending-contacts badge from the subscription list. It compares the list size
     * with the count saved in preferences to decide whether a new request arrived.
     */
    private fun setupFederatedContacts() {
        federatedViewModel.federatedSubscriptionObservable.observe(this@MainFrameActivity) { usersResourceView ->
            if (usersResourceView.status === Resource.Status.SUCCESS) {
                usersResourceView.data?.let { data ->
                    pendingContactsBadge.setBadgeNumber(data.size)
                    // Prompts only when the count grows. With a saved count of 2 and 3 pending, it
                    // names the last entry's subscribeId and offers to open the pending list;
                    // going from 3 to 1 gives no prompt.
                    if (data.size > ApplicationSettings.getPreferencesManager().currentPendingRequests) {
                        AlertManager.with(this@MainFrameActivity).showConfirmation(
                            R.string.PRESENCE_SUBSCRIPTION_ALERT_TITLE,
                            getString(R.string.PRESENCE_SUBSCRIPTION_ALERT_MESSAGE, data.last().subscribeId)
                        ) {
                            flowControl().navigateToDetailsInPrimary(
                                Primary.Contacts.tag,
                                PendingContactsFragment.create(),
                                true
                            )
                        }
                    }
                    // Saved on every success, so the next comparison uses the latest size,
                    // including drops.
                    ApplicationSettings.getPreferencesManager().currentPendingRequests = data.size
                }
            }
        }
        // Triggers the first load after the observer is registered.
        federatedViewModel.getSubscriptions()
    }

    /**
     * A non-null result always rotates and writes the log files first. data false then goes back
     * to login, and data true stops the service and ends the process.
     */
    private fun setupLogoutObservable() {
        loginViewModel
            .logoutObservable
            .observe(this@MainFrameActivity) { booleanResource: Resource<Boolean>? ->
                if (booleanResource != null) {
                    // Order matters: the current file is renamed to the previous one before the
                    // current log, orca log and logcat are written out.
                    LogManager.getInstance().renameCurrentLogFileToPreviousLogFile()
                    LogManager.getInstance().writeCurrentLogToCurrentLogFile()
                    LogManager.getInstance().writeOrcaLogToLogFile()
                    LogManager.getInstance().writeLogCatToLogCatFile()

                    booleanResource.data?.let { data ->
                        if (!data) {
                            // A false result goes back to login only once it is SUCCESS or ERROR;
                            // other statuses return here after the logs are written.
                            if (booleanResource.status !== Resource.Status.SUCCESS && booleanResource.status !== Resource.Status.ERROR) return@observe
                            LoginActivity.start(
                                !booleanResource.message.isNullOrBlank(),
                                booleanResource.message == "FORCE_CLOSED_SERVER",
                                this@MainFrameActivity,
                                true
                            )
                            finish()
                        } else if (booleanResource.data == true) {
                            // Stops MCService before the process exits with status 0, which is how
                            // a confirmed quit ends.
                            MCService.stop(this)
                            exitProcess(0)
                        }
                    }
                }
            }
    }

    /**
     * Acts only when the device is unlocked and the app is in the foreground; otherwise nothing in
     * this observer happens.
     */
    private fun setupIncomingCallObservable() {
        callControlViewModel
            .getIncomingCallObservable()
            .observe(this@MainFrameActivity) { callInfo ->
                val km = applicationContext
                    .getSystemService(KEYGUARD_SERVICE) as KeyguardManager

                if (!km.isKeyguardLocked && !ApplicationProvider.isBackground) {
                    // When bring-to-front is on, the call control opens directly; otherwise the
                    // user confirms first.
                    if (!ApplicationSettings.getPreferencesManager().isBringToFront) {

                        val unknownCallerId = getString(R.string.UNKNOWN_CALLER_ID)
                        // When the name and address both hold the unknown-caller text, it is shown
                        // once. When both are null, the unknown-caller text is used too; when one
                        // is null, the other is shown alone.
                        val sameDisplayNameAndSipAddress =
                            callInfo.otherParty?.displayName?.contains(unknownCallerId) == true &&
                                callInfo.callPartyAddress?.value?.contains(unknownCallerId) == true

                        // Examples: a name and an address gives "Name (Address)"; only an address
                        // gives the address alone; only a name gives the name alone.
                        val callDescription =
                            when {
                                sameDisplayNameAndSipAddress -> unknownCallerId
                                (callInfo.otherParty?.displayName == null
                                    && callInfo.callPartyAddress?.value == null) -> unknownCallerId
                                callInfo.otherParty?.displayName == null -> callInfo.callPartyAddress?.value ?: unknownCallerId
                                callInfo.callPartyAddress?.value == null -> "${callInfo.otherParty?.displayName}"
                                else -> "${callInfo.otherParty?.displayName} (${callInfo.callPartyAddress?.value})"
                            }


                        // The title's format string receives the description; confirming opens the
                        // call control without delay.
                        val title = String.format(
                            getString(R.string.ALERT_INCOMING_TITLE),
                            callDescription
                        )
                        AlertManager.with(this).showConfirmation(
                            title,
                            R.string.ALERT_INCOMING_MESSAGE
                        ) {
                            moveToIncomingCall(callInfo.callId, false)
                        }
                    } else {
                        moveToIncomingCall(callInfo.callId, false)
                    }
                }
            }
    }

    /**
     * The number is kept in numberToCall so the CALL_PHONE result path can dial it after the
     * permission dialog.
     */
    private fun setupCellularCallObservable() {
        callControlViewModel
            .cellularCallObservable
            .observe(this) {
                // A null emission throws here.
                numberToCall = it!!
                // With CALL_PHONE missing, the call waits for onRequestPermissionsResult under
                // REQUEST_CODE_PERMISSIONS.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.CALL_PHONE),
                        REQUEST_CODE_PERMISSIONS
                    )
                } else {
                    initiateCellularCall()
                }
            }
    }

    /**
     * Keeps the highlighted tab in step with the primary whenever navigation happens from code,
     * such as the toolbar search button or an intent.
     */
    private fun setupPrimaryNavChangeListener() {
        (flowControl() as? MainFlowManager)?.primaryChangedObservable = { primary ->
            when (primary) {
                Primary.Contacts -> binding.navigation.setTabSelected(0)
                Primary.DialPad -> binding.navigation.setTabSelected(1)
                Primary.Communication -> binding.navigation.setTabSelected(2)
                Primary.History -> binding.navigation.setTabSelected(3)
                Primary.Conference -> {
                    binding.navigation.setTabSelected(4)
                }
                // With the conference bridge enabled, index 4 is Conference, so Search has no tab
                // and the selection is cleared; without it, Search takes index 4.
                Primary.Search -> {
                    if (conferenceViewModel.isConferenceBridgeEnabled) {
                        binding.navigation.clearSelections()
                    } else {
                        binding.navigation.setTabSelected(4)
                    }
                }
                else -> {
                    binding.navigation.clearSelections()
                }
            }
        }
    }

    /**
     * Shows the SMP connection state as an icon on the bottom navigation: Wi-Fi or cellular tinted
     * green, not connected tinted red.
     */
    private fun setupSMPStatus() {
        communicationViewModel.smpStatusObservable
            .observe(this@MainFrameActivity) { status: SmpStatus? ->
                var drawable: Drawable? = null
                // Green is the default tint; only NOT_CONNECTED changes it.
                var colorFilter: Int = Color.GREEN
                when (status) {
                    SmpStatus.CONNECTED_OVER_WIFI -> {
                        drawable = resources.getDrawable(R.drawable.icon_wifi)
                    }
                    SmpStatus.CONNECTED_OVER_CELLULAR -> {
                        drawable = resources.getDrawable(R.drawable.icon_cellular)
                    }
                    SmpStatus.NOT_CONNECTED -> {
                        drawable = resources.getDrawable(R.drawable.icon_not_connected)
                        colorFilter = Color.RED
                    }
                    else -> {
                        // A null or any other status sets a null image and skips tinting.
                        binding.navigation.setConnectionImage(drawable)
                        return@observe
                    }
                }

                binding.navigation.setConnectionImage(
                    ThemeManager.colorDrawable(drawable, colorFilter)
                )
            }
        // Requests the current status after the observer is registered; onStart repeats the
        // request on later starts.
        communicationViewModel.getSmpStatus()
    }

    @SuppressLint("SwitchIntDef")
    private fun setupConnectionObservable() {
        // The connection bar is blue only for CONNECTED and gray for every other status.
        loginViewModel.connectionObservable.observe(this@MainFrameActivity) {
            when (it) {
                MCStatus.CONNECTED -> connectionBar.setImageResource(R.drawable.header_line_blue)
                else -> connectionBar.setImageResource(R.drawable.header_line_gray)
            }
        }
        // Refreshes the connection so the bar reflects the current status.
        loginViewModel.refreshConnection()
    }
    // --------------------------------------------------
    //    Incoming Call
    // --------------------------------------------------
    internal fun moveToIncomingCall(callId: Int, withDelay: Boolean) {
        // Closes the drawer, switches to Communication and opens the call control fully expanded.
        // withDelay is true when coming from an intent and false from the in-app incoming-call
        // prompt.
        drawerLayout.closeDrawers()
        LogManager.d("[CALL] MainFrameActivity moveToIncomingCallWithId: $callId")
        (flowControl() as? MainFlowManager)?.navigateTo(Primary.Communication)

        CallControlManager.showCallControl(
            callId,
            fullyExpand = true,
            withDelay = withDelay
        )
    }

    /**
     * Ends the incoming call [callId] without answering it.
     */
    internal fun dismissCall(callId: Int) {
        // Ends the call through the call-control view model, with a log entry first.
        LogManager.d("[CALL] MainFrameActivity dismissCall: $callId")
        callControlViewModel.endCall(callId)
    }

    /**
     * A pending push-notification action saved in preferences is handled first and then cleared,
     * so it runs once even if this is called again.
     */
    private fun checkIntent(intent: Intent?) {
        ApplicationSettings.getPreferencesManager().startPushNotification?.let {
            NotificationService.treatIncomingNotificationAction(it, this)
            ApplicationSettings.getPreferencesManager().startPushNotification = null
        }
        if (intent == null) {
            return
        }

        // A non-empty number opens the dial pad and fills it in, if the current dial-pad primary
        // is a DialPadFragment.
        var callNumberMC = intent.getStringExtra(CALL_NUMBER_WITH_MC)
        if (callNumberMC != null && callNumberMC.isNotEmpty()) {
            val flowManager = (flowControl() as? MainFlowControl)
            flowManager?.navigateTo(Primary.DialPad)
            val fragment = ((flowControl() as? MainFlowControl)
                ?.getCurrentPrimary(Primary.DialPad)
                    as? DialPadFragment)
            fragment?.setNumber(callNumberMC)
        }

        // Chat intents open the one-to-one or group chat for the IDENTIFIER extra inside the
        // Communication primary. Without IDENTIFIER nothing opens.
        if (intent.getBooleanExtra("IM_RECEIVED", false)) {
            intent.getStringExtra("IDENTIFIER")?.let { callId ->
            flowControl().navigateToDetailsInPrimary(
                    Primary.Communication.tag,
                    IMFragment.create(callId),
                    true
                )
            }
        }
        if (intent.getBooleanExtra("GC_IM_RECEIVED", false)) {
            intent.getStringExtra("IDENTIFIER")?.let { callId ->
            flowControl().navigateToDetailsInPrimary(
                    Primary.Communication.tag,
                    GroupChatFragment.create(callId),
                    true
                )
            }
        }

        // -1 is the default when the extra is missing. The call control is shown only for a call
        // that has not disconnected, but the keyguard is dismissed either way.
        val callIdKey = intent.getIntExtra(CALL_ID_KEY, -1)
        if (callIdKey != -1) {
            if (!callControlViewModel.isCallDisconnected(callIdKey)) {
                moveToIncomingCall(callIdKey, true)
            }
            val km = applicationContext
                .getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            // On API 26 and later the system is asked to dismiss the keyguard; older versions use
            // the window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                km.requestDismissKeyguard(this, null)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
        }
        // Missed-call intents always end on the History tab, after any other routing above.
        val missedCall = intent.getBooleanExtra(MISSED_CALL, false)
        if (missedCall) {
            moveToHistoryTab()
        }
    }

    /**
     * Does nothing when the flow control is not a MainFlowControl.
     */
    private fun moveToHistoryTab() {
        (flowControl() as? MainFlowControl)?.navigateTo(Primary.History)
    }

    /**
     * Settings screens opened for a result come back here. The SMP cases re-run
     * checkSmpPermissions 200 ms later, but only if the requested access was granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_POST_NOTIFICATIONS -> {
                // Nothing to do
            }
            // Coming from requestPermissions' DND prompt: with access granted the soft phone is
            // checked again, without it SMP is disabled.
            REQUEST_CODE_DND -> {
                if (DndManager.hasDndPermission()) {
                    SoftPhoneHelper.checkSoftPhone(this)
                } else {
                    SoftPhoneHelper.disableSmp()
                }
            }
            // Re-entering checkSmpPermissions moves the chain on to its next missing requirement.
            // A denial ends the chain without enabling SMP.
            REQUEST_CODE_DND_SMP -> {
                if (DndManager.hasDndPermission()) {
                    Handler(Looper.getMainLooper()).postDelayed({ checkSmpPermissions() }, 200)
                }
            }
            REQUEST_CODE_OVERLAY_SMP -> {
                if (Settings.canDrawOverlays(this)) {
                    Handler(Looper.getMainLooper()).postDelayed({ checkSmpPermissions() }, 200)
                }
            }
            // The re-check only happens on API 33 and later, once exact alarms can be scheduled.
            REQUEST_CODE_ALARMS -> {
                val alarmManager: AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && alarmManager.canScheduleExactAlarms()) {
                    Handler(Looper.getMainLooper()).postDelayed({ checkSmpPermissions() }, 200)
                }
            }
            // Runs applySmpRestrictions whatever the user chose, since requestPermissions put it
            // off until the battery screen returned.
            REQUEST_CODE_IGNORE_BATTERY -> {
                applySmpRestrictions()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * REQUEST_CODE_PERMISSIONS comes from the CALL_PHONE request in setupCellularCallObservable;
     * REQUEST_CODE_PERMISSIONS_SMP comes from the last step of checkSmpPermissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // When the result reports CALL_PHONE as granted, the stored numberToCall is dialed.
            REQUEST_CODE_PERMISSIONS -> {
                for (perm in permissions) {
                    if (perm == Manifest.permission.CALL_PHONE
                        && grantResults[perm.indexOf(perm)] == PackageManager.PERMISSION_GRANTED
                    ) {
                        initiateCellularCall()
                    }
                }
            }
            // Acts only when the request came from checkSmpPermissions, which sets the flag. The
            // flag is cleared before the results are read. An empty grantResults, as when the
            // request is interrupted, does not enable SMP.
            REQUEST_CODE_PERMISSIONS_SMP -> if (grantPermissionsForSmp) {
                grantPermissionsForSmp = false
                // SMP is enabled and the restriction marked as applied only when every requested
                // permission was granted.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    preferenceVM.setSmpEnabled(true)
                    ApplicationSettings.getPreferencesManager().smpRestrictionWasApplied = true
                }
            }
        }
    }

    /**
     * Dials numberToCall directly with ACTION_CALL. A SecurityException is logged and not
     * rethrown, so a missing permission does not crash the screen.
     */
    @SuppressLint("MissingPermission")
    private fun initiateCellularCall() {
        val number = Uri.parse("tel:$numberToCall")
        val callIntent = Intent(Intent.ACTION_CALL, number)
        try {
            startActivity(callIntent)
        } catch (se: SecurityException) {
            LogManager.e(LogManager.ModuleLayer.SERVICE, "Exception using Call Phone (NO permissions)")
        }
    }

    // SMP
    private fun requestIgnoreBatteryOptimizationPermission(): Boolean {
        // Returns true only when the battery-optimization settings screen was started; its result
        // then arrives under REQUEST_CODE_IGNORE_BATTERY.
        val packageName: String = this@MainFrameActivity.packageName
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        packageName?.let {
            LogManager.d(LogManager.ModuleLayer.GUIVIEW, "Whitelisted (isIgnoringBatteryOptimizations) for package $it " + pm.isIgnoringBatteryOptimizations(
                it
            ))

            // Already exempt packages, and devices with no activity for this action, return false
            // so the caller goes on at once.
            if (!pm.isIgnoringBatteryOptimizations(it)) {
                @SuppressLint("BatteryLife")
                val intent = Intent().apply {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    data = Uri.parse("package:$packageName")
                }
                // Checking resolveActivity first avoids starting an intent that no activity on the
                // device can handle.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, REQUEST_CODE_IGNORE_BATTERY)
                    return true
                } else {
                    LogManager.d(LogManager.ModuleLayer.GUIVIEW, "This device does not have battery optimization")
                }
            }
        }
        return false
    }

    /**
     * Checks, in order, DND access, overlay permission on API 29 and later, exact alarms on API 33
     * and later, then runtime permissions. Each call handles only the first missing one.
     */
    private fun checkSmpPermissions() {
        val context = this
        val alarmManager: AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Each dialog is posted to the navigation view's queue so it appears after the current UI
        // work. Confirming opens the matching settings screen with its own request code.
        when {
            !DndManager.hasDndPermission()
            -> binding.navigation.post {
                AlertManager.with(context).showConfirmation("", getString(R.string.SMP_DND_PERMISSION)) {
                    startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), REQUEST_CODE_DND_SMP)
                }
            }

            // Overlay access is required only from API 29 on; older versions skip to the alarm
            // check.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(context)
            -> binding.navigation.post {
                AlertManager.with(context).showConfirmation("", getString(R.string.SMP_OVERLAY_PERMISSION)) {
                    startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                        REQUEST_CODE_OVERLAY_SMP
                    )
                }
            }

            // The exact-alarm check applies only from API 33 on.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !alarmManager.canScheduleExactAlarms()
            -> binding.navigation.post {
                AlertManager.with(context).showConfirmation("", getString(R.string.SMP_SCHEDULE_ALARMS_PERMISSION)) {
                    startActivityForResult(
                        Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:$packageName")),
                        REQUEST_CODE_ALARMS
                    )
                }
            }

            else -> {
                // Last step: any ungranted permissions are requested with the SMP flag set; when
                // none are missing, SMP is enabled at once.
                val permissionsNotGranted = PermissionUtils.getUngrantedPermissions(context)
                if (permissionsNotGranted.isNotEmpty()) {
                    grantPermissionsForSmp = true
                    requestPermissions(permissionsNotGranted.toTypedArray(), REQUEST_CODE_PERMISSIONS_SMP)
                } else {
                    preferenceVM.setSmpEnabled(true)
                    ApplicationSettings.getPreferencesManager().smpRestrictionWasApplied = true
                }
            }
        }
    }

    /**
     * Applies the managed restriction's SMP number when it is set. It is skipped when the number
     * is already applied or is not one of the numbers known to preferences.
     */
    private fun applySmpRestrictions() {
        var smpRestrictionWasApplied = ApplicationSettings.getPreferencesManager().smpRestrictionWasApplied
        val smpRestrictionSavedNumber = ApplicationSettings.getPreferencesManager().smpRestrictionSavedNumber
        val restrictionsManager = getSystemService(RESTRICTIONS_SERVICE) as RestrictionsManager
        val appRestrictions = restrictionsManager.applicationRestrictions
        // Nothing happens when the restriction key is missing or its value is null.
        if (appRestrictions.containsKey(PREDEFINED_SMP_NUMBER)) {
            val smpNumber = appRestrictions.getString(PREDEFINED_SMP_NUMBER)
            smpNumber?.let {
                // A restriction number different from the saved one clears the applied flag, so a
                // changed number is applied again.
                if (smpRestrictionSavedNumber != it) {
                    ApplicationSettings.getPreferencesManager().smpRestrictionWasApplied = false
                    smpRestrictionWasApplied = false
                }
                // An empty restriction value never changes the SMP selection.
                if (!smpRestrictionWasApplied && it.isNotEmpty()) {
                    // Only a number that preferenceVM already contains is selected.
                    if (preferenceVM.containsNumber(it)) {
                        // SMP is switched off before the new number is selected; the permission
                        // chain switches it back on at its end.
                        if (preferenceVM.isSmpEnabled || preferenceVM.isSmpStarted()) {
                            preferenceVM.setSmpEnabled(false)
                        }
                        ApplicationSettings.getPreferencesManager().smpRestrictionSavedNumber = it
                        preferenceVM.setSelectedSmpNumber(it)

                        // The number is saved before the permissions are checked. If the user
                        // declines, the applied flag stays false, so the next call tries again
                        // with the same number.
                        checkSmpPermissions()
                    }
                }
            }
        }
    }

    /**
     * Requests POST_NOTIFICATIONS only when it is not already granted.
     */
    private fun requestPostNotificationsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_POST_NOTIFICATIONS)
        }
    }

    /**
     * Runs from onCreate. The lambda given to checkSoftPhone posts a prompt that opens DND
     * settings under REQUEST_CODE_DND.
     */
    private fun requestPermissions() {
        SoftPhoneHelper.checkSoftPhone(this) {
            binding.navigation.post {
                AlertManager.with(this).showConfirmation("", getString(R.string.SMP_DND_PERMISSION)) {
                    startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), REQUEST_CODE_DND)
                }
            }
        }

        // When the battery settings screen opens, applySmpRestrictions waits for its result in
        // onActivityResult; otherwise it runs now.
        if (!requestIgnoreBatteryOptimizationPermission()) {
            applySmpRestrictions()
        }

        // The notification request is made whatever happened in the two steps above.
        requestPostNotificationsPermission()
    }

    /**
     * Reads the path and scale from preferences on each call. The safe call skips layouts whose
     * binding has no detail container.
     */
    private fun checkBackgroundImage() {
        val backgroundImagePath = ApplicationSettings.getPreferencesManager().backgroundImagePath
        val backgroundImageScale = ApplicationSettings.getPreferencesManager().backgroundImageScale
        val backgroundContainer = binding.navActivityDetailContent
        // An empty path shows the default background resource.
        if (backgroundImagePath.isNotEmpty()) {
            backgroundContainer?.setBackgroundFromPath(backgroundImagePath, backgroundImageScale)
        } else {
            backgroundContainer?.setBackgroundResource(R.drawable.default_background)
        }
    }

    /**
     * Resolved again on every access, so changes such as pushNotificationsEnabled are seen at
     * once.
     */
    private val preferences: BasePreferenceManager
        get() = ApplicationProvider.settings.getPreferencesManager()
}
