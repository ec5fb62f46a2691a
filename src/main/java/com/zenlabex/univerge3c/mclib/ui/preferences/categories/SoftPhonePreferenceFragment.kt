/*
 * Shows the soft-phone settings screen, filling each preference from a PreferencesViewModel and
 * writing each user change straight back to that view model. onViewCreated wires the groups in
 * order, starting with the enable switch, because the status observer and the address list
 * listener both reach back into enableSmpPreference. Turning the switch on runs
 * checkSmpPermissions, which stops at the first missing prerequisite, unchecks the switch and
 * starts a detour: the address picker, a system settings screen or a runtime permission dialog.
 * onActivityResult, onRequestPermissionsResult and the address list listener each resume that
 * chain when their detour succeeds, until every check passes and the switch can stay on. The flags
 * grantPermissionsForSmp and selectSmpForEnable record that a detour was started by that chain.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences.categories

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.zenlabex.univerge3c.mclib.ui.preferences.CustomListPreference
import com.zenlabex.univerge3c.mclib.ui.preferences.CustomVolumeSeekBarPreference
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.DndManager
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager

class SoftPhonePreferenceFragment : BasePreferenceFragment() {
    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which detour is
     * returning, so each value must differ from the others.
     */
    private val REQUEST_CODE_PERMISSIONS = 100
    private val REQUEST_CODE_ALERT_RINGTONE = 111
    private val REQUEST_CODE_DND = 432
    internal val REQUEST_CODE_OVERLAY = 435
    private val REQUEST_CODE_ALARMS = 436

    private lateinit var preferenceVM: PreferencesViewModel
    /**
     * Set only when checkSmpPermissions asks for runtime permissions, so that
     * onRequestPermissionsResult re-clicks the switch for that request alone; it is cleared as
     * soon as the result arrives.
     */
    private var grantPermissionsForSmp = false
    /**
     * Set when enabling was blocked for lack of a selected address; the address list change
     * listener clears it and re-clicks the switch once a value is picked.
     */
    private var selectSmpForEnable = false

    /**
     * Cached by the setup methods so the result callbacks can update them later; each stays null
     * when findPreference finds no preference for the key.
     */
    private var ringtonePreference: Preference? = null
    private var enableSmpPreference: TwoStatePreference? = null
    private var smpListPreference: CustomListPreference? = null

    companion object {
        /**
         * Callers receive whatever SubToolbarFragment.create builds around a fresh instance, not
         * the bare preference fragment.
         */
        fun create(): Fragment {
            return SubToolbarFragment.create(SoftPhonePreferenceFragment())
        }
    }

    /**
     * Checks the enabling prerequisites in a fixed order: a selected address, DndManager
     * permission, overlay permission on Q and later, exact alarms on TIRAMISU and later, and
     * finally the runtime permissions from PermissionUtils. The first missing one unchecks the
     * switch, starts its own detour and returns, so at most one prompt appears per pass. The view
     * model is told to enable only when every step passes, and a null parent does nothing.
     */
    private fun checkSmpPermissions(parent: TwoStatePreference?) {
        parent?.let {
            val context = parent.context
            val manager =
                context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // An empty key means no address is chosen; the list dialog opens, and picking an entry
            // re-clicks the switch through selectSmpForEnable, which runs this check again.
            if (preferenceVM.selectedSmp.first.isEmpty()) {
                // Each blocked branch unchecks the switch, because by the time the click listener
                // runs the switch has already been toggled on.
                parent.isChecked = false
                selectSmpForEnable = true
                smpListPreference?.performClick()
                return
            } else if (!DndManager.hasDndPermission()) {
                parent.isChecked = false
                AlertManager.with(requireContext())
                    .showConfirmation("", getString(R.string.SMP_DND_PERMISSION)) {
                        // The result comes back to onActivityResult under REQUEST_CODE_DND, which
                        // checks the permission again before resuming.
                        startActivityForResult(DndManager.getDndIntent(), REQUEST_CODE_DND)
                    }
                return
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(
                    context
                )
            ) {
                parent.isChecked = false
                AlertManager.with(requireContext())
                    .showConfirmation("", getString(R.string.SMP_OVERLAY_PERMISSION)) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${parent.context.packageName}")
                        )
                        startActivityForResult(intent, REQUEST_CODE_OVERLAY)
                    }
                return
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !manager.canScheduleExactAlarms()) {
                parent.isChecked = false
                AlertManager.with(requireContext())
                    .showConfirmation("", getString(R.string.SMP_SCHEDULE_ALARMS_PERMISSION)) {
                        startActivityForResult(
                            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM),
                            REQUEST_CODE_ALARMS
                        )
                    }
                return
            } else {
                val permissions = PermissionUtils.getUngrantedPermissions(requireContext())
                // Every missing permission is requested in one dialog; the flag set next lets
                // onRequestPermissionsResult tell this request apart and retry.
                if (!permissions.isEmpty()) {
                    parent.isChecked = false
                    grantPermissionsForSmp = true
                    requestPermissions(
                        permissions.toTypedArray(),
                        REQUEST_CODE_PERMISSIONS
                    )
                    return
                }

                // Reached only after all checks pass; the switch is checked explicitly since an
                // earlier pass may have unchecked it.
                parent.isChecked = true
                preferenceVM.setSmpEnabled(true)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ALERT_RINGTONE -> {
                // With no data intent the stored ringtone and summary stay as they were.
                if (data != null) {
                    val ringtoneUri =
                        data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    // A null picked URI stores an empty ringtone string, which getRingtoneName
                    // turns into the default label.
                    if (ringtoneUri != null) {
                        preferenceVM.ringtone = ringtoneUri.toString()
                        // The name is looked up from the same URI for both the stored name and the
                        // summary.
                        preferenceVM.ringtoneName = getRingtoneName(Uri.parse(ringtoneUri.toString()))
                        ringtonePreference?.summary = getRingtoneName(Uri.parse(ringtoneUri.toString()))
                    } else{
                        preferenceVM.ringtone = ""
                        preferenceVM.ringtoneName = getRingtoneName(Uri.parse(""))
                        ringtonePreference?.summary = getRingtoneName(Uri.parse(""))
                    }
                }
            }
            REQUEST_CODE_DND -> {
                if (DndManager.hasDndPermission()) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            checkSmpPermissions(enableSmpPreference)
                        }, 200L
                    )
                    return
                } else {
                    enableSmpPreference?.isChecked = false
                }
            }
            REQUEST_CODE_OVERLAY -> {
                if (Settings.canDrawOverlays(context)) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            checkSmpPermissions(enableSmpPreference)
                        }, 200L
                    )
                } else {
                    enableSmpPreference?.isChecked = false
                }
            }
            REQUEST_CODE_ALARMS -> {
                val manager = context?.applicationContext?.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager
                // Below TIRAMISU this condition is false, so the else branch unchecks the switch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && manager.canScheduleExactAlarms()) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            checkSmpPermissions(enableSmpPreference)
                        }, 200L
                    )
                } else {
                    enableSmpPreference?.isChecked = false
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true

        // Must be assigned here, before onViewCreated, because every setup method reads this
        // lateinit field.
        preferenceVM =
                ViewModelManager.get(this, PreferencesViewModel::class.java)

        getSubToolbar()?.let {
            it.setTitle(R.string.SETTING_SECTION_SOFTPHONE)
            it.setLeftButtonIcon(R.drawable.ic_arrow_back)
            it.setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }

        // Preferences are inflated here so that the findPreference calls in onViewCreated can find
        // them.
        addPreferencesFromResource(R.xml.soft_phone_preferences)
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val view = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // Allows zero pooled views for view type 0, so rows of that type are not taken from the
        // recycled pool and get fresh holders.
        view.recycledViewPool.setMaxRecycledViews(0, 0)
        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only REQUEST_CODE_PERMISSIONS is acted on, and only when the SMP chain started the
        // request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> if (grantPermissionsForSmp) {
                grantPermissionsForSmp = false
                // all() is true for an empty grantResults array, so an empty result also counts as
                // granted and triggers the click.
                val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (granted) {
                    // Clicking the unchecked switch toggles it on, and its listener runs
                    // checkSmpPermissions again to finish the chain.
                    enableSmpPreference?.performClick()
                }
            }
        }
    }

    /**
     * An empty URI string returns the default label without a lookup; otherwise RingtoneManager
     * supplies the title, falling back to the default label when it returns no ringtone.
     */
    private fun getRingtoneName(ringtoneUri: Uri) : String{
        if(ringtoneUri.toString().isEmpty()) return getString(R.string.RINGTONE_DEFAULT)
        val ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
        return ringtone?.getTitle(context) ?: getString(R.string.RINGTONE_DEFAULT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Divider colour comes from the current theme's panelsDividerBorderColor attribute.
        setDivider(ColorDrawable(ThemeManager.getColorForAttr(R.attr.panelsDividerBorderColor)))

        // Runs first so enableSmpPreference is set before setupStatus and the address list
        // listener use it.
        setupSMPEnabling()
        setupStatus()
        setupGeneralPreferences()
        setupMediaPreferences()
        setupAdvancedPreferences()
    }

    private fun setupSMPEnabling() {
        enableSmpPreference = findPreference<Preference>(R.string.KEY_MYSMP_ENABLED) as TwoStatePreference?

        enableSmpPreference?.let  {
            // The initial state comes from isSmpEnabled, but the status observer later replaces it
            // with isSmpStarted.
            it.isChecked = preferenceVM.isSmpEnabled
            it.setOnPreferenceClickListener {
                // isChecked already holds the new state here. Turning on while already started
                // does nothing more; turning off disables immediately, with no checks.
                if (enableSmpPreference?.isChecked == true) {
                    if (!preferenceVM.isSmpStarted()) {
                        checkSmpPermissions(enableSmpPreference)
                    }
                } else {
                    preferenceVM.setSmpEnabled(false)
                }
                // Returning true marks the click as handled.
                true
            }
        }
    }

    private fun setupStatus() {
        val statusPreference =
            findPreference<Preference>(R.string.KEY_PREFERENCE_SOFT_PHONE_STATUS)
        // Shows the current status at once; the observer below refreshes it from the view model,
        // not from the emitted value.
        statusPreference?.summary = preferenceVM.accountStatus

        // Each status change also syncs the switch to whether SMP has started. Tying it to
        // viewLifecycleOwner drops the observer when the view is destroyed.
        preferenceVM.statusObservable.observe(viewLifecycleOwner) {
            enableSmpPreference?.isChecked = preferenceVM.isSmpStarted()
            statusPreference?.summary = preferenceVM.accountStatus
        }
    }

    private fun setupGeneralPreferences() {
        smpListPreference =
            findPreference<Preference>(R.string.KEY_MYSMP_MAC) as CustomListPreference?
        setupSmpListPreference()
        // The address list is rebuilt each time the addresses change.
        preferenceVM.addressesObservable.observe(viewLifecycleOwner) {
            setupSmpListPreference()
        }

        val allowedCellularPreference =
            findPreference<Preference>(R.string.KEY_MYSMP_CELLULAR) as CustomCheckBoxPreference?
        allowedCellularPreference?.let {
            it.isChecked = preferenceVM.allowedOverCellular
            it.setOnPreferenceClickListener {
                // Reads the checkbox after the click has toggled it, so the new state is saved.
                preferenceVM.allowedOverCellular = allowedCellularPreference.isChecked
                true
            }
        }

        val registrationNotificationPreference =
            findPreference<Preference>(R.string.KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION) as CustomCheckBoxPreference?
        registrationNotificationPreference?.let {
            it.isChecked = preferenceVM.smpRegistrationChangeNotification
            it.setOnPreferenceClickListener {
                // The checkbox state after the click is saved as the new notification setting.
                preferenceVM.smpRegistrationChangeNotification =
                        registrationNotificationPreference.isChecked
                true
            }
        }
    }

    /**
     * Rebuilds the address list from the view model's pair of parallel lists: the first holds the
     * stored keys and the second the shown labels, so both must have the same length and order.
     */
    private fun setupSmpListPreference() {
        smpListPreference?.let { preference ->
            val addressesMapping = preferenceVM.smpAddressList
            preference.entryValues = addressesMapping.first.toTypedArray()
            preference.entries = addressesMapping.second.toTypedArray()
            preference.value = preferenceVM.selectedSmp.first
            // Percent signs are doubled because a ListPreference may use its summary as a format
            // string; for example, a label containing "50%" is stored as "50%%" and shown as
            // "50%".
            preference.summary = preferenceVM.selectedSmp.second.replace("%", "%%")
            // With no addresses, an error text replaces the empty list.
            if(preference.entries.isEmpty()) {
                preference.setErrorText(getString(R.string.SMPADDRESS_NONE_LABEL))
            }

            // Set again on each rebuild, replacing the earlier listener; the summary is re-read
            // from the view model after saving the choice.
            preference.setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.setSelectedSmpNumber(newValue.toString())
                preference.summary = preferenceVM.selectedSmp.second.replace("%", "%%")
                // Resumes enabling only when the pick was requested by checkSmpPermissions, and
                // only once.
                if (selectSmpForEnable) {
                    selectSmpForEnable = false
                    enableSmpPreference?.performClick()
                }
                true
            }
        }
    }

    private fun setupMediaPreferences() {
        ringtonePreference = findPreference<Preference>(R.string.KEY_MYSMP_RINGTONE)

        ringtonePreference?.let {
            val ringtoneUri = Uri.parse(preferenceVM.ringtone)
            it.summary = getRingtoneName(ringtoneUri)

            it.setOnPreferenceClickListener {
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                    putExtra(
                        RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                        Settings.System.DEFAULT_RINGTONE_URI
                    )

                    preferenceVM.ringtone.let { uri ->
                        if (uri.isNotEmpty()) {
                            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri))
                        }
                    }
                }
                startActivityForResult(intent, REQUEST_CODE_ALERT_RINGTONE)
                true
            }
        }

        //Audio Codecs
        val audioCodecsPreference =
            findPreference<Preference>(R.string.KEY_MYSMP_CODEC_) as MultiSelectListPreference?

        audioCodecsPreference?.let {
            // Offers six audio codecs; entryValues equal entries, so the stored values are the
            // shown names.
            it.entries =  arrayOf(
                SmpAudioCodec.G7221.value,
                SmpAudioCodec.G722.value,
                SmpAudioCodec.G711U.value,
                SmpAudioCodec.G711A.value,
                SmpAudioCodec.G729.value,
                SmpAudioCodec.OPUS.value)
            it.entryValues = it.entries
            // The shown selection is rebuilt from the view model's list each time.
            it.values.clear()
            preferenceVM.audioCodecs.forEach { codec ->
                it.values.add(codec)
            }

            setSummaryForAudioCodecsPreference(it)

            it.setOnPreferenceChangeListener { _, newValue ->
                (newValue as HashSet<String>).run {
                    val codecs = ArrayList(newValue)
                    var result = true
                    if (codecs.isEmpty()) {
                        result = false
                        codecs.apply {
                            add(SmpAudioCodec.G7221.value)
                            add(SmpAudioCodec.G722.value)
                            add(SmpAudioCodec.G711U.value)
                            add(SmpAudioCodec.G711A.value)
                            add(SmpAudioCodec.G729.value)
                            add(SmpAudioCodec.OPUS.value)
                        }
                        audioCodecsPreference.values = codecs.toSet()
                    }

                    // The list follows HashSet iteration order, not the order in which the user
                    // ticked the codecs.
                    preferenceVM.audioCodecs = codecs
                    setSummaryForAudioCodecsPreference(audioCodecsPreference)

                    result
                }
            }
        }

        //Video Codecs
        val videoCodecsPreference =
            findPreference<Preference>(R.string.KEY_MYSMP_VIDEO_CODEC_) as MultiSelectListPreference?

        videoCodecsPreference?.let {
            // Only H264 is offered, and an empty selection below puts it back and returns false.
            it.entries = arrayOf(SmpVideoCodec.H264.value)
            it.entryValues = it.entries
            it.values.clear()
            preferenceVM.videoCodecs.forEach { codec ->
                it.values.add(codec)
            }

            setSummaryForVideoCodecsPreference(it)

            it.setOnPreferenceChangeListener { _, newValue ->
                (newValue as HashSet<String>).run {
                    val codecs = ArrayList(newValue)
                    var result = true
                    if (codecs.isEmpty()) {
                        result = false
                        codecs.add(SmpVideoCodec.H264.value)
                        videoCodecsPreference.values = codecs.toSet()
                    }

                    preferenceVM.videoCodecs = codecs
                    setSummaryForVideoCodecsPreference(videoCodecsPreference)

                    result
                }
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_RESOLUTION_LEVEL)?.let {
            it as ListPreference
            // Levels are 1-based: level 3 shows entries[2] and stores value "3", so the XML entry
            // values must be "1", "2" and so on, in the same order as the entries.
            it.summary = it.entries[preferenceVM.resolutionLevel - 1]
            it.value = preferenceVM.resolutionLevel.toString()

            it.setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.resolutionLevel = newValue.toString().toIntOrNull() ?: 1
                it.summary = it.entries[preferenceVM.resolutionLevel - 1]
                true
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_FRAME_RATE_LEVEL)?.let {
            it as ListPreference
            // Same 1-based mapping as resolution: frame-rate level n shows entries[n - 1].
            it.summary = it.entries[preferenceVM.framerateLevel - 1]
            it.value = preferenceVM.framerateLevel.toString()

            it.setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.framerateLevel = newValue.toString().toIntOrNull() ?: 1
                it.summary = it.entries[preferenceVM.framerateLevel - 1]
                true
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_BITRATE_LEVEL)?.let {
            it as ListPreference
            // Same 1-based mapping: encoding level n shows entries[n - 1], and input that is not a
            // number becomes 1.
            it.summary = it.entries[preferenceVM.encodingLevel - 1]
            it.value = preferenceVM.encodingLevel.toString()

            it.setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.encodingLevel = newValue.toString().toIntOrNull() ?: 1
                it.summary = it.entries[preferenceVM.encodingLevel - 1]
                true
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_SPEAKER_BOOST)?.let {
            it as CustomVolumeSeekBarPreference
            // The seek bar starts at the stored boost, and each change is saved as an Int.
            it.setProgress(preferenceVM.speakerBoost)
            it.setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.speakerBoost = newValue as Int
                true
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_MIC_BOOST)?.let {
            it as CustomVolumeSeekBarPreference
            // The same pattern as the speaker boost, applied to the microphone.
            it.setProgress(preferenceVM.micBoost)
            it.setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.micBoost = newValue as Int
                true
            }
        }
    }

    private fun setSummaryForAudioCodecsPreference(audioCodecsPreference: MultiSelectListPreference) {
        // Lists the view model's audio codecs, each followed by a space; two codecs give both
        // names with a trailing space.
        val stringBuffer = StringBuffer()
        preferenceVM.audioCodecs.forEach {
            stringBuffer.append("$it ")
        }
        audioCodecsPreference.summary = stringBuffer.toString()
    }

    private fun setSummaryForVideoCodecsPreference(videoCodecsPreference: MultiSelectListPreference) {
        // The summary shows the H264 name only when the view model's list contains it, otherwise
        // an empty string.
        videoCodecsPreference.summary =
            if (preferenceVM.videoCodecs.contains(SmpVideoCodec.H264.value)) SmpVideoCodec.H264.value else ""
    }

    private fun setupAdvancedPreferences() {
        findPreference<Preference>(R.string.KEY_MYSMP_IPv6)?.let {
            it as CustomCheckBoxPreference
            it.isChecked = preferenceVM.ipV6Enabled
            // The lambda's parameter is ignored, so it refers to the outer preference, whose state
            // has already been toggled.
            it.setOnPreferenceClickListener { _ ->
                preferenceVM.ipV6Enabled = it.isChecked
                true
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_USE_VPN)?.let {
            it as CustomCheckBoxPreference
            it.isChecked = preferenceVM.vpnEnabled
            it.setOnPreferenceClickListener { _ ->
                preferenceVM.vpnEnabled = it.isChecked
                true
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_LOG_LEVEL)?.let {
            it as ListPreference
            // The summary shows the numeric level, not the entry label, and input that is not a
            // number becomes 1.
            it.summary = preferenceVM.logLevel.toString()
            it.value = preferenceVM.logLevel.toString()
            it.setOnPreferenceChangeListener { _, newValue ->
                preferenceVM.logLevel = newValue.toString().toIntOrNull() ?: 1
                it.summary = preferenceVM.logLevel.toString()
                true
            }
        }
        findPreference<Preference>(R.string.KEY_MYSMP_SETTING_AUDIO_OPTIMIZATIONS)?.let {
            it as CustomCheckBoxPreference
            it.isChecked = preferenceVM.audioOptimizations
            it.setOnPreferenceClickListener { _ ->
                preferenceVM.audioOptimizations = it.isChecked
                true
            }
        }
    }
}
