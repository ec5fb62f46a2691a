/*
 * Backs a settings screen by reading and writing softphone, vibration, contact and display
 * preferences. In onInit it forwards three LiveData streams from the softphone data model into its
 * own MutableLiveData and seeds the background image scale from stored preferences, so the exposed
 * observables carry nothing until onInit has run. Most properties pass straight through to the
 * softphone data model or the preference manager, which are fetched through getDataModel or
 * ApplicationSettings on every access rather than held in fields. Some actions fan out: toggling
 * the softphone also registers or stops it, and a sort change refreshes the contact, user, history
 * and group chat models in turn.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.datamodels.CallHistoryDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactGroupsDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.GroupChatDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.MyUserDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMContactsDataModel
import com.zenlabex.univerge3c.mclib.models.smp.SMPAddressDetail
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel

class PreferencesViewModel : BaseViewModel() {

    val statusObservable: LiveData<Boolean>
        get() = smpStatusObservable

    val addressesObservable: LiveData<Boolean>
        get() = _addressesObservable

    val dialerAddressObservable: LiveData<Boolean>
        get() = _dialerAddressObservable

    /**
     * Scans the configured SMP addresses and returns true at the first exact, case-sensitive match
     * on the address number; an empty list gives false. Because the nullable String equals is
     * used, a null number matches an entry whose number is also null.
     */
    fun containsNumber(number: String?): Boolean {

        smpDataModel.getSMPList().forEach {
            if (it.smpAddressNumber.equals(number))
                return true
        }

        return false
    }

    val backgroundImageScaleObservable: LiveData<Int>
        get() = _backgroundImageScaleObservable

    /**
     * These backing fields are declared after the public getters that return them, which is fine
     * because a getter is only evaluated when it is read.
     */
    private val smpStatusObservable = MutableLiveData<Boolean>()

    private val _addressesObservable = MutableLiveData<Boolean>()

    private val _dialerAddressObservable = MutableLiveData<Boolean>()

    private val _backgroundImageScaleObservable = MutableLiveData<Int>()

    override fun onInit() {
        // The view model itself is passed as the LifecycleOwner, so the forwarding stops with its
        // own lifecycle. postValue hands each value to the main thread, and if several are posted
        // before it runs, only the last is delivered.
        smpDataModel.getStatusObservable().observe(this, {
            smpStatusObservable.postValue(it)
        })
        smpDataModel.getAddressesObservable().observe(this, {
            _addressesObservable.postValue(it)
        })
        smpDataModel.dialerAddressObservable.observe(this, {
            _dialerAddressObservable.postValue(it)
        })

        // Seeded only once here; later changes arrive through setBackgroundImageScaleObservable.
        _backgroundImageScaleObservable.postValue(preferenceManager.backgroundImageScale)
    }

    /**
     * The flag is stored in the contact groups model first, so the reload that follows sees the
     * new setting.
     */
    fun deviceContactsEnabled(value: Boolean) {
        contactGroupsDataModel.enableDeviceContacts(value)
        // In dialer mode the device contact group is reloaded whatever the value. Otherwise, true
        // loads the device group and false forces a refetch of the groups.
        if (preferenceManager.isDialerModeEnabled) {
            getDataModel(DMContactsDataModel::class.java).loadDeviceContactsGroup(
                resourceProvider.contentResolver,
                false
            )
        } else {
            if (value) contactGroupsDataModel.loadDeviceContactsGroup(
                resourceProvider.contentResolver,
                false,
                false
            )
            else contactGroupsDataModel.getGroups(forceRefresh = true)
        }
    }

    /**
     * Returns string resource ids in display order and builds a new list on each call. A
     * cellular-capable device gets general, cellular and telephony; any other device gets only
     * general and telephony.
     */
    val dialerModePreferenceCategories: ArrayList<Int>
        get() {
            val categories = ArrayList<Int>()

            categories.add(R.string.SETTING_SECTION_GENERAL)

            if (preferenceManager.isDeviceCellularCapable)
                categories.add(R.string.SETTING_SECTION_CELLULAR)

            categories.add(R.string.SETTING_SECTION_TELEPHONY)

            return categories
        }

    /**
     * Same pattern for the normal mode, with softphone in place of telephony and shown only when
     * the device is not a GT890. A GT890 without cellular therefore gets just the general section.
     */
    val preferenceCategories: ArrayList<Int>
        get() {
            val categories = ArrayList<Int>()

            categories.add(R.string.SETTING_SECTION_GENERAL)

            if (preferenceManager.isDeviceCellularCapable)
                categories.add(R.string.SETTING_SECTION_CELLULAR)

            if (!preferenceManager.isDeviceGT890)
                categories.add(R.string.SETTING_SECTION_SOFTPHONE)

            return categories
        }


    private val contactGroupsDataModel: ContactGroupsDataModel
        get() = getDataModel(ContactGroupsDataModel::class.java)

    private val contactInfoDataModel: ContactInfoDataModel
        get() = getDataModel(ContactInfoDataModel::class.java)

    /**
     * Alias "Office" with number "1001" gives "Office(1001)". A null alias falls through to the
     * bare "1001", and a null address or a null number ends in "".
     */
    private fun getDisplayInfo(smpAddress: SMPAddressDetail?): String = smpAddress?.alias?.let {
        return "$it(${smpAddress.smpAddressNumber})"
    } ?: smpAddress?.smpAddressNumber?.let {
        it
    } ?: ""

    fun setSelectedSmpNumber(smpAddress: String) {
        smpDataModel.setSelectedSmpNumber(smpAddress)
    }

    private val groupChatDataModel: GroupChatDataModel
        get() = getDataModel(GroupChatDataModel::class.java)

    private val historyDataModel: CallHistoryDataModel
        get() = getDataModel(CallHistoryDataModel::class.java)

    private val myUserDataModel: MyUserDataModel
        get() = getDataModel(MyUserDataModel::class.java)

    /**
     * Refreshes, in this order, local group contacts, contact observables, the user details, the
     * history list and entries, and every group chat.
     */
    fun onSortUpdated() {
        contactGroupsDataModel.refreshLocalGroupsContacts()
        contactInfoDataModel.refreshContactsObservables()
        myUserDataModel.onUserDetailsChanged()
        historyDataModel.refreshHistoryList()
        historyDataModel.refreshHistoryEntries()
        groupChatDataModel.refreshAll()
    }

    /**
     * The first element is the bare address number and the second is "alias(number)". With no
     * selection the result is a pair of empty strings, and a selected entry with a null number
     * throws.
     */
    val selectedSmp: Pair<String, String>
        get() {

            val smp = smpDataModel.getSelectedSmp()
            smp?.let {
                val alias = smp.smpAddressNumber!!
                val aliasWithNumber = "${smp.alias}(${smp.smpAddressNumber})"
                return Pair(alias, aliasWithNumber)
            }

            return Pair("", "")
        }

    /**
     * The JvmName makes Java callers see getSMPAddressList. The two lists share index order: bare
     * numbers first, "alias(number)" strings second. Any entry with a null number throws.
     */
    @get:JvmName("getSMPAddressList")
    val smpAddressList: Pair<ArrayList<String>, ArrayList<String>>
        get() {

            val smpListWithAlias = ArrayList<String>()
            val smpListWithoutAlias = ArrayList<String>()
            smpDataModel.getSMPList().forEach {
                val smpNumber = it.smpAddressNumber!!
                smpListWithoutAlias.add(smpNumber)

                val smpWithAlias = "${it.alias}(${it.smpAddressNumber})"
                smpListWithAlias.add(smpWithAlias)
            }

            return Pair(smpListWithoutAlias, smpListWithAlias)
        }

    /**
     * With true it starts the softphone on the selected address number and does nothing if none is
     * selected. With false it stops the softphone.
     */
    fun registerSMP(value: Boolean) {
        if (value) {
            val selectedSmp = smpDataModel.getSelectedSmp()
            selectedSmp?.let {
                smpDataModel.startSMP(it.smpAddressNumber!!)
            }
        } else smpDataModel.stopSmp()
    }

    fun setupDialerSmp() {
        smpDataModel.setupDialer()
    }

    /**
     * Registering and registered states prefix the selected address's display info and a newline,
     * for example "Office(1001)\n" followed by the registering text. NotRegistered and
     * ForceUnregistered give only their message, and any other state gives "".
     */
    val accountStatus: String
        get() {

            var accountStatus = ""
            val smpAddress = smpDataModel.getSelectedSmp()
            when (smpDataModel.getAccountState()) {
                OrcaSoftPhone.AccountState.Registering -> {
                    accountStatus =
                        "${getDisplayInfo(smpAddress)}\n${resourceProvider.getString(R.string.SMPSTATUS_REGISTERING)}"
                }

                OrcaSoftPhone.AccountState.RegisteredOverWifi -> {
                    accountStatus =
                        "${getDisplayInfo(smpAddress)}\n${resourceProvider.getString(R.string.SMPSTATUS_REGISTERED_OVER_WIFI)}"
                }

                OrcaSoftPhone.AccountState.RegisteredOverCellular -> {
                    accountStatus =
                        "${getDisplayInfo(smpAddress)}\n${resourceProvider.getString(R.string.SMPSTATUS_REGISTERED_OVER_CELLULAR)}"
                }

                OrcaSoftPhone.AccountState.NotRegistered -> {
                    accountStatus = resourceProvider.getString(R.string.SMPSTATUS_NOT_REGISTERED)
                }

                OrcaSoftPhone.AccountState.ForceUnregistered -> {
                    accountStatus = resourceProvider.getString(R.string.SMPSTATUS_ANOTHER_DEVICE)
                }

                else -> {}
            }

            return accountStatus
        }

    val vibrateEnabled: Boolean
        get() {
            return preferenceManager.isVibrate
        }

    /**
     * The softphone vibrates only when both stored flags are true, so each setter combines its new
     * value with the other flag. With incoming-call vibration off, setting this to true still
     * passes false.
     */
    fun setVibrateEnabled(value: Boolean) {
        preferenceManager.isVibrate = value
        smpDataModel.setVibrationEnabled(value && preferenceManager.isVibrateIncomingCall)
    }

    val vibrateIncomingCall: Boolean
        get() {
            return preferenceManager.isVibrateIncomingCall
        }

    /**
     * This mirrors setVibrateEnabled, combining the new value with the stored general vibrate
     * flag.
     */
    fun setVibrateIncomingCall(value: Boolean) {
        preferenceManager.isVibrateIncomingCall = value
        smpDataModel.setVibrationEnabled(value && preferenceManager.isVibrate)
    }

    fun updateStatus() {
        smpDataModel.refreshStatus()
    }

    val isSmpEnabled: Boolean
        get() {
            return preferenceManager.isSoftPhoneEnabled
        }

    /**
     * Persists the choice before registering, so the stored flag and the registration state change
     * together.
     */
    fun setSmpEnabled(value: Boolean) {
        preferenceManager.isSoftPhoneEnabled = value
        registerSMP(value)
    }

    fun isSmpStarted(): Boolean {
        // Only the Started state counts; any other softphone state returns false.
        return smpDataModel.getSoftPhoneState() == OrcaSoftPhone.SoftPhoneState.Started
    }

    fun isDialerAccountSetup(): Boolean {
        val dialerAddress = smpDataModel.getDialerAddress()

        // All three fields must be non-null and non-empty for the dialer account to count as set
        // up.
        return !dialerAddress.smpAddressNumber.isNullOrEmpty()
                && !dialerAddress.sipServer.isNullOrEmpty()
                && !dialerAddress.registrarServer.isNullOrEmpty()
    }

    fun setBackgroundImageScaleObservable(value: Int) {
        // Only notifies observers; the value is not written to preferenceManager here.
        _backgroundImageScaleObservable.postValue(value)
    }

    private val preferenceManager: PreferenceManager
        get() = ApplicationSettings.preferencesManager

    private val smpDataModel: SoftPhoneDataModel
        get() = getDataModel(SoftPhoneDataModel::class.java)

    /**
     * Each of the remaining properties delegates both get and set to the softphone data model,
     * with no validation or caching in this class.
     */
    var smpRegistrationChangeNotification: Boolean
        get() = smpDataModel.getSmpRegistrationChangeNotification()
        set(value) {
            smpDataModel.setSmpRegistrationChangeNotification(value)
        }

    var allowedOverCellular: Boolean
        get() = smpDataModel.getAllowOverCellular()
        set(value) {
            smpDataModel.setAllowOverCellular(value)
        }

    var dialerAddress: SMPAddressDetail
        get() = smpDataModel.getDialerAddress()
        set(value) {
            smpDataModel.setDialerAddress(value)
        }

    var ipV6Enabled: Boolean
        get() = smpDataModel.getIpV6Enabled()
        set(value) {
            smpDataModel.setIpV6Enabled(value)
        }

    var vpnEnabled: Boolean
        get() = smpDataModel.getVpnEnabled()
        set(value) {
            smpDataModel.setVpnEnabled(value)
        }

    var videoCodecs: ArrayList<String>
        get() = smpDataModel.getVideoCodecs()
        set(value) {
            smpDataModel.setVideoCodecs(value)
        }

    var audioCodecs: ArrayList<String>
        get() = smpDataModel.getAudioCodecs()
        set(value) {
            smpDataModel.setAudioCodecs(value)
        }

    var resolutionLevel: Int
        get() = smpDataModel.getResolutionLevel()
        set(value) {
            smpDataModel.setResolutionLevel(value)
        }

    var framerateLevel: Int
        get() = smpDataModel.getFramerateLevel()
        set(value) {
            smpDataModel.setFramerateLevel(value)
        }

    var encodingLevel: Int
        get() = smpDataModel.getEncodingLevel()
        set(value) {
            smpDataModel.setEncodingLevel(value)
        }

    var speakerBoost: Int
        get() = smpDataModel.getSpeakerBoost()
        set(value) {
            smpDataModel.setSpeakerBoost(value)
        }

    var micBoost: Int
        get() = smpDataModel.getMicBoost()
        set(value) {
            smpDataModel.setMicBoost(value)
        }

    var audioOptimizations: Boolean
        get() = smpDataModel.getAudioOptimizations()
        set(value) {
            smpDataModel.setAudioOptimizations(value)
        }

    var logLevel: Int
        get() = smpDataModel.getLogLevel()
        set(value) {
            smpDataModel.setLogLevel(value)
        }

    var ringtoneName: String
        get() = smpDataModel.getRingtoneName()
        set(value) {
            smpDataModel.setRingtoneName(value)
        }

    var ringtone: String
        get() = smpDataModel.getRingtone()
        set(value) {
            smpDataModel.setRingtone(value)
        }
}
