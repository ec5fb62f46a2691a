/*
 * Runs the sign-in screen. It fills server, username and password from saved preferences and from
 * managed-device app restrictions, then passes them to LoginViewModel. The view model's banner
 * stream is handled first: if a banner is available and push notifications are off,
 * LoginBannerActivity is shown, and login goes ahead only when that screen returns the accept
 * code. Otherwise login() is called at once. A successful login opens MainFrameActivity, and login
 * or ErrorViewModel failures show alerts. The allowStop flag decides in onDestroy whether
 * MCService is stopped, and the hand-offs to MainFrameActivity and SplashActivity clear it before
 * finishing.
 */
package com.zenlabex.univerge3c.mclib.ui.login

import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.converter.utils.McException
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.databinding.ActivityLoginContentBinding
import com.zenlabex.univerge3c.mclib.models.LoginBanner
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.MCService
import com.zenlabex.univerge3c.mclib.ui.SplashActivity
import com.zenlabex.univerge3c.mclib.ui.about.AboutActivity
import com.zenlabex.univerge3c.mclib.ui.base.main.DrawerToolbarActivity
import com.zenlabex.univerge3c.mclib.ui.certificates.CertificatesActivity
import com.zenlabex.univerge3c.mclib.ui.help.HelpActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.ErrorViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.LoginViewModel
import com.zenlabex.univerge3c.mclib.R
import kotlin.system.exitProcess

