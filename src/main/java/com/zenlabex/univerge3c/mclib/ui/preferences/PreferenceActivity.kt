/*
 * A settings screen that shows a list of preference categories and opens the chosen preference
 * fragment either beside the list or in its place. onCreate sends users who are not logged in to
 * the splash screen, styles the toolbar's up arrow and loads the category fragment into the
 * primary container. push is then called to show each chosen fragment. While the activity is
 * started it watches for incoming calls and, when the device is unlocked, either asks before
 * opening the call screen or opens it at once, depending on the bring-to-front setting.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.preference.PreferenceFragmentCompat
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.databinding.ActivityPreferencesBinding
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.SplashActivity
import com.zenlabex.univerge3c.mclib.ui.base.main.ToolbarActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.CallControlViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.LoginViewModel

class PreferenceActivity : ToolbarActivity() {

    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var callControlViewModel: CallControlViewModel

    /**
     * The detail container is nullable in the binding, so only some layout variants include it.
     */
    fun isDualPane(): Boolean {
        // Indicate whether to use one column or two columns
        return binding.preferencesDetailContainer != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loginViewModel = getViewModel(LoginViewModel::class.java)
        callControlViewModel = getViewModel(CallControlViewModel::class.java)
        // When not logged in, cached data is cleared and the splash screen replaces this activity.
        if (!loginViewModel.isLoggedIn()) {
            // We are not logged in
            DataManager.clear()
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }

        hideToolbarLogo()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)

            // Under right-to-left layouts the up arrow points forward, because back lies to the
            // right; either icon is tinted with the toolbar text color attribute.
            val isRtl = resources.getBoolean(R.bool.is_right_to_left)
            val imageRes = if (isRtl)
                R.drawable.baseline_arrow_forward_white_24
            else
                R.drawable.ic_arrow_back

            val drawable = ThemeManager.getDrawableWithTintAttr(imageRes, R.attr.toolbarTextColor)
            setHomeAsUpIndicator(drawable)
        }

        pushCategories()
    }

    private fun pushCategories() {

        val fragment = supportFragmentManager.beginTransaction()
        // The category list is not added to the back stack, so pressing back while it shows leaves
        // the activity.
        fragment.replace(binding.preferencesPrimaryContainer.id, PreferenceCategoryFragment()).commit()

    }

    // Manages the back arrow in the toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is handled as back, so in single-pane mode it pops the last pushed fragment, and with
        // an empty back stack it closes the screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Shows the given preference fragment, in the detail pane if there is one
    fun push(fragment: PreferenceFragmentCompat) {

        // In dual-pane mode each selection replaces the detail pane without a back stack entry, so
        // back leaves the screen rather than stepping through earlier choices. In single-pane mode
        // the fragment covers the list and is stacked under its class name, so back returns to the
        // list.
        val fragmentTrans = if (isDualPane()) {
            // Dual pane mode (i.e. on larger screens)
            supportFragmentManager.beginTransaction()
                .replace(binding.preferencesDetailContainer?.id!!, fragment)
        } else {
            // Single pane mode
            supportFragmentManager.beginTransaction()
                .replace(binding.preferencesPrimaryContainer.id, fragment)
                .addToBackStack(fragment.javaClass.simpleName)
        }

        fragmentTrans.commit()
    }

    override fun onStart() {
        super.onStart()

        // Earlier observers owned by this activity are removed first, so repeated onStart calls
        // leave a single observer and each incoming call raises one alert.
        callControlViewModel.getIncomingCallObservable().removeObservers(this)
        callControlViewModel.getIncomingCallObservable().observe(this) { phoneCallInfoResult ->
            val keyguardManager = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // While the keyguard is locked, this observer shows nothing and opens nothing.
            if (!keyguardManager.isKeyguardLocked) {
                // Handle the event
                if (!ApplicationSettings.preferencesManager.isBringToFront) {
                    val participant = phoneCallInfoResult.otherParty
                    var contact = getString(R.string.UNKNOWN_CALLER_ID)

                    // Caller label: the unknown text if both name and address already contain it
                    // or both are null, otherwise "name (address)", or the one of them that is set.
                    if (participant?.displayName?.contains(contact) == true &&
                        (phoneCallInfoResult.callPartyAddress.value?.contains(contact) == true)) {
                        contact = getString(R.string.UNKNOWN_CALLER_ID)
                    } else {
                        if (participant?.displayName == null && phoneCallInfoResult.callPartyAddress.value == null) {
                            contact = getString(R.string.UNKNOWN_CALLER_ID)
                        } else {
                            // For example, a display name "Front Desk" with address "200" gives
                            // "Front Desk (200)", and a null name with address "200" gives just
                            // "200".
                            contact = when {
                                participant?.displayName == null -> "${phoneCallInfoResult.callPartyAddress.value}"
                                phoneCallInfoResult.callPartyAddress.value == null -> "${participant?.displayName}"
                                else -> "${participant?.displayName} (${phoneCallInfoResult.callPartyAddress.value})"
                            }
                        }
                    }

                    // The call screen opens only if the confirmation is accepted; the alert title
                    // is formatted with the caller label built above.
                    AlertManager
                        .with(this)
                        .showConfirmation(String.format(getString(R.string.ALERT_INCOMING_TITLE), contact), R.string.ALERT_INCOMING_MESSAGE) {
                            MainFrameActivity.showIncomingCall(applicationContext, phoneCallInfoResult.callId)
                        }
                } else {
                    // With bring-to-front set, the call screen opens without asking.
                    MainFrameActivity.showIncomingCall(applicationContext, phoneCallInfoResult.callId)
                }
            }
        }

    }
}
