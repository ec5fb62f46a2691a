/*
 * Hosts the dialer-mode main screen: a bottom tab bar, a side drawer and, in dual-pane layouts, a
 * detail pane whose background follows user preferences. onCreate binds the layout, fetches the
 * view models and wires observers that turn counts into tab badges, errors into alert dialogs,
 * incoming calls into prompts or jumps to the call control, and cellular-call requests into a
 * phone call intent. All navigation goes through the flow manager returned by flowControl(): tab
 * and drawer clicks ask it to switch primary sections, and its primary-change callback moves the
 * tab highlight to match. onStart prepares the call control and connection icon, and onResume
 * restores the last section and checks the softphone account. Intents carrying a call id or a
 * missed-call flag, at launch or through onNewIntent, open that call or the history tab.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.data.utils.SoftPhoneHelper
import com.zenlabex.univerge3c.mclib.databinding.ActivityMainFrameContentBinding
import com.zenlabex.univerge3c.mclib.dialermode.navigation.DMMainFlowControl
import com.zenlabex.univerge3c.mclib.dialermode.navigation.DMMainFlowManager
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallControlManager
import com.zenlabex.univerge3c.mclib.dialermode.ui.preferences.categories.DMSoftPhonePreferenceFragment
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallControlViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCallHistoryViewModel
import com.zenlabex.univerge3c.mclib.dialermode.viewmodel.DMCommunicationViewModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.smp.SmpStatus
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.MCService
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.SplashActivity
import com.zenlabex.univerge3c.mclib.ui.base.main.DrawerToolbarActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.DndManager
import com.zenlabex.univerge3c.mclib.utils.extensions.inflateInRoot
import com.zenlabex.univerge3c.mclib.utils.extensions.setBackgroundFromPath
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.ErrorViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.CustomBottomNavigationBar
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MinimizableBottomNavigationView

/**
 * The drawer listener callback for menu items and the click listeners on the custom drawer views
 * both end in the id-based onNavigationItemSelected(Int), so every drawer entry shares one path.
 */
