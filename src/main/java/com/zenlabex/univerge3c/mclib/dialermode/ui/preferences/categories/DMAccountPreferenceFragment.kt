/*
 * Edits one dialer-mode account, an SMPAddressDetail taken from the shared PreferencesViewModel.
 * onCreatePreferences fetches the account and sets up the sub-toolbar; it must run before
 * onViewCreated, which binds each preference row to one field of the account. Each change listener
 * writes the new value straight into that object. Save then fills in the account's address status
 * and assigns the object back to dialerAddress; Back returns without that assignment. The three
 * list rows show display labels but store enum names, which their listeners turn back into enums
 * with valueOf.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.preferences.categories

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.smp.SMPAddressDetail
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.BasePreferenceFragment
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager
import com.zenlabex.univerge3c.smplib.StartInfo.PBXType
import com.zenlabex.univerge3c.smplib.StartInfo.SRTPState
import com.zenlabex.univerge3c.smplib.StartInfo.Transport

/**
 * Reads and writes its preference rows by key through findPreference, and depends on the fields of
 * the held account rather than on stored preference values.
 */
class DMAccountPreferenceFragment : BasePreferenceFragment() {

    /**
     * The account being edited, set in onCreatePreferences; because it is lateinit, reading it in
     * any earlier callback throws.
     */
    private lateinit var address: SMPAddressDetail
    private lateinit var preferenceVM: PreferencesViewModel

