/*
 * Shows the soft phone settings screen. Each preference from the XML layout is bound to a field of
 * PreferencesViewModel: it reads its starting value from the view model and writes back on click
 * or change. Turning on the SMP switch passes three gates in checkSmpPermissions: dialer account
 * set up, do-not-disturb access, then runtime permissions. Gates that leave the screen come back
 * through onActivityResult or onRequestPermissionsResult, which retry the chain.
 * onCreatePreferences must run before onViewCreated, because it sets preferenceVM and inflates the
 * preferences that the setup methods look up.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.preferences.categories

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.smp.SmpAudioCodec
import com.zenlabex.univerge3c.mclib.models.smp.SmpVideoCodec
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.CustomCheckBoxPreference
import com.zenlabex.univerge3c.mclib.ui.preferences.CustomVolumeSeekBarPreference
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.BasePreferenceFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.DndManager
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager

class DMSoftPhonePreferenceFragment : BasePreferenceFragment() {

    /**
     * Request codes tell the permission and activity-result callbacks apart; each is matched
     * exactly in those callbacks.
     */
    private val REQUEST_CODE_PERMISSIONS = 100

    private val REQUEST_CODE_ALERT_RINGTONE = 111

    private val REQUEST_CODE_DND = 432

    /**
     * Set true just before requestPermissions in checkSmpPermissions and cleared when the result
     * arrives, so only a request made for SMP can click the switch again.
     */
    private var grantPermissionsForSmp: Boolean = false

    /**
     * Kept so the status observer and the result callbacks can reach the switch after setup has
     * finished.
     */
    private var enableSmpPreference: TwoStatePreference? = null

    /**
     * Kept so onActivityResult can update the summary once the picker returns.
     */
    private var ringtonePreference: Preference? = null

    /**
     * Assigned in onCreatePreferences; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var preferenceVM: PreferencesViewModel

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Keeps this instance across configuration changes, so fields such as
        // grantPermissionsForSmp survive while a system dialog is open.
        retainInstance = true

        preferenceVM = ViewModelManager.get(this,PreferencesViewModel::class.java)
        //create toolbar
        getSubToolbar()?.apply {
            setTitle(R.string.SETTING_SECTION_SOFTPHONE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }

        }

        // The setup methods find preferences by key; a key absent from this XML gives null, and
        // that block is skipped.
        addPreferencesFromResource(R.xml.dialer_mode_soft_phone_preferences)
    }

    override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // A limit of zero for view type 0 means rows of that type are never taken from the
        // recycled pool and are always created anew.
        recyclerView.recycledViewPool.setMaxRecycledViews(0, 0)
        return recyclerView
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A matching code alone is not enough; the flag shows the request came from
        // checkSmpPermissions.
        if (requestCode == REQUEST_CODE_PERMISSIONS && grantPermissionsForSmp) {
            grantPermissionsForSmp = false

            if (grantResults.all { i-> i == PackageManager.PERMISSION_GRANTED }) {
                // performClick toggles the unchecked switch back to checked, then runs its click
                // listener, which calls checkSmpPermissions again to re-verify every gate.
                enableSmpPreference?.performClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked here. A null data intent, as on cancel, leaves the stored
        // ringtone and summary as they were.
        if(requestCode == REQUEST_CODE_ALERT_RINGTONE){
            if(data != null) {
                var uriString = ""
                val uri = data.getParcelableExtra<Uri?>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                // A null picked URI is stored as an empty string, which getRingtoneName turns into
                // the default label.
                if(uri != null){
                    preferenceVM.ringtone = uri!!.toString()
                    preferenceVM.ringtoneName = getRingtoneName(Uri.parse(uri.toString()))
                    uriString = uri!!.toString()
                }else{
                    preferenceVM.ringtone = ""
                    preferenceVM.ringtoneName = getRingtoneName(Uri.parse(""))
                }
                // uriString stays empty when nothing was picked, so the summary matches the name
                // saved just above.
                ringtonePreference?.summary = getRingtoneName(Uri.parse(uriString))
            }
        }else if(requestCode == REQUEST_CODE_DND){
            // The DND gate is checked again directly, not from the result. If access is now
            // granted, the whole chain is retried 200 ms later on the main thread.
            if(DndManager.hasDndPermission()){
                Handler(Looper.getMainLooper()).postDelayed({ checkSmpPermissions(enableSmpPreference) } , 200)
            }else{
                enableSmpPreference?.isChecked = false
            }
        }else {
            // Codes this screen does not own go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The divider colour comes from the current theme attribute.
        setDivider(ColorDrawable(ThemeManager.getColorForAttr(R.attr.panelsDividerBorderColor)))


        // Runs first so enableSmpPreference is set before setupStatus registers the observer that
        // unchecks it.
        setupSMPEnabling()
        setupStatus()

        setupGeneralPreferences()
        setupMediaPreferences()
        setupAdvancedPreferences()
    }

    /**
     * Shows the account status and refreshes it on each status emission. When SMP is not started,
     * the observer forces the switch off; it never turns it on.
     */
    private fun setupStatus(){
        val status = findPreference<Preference>(R.string.KEY_PREFERENCE_SOFT_PHONE_STATUS)
        status?.apply {
            summary = preferenceVM.accountStatus
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        preferenceVM.statusObservable.observe(viewLifecycleOwner, {
            if(!preferenceVM.isSmpStarted()){
                enableSmpPreference?.apply {
                    isChecked = false
                }
            }
            status?.apply {
                summary = preferenceVM.accountStatus
            }
        })
    }

    /**
     * The click listener runs after the switch toggles, so isChecked is already the new state.
     * Turning off is saved at once. Turning on is only saved by checkSmpPermissions, which may set
     * the switch back to unchecked.
     */
    private fun setupSMPEnabling() {
        enableSmpPreference = findPreference(R.string.KEY_MYSMP_ENABLED) as TwoStatePreference?
        enableSmpPreference?.apply {
            // Starts from the stored flag, not from the preference's own saved value.
            isChecked = preferenceVM.isSmpEnabled
            setOnPreferenceClickListener {
                if (isChecked) {
                    checkSmpPermissions(this)
                } else {
                    preferenceVM.setSmpEnabled(false)
                }
                true
            }
        }
    }

    /**
     * The address row shows the dialer address number, updates it from its observable and opens
     * the account screen on tap. The two checkboxes copy their post-toggle state into the view
     * model on each click.
     */
    private fun setupGeneralPreferences() {
        val myMacPreference = findPreference<Preference>(R.string.KEY_MYSMP_MAC)
        myMacPreference?.apply {
            summary = preferenceVM.dialerAddress.smpAddressNumber
            setOnPreferenceClickListener {
                // The click is consumed by returning true.
                flowControl()?.navigateToDetails(DMAccountPreferenceFragment.create(), false)
                true
            }
            preferenceVM.dialerAddressObservable.observe(viewLifecycleOwner, {
                summary = preferenceVM.dialerAddress.smpAddressNumber
            })

        }

        val cellularData = findPreference(R.string.KEY_MYSMP_CELLULAR) as CustomCheckBoxPreference?
        cellularData?.apply {
            // Seeded from the view model; the click listener sees the toggled value and saves it.
            isChecked = preferenceVM.allowedOverCellular
            setOnPreferenceClickListener {
                preferenceVM.allowedOverCellular = isChecked
                true
            }
        }

        val registrationChangeNotification = findPreference(R.string.KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION) as CustomCheckBoxPreference?
        registrationChangeNotification?.apply {
            isChecked = preferenceVM.smpRegistrationChangeNotification
            setOnPreferenceClickListener {
                preferenceVM.smpRegistrationChangeNotification = isChecked
                true
            }
        }
    }


    /**
     * Binds the ringtone picker, the codec multi-selects, three 1-based level lists and the two
     * boost sliders.
     */
    private fun setupMediaPreferences() {


        // An empty stored ringtone parses to an empty URI, and the summary shows the default
        // label.
        ringtonePreference = findPreference<Preference>(R.string.KEY_MYSMP_RINGTONE)?.apply {
            val uri = Uri.parse(preferenceVM.ringtone)
            summary = getRingtoneName(uri)

            setOnPreferenceClickListener {
                // Asks the system picker for ringtones and offers a default entry but no silent
                // one. The current choice is preselected only when the stored string is non-empty.
                // The result comes back in onActivityResult.
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_RINGTONE_URI)
                val ringtoneUri = preferenceVM.ringtone
                if(ringtoneUri.isNotEmpty()){
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtoneUri))
                }

                startActivityForResult(intent, REQUEST_CODE_ALERT_RINGTONE)
                true
            }
        }

        (findPreference(R.string.KEY_MYSMP_CODEC_) as MultiSelectListPreference?)?.apply {
            // Five audio codecs are offered. entryValues equals entries, so the stored values are
            // the same strings that are shown.
            entries = arrayOf(SmpAudioCodec.G7221.value,
                    SmpAudioCodec.G722.value,
                    SmpAudioCodec.G711U.value,
                    SmpAudioCodec.G711A.value,
                    SmpAudioCodec.G729.value)

            entryValues = entries

            // The current selection is replaced by the stored codec list before the summary is
            // built.
            values.clear()
            preferenceVM.audioCodecs.forEach {
                values.add(it)
            }

            setSummaryForAudioCodecsPreference(this)

            // An empty selection is never saved. All five codecs are written back to the view
            // model instead, and the listener returns false.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                var result = true

                val set = newValue as HashSet<String>

                // If the set is empty, then select the default codecs (G729, G711A, G711U, G722 and G7221)
                var audioCodecs = ArrayList(set)
                if (audioCodecs.isEmpty()) {
                    audioCodecs = arrayListOf(SmpAudioCodec.G7221.value,
                            SmpAudioCodec.G722.value,
                            SmpAudioCodec.G711U.value, SmpAudioCodec.G711A.value,
                            SmpAudioCodec.G729.value)
                    // Returning false stops the framework from applying the empty set, so the full
                    // default set is applied to values here instead.
                    values = audioCodecs.toSet()
                    result = false
                }

                preferenceVM.audioCodecs = audioCodecs
                setSummaryForAudioCodecsPreference(this)

                result
            }
        }

        (findPreference(R.string.KEY_MYSMP_VIDEO_CODEC_) as MultiSelectListPreference?)?.apply {
            // H264 is the only video codec offered.
            entries = arrayOf(SmpVideoCodec.H264.value)

            entryValues = entries

            values.clear()
            preferenceVM.videoCodecs.forEach {
                values.add(it)
            }

            setSummaryForVideoCodecsPreference(this)

            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                var result = true

                val set = newValue as HashSet<String>

                // If the set is empty, then select the default codecs (H.264)
                var videoCodecs = ArrayList(set)
                // Same rule as audio: clearing every box restores H264 and returns false.
                if (videoCodecs.isEmpty()) {
                    videoCodecs.add(SmpVideoCodec.H264.value)
                    values = videoCodecs.toSet()
                    result = false
                }

                preferenceVM.videoCodecs = videoCodecs
                setSummaryForVideoCodecsPreference(this)

                result
            }
        }

        (findPreference(R.string.KEY_MYSMP_RESOLUTION_LEVEL) as ListPreference?)?.apply {
            // Levels are 1-based indexes into entries: level 3 shows entries[2]. A stored level
            // outside 1 to entries.size throws on this lookup.
            summary = entries[preferenceVM.resolutionLevel - 1]
            value = preferenceVM.resolutionLevel.toString()
            setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.resolutionLevel = newValue.toString().toIntOrNull() ?: 1
                summary = entries[preferenceVM.resolutionLevel - 1]
                true
            }
        }

        (findPreference(R.string.KEY_MYSMP_FRAME_RATE_LEVEL) as ListPreference?)?.apply {
            // Same 1-based mapping as the resolution list, for the frame rate level.
            summary = entries[preferenceVM.framerateLevel - 1]
            value = preferenceVM.framerateLevel.toString()
            setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.framerateLevel = newValue.toString().toIntOrNull() ?: 1
                summary = entries[preferenceVM.framerateLevel - 1]
                true
            }
        }

        (findPreference(R.string.KEY_MYSMP_BITRATE_LEVEL) as ListPreference?)?.apply {
            // Same 1-based mapping, for the encoding level.
            summary = entries[preferenceVM.encodingLevel - 1]
            value = preferenceVM.encodingLevel.toString()
            setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.encodingLevel = newValue.toString().toIntOrNull() ?: 1
                summary = entries[preferenceVM.encodingLevel - 1]
                true
            }
        }


        (findPreference(R.string.KEY_MYSMP_SPEAKER_BOOST) as CustomVolumeSeekBarPreference?)?.apply {
            // The slider starts at the stored boost. The change listener casts the new value to
            // Int and saves it.
            setProgress(preferenceVM.speakerBoost)

            setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.speakerBoost = newValue as Int
                true
            }
        }

        (findPreference(R.string.KEY_MYSMP_MIC_BOOST) as CustomVolumeSeekBarPreference?)?.apply {
            // Same pattern as the speaker boost, for the microphone.
            setProgress(preferenceVM.micBoost)

            setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.micBoost = newValue as Int
                true
            }
        }
    }

    /**
     * Binds the IPv6, VPN and audio optimization checkboxes and the log level list, each copied
     * straight into the view model.
     */
    private fun setupAdvancedPreferences() {

        val ipV6 = findPreference(R.string.KEY_MYSMP_IPv6) as CustomCheckBoxPreference?
        ipV6?.apply {
            isChecked = preferenceVM.ipV6Enabled
            setOnPreferenceClickListener {
                preferenceVM.ipV6Enabled = isChecked
                true
            }
        }

        val vpn = findPreference(R.string.KEY_MYSMP_USE_VPN) as CustomCheckBoxPreference?
        vpn?.apply {
            isChecked = preferenceVM.vpnEnabled
            setOnPreferenceClickListener {
                preferenceVM.vpnEnabled = isChecked
                true
            }
        }

        (findPreference(R.string.KEY_MYSMP_LOG_LEVEL) as ListPreference?)?.apply {
            // The summary shows the numeric level itself, not an entry label; a value that is not
            // a number is saved as 1.
            summary = preferenceVM.logLevel.toString()
            value = preferenceVM.logLevel.toString()
            setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.logLevel = newValue.toString().toIntOrNull() ?: 1

                summary = preferenceVM.logLevel.toString()
                true
            }
        }

        (findPreference(R.string.KEY_MYSMP_SETTING_AUDIO_OPTIMIZATIONS) as CustomCheckBoxPreference?)?.apply {
            isChecked = preferenceVM.audioOptimizations
            setOnPreferenceClickListener {
                preferenceVM.audioOptimizations = isChecked
                true
            }
        }
    }

    /**
     * Reads the codec list from the view model, not from the preference. Each name is followed by
     * a space, so codecs a and b give "a b ", with a trailing space.
     */
    private fun setSummaryForAudioCodecsPreference(preference: MultiSelectListPreference) {

        val text = StringBuffer()
        preferenceVM.audioCodecs.forEach {
            text.append("$it ")
        }
        preference.summary = text.toString()
    }

    private fun setSummaryForVideoCodecsPreference(preference: MultiSelectListPreference) {

        with (preference) {
            // The summary is the H264 name when it is in the stored list, otherwise empty.
            summary = if (SmpVideoCodec.H264.value in preferenceVM.videoCodecs) {
                SmpVideoCodec.H264.value
            } else {
                ""
            }
        }
    }

    /**
     * The gates run in order: account setup, then DND access, then runtime permissions. Each
     * failure unchecks the switch. Only a full pass checks it and saves SMP as enabled. A null
     * preference does nothing.
     */
    private fun checkSmpPermissions(preference: TwoStatePreference?) {
        if (preference != null) {
            if (!preferenceVM.isDialerAccountSetup()) {
                preference.isChecked = false
            } else if(!DndManager.hasDndPermission()){
                preference.isChecked = false
                // The DND settings screen opens only if the user confirms. Its result returns to
                // onActivityResult as REQUEST_CODE_DND.
                AlertManager.with(requireContext()).showConfirmation("", getString(R.string.SMP_DND_PERMISSION)){
                    startActivityForResult(DndManager.getDndIntent(), REQUEST_CODE_DND)
                }
            } else {
                val ungrantedPermissions = getUngrantedPermissions()
                if (ungrantedPermissions.isNotEmpty()) {
                    preference.isChecked = false
                    // The switch stays off until the permission callback clicks it again after
                    // every permission is granted.
                    grantPermissionsForSmp = true
                    requestPermissions(ungrantedPermissions.toTypedArray(), REQUEST_CODE_PERMISSIONS)
                } else {
                    preference.isChecked = true
                    preferenceVM.setSmpEnabled(true)
                }
            }
        }
    }

    /**
     * Checks eight runtime permissions in a fixed order and returns those not granted; an empty
     * list means all are held.
     */
    private fun getUngrantedPermissions(): ArrayList<String> {
        val ungrantedPermissionsList = arrayListOf<String>()

        if (!isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ungrantedPermissionsList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (!isPermissionGranted(android.Manifest.permission.READ_PHONE_STATE)) {
            ungrantedPermissionsList.add(android.Manifest.permission.READ_PHONE_STATE)
        }

        if (!isPermissionGranted(android.Manifest.permission.CALL_PHONE)) {
            ungrantedPermissionsList.add(android.Manifest.permission.CALL_PHONE)
        }

        if (!isPermissionGranted(android.Manifest.permission.READ_CONTACTS)){
            ungrantedPermissionsList.add(android.Manifest.permission.READ_CONTACTS)
        }

        if (!isPermissionGranted(android.Manifest.permission.WRITE_CONTACTS)){
            ungrantedPermissionsList.add(android.Manifest.permission.WRITE_CONTACTS)
        }

        if (!isPermissionGranted(android.Manifest.permission.USE_SIP)) {
            ungrantedPermissionsList.add(android.Manifest.permission.USE_SIP)
        }

        if (!isPermissionGranted(android.Manifest.permission.RECORD_AUDIO)) {
            ungrantedPermissionsList.add(android.Manifest.permission.RECORD_AUDIO)
        }

        if (!isPermissionGranted(android.Manifest.permission.CAMERA)) {
            ungrantedPermissionsList.add(android.Manifest.permission.CAMERA)
        }

        return ungrantedPermissionsList
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns the default label for an empty URI or when RingtoneManager finds no ringtone;
     * otherwise it returns that ringtone's title.
     */
    private fun getRingtoneName(uri: Uri): String{
        var ringtoneName = getString(R.string.RINGTONE_DEFAULT)
        val ringtone = uri.toString()
        if (ringtone.isNotEmpty()) {
            val ringtoneObj = RingtoneManager.getRingtone(context, uri)

            if(ringtoneObj != null) {
                ringtoneName = ringtoneObj.getTitle(context)
            }
        }

        return ringtoneName
    }

    companion object{
        /**
         * A new instance is passed to SubToolbarFragment.create, and its result is returned, so
         * callers get that Fragment rather than this one directly.
         */
        fun create(): Fragment {
            return DMSoftPhonePreferenceFragment().let(SubToolbarFragment.Companion::create)
        }
    }

}