class DMMainFrameActivity : DrawerToolbarActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the bundle passed to onCreate; it is null on a fresh start and non-null when the
     * activity is recreated from saved state.
     */
    private var savedInstanceState: Bundle? = null
    private lateinit var binding: ActivityMainFrameContentBinding

    // Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.savedInstanceState = savedInstanceState
        this.binding =
            ActivityMainFrameContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The inherited connection bar stays hidden here; connection state is shown on the bottom
        // bar instead, through setConnectionImage in setupSMPStatus.
        connectionBar.visibility = View.GONE
        // navigation and the view models are lateinit fields read by the menu setup and observers
        // below, so they must be assigned first; reading one earlier throws
        // UninitializedPropertyAccessException.
        navigation = findViewById(R.id.navigation) as CustomBottomNavigationBar
        errorViewModel = getViewModel(ErrorViewModel::class.java)
        communicationViewModel = getViewModel(DMCommunicationViewModel::class.java)
        historyViewModel = getViewModel(DMCallHistoryViewModel::class.java)
        callControlViewModel = getViewModel(DMCallControlViewModel::class.java)
        preferenceVM = getViewModel(PreferencesViewModel::class.java)

        toolbarPresenceLayout.visibility = View.VISIBLE
        // Menus are inflated before the listeners are wired so the bottom bar already has its tabs
        // when setupPrimaryNavChangeListener selects them.
        this.inflateDrawerMenu()
        this.inflateBottomMenu()

        this.setupErrorListener()
        this.setupCommunicationBadgeListener()
        this.setupHistoryBadgeListener()
        this.setupPrimaryNavChangeListener()
        this.setupIncomingCallObservable()
        this.setupCellularCallObservable()

        // Handles the launch intent, for example one built by showIncomingCall with a call id, so
        // starting the activity for a call goes straight to that call.
        intent.let { this.checkIntent(it, true) }

        // Only the dual-pane layout has the detail pane, so the background-scale preference is
        // observed only then; each change reapplies the background through checkBackgroundImage.
        flowControl()?.also { control ->
            if (control.isDualPaneLayout) {
                preferenceVM.backgroundImageScaleObservable.observe(
                    this
                ) { checkBackgroundImage() }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        LogManager.d("[RCO] DMMainFrameActivity onStart")
        // Re-initialized on every start with this instance's bottom bar and fragment manager,
        // since both belong to the current activity and are replaced when it is recreated.
        DMCallControlManager.initialize(navigation as MinimizableBottomNavigationView, supportFragmentManager)

        this.setupSMPStatus()
        // The callback passed to checkSoftPhone shows a confirmation with the DND permission text,
        // posted onto the content view so it runs after the view is attached; accepting opens
        // DndManager.getDndIntent() with REQUEST_CODE_DND, whose result arrives in
        // onActivityResult.
        SoftPhoneHelper.checkSoftPhone(this) {
            binding.mainActivityContent.post(Runnable {
                AlertManager.with(this).showConfirmation("", getString(R.string.SMP_DND_PERMISSION)) {
                    startActivityForResult(DndManager.getDndIntent(), REQUEST_CODE_DND)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Closes any alert still open when the activity comes back to the foreground.
        AlertManager.closeIfOpen()

        (flowControl() as? DMMainFlowManager)?.also {
            // The 10 ms delay posts navigation after the resumed views are laid out; when
            // restoreLast returns false, meaning nothing was restored, the Contacts section is
            // opened as the default.
            binding.mainActivityContent.postDelayed({
                if (!it.restoreLast()) {
                    // navigate to default tab
                    it.navigateTo(DMMainFlowManager.DMPrimary.Contacts)
                }
            }, 10)
        }

        flowControl()?.also {
            if (it.isDualPaneLayout) {
                // check for background image updates
                checkBackgroundImage()
            }
        }

        // Runs on every resume, so the account-setup alert shows again each time the user returns
        // until isDialerAccountSetup reports true.
        setupSoftPhone()
    }

    /**
     * Back goes first to the call control, then to the flow manager; the activity's default back
     * runs only when neither consumes it.
     */
    override fun onBackPressed() {
        if (DMCallControlManager.onBackPressed()) return
        if (flowControl()?.onBackPressed() == true) return

        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let { this.checkIntent(it, false) }
    }

    /**
     * After the DND settings screen returns, the soft phone is checked again if permission is now
     * held, otherwise SMP is disabled; any other request code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_DND) {
            if (DndManager.hasDndPermission()) {
                SoftPhoneHelper.checkSoftPhone(this)
            } else {
                SoftPhoneHelper.disableSmp()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Maps bottom-tab ids to primary sections of the flow manager; every branch returns true,
     * unknown ids included, so the bar always treats the tap as handled.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            return@OnNavigationItemSelectedListener when (item.itemId) {
                R.id.navigation_contacts -> {
                    (flowControl() as DMMainFlowControl)
                        .navigateTo(DMMainFlowManager.DMPrimary.Contacts)
                    true
                }

                R.id.navigation_comunication -> {
                    (flowControl() as DMMainFlowControl)
                        .navigateTo(DMMainFlowManager.DMPrimary.Communication)

                    true
                }

                R.id.navigation_dialpad -> {
                    (flowControl() as DMMainFlowControl)
                        .navigateTo(DMMainFlowManager.DMPrimary.DialPad)

                    true
                }

                R.id.navigation_favorites -> {
                    (flowControl() as DMMainFlowManager)
                        .navigateTo(DMMainFlowManager.DMPrimary.Favorites)

                    true
                }

                R.id.navigation_history -> {
                    (flowControl() as DMMainFlowControl)
                        .navigateTo(DMMainFlowManager.DMPrimary.History)

                    true
                }

                else -> true
            }
        }

    /**
     * Handles drawer entries by view or menu id. Preferences, Help and About have no bottom tab,
     * so their branches clear the tab highlight before navigating.
     */
    private fun onNavigationItemSelected(id: Int) {
        drawerLayout.closeDrawers()

        when (id) {
            R.id.nav_preference_dialer -> {
                (navigation as? CustomBottomNavigationBar)?.clearSelections()

                (flowControl() as DMMainFlowControl)
                    .navigateTo(DMMainFlowManager.DMPrimary.Preferences)
            }
            R.id.nav_help_dialer -> {
                (navigation as? CustomBottomNavigationBar)?.clearSelections()

                (flowControl() as DMMainFlowControl)
                    .navigateTo(DMMainFlowManager.DMPrimary.Help)
            }
            R.id.nav_about_dialer -> {
                (navigation as? CustomBottomNavigationBar)?.clearSelections()

                (flowControl() as DMMainFlowControl)
                    .navigateTo(DMMainFlowManager.DMPrimary.About)
            }
            // Quit asks for confirmation first; on accept it tears down the flow manager, shows
            // progress, stops MCService, saves the current log and ends the process with
            // System.exit(0).
            R.id.nav_quit_dialer -> {
                AlertManager.with(this).showConfirmation(
                    R.string.ALERT_CONFIRMEXIT_TITLE,
                    R.string.ALERT_CONFIRMEXIT_MESSAGE
                ) {

                    DMMainFlowManager.destroy()

                    drawerLayout.closeDrawer(navView)
                    this@DMMainFrameActivity.showProgress()

                    MCService.stop(this)
                    LogManager.getInstance().writeCurrentLogToPreviousLogFile()
                    System.exit(0)
                }
            }
            // Turning dialer mode off stores the flag, calls registerSMP(false), starts
            // SplashActivity, destroys the flow manager and finishes this activity.
            R.id.nav_disable_dialer -> {
                ApplicationSettings.getPreferencesManager().isDialerModeEnabled = false
                preferenceVM.registerSMP(false)
                startActivity(Intent(this, SplashActivity::class.java))
                DMMainFlowManager.destroy()
                finish()
            }
        }

        // close call control when a drawer page is opened
        if (id == R.id.nav_preference_dialer || id == R.id.nav_help_dialer ||
            id == R.id.nav_about_dialer) {
            // A drawer page that opens over an expanded call control would be covered, so an open
            // call control is hidden for Preferences, Help and About.
            if (DMCallControlManager.isShown()) DMCallControlManager.toggleView(
                show = false
            )
        }
    }

    /**
     * Always returns true so the NavigationView treats the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.closeDrawers()

        onNavigationItemSelected(item.itemId)

        return true
    }

    // Self defined methods

    private fun checkBackgroundImage() {
        // An empty path falls back to the default drawable; the detail pane is a nullable binding
        // field because only the dual-pane layout contains it, hence the safe calls.
        val backgroundImagePath =
            ApplicationSettings.getPreferencesManager().backgroundImagePath
        val backgroundImageScale =
            ApplicationSettings.getPreferencesManager().backgroundImageScale

        if (backgroundImagePath.isNotEmpty()) {
            binding.navActivityDetailContent?.setBackgroundFromPath(
                backgroundImagePath, backgroundImageScale
            )
        } else {
            binding.navActivityDetailContent?.setBackgroundResource(R.drawable.default_background)
        }
    }

    private fun checkIntent(intent: Intent, withDelay: Boolean = false) {

        val key = CALL_ID_KEY
        // -1 means no call id; any other value, for example 7, opens call 7 in the Communication
        // section and asks the system to dismiss the lock screen.
        val callId = intent.getIntExtra(key, -1)

        if (callId != -1) {
            moveToIncomingCall(callId, true)

            val keyguardManager = applicationContext.getSystemService(
                KEYGUARD_SERVICE
            ) as KeyguardManager

            // API 26 and up use requestDismissKeyguard; older versions add FLAG_DISMISS_KEYGUARD
            // to the window instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyguardManager.requestDismissKeyguard(this, null)
            } else {
                val win = window
                win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
        }

        // Checked after the call id, so an intent carrying both a call id and MISSED_CALL = true
        // navigates to History last.
        if (intent.getBooleanExtra(MISSED_CALL, false)) {
            moveToHistoryTab()
        }
    }

    private fun inflateBottomMenu() {
        navigation
            .inflateMenu(R.menu.navigation_dialer_mode, menuInflater,
                R.id.navigation_comunication)

        // Selections from the custom bar are forwarded to mOnNavigationItemSelectedListener, so
        // both share the same id-to-section mapping.
        navigation.onItemSelectedListener = { item ->
            this@DMMainFrameActivity
                .mOnNavigationItemSelectedListener.onNavigationItemSelected(item)
        }
    }

    private fun inflateDrawerMenu() {

        // The drawer content is a custom layout inflated into navView, not a menu; each clickable
        // view's id is one of the ids matched in onNavigationItemSelected(Int), so a click passes
        // its own view id.
        val contentView: View = navView.inflateInRoot(R.layout.view_navigation_dialer_mode)

        val preferenceItem = contentView
            .findViewById<LinearLayout>(R.id.nav_preference_dialer)
        val helpItem = contentView.findViewById<LinearLayout>(R.id.nav_help_dialer)
        val aboutItem = contentView.findViewById<LinearLayout>(R.id.nav_about_dialer)
        val quitItem = contentView.findViewById<AppCompatTextView>(R.id.nav_quit_dialer)
        val disableItem = contentView.findViewById<AppCompatTextView>(R.id.nav_disable_dialer)

        preferenceItem.setOnClickListener { it: View -> onNavigationItemSelected(it.id) }
        helpItem.setOnClickListener { it: View -> onNavigationItemSelected(it.id) }
        aboutItem.setOnClickListener { it: View -> onNavigationItemSelected(it.id) }
        quitItem.setOnClickListener { it: View -> onNavigationItemSelected(it.id) }
        disableItem.setOnClickListener { it: View -> onNavigationItemSelected(it.id) }

        // The toggle links the toolbar's drawer button to drawerLayout; syncState makes the icon
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.QUIT_TITLE, R.string.BUTTON_CLOSE_LABEL
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    private fun initiateCellularCall() {
        // ACTION_CALL places the call directly and needs CALL_PHONE; without it startActivity
        // throws SecurityException, which is logged and the call is not placed.
        val callIntent = Intent(
            Intent.ACTION_CALL, Uri.parse("tel:$numberToCall")
        )

        try {
            startActivity(callIntent)

        } catch (sec: SecurityException) {
            LogManager.e(LogManager.ModuleLayer.SERVICE, "Exception using Call Phone (NO permissions)")
        }
    }

    private fun moveToHistoryTab() {
        (flowControl() as? DMMainFlowControl)
            ?.navigateTo(DMMainFlowManager.DMPrimary.History)
    }

    /**
     * Closes the drawer, switches to the Communication section and shows the call control fully
     * expanded for callID.
     */
    internal fun moveToIncomingCall(callID: Int, withDelay: Boolean = true) {
        drawerLayout.closeDrawers()
        LogManager.d("[RCO] DMMainFrameActivity moveToIncomingCall")

        (flowControl() as? DMMainFlowManager)
            ?.navigateTo(DMMainFlowManager.DMPrimary.Communication)

        DMCallControlManager.showCallControl(callID, fullyExpand = true)
    }

    private fun setupCellularCallObservable() {
        // The number is stored in a field so onRequestPermissionsResult can dial it once the
        // permission dialog answers; with permission already granted it is dialed at once.
        callControlViewModel.cellularCallObservable
            .observe(this) { snr: String ->
                numberToCall = snr

                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CODE_PERMISSIONS
                    )
                } else {
                    initiateCellularCall()
                }
            }
    }

    /**
     * Index 3 is the Communication tab and index 4 the History tab, the same positions
     * setupPrimaryNavChangeListener selects.
     */
    fun updateCommunicationBadge(count: Int) {
        navigation.updateBadge(3, count)
    }

    fun updateHistoryBadge(count: Int) {
        navigation.updateBadge(4, count)
    }

    private fun setupCommunicationBadgeListener() {
        // A null count is shown as 0.
        communicationViewModel.getCommunicationCountObservable()
            .observe(this
            ) { count: Int? -> updateCommunicationBadge(count ?: 0) }
    }

    private fun setupErrorListener() {
        // Every emission hides the progress indicator, null ones included; only a non-null error
        // shows an alert.
        errorViewModel.observe(this) { e: UiAlertError? ->
            this@DMMainFrameActivity.hideProgress()
            if (e != null) {
                var text = e.message
                if (e.valuesString != null) {
                    text = String.format(text, e.valuesString)
                } else if (e.valuesInt != null) {
                    // Int values are converted to strings and the whole list is passed as a single
                    // format argument, so a message "Codes %s" with values 1 and 2 becomes "Codes
                    // [1, 2]", and the bracket removal below turns it into "Codes 1, 2".
                    val values: MutableList<String?> = ArrayList()
                    e.valuesInt?.forEach { value: Int? ->
                        values.add(
                            value.toString()
                        )
                    }

                    text = String.format(text, values)
                }

                // Removes every square bracket in the final text, including any that were part of
                // the message itself.
                text = text.replace("[", "").replace("]", "")
                AlertManager.with(this).showError(e.title, text)
            }
        }
    }

    private fun setupHistoryBadgeListener() {
        historyViewModel.getHistoryUnreadCountObservable()
            .observe(this
            ) { count: Int? -> updateHistoryBadge(count ?: 0) }
    }

    private fun setupIncomingCallObservable() {
        // Reacts only when the device is unlocked and the app is in the foreground; with the
        // bring-to-front preference on it jumps straight to the call, otherwise it asks first with
        // the caller's name in the title.
        callControlViewModel.incomingCallObservable.observe(
            this
        ) { info: CallControlInfo ->
            val keyguardManager = applicationContext.getSystemService(
                KEYGUARD_SERVICE
            ) as KeyguardManager

            if (!keyguardManager.isKeyguardLocked) {
                if (!ApplicationProvider.isBackground) {
                    val bringToFront =
                        ApplicationSettings.getPreferencesManager().isBringToFront
                    if (!bringToFront) {
                        val otherParty = info.otherParty
                        val unknownCallerString = getString(R.string.UNKNOWN_CALLER_ID)

                        // Picks the title name: display name "Alice" and address "1234" give
                        // "Alice (1234)"; a display name and address that both contain the
                        // unknown-caller text, or no display name and a null address, give the
                        // unknown-caller text alone.
                        val partyDisplayName = (otherParty != null
                                && otherParty.displayName?.contains(unknownCallerString) == true)

                        val partyAddress = info.callPartyAddress.value
                        val overallName: String?

                        when {
                            partyDisplayName && partyAddress?.contains(unknownCallerString) == true -> {
                                overallName = unknownCallerString
                            }

                            (otherParty == null || otherParty.displayName == null)
                                    && partyAddress == null -> {
                                overallName = unknownCallerString
                            }
                            else -> {
                                overallName = "${otherParty?.displayName} ($partyAddress)"
                            }
                        }

                        AlertManager.with(this).showConfirmation(
                            String.format(this.getString(R.string.ALERT_INCOMING_TITLE), overallName),
                            R.string.ALERT_INCOMING_MESSAGE
                        ) { moveToIncomingCall(info.callId) }

                    } else {
                        moveToIncomingCall(info.callId, true)
                    }
                }
            }
        }
    }

    private fun setupPrimaryNavChangeListener() {
        (flowControl() as? DMMainFlowManager)?.primaryChangedObservable = {
            primary ->
                when (primary) {
                    DMMainFlowManager.DMPrimary.Favorites -> navigation.setTabSelected(
                        0
                    )

                    DMMainFlowManager.DMPrimary.Contacts -> navigation.setTabSelected(
                        1
                    )

                    DMMainFlowManager.DMPrimary.DialPad -> navigation.setTabSelected(
                        2
                    )

                    DMMainFlowManager.DMPrimary.Communication -> navigation.setTabSelected(
                        3
                    )

                    DMMainFlowManager.DMPrimary.History -> navigation.setTabSelected(
                        4
                    )

                    else -> navigation.clearSelections()
                }
        }
    }

    private fun setupSMPStatus() {
        // NOT_CONNECTED shows a red icon, Wi-Fi and cellular connections a green one; null or any
        // other status removes the icon.
        communicationViewModel.getSmpStatusObservable().observe(
            this
        ) { status: SmpStatus? ->
            when (status) {
                SmpStatus.NOT_CONNECTED -> navigation.setConnectionImage(
                    ThemeManager.colorDrawable(
                        resources.getDrawable(R.drawable.icon_not_connected),
                        Color.RED)
                )

                SmpStatus.CONNECTED_OVER_WIFI -> navigation.setConnectionImage(
                    ThemeManager.colorDrawable(
                        resources.getDrawable(R.drawable.icon_wifi),
                        Color.GREEN)
                )

                SmpStatus.CONNECTED_OVER_CELLULAR -> navigation.setConnectionImage(
                    ThemeManager.colorDrawable(
                        resources.getDrawable(R.drawable.icon_cellular),
                        Color.GREEN)
                )

                else -> navigation.setConnectionImage(null)
            }
        }

        // Called after the observer is registered, so a status it publishes reaches the icon
        // without waiting for a later change.
        communicationViewModel.getSmpStatus()
    }

    private fun setupSoftPhone() {
        // Without a dialer account an error is shown whose action opens the softphone preferences
        // fragment inside the Preferences section, keeping the existing back stack since
        // cleanStack is false.
        if (preferenceVM.isDialerAccountSetup()) {
            preferenceVM.setupDialerSmp()
        } else {
            AlertManager.with(this).showError(
                R.string.STATUSBAR_APPLICATION_NAME,
                R.string.ACCOUNT_SETUP_MESSAGE
            ) {
                flowControl()?.navigateToDetailsInPrimary(
                    DMMainFlowManager.DMPrimary.Preferences.tag,
                    DMSoftPhonePreferenceFragment.create(),
                    cleanStack = false
                )
            }
        }
    }

    // Overridden methods from base classes

    override fun flowControl(): BaseFlowControl? {
        // Every call runs DMMainFlowManager.create(this).refresh(this), including each tab click
        // and back press, so callers always get the manager refreshed with this activity.
        return DMMainFlowManager.create(this).refresh(this)
    }

    /**
     * Only REQUEST_CODE_PERMISSIONS is handled; when CALL_PHONE is granted, the number stored by
     * the cellular-call observer is dialed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            for (permission in permissions) {
                if (permission == Manifest.permission.CALL_PHONE) {
                    val index = permission.indexOf(permission)

                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        this.initiateCellularCall()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; the call id extra
         * is read by checkIntent from onCreate or onNewIntent.
         */
        fun showIncomingCall(context: Context, callID: Int) {
            val intent = Intent(context, DMMainFrameActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(CALL_ID_KEY, callID)
            context.startActivity(intent)
        }

        /**
         * Extra keys read by checkIntent: the call id as an Int and the missed-call flag as a
         * Boolean.
         */
        const val CALL_ID_KEY = "CALL_ID_KEY"
        const val MISSED_CALL = "MISSED_CALL"
    }

    private lateinit var navigation: CustomBottomNavigationBar
    private lateinit var communicationViewModel: DMCommunicationViewModel
    private lateinit var historyViewModel: DMCallHistoryViewModel
    private lateinit var callControlViewModel: DMCallControlViewModel
    private lateinit var errorViewModel: ErrorViewModel
    private lateinit var preferenceVM: PreferencesViewModel

    /**
     * Request code for the CALL_PHONE permission dialog, matched in onRequestPermissionsResult.
     */
    private val REQUEST_CODE_PERMISSIONS = 100
    /**
     * Request code for the DND settings screen, matched in onActivityResult.
     */
    val REQUEST_CODE_DND = 432

    /**
     * Empty until the cellular-call observable emits a number; each emission overwrites it.
     */
    private var numberToCall: String = ""
}
