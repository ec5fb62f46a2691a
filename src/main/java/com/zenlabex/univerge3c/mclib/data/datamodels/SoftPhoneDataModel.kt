/*
 * Connects the OrcaSoftPhone engine singleton to the app's repositories, observables and status
 * notifications. On construction it registers itself as the engine callback and watches network
 * connectivity. Engine events for account state, calls, audio route, mute, hook state, logs and
 * push messages arrive through the callback overrides and go to the call-control data model,
 * LogManager or NotificationService. Account states are turned into SmpStatus values on an
 * observable and into a status notification. Many setters write PreferencesRepository first and
 * then push the value to the engine, and the matching getters read the preferences back.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.google.firebase.messaging.RemoteMessage
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.MyUserAddressesRepository
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.data.repository.SoftPhoneRepository
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMCallHistoryDataModel
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.models.smp.SMPAddressDetail
import com.zenlabex.univerge3c.mclib.models.smp.SmpAudioCodec
import com.zenlabex.univerge3c.mclib.models.smp.SmpStatus
import com.zenlabex.univerge3c.mclib.models.smp.SmpVideoCodec
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import java.util.ArrayList

class SoftPhoneDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider), OrcaSoftPhone.Callback {

    /**
     * Resolved through the provider on every read and not cached; the `as` cast throws if the
     * provider returns null or another type. The other repository and data model properties below
     * work the same way.
     */
    private val smpRepo: SoftPhoneRepository
        get() = getRepository(SoftPhoneRepository::class.java) as SoftPhoneRepository

    private val callControlDataModel: CallControlDataModel
        get() = getDataModel(CallControlDataModel::class.java) as CallControlDataModel

    private val myUserAddressesRepository: MyUserAddressesRepository
        get() = getRepository(MyUserAddressesRepository::class.java) as MyUserAddressesRepository

    private val preferenceRepo: PreferencesRepository
        get() = getRepository(PreferencesRepository::class.java) as PreferencesRepository

    private val sessionRepo: SessionRepository
        get() = getRepository(SessionRepository::class.java) as SessionRepository


    /**
     * Receives `isRegistered()` from the repository each time accountStateDidChange runs, so it
     * follows the repository's view rather than the engine's state.
     */
    private val softPhoneStatusObservable = MutableDataObservable<Boolean>()
    /**
     * Exposed through getAddressesObservable as the mutable type, so callers can post to it as
     * well as observe it.
     */
    private val softPhoneAddressesObservable = MutableDataObservable<Boolean>()
    /**
     * Written only by accountStateDidChange and exposed read-only through
     * getAccountStatusObservable.
     */
    private val mutableAccountStatusObservable = MutableDataObservable<SmpStatus>()
    /**
     * Posted true only when setDialerAddress sees a change in one of the compared address fields.
     */
    val dialerAddressObservable = MutableDataObservable<Boolean>()

    /**
     * Construction changes global state: the engine singleton gets this instance as its callback,
     * and the network observer stays attached with no removal in this class.
     */
    init {
        OrcaSoftPhone.getInstance().setCallback(this)
        NetworkConnection.observeForever {
            // Compared with `== true` because the value is nullable; null is handled the same as
            // false.
            if (it == true) {
                LogManager.d("[SMP] accountStateDidChange() - NetworkConnection")
                accountStateDidChange()
            } else {
                // Only the engine's state is set here; accountStateDidChange is not called from
                // this branch.
                OrcaSoftPhone.getInstance().accountState =
                    OrcaSoftPhone.AccountState.Registering
            }
        }
    }

    /**
     * Reads the state from the engine instead of taking a parameter, so getAccountStatus,
     * refreshStatus and the network observer can all call it to re-sync observables and
     * notifications.
     */
    override fun accountStateDidChange() {
        val accountState = OrcaSoftPhone.getInstance().accountState
        LogManager.d("[SMP] Current accountState: ${accountState}")
        // After stopping, the when below has no branch for ForceUnregistered, so it falls to the
        // else branch and shows RECONNECTING or CONNECTED, depending on the network.
        if (accountState == OrcaSoftPhone.AccountState.ForceUnregistered) {
            stopSmp()
            ApplicationSettings.getPreferencesManager().isSoftPhoneEnabled = false
        }
        softPhoneStatusObservable.postValue(isRegistered())

        // Runs on every account state change, before the notification is built.
        myUserAddressesRepository.checkDefaultDevice()
        // Alias "Office" with number "2001" gives "Office(2001)". An empty or null alias gives
        // "2001". With no selected SMP the result is "". The repository is queried up to three
        // times here.
        val smpIdentifier =
            if (!getSelectedSmp()?.alias.isNullOrEmpty()) "${getSelectedSmp()?.alias}(${getSelectedSmp()?.smpAddressNumber})" else getSelectedSmp()?.smpAddressNumber
                ?: ""
        // Registering and NotRegistered both post NOT_CONNECTED but show different notification
        // statuses. NotRunning posts NOT_RUNNING. The else branch posts nothing to the account
        // observable.
        when (accountState) {
            OrcaSoftPhone.AccountState.Registering -> {
                NotificationService.updateStatusNotificationSMP(
                    MCStatus.REGISTERING,
                    smpIdentifier
                )
                mutableAccountStatusObservable.postValue(SmpStatus.NOT_CONNECTED)
            }
            OrcaSoftPhone.AccountState.RegisteredOverWifi -> {
                NotificationService.updateStatusNotificationSMP(
                    MCStatus.CONNECTED_OVER_WIFI,
                    smpIdentifier
                )
                mutableAccountStatusObservable.postValue(SmpStatus.CONNECTED_OVER_WIFI)
            }
            OrcaSoftPhone.AccountState.RegisteredOverCellular -> {
                NotificationService.updateStatusNotificationSMP(
                    MCStatus.CONNECTED_OVER_CELLULAR,
                    smpIdentifier
                )
                mutableAccountStatusObservable.postValue(SmpStatus.CONNECTED_OVER_CELLULAR)
            }
            OrcaSoftPhone.AccountState.NotRegistered -> {
                NotificationService.updateStatusNotificationSMP(
                    MCStatus.NOT_REGISTERED,
                    smpIdentifier
                )
                mutableAccountStatusObservable.postValue(SmpStatus.NOT_CONNECTED)
            }
            OrcaSoftPhone.AccountState.NotRunning ->  {
                mutableAccountStatusObservable.postValue(SmpStatus.NOT_RUNNING)
                // In dialer mode the SMP notification stays at NOT_REGISTERED. Otherwise the
                // general notification checks in this order: an empty session gives DISCONNECTED,
                // then no network gives RECONNECTING, otherwise CONNECTED.
                if (ApplicationSettings.getPreferencesManager().isDialerModeEnabled) {
                    NotificationService.updateStatusNotificationSMP(
                        MCStatus.NOT_REGISTERED,
                        smpIdentifier
                    )
                } else {
                    NotificationService.updateStatusNotification(if (sessionRepo.session.isEmpty()
                    ) MCStatus.DISCONNECTED
                    else if (!NetworkConnection.isConnected()) MCStatus.RECONNECTING
                    else {
                        LogManager.d("update status notification - smp not running")
                        MCStatus.CONNECTED
                    })
                }
            }
            else -> {
                if (!NetworkConnection.isConnected()) {
                    NotificationService.updateStatusNotification(MCStatus.RECONNECTING)
                } else {
                    LogManager.d("update status notification - smp account state else")
                    NotificationService.updateStatusNotification(MCStatus.CONNECTED)
                }
            }
        }

    }

    /**
     * A null or non-numeric callId is ignored. Otherwise the call is requested from the
     * call-control data model by its int id, and the return value is not used.
     */
    override fun audioRouteDidChange(callId: String?) {
        callId?.toIntOrNull()?.let {
            LogManager.d("[CALL][TEST] getting call with id $callId - audio route changed")
            callControlDataModel.getCall(it)
        }
    }

    override fun configurationChanged() {

    }

    /**
     * A null tag or message is printed as the text "null".
     */
    override fun debug(tag: String?, message: String?) {
        LogManager.d("$tag - $message")
    }

    override fun dndStateChanged(isDnd: Boolean) {

    }

    override fun error(tag: String?, message: String?) {
        LogManager.e("$tag - $message")
    }

    override fun failAllSmpCalls() {

    }

    /**
     * isOffHook is not used; only the call lookup happens, as with audio route and mute changes.
     */
    override fun hookStateDidChange(callId: String?, isOffHook: Boolean) {
        callId?.toIntOrNull()?.let {
            LogManager.d("[CALL][TEST] getting call with id $callId - hook state changed")
            callControlDataModel.getCall(it)
        }
    }

    override fun info(tag: String?, message: String?) {
        LogManager.i("$tag - $message")
    }

    /**
     * Returns nothing; the results arrive through the status and account observables and the
     * notification.
     */
    fun getAccountStatus() {
        LogManager.d("[SMP] accountStateDidChange() - getAccountStatus()")
        accountStateDidChange()
    }

    fun getAccountStatusObservable(): DataObservable<SmpStatus> {
        return mutableAccountStatusObservable
    }

    fun getAddressesObservable(): MutableDataObservable<Boolean> = softPhoneAddressesObservable

    fun getSMPList(): ArrayList<SMPAddressDetail> {
        return smpRepo.getSMPList()
    }

    fun getStatusObservable(): DataObservable<Boolean> {
        return softPhoneStatusObservable
    }

    /**
     * The result follows SmpAudioCodec declaration order and contains only values the preferences
     * mark enabled; it is empty if none are enabled.
     */
    fun getAudioCodecs(): ArrayList<String> {
        val codecs = arrayListOf<String>()
        for (smpAudioCodec in SmpAudioCodec.values()) {
            if (preferenceRepo.isSoftPhoneCodecEnabled(smpAudioCodec.value))
                codecs.add(smpAudioCodec.value)
        }
        return codecs
    }

    fun getVideoCodecs(): ArrayList<String> {
        val codecs = arrayListOf<String>()
        for (smpVideoCodec in SmpVideoCodec.values()) {
            if (preferenceRepo.isSoftPhoneVideoCodecEnabled(smpVideoCodec.value))
                codecs.add(smpVideoCodec.value)
        }
        return codecs
    }

    fun getSelectedSmp(): SMPAddressDetail? {
        return smpRepo.getSelectedSmp()
    }

    fun getAccountState(): OrcaSoftPhone.AccountState {
        return OrcaSoftPhone.getInstance().accountState
    }

    fun getSoftPhoneState(): OrcaSoftPhone.SoftPhoneState {
        return OrcaSoftPhone.getInstance().phoneState
    }

    fun getIpV6Enabled(): Boolean {
        return preferenceRepo.isSoftPhoneIPv6ModeSet
    }

    /**
     * Asks the repository, which may disagree with the engine's accountState at any moment.
     */
    fun isRegistered(): Boolean {
        return smpRepo.isRegistered()
    }

    fun getSmpRegistrationChangeNotification(): Boolean {
        return preferenceRepo.isSoftPhoneRegistrationChangeNotification
    }

    fun getVpnEnabled(): Boolean {
        return preferenceRepo.isSoftPhoneVpnEnabled
    }

    /**
     * Only a Started engine is moved back to Registering; in any other phone state nothing
     * changes.
     */
    fun mcDisconnected() {
        if (getSoftPhoneState() == OrcaSoftPhone.SoftPhoneState.Started) {
            OrcaSoftPhone.getInstance().accountState = OrcaSoftPhone.AccountState.Registering
        }
    }

    override fun messageWaitingIndicatorDidChange(isMessageWaiting: Boolean) {

    }

    override fun muteStateDidChange(callId: String?) {
        callId?.toIntOrNull()?.let {
            LogManager.d("[CALL][TEST] getting call with id $callId - mute state changed")
            callControlDataModel.getCall(it)
        }
    }

    /**
     * A null list is replaced with an empty one, so onCallStateChanged always receives a list.
     */
    override fun onCallStateChange(calls: ArrayList<OrcaTelState>?) {
        callControlDataModel.onCallStateChanged(calls ?: arrayListOf())
    }

    override fun orcaInternalDebug(tag: String?, message: String?) {
        LogManager.orcaDebug("$tag - $message")
    }

    override fun receivedPushMessage(message: RemoteMessage?) {
        message?.let {
            NotificationService.onMessageReceived(it)
        }
    }

    /**
     * Stores the preference first, then applies it to the engine.
     */
    fun setAllowOverCellular(allow: Boolean) {
        preferenceRepo.isSoftPhoneEnabledOverCellular = allow
        OrcaSoftPhone.getInstance().setEnabledOverCellular(allow)
    }

    fun getAllowOverCellular(): Boolean {
        return preferenceRepo.isSoftPhoneEnabledOverCellular
    }

    /**
     * Writes a preference for every SmpAudioCodec entry, so codecs missing from `codecs` are
     * disabled. Unknown strings are ignored, and duplicates yield one id. Ids go to the engine in
     * enum declaration order, not argument order. No matches send an empty list.
     */
    fun setAudioCodecs(codecs: ArrayList<String>) {
        val codecIds = ArrayList<Int>()
        for (smpAudioCodec in SmpAudioCodec.values()) {
            preferenceRepo.setSoftPhoneCodecEnabled(
                smpAudioCodec.value,
                codecs.contains(smpAudioCodec.value)
            )

            if (codecs.contains(smpAudioCodec.value)) {
                // RTP payload type numbers
                val codecId = when (smpAudioCodec) {
                    // The when has no else branch, so a new SmpAudioCodec entry needs a mapping
                    // here to compile.
                    SmpAudioCodec.OPUS -> MainControllerInfo.AUDIO_CODEC_OPUS
                    SmpAudioCodec.G729 -> MainControllerInfo.AUDIO_CODEC_G729A
                    SmpAudioCodec.G711A -> MainControllerInfo.AUDIO_CODEC_G711A
                    SmpAudioCodec.G711U -> MainControllerInfo.AUDIO_CODEC_G711U
                    SmpAudioCodec.G7221 -> MainControllerInfo.AUDIO_CODEC_G7221
                    SmpAudioCodec.G722 -> MainControllerInfo.AUDIO_CODEC_G722
                }
                codecIds.add(codecId)
            }
        }
        OrcaSoftPhone.getInstance().setAudioCodecs(codecIds)
    }

    fun setSelectedSmpNumber(address: String) {
        smpRepo.setSelectedSmpNumber(address)
    }

    fun setIpV6Enabled(enabled: Boolean) {
        preferenceRepo.isSoftPhoneIPv6ModeSet = enabled
    }

    /**
     * Like the video-quality and boost setters below, this stores the level and then applies it to
     * the engine, passing the int through without a range check.
     */
    fun setLogLevel(level: Int) {
        preferenceRepo.softPhoneLogLevel = level
        OrcaSoftPhone.getInstance().setLogLevel(level)
    }

    fun getLogLevel(): Int {
        return preferenceRepo.softPhoneLogLevel
    }

    fun setResolutionLevel(level: Int) {
        preferenceRepo.resolutionLevel = level
        OrcaSoftPhone.getInstance().setResolutionLevel(level)
    }

    fun getResolutionLevel(): Int {
        return preferenceRepo.resolutionLevel
    }

    fun setFramerateLevel(level: Int) {
        preferenceRepo.framerateLevel = level
        OrcaSoftPhone.getInstance().setFrameRateLevel(level)
    }

    fun getFramerateLevel(): Int {
        return preferenceRepo.framerateLevel
    }

    fun setEncodingLevel(level: Int) {
        preferenceRepo.encodingLevel = level
        OrcaSoftPhone.getInstance().setBitrateLevel(level)
    }

    fun getEncodingLevel(): Int {
        return preferenceRepo.encodingLevel
    }

    fun setAudioOptimizations(enabled: Boolean) {
        preferenceRepo.audioOptimizationsEnabled = enabled
        OrcaSoftPhone.getInstance().setAudioOptimizations(enabled)
    }

    fun getAudioOptimizations(): Boolean {
        return preferenceRepo.audioOptimizationsEnabled
    }

    fun setSpeakerBoost(level: Int) {
        preferenceRepo.speakerBoost = level
        OrcaSoftPhone.getInstance().setSpeakerBoost(level)
    }

    fun getSpeakerBoost(): Int {
        return preferenceRepo.speakerBoost
    }

    fun setMicBoost(level: Int) {
        preferenceRepo.micBoost = level
        OrcaSoftPhone.getInstance().setMicrophoneBoost(level)
    }

    fun getMicBoost(): Int {
        return preferenceRepo.micBoost
    }

    /**
     * Asks the engine to re-evaluate its registration. refreshStatus, in contrast, only re-runs
     * the local mapping on the current state.
     */
    fun refreshAccountState() {
        OrcaSoftPhone.getInstance().refreshAccountState()
    }

    fun refreshStatus() {
        LogManager.d("[SMP] accountStateDidChange() - refreshStatus()")
        accountStateDidChange()
    }

    fun setSmpRegistrationChangeNotification(enabled: Boolean) {
        preferenceRepo.isSoftPhoneRegistrationChangeNotification = enabled
    }

    fun setVpnEnabled(enabled: Boolean) {
        preferenceRepo.isSoftPhoneVpnEnabled = enabled
    }

    /**
     * Applied to the engine only; not stored, and there is no getter.
     */
    fun setVibrationEnabled(enabled: Boolean) {
        OrcaSoftPhone.getInstance().setVibrationEnabled(enabled)
    }

    fun getRingtoneName(): String {
        return preferenceRepo.softPhoneRingtoneName
    }

    fun getRingtone(): String {
        return preferenceRepo.softPhoneRingtoneUri
    }

    /**
     * Only the name reaches the engine; setRingtone stores the URI in the preferences alone.
     */
    fun setRingtoneName(name: String) {
        preferenceRepo.softPhoneRingtoneName = name
        OrcaSoftPhone.getInstance().setRingtone(name)
    }

    fun setRingtone(ringtone: String) {
        preferenceRepo.softPhoneRingtoneUri = ringtone
    }

    // Only stores the selection in the preferences; the ids are not passed to the phone.
    fun setVideoCodecs(codecs: ArrayList<String>) {
        val codecIds = ArrayList<Int>()
        for (smpVideoCodec in SmpVideoCodec.values()) {
            // As with audio, every enum entry's preference is rewritten, so omitted codecs become
            // disabled.
            preferenceRepo.setSoftPhoneVideoCodecEnabled(
                smpVideoCodec.value,
                codecs.contains(smpVideoCodec.value)
            )

            if (codecs.contains(smpVideoCodec.value)) {
                val codecId = when (smpVideoCodec) {
                    SmpVideoCodec.H264 -> MainControllerInfo.VIDEO_CODEC_H264
                }
                codecIds.add(codecId)
            }
        }
    }

    /**
     * Compares sipServer, number, username, registrar and MAC. If the old address has "2001" and
     * the new one "2002", the history and cellular preferences are cleared and true is posted. If
     * only other fields such as the alias differ, nothing is cleared. The address is saved and
     * setupDialer runs in both cases.
     */
    fun setDialerAddress(currentSMP: SMPAddressDetail) {
        val oldAddress = preferenceRepo.dialerAddress
        if (currentSMP.sipServer != oldAddress.sipServer
            || currentSMP.smpAddressNumber != oldAddress.smpAddressNumber
            || currentSMP.username != oldAddress.username
            || currentSMP.registrarServer != oldAddress.registrarServer
            || currentSMP.macAddress != oldAddress.macAddress
        ) {
            val dmHistoryDataModel = getDataModel(DMCallHistoryDataModel::class.java) as DMCallHistoryDataModel
            dmHistoryDataModel.clearHistory()
            ApplicationSettings.getPreferencesManager().clearCellularPreferences()
            dialerAddressObservable.postValue(true)
        }
        preferenceRepo.dialerAddress = currentSMP
        setupDialer()
    }

    /**
     * Always passes the address to the repository, but starts the phone only if soft phone is
     * enabled, the engine is Stopped and the number is not null. This avoids starting an engine
     * that is already running.
     */
    fun setupDialer() {
        smpRepo.setupDialerAddress(getDialerAddress())
        if (ApplicationSettings.getPreferencesManager().isSoftPhoneEnabled && OrcaSoftPhone.getInstance().phoneState == OrcaSoftPhone.SoftPhoneState.Stopped)
            getDialerAddress().smpAddressNumber?.let {
                startSMP(it)
            }
    }

    /**
     * Returns a copy, so changes made by callers do not touch the object obtained from the
     * preferences.
     */
    fun getDialerAddress(): SMPAddressDetail {
        return preferenceRepo.dialerAddress.copy()
    }

    /**
     * On a GT890 device the repository's GT account is returned whether or not registration
     * succeeded. Otherwise the selected SMP's status is returned only while registered, and null
     * in every other case.
     */
    fun getRegisteredSmp(): UserAddressStatus? {
        if (ApplicationSettings.getPreferencesManager().isDeviceGT890) {
            return myUserAddressesRepository.getGTAccount()
        } else {
            val selectedSmp = getSelectedSmp()
            return if (isRegistered())
                if (selectedSmp != null)
                    selectedSmp.addressStatus
                else null
            else null
        }
    }

    /**
     * Does not check the engine's phone state; setupDialer is the caller that guards against
     * starting twice.
     */
    fun startSMP(number: String) {
        val startInfo = smpRepo.getStartInfo(number)
        LogManager.d("[SMP] everything is set up, start the smp")
        OrcaSoftPhone.getInstance().startPhone(startInfo)
    }

    /**
     * Used by accountStateDidChange on ForceUnregistered, as well as by outside callers.
     */
    fun stopSmp() {
        OrcaSoftPhone.getInstance().stopPhone()
    }
}