class LoginActivity : DrawerToolbarActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityLoginContentBinding

    // region Variables

    private var autoStart = false
    /**
     * When true, onDestroy stops MCService. It is cleared before a login or screen hand-off so the
     * service keeps running, and set back to true by each error branch.
     */
    private var allowStop = true
    /**
     * While true, the banner observer ignores emissions, so a repeated banner result cannot open a
     * second banner screen or start a second login. onLoginPressed resets it.
     */
    private var showingBanner = false

    // endregion

    // region Helper Methods

    companion object {
        /**
         * Keys read from the managed app restrictions bundle in loadRestrictions.
         */
        private const val PREDEFINED_SERVER = "predefined_server"
        private const val PREDEFINED_USERNAME = "predefined_username"
        private const val PREDEFINED_PASSWORD = "predefined_password"
        const val AUTO_START = "AUTO_START"
        const val AUTO_LOGIN = "AUTO_LOGIN"
        private const val RESTART_SERVICE = "RESTART_SERVICE"
        private const val FORCED_LOGOUT_SERVER = "FORCED_LOGOUT_SERVER"
        private const val FORCED_LOGOUT = "FORCED_LOGOUT"

        /**
         * Builds the intent whose extras onStart reads to show a forced-logout alert or to stop
         * MCService once; restartService defaults to false.
         */
        fun start(
            wasForcedLogout: Boolean,
            wasServer: Boolean,
            context: Context,
            restartService: Boolean = false
        ) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(FORCED_LOGOUT, wasForcedLogout)
            intent.putExtra(FORCED_LOGOUT_SERVER, wasServer)
            intent.putExtra(RESTART_SERVICE, restartService)
            context.startActivity(intent)
        }
    }

    private lateinit var errorViewModel: ErrorViewModel
    private lateinit var loginViewModel: LoginViewModel

    /**
     * Decides whether the login banner must be shown before the actual login call. LOADING
     * emissions and SUCCESS emissions with null data fall through both checks and do nothing.
     */
    private val loginBannerObserver = Observer<Resource<LoginBanner>> { resource ->
        if(showingBanner) return@Observer
        if (resource.status == Resource.Status.SUCCESS) {
            val data = resource.data
            if (data != null) {
                if (data.isAvailable) {
                    hideProgress()
                    // With push notifications enabled, the banner screen is skipped and login
                    // proceeds directly.
                    if (!ApplicationSettings.preferencesManager.pushNotificationsEnabled) {
                        startLoginBannerActivity()
                    } else {
                        loginViewModel.login()
                    }
                } else {
                    // No banner: the service is kept alive before logging in, and the ERROR
                    // branches restore allowStop if the attempt fails.
                    allowStop = false
                    loginViewModel.login()
                }
            }
        }
        if (resource.status == Resource.Status.ERROR) {
            hideProgress()
            allowStop = true
            binding.splashImage.visibility = View.GONE
            // Clearing these stops the next launch from retrying the failed credentials
            // automatically, because tryAutoLogin checks both.
            ApplicationSettings.preferencesManager.pushNotificationsEnabled = false
            ApplicationSettings.preferencesManager.shouldTryAutoLogin = false
            // Example: an HTTP 401 response shows the authentication message, and an error of kind
            // NETWORK shows the HTTP error message. Any other error only hides progress and
            // changes the settings, with no alert.
            val rawResponse = resource.error?.response?.raw()
            val isUnauthorizedError = rawResponse != null && rawResponse.code == 401
            if (isUnauthorizedError) {
                AlertManager.with(this)
                    .showError(R.string.LOGIN_FAILED_MASSAGE, R.string.AUTHENTICATION_ERROR_MESSAGE)
            } else if (resource.error?.kind == McException.Kind.NETWORK) {
                AlertManager.with(this).showError(R.string.LOGIN_FAILED_MASSAGE, R.string.HTTP_ERROR_MESSAGE)
            }
        }
    }

    // endregion

    // region Calls Methods

    private fun handleLayout() {

        // Progress is shown before the fields are read; it is hidden again by the ERROR and
        // error-view-model paths.
        binding.loginSigninbutton.setOnClickListener {
            showProgress()
            loginAction()
        }

        //region Setup remember user switch
        binding.loginRememberCheck.setOnCheckedChangeListener { _, isChecked ->
            ApplicationSettings.preferencesManager.rememberUser = isChecked
        }
        //endregion
    }

    /**
     * Wires the drawer toggle to the toolbar and routes menu taps to onNavigationItemSelected.
     */
    private fun inflateDrawerMenu() {
        navView.inflateMenu(R.menu.login_menu)
        navView.setNavigationItemSelectedListener(this)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.QUIT_TITLE, R.string.BUTTON_CLOSE_LABEL)
        drawerLayout.setDrawerListener(toggle)
        toggle.syncState()

        // The dialer item is removed when dialer mode is not allowed, so its branch in
        // onNavigationItemSelected cannot be reached from this menu.
        if (!ApplicationSettings.preferencesManager.isDialerModeAllowed) {
            navView.menu.removeItem(R.id.nav_dialer_enable)
        }
    }

    /**
     * Restores the remember-user switch and the last session's fields from loginInfo, using index
     * 1 for the server, 2 for the username and 3 for the password.
     */
    private fun loadPreference() {
        val rememberUser = ApplicationSettings.preferencesManager.rememberUser
        binding.loginRememberCheck.isChecked = rememberUser
        //Current session settings
        val loginInfo = ApplicationSettings.preferencesManager.loginInfo

        binding.loginServertext.setText(loginInfo[1])
        // The server is always restored, but credentials are restored only when the user is
        // remembered or push notifications are enabled.
        if (rememberUser || ApplicationSettings.preferencesManager.pushNotificationsEnabled) {
            binding.loginUsernametext.setText(loginInfo[2])
            binding.loginPasswordText.setText(loginInfo[3])
        }
        // Runs last so that managed restriction values overwrite anything restored from
        // preferences.
        loadRestrictions()
    }

    /**
     * Each predefined value is applied only when its key exists and its string is neither null nor
     * empty. A field that gets a value is locked.
     */
    private fun loadRestrictions() {
        val restrictionsManager =
            getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager

        val appRestrictions = restrictionsManager.applicationRestrictions

        if (appRestrictions.containsKey(PREDEFINED_SERVER)) {
            val server = appRestrictions.getString(PREDEFINED_SERVER)
            if (!server.isNullOrEmpty()) {
                setAppRestrictionAndDisableField(binding.loginServertext, server)
            }
        }

        if (appRestrictions.containsKey(PREDEFINED_USERNAME)) {
            val username = appRestrictions.getString(PREDEFINED_USERNAME)
            if(!username.isNullOrEmpty()) {
                setAppRestrictionAndDisableField(binding.loginUsernametext, username)
            }
        }

        if (appRestrictions.containsKey(PREDEFINED_PASSWORD)) {
            val password = appRestrictions.getString(PREDEFINED_PASSWORD)
            if(!password.isNullOrEmpty()) {
                setAppRestrictionAndDisableField(binding.loginPasswordText, password)
            }
        }
    }

    // endregion

    // region Login Method

    private fun loginAction() {
        val server = binding.loginServertext.text.toString()
        val username = binding.loginUsernametext.text.toString()
        val password = binding.loginPasswordText.text.toString()

        // Hides the soft keyboard only if some view currently has focus, then starts the login
        // with the text read above.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        view?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        onLoginPressed(server, username, password)
    }

    // endregion

    // region Override Methods

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer is closed for every item, and true is returned even for ids not matched
        // below, marking the tap as handled.
        drawerLayout.closeDrawers()
        when (item.itemId) {
            R.id.nav_certificates -> {
                val intent = Intent(this, CertificatesActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_help -> {
                val helpIntent = Intent(this, HelpActivity::class.java)
                startActivity(helpIntent)
            }

            R.id.nav_about -> {
                val aboutIntent = Intent(this, AboutActivity::class.java)
                startActivity(aboutIntent)
            }

            R.id.nav_quit -> {
                // The confirmation text depends on whether push notifications are enabled;
                // confirming ends the whole process with exitProcess(0).
                AlertManager.with(this@LoginActivity).showConfirmation(R.string.ALERT_CONFIRMEXIT_TITLE,
                    if (ApplicationSettings.preferencesManager.pushNotificationsEnabled)
                        R.string.ALERT_CONFIRMEXIT_MESSAGE_NOTIFICATIONS
                    else
                        R.string.ALERT_CONFIRMEXIT_MESSAGE, { exitProcess(0) })
            }

            R.id.nav_dialer_enable -> {
                // Enabling dialer mode restarts the app flow through SplashActivity. allowStop is
                // cleared first so finishing this screen does not stop MCService.
                ApplicationSettings.preferencesManager.isDialerModeEnabled = true

                allowStop = false
                val splashIntent = Intent(this, SplashActivity::class.java)
                startActivity(splashIntent)
                finish()
            }
        }

        return true
    }

    // endregion

    // region Setup UI Metods

    private fun onLoginPressed(server: String, username: String, password: String) {
        // NetworkConnection is initialised with the application context before the login data is
        // set. Resetting showingBanner lets the next banner emission be handled.
        NetworkConnection.init(applicationContext)
        loginViewModel.setLoginData(server, username, password, autoStart)
        showingBanner = false
    }

    /**
     * Puts a managed value into the field, disables editing and greys the text to show it is
     * fixed.
     */
    private fun setAppRestrictionAndDisableField(appRestricted: EditText, value: String) {
        appRestricted.setText(value)
        appRestricted.isEnabled = false
        appRestricted.setTextColor(ContextCompat.getColor(this, R.color.KDisabledGray))
    }

    // endregion

    // region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        inflateDrawerMenu()
        // Attaches length checks that report an error when input exceeds the layout's counter
        // limit.
        setFieldMaxLength(binding.loginUsernametextInputLayout, binding.loginUsernametext)
        setFieldMaxLength(binding.loginPasswordTextInputLayout, binding.loginPasswordText)
        errorViewModel = getViewModel(ErrorViewModel::class.java)
        loginViewModel = getViewModel(LoginViewModel::class.java)

        // Both observers are bound to this activity's lifecycle, so emissions arrive only while it
        // is started.
        loginViewModel.bannerObservable.observe(this, loginBannerObserver)

        loginViewModel.loginObservable.observe(this, { resource ->
            if (resource == null) return@observe
            if (resource.status == Resource.Status.SUCCESS) {
                // Only a SUCCESS carrying true navigates; allowStop is cleared so finishing this
                // screen leaves MCService running.
                if (resource.data == true) {
                    allowStop = false
                    // A number passed in under CALL_NUMBER_WITH_MC is forwarded to
                    // MainFrameActivity only when it is non-empty.
                    val callNumberWithMC = intent.getStringExtra("CALL_NUMBER_WITH_MC")
                    val scheduleActivity = Intent(this, MainFrameActivity::class.java)
                    if (!callNumberWithMC.isNullOrEmpty()) {
                        scheduleActivity.putExtra("CALL_NUMBER_WITH_MC", callNumberWithMC)
                    }
                    startActivity(scheduleActivity)
                    finish()
                }
            }
            if (resource.status == Resource.Status.ERROR) {
                hideProgress()
                allowStop = true
                binding.splashImage.visibility = View.GONE
                ApplicationSettings.preferencesManager.pushNotificationsEnabled = false
                ApplicationSettings.preferencesManager.shouldTryAutoLogin = false
                // An error message equal to the session-limit value shows the session-limit alert;
                // any other message, including null, shows the authentication error.
                if (resource.error?.message == UserSessionResult.UserSessionLimitExceeded.value) {
                    AlertManager.with(this)
                        .showError(R.string.LOGIN_FAILED_MASSAGE, R.string.SESSION_LIMIT_REACHED)
                } else {
                    AlertManager.with(this)
                        .showError(R.string.LOGIN_FAILED_MASSAGE, R.string.AUTHENTICATION_ERROR_MESSAGE)
                }
            }
            if (resource.status == Resource.Status.LOADING) {
                showProgress()
            }
        })

        // Progress is hidden on every emission, including null, but the alert and settings reset
        // happen only for a non-null error.
        errorViewModel.observe(this, { e ->
            hideProgress()
            if (e != null) {
                binding.splashImage.visibility = View.GONE
                ApplicationSettings.preferencesManager.pushNotificationsEnabled = false
                ApplicationSettings.preferencesManager.shouldTryAutoLogin = false
                AlertManager.with(this).showError(e.title, e.message)
            }
        })

        // Order matters: listeners are set, fields are filled and autoStart is read before
        // tryAutoLogin uses the fields and onLoginPressed uses autoStart.
        handleLayout()
        loadPreference()
        autoStart = ApplicationSettings.preferencesManager.isAutoStart

        if (ApplicationSettings.preferencesManager.shouldTryAutoLogin) {
            tryAutoLogin()
        }
    }

    /**
     * Marks the banner as showing so further banner emissions are ignored, then passes the entered
     * server as the banner host.
     */
    private fun startLoginBannerActivity() {
        showingBanner = true
        val loginBannerIntent = Intent(this, LoginBannerActivity::class.java)
        loginBannerIntent.putExtra("LOGIN_BANNER_HOST", binding.loginServertext.text.toString())

        startActivityForResult(loginBannerIntent, LoginBannerActivity.INTENT_REQUEST_CODE)
    }


    /**
     * Example: with all three fields filled and push notifications on, the splash image is shown
     * and login starts. With push off, it returns early unless both autoLogin and rememberUser are
     * true; if both are true, it hides the splash image and logs in. If any field is empty, the
     * splash image is hidden and nothing is sent.
     */
    private fun tryAutoLogin() {
        val server = binding.loginServertext.text.toString()
        val username = binding.loginUsernametext.text.toString()
        val password = binding.loginPasswordText.text.toString()

        if (server.isNotEmpty() && username.isNotEmpty() && password.isNotEmpty()) {
            if (ApplicationSettings.preferencesManager.pushNotificationsEnabled) binding.splashImage.visibility = View.VISIBLE else if (!ApplicationSettings.preferencesManager.autoLogin || !ApplicationSettings.preferencesManager.rememberUser) return else binding.splashImage.visibility = View.GONE
            showProgress()
            loginAction()
        } else {
            binding.splashImage.visibility = View.GONE
        }
    }

    /**
     * Any other request or result code leaves the login pending, and showingBanner stays true
     * until the next sign-in press.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100: login banner request, 101: banner accepted
        if (requestCode == LoginBannerActivity.INTENT_REQUEST_CODE && resultCode == LoginBannerActivity.ACCEPT_RESPONSE_CODE) {
            loginViewModel.login()
        }
    }

    /**
     * Stops MCService only when no hand-off to another screen or login in progress has cleared
     * allowStop.
     */
    override fun onDestroy() {
        if (allowStop) {
            MCService.stop(this)
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // A forced-logout alert shows only the title when the server closed the session, and the
        // title with the forced-close message otherwise.
        val forceLogout = intent.getBooleanExtra(FORCED_LOGOUT, false)
        if (forceLogout) {

            val forcedByServer = intent.getBooleanExtra(FORCED_LOGOUT_SERVER, false)
            if (forcedByServer) {
                AlertManager.with(this).showError(
                    getString(R.string.LOGIN_ALERT_SESSION_CLOSED_TITLE), "")
            } else {
                AlertManager.with(this).showError(
                    R.string.LOGIN_ALERT_SESSION_CLOSED_TITLE,
                    R.string.LOGIN_ALERT_SESSION_CLOSED_FORCED)
            }
            // Resetting the extra keeps the alert from showing again when the activity returns
            // from another screen and onStart runs again.
            intent.putExtra(FORCED_LOGOUT, false)
        }

        // The restart request stops MCService once; the extra is then cleared for the same reason
        // as above.
        val restartMCService = intent.getBooleanExtra(RESTART_SERVICE, false)
        if (restartMCService) {
            MCService.stop(this)
            intent.putExtra(RESTART_SERVICE, false)
        }
    }

    /**
     * Example: with the counter enabled and counterMaxLength 50, typing a 51st character sets the
     * error and moves focus to the layout. Going back to 50 or fewer characters sets the error to
     * an empty string.
     */
    private fun setFieldMaxLength(til: TextInputLayout, editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val length = s.length
                if (til.isCounterEnabled && length > til.counterMaxLength) {
                    til.error = "* " + getString(R.string.ALERT_MAX_LENGTH)
                    til.requestFocus()
                } else {
                    til.error = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    // endregion
}