    companion object {
        /**
         * Returns the fragment wrapped by SubToolbarFragment.create. getSubToolbar() below is
         * null-checked, so a host that doesn't provide one gets no title, Back button or Save
         * button.
         */
        fun create(): Fragment {
            return SubToolbarFragment.create(DMAccountPreferenceFragment())
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Keeps this instance across configuration changes, so the unsaved edits in address
        // survive, for example, a rotation.
        retainInstance = true
        preferenceVM = ViewModelManager.get(this, PreferencesViewModel::class.java)
        // Read only once, so every row and the Save handler work on this one object.
        address = preferenceVM.dialerAddress

        getSubToolbar()?.apply {
            setTitle(R.string.SETTING_SECTION_SOFTPHONE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
            setRightButtonText(R.string.BUTTON_SAVE_LABEL)
            setRightButtonClickListener {
                // Reuses the existing status if there is one, else starts a new one. Either way it
                // is marked active and Online, with the current user ID as an EXT address and the
                // current MAC address.
                val addressState = address.addressStatus ?: UserAddressStatus()
                addressState.offeringActive = true
                addressState.presenceState = PresenceState.Online
                // Built from smpAddressNumber as it stands when Save is pressed, so a user ID
                // changed in this screen reaches the status here.
                addressState.address = Address(null, NumberType.EXT.toString(), address.smpAddressNumber)
                addressState.macAddress = address.macAddress
                address.addressStatus = addressState
                // This assignment is the only place the edited account is handed back to the view
                // model.
                preferenceVM.dialerAddress = address
                flowControl()?.onBackPressed()
            }
        }
        // Loads the rows only. Their values and listeners are set in onViewCreated, once address
        // is already available.
        addPreferencesFromResource(R.xml.dialer_mode_account_preferences)
    }


    override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        recyclerView.apply {
            // Sets the limit for view type 0 to zero, so no row of that type is kept in the pool
            // to be reused.
            recycledViewPool.setMaxRecycledViews(0, 0) // Disable cache
        }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The divider colour comes from the current theme attribute, so it follows the active
        // theme.
        setDivider(ColorDrawable(ThemeManager.getColorForAttr(R.attr.panelsDividerBorderColor)))

        // Every text row follows the same pattern: text seeds the edit dialog, summary shows the
        // value, and the listener copies the input into address. Returning true accepts the
        // change.
        findPreference<EditTextPreference>(R.string.KEY_DIALER_USER_ID)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_text)
            text = address.smpAddressNumber
            summary = address.smpAddressNumber
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.smpAddressNumber = newValue.toString()
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_PASSWORD)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_text_password)
            text = address.password
            // Shows one '*' for each character, so "abc1" is shown as "****". A null password
            // shows an empty summary.
            summary = address.password?.replace(Regex("."), "*").orEmpty()
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString().replace(Regex("."), "*")
                address.password = newValue.toString()
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_CREDENTIAL_USER_ID)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_text)
            text = address.username
            summary = address.username
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.username = newValue.toString()
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_CUSTOM_USER_AGENT)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_text)
            text = address.customUserAgent
            summary = address.customUserAgent
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.customUserAgent = newValue.toString()
                true
            }
        }

        findPreference<ListPreference>(R.string.KEY_DIALER_SERVER_TYPE)?.apply {
            // The arrays start filled with "" only to size them; all four slots are overwritten
            // below.
            val entries = Array<CharSequence>(4) { "" }
            val entryValues = Array<CharSequence>(4) { "" }

            entries[0] = PBXType.SMP_3C.toString()
            entries[1] = PBXType.SV9500.toString()
            entries[2] = PBXType.SV9300.toString()
            entries[3] = PBXType.SV9100.toString()

            this.entries = entries

            // Stores enum names so that valueOf in the listener turns the chosen value back into
            // PBXType. valueOf throws for any other string, but values only come from this array.
            entryValues[0] = PBXType.SMP_3C.name
            entryValues[1] = PBXType.SV9500.name
            entryValues[2] = PBXType.SV9300.name
            entryValues[3] = PBXType.SV9100.name

            this.entryValues = entryValues

            // The row starts from the account's current server type.
            summary = address.pbxType.toString()
            value = address.pbxType.toString()
            setOnPreferenceChangeListener { _, newValue ->
                summary = PBXType.valueOf(newValue.toString()).toString()
                address.pbxType = PBXType.valueOf(newValue.toString())
                true
            }
        }

        // Same as the server type list, with the three Transport values in the order TCP, TLS,
        // UDP.
        findPreference<ListPreference>(R.string.KEY_DIALER_SIP_PROTOCOL)?.apply {
            val entries = Array<CharSequence>(3) { "" }
            val entryValues = Array<CharSequence>(3) { "" }

            entries[0] = Transport.TCP.toString()
            entries[1] = Transport.TLS.toString()
            entries[2] = Transport.UDP.toString()

            this.entries = entries

            entryValues[0] = Transport.TCP.name
            entryValues[1] = Transport.TLS.name
            entryValues[2] = Transport.UDP.name

            this.entryValues = entryValues

            summary = address.transport.toString()
            value = address.transport.toString()
            setOnPreferenceChangeListener { _, newValue ->
                summary = Transport.valueOf(newValue.toString()).toString()
                address.transport = Transport.valueOf(newValue.toString())
                true
            }
        }

        // Only the three plain states can be picked, and their labels come from string resources
        // through getLocalizedSrtpState.
        findPreference<ListPreference>(R.string.KEY_DIALER_SRTP)?.apply {
            val entries = Array<CharSequence>(3) { "" }
            val entryValues = Array<CharSequence>(3) { "" }

            entries[0] = getLocalizedSrtpState(SRTPState.DISABLED)
            entries[1] = getLocalizedSrtpState(SRTPState.OPTIONAL)
            entries[2] = getLocalizedSrtpState(SRTPState.MANDATORY)

            this.entries = entries

            entryValues[0] = SRTPState.DISABLED.name
            entryValues[1] = SRTPState.OPTIONAL.name
            entryValues[2] = SRTPState.MANDATORY.name

            this.entryValues = entryValues

            value = address.srtpState.toString()
            // Uses the localized label, so an account already in a SECURE variant shows the label
            // of its plain counterpart.
            summary = getLocalizedSrtpState(address.srtpState)

            setOnPreferenceChangeListener { _, newValue ->
                summary = getLocalizedSrtpState(SRTPState.valueOf(newValue.toString()))
                address.srtpState = SRTPState.valueOf(newValue.toString())
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_SERVER_ADDRESS)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_text)
            text = address.sipServer
            summary = address.sipServer
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.sipServer = newValue.toString()
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_SERVER_PORT)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_number)
            // The Int port is shown as text, so a port of 0 appears as "0".
            text = address.sipServerPort.toString()
            summary = address.sipServerPort.toString()
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                // An empty string, non-digits or anything outside Int range gives port 0, as a
                // missing or bad port read for the account does.
                address.sipServerPort = newValue.toString().toIntOrNull() ?: 0
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_REGISTER_SERVER_ADDRESS)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_text)
            text = address.registrarServer
            summary = address.registrarServer
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.registrarServer = newValue.toString()
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_MAC_ADDRESS)?.apply {
            // Uses the long text layout, unlike the other plain text rows. The MAC address edited
            // here is copied into the address status by Save.
            setDialogLayoutResource(R.layout.preference_edit_text_text_long)
            text = address.macAddress
            summary = address.macAddress
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.macAddress = newValue.toString()
                true
            }
        }

        findPreference<EditTextPreference>(R.string.KEY_DIALER_DOMAIN_NAME)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_text)
            text = address.realm
            summary = address.realm
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.realm = newValue.toString()
                true
            }
        }

        // Uses the number layout, but the value stays a String, so it is stored exactly as typed.
        findPreference<EditTextPreference>(R.string.KEY_DIALER_VM_NUMBER)?.apply {
            setDialogLayoutResource(R.layout.preference_edit_text_number)
            text = address.voiceMailExtension
            summary = address.voiceMailExtension
            setOnPreferenceChangeListener { _, newValue ->
                summary = newValue.toString()
                address.voiceMailExtension = newValue.toString()
                true
            }
        }
    }

    /**
     * Maps MANDATORY_SECURE and OPTIONAL_SECURE to the same labels as MANDATORY and OPTIONAL, and
     * any other state to Disabled. For example, OPTIONAL_SECURE gives SRTP_OPTIONAL. It calls
     * getString, so it needs the fragment to be attached.
     */
    private fun getLocalizedSrtpState(srtp: SRTPState): String {
        return getString(
            when (srtp) {
                SRTPState.MANDATORY, SRTPState.MANDATORY_SECURE -> R.string.SRTP_MANDATORY
                SRTPState.OPTIONAL, SRTPState.OPTIONAL_SECURE -> R.string.SRTP_OPTIONAL
                else -> R.string.SRTP_DISABLED
            }
        )
    }
}
