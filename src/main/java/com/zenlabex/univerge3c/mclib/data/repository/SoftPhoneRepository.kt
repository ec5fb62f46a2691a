/*
 * Keeps an in-memory catalogue of SMP address details keyed by SMP address number, tracks which
 * one is selected for the soft phone, and forwards call-control actions to the OrcaSoftPhone
 * singleton. Entries arrive through setSmpDetailList, addressAdded and addressRemoved, are built
 * by SmpHelper together with the matching user-address status from MyUserAddressesRepository, and
 * are refreshed in place by updateAddressStatus. The selection is persisted through
 * PreferencesRepository so setSmpDetailList can restore it after the catalogue is rebuilt.
 * getStartInfo combines the selected address with preferences and certificates, so a selection
 * must exist before it is called.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.api.models.data.SMPDetailList
import com.zenlabex.univerge3c.mclib.api.models.data.SMPDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.utils.SmpHelper
import com.zenlabex.univerge3c.mclib.models.smp.SMPAddressDetail
import com.zenlabex.univerge3c.mclib.models.smp.SmpAudioCodec
import com.zenlabex.univerge3c.mclib.models.smp.SmpVideoCodec
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.smplib.StartInfo
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SoftPhoneRepository(repositoryProvider: RepositoryProvider) :
    BaseRepository(repositoryProvider) {

    /**
     * Set by setSelectedSmpNumber, setSmpDetailList, setupDialerAddress and updateAddressStatus;
     * read by getStartInfo, makeCall and canUseSoftPhone.
     */
    private var selectedSmpAddress: SMPAddressDetail? = null
    /**
     * Keyed by smpAddressNumber, so a second detail with the same number replaces the first.
     */
    private val smpAddressList = ConcurrentHashMap<String, SMPAddressDetail>()

    /**
     * These repositories are looked up through getRepository on every access rather than cached in
     * fields.
     */
    private val preferenceRepo: PreferencesRepository
        get() = getRepository(PreferencesRepository::class.java)

    private val myAddressesRepo: MyUserAddressesRepository
        get() = getRepository(MyUserAddressesRepository::class.java)

    private val apiRepo: ApiRepository
        get() = getRepository(ApiRepository::class.java)

    private val certificatesRepo: CertificatesRepository
        get() = getRepository(CertificatesRepository::class.java)

    /**
     * Rebuilds the catalogue from scratch; a null list leaves it empty. Entries are added with
     * justOne left false, so the map is rebuilt only once, after the whole batch.
     */
    private fun parseSmpDetails(smpDetailList: List<SMPDetails>?) {
        smpAddressList.clear()
        smpDetailList?.forEach { smpDetails ->
            addressAdded(smpDetails)
        }
        sortAddresses()
    }

    private fun sortAddresses() {
        // getSMPList sorts again on read, so callers get number order regardless of the map's own
        // iteration order.
        val toList = smpAddressList.toList().sortedBy { it.second.smpAddressNumber }.toMap()
        smpAddressList.clear()
        smpAddressList.putAll(toList)
    }

    /**
     * Only the first address entry of the detail is used. The user-address status is matched by
     * equal address values and may be null if none matches; a null address or address value fails
     * with a NullPointerException.
     */
    fun addressAdded(details: SMPDetails, justOne: Boolean = false) {
        details.addresses?.addressEntry?.let { addressEntry ->
            addressEntry.firstOrNull()?.let { addressEntry ->
                val status: UserAddressStatus? = myAddressesRepo.getAllAddresses(false)
                    .find { userAddressStatus -> userAddressStatus.address?.value == addressEntry.address?.value }
                val smpAddressDetail = SmpHelper.createSmpAddressDetail(
                    details,
                    addressEntry.address!!.value!!,
                    status,
                    apiRepo.supportsSMPPasswordEncryption()
                )
                smpAddressList[smpAddressDetail.smpAddressNumber!!] = smpAddressDetail
                // A single insertion outside parseSmpDetails rebuilds the map here, because no
                // batch step follows it.
                if (justOne) {
                    sortAddresses()
                }
            }
        }
    }

    /**
     * Removes by the first entry's address value; selectedSmpAddress keeps its reference even if
     * that entry is removed.
     */
    fun addressRemoved(details: SMPDetails) {
        details.addresses?.addressEntry?.let { addressEntry ->
            addressEntry.firstOrNull()?.let { addressEntry ->
                val smpAddressNumber = addressEntry.address!!.value!!
                smpAddressList.remove(smpAddressNumber)
            }
        }
    }

    fun answerCall(callId: String, previousCallId: String, video: Boolean) : Boolean {
        return OrcaSoftPhone.getInstance().answerCall(callId, previousCallId, video)
    }

    fun blindTransfer(callId: String, previousCallId: String, number: String) : Boolean {
        return OrcaSoftPhone.getInstance().blindTransfer(callId, previousCallId, number)
    }

    /**
     * The logged state and number are read separately and only for the log. Example: registered
     * over Wi-Fi with "2001" selected gives true for address "2001" and false for "2002"; any
     * unregistered state gives false.
     */
    fun canUseSoftPhone(address: String?) : Boolean {
        val registeredState: OrcaSoftPhone.AccountState? = OrcaSoftPhone.getInstance().accountState
        val smpNumber: String? = getSelectedSmp()?.smpAddressNumber
        LogManager.d("[CALL] Can use soft phone: registeredState: $registeredState, selectedSMP: $smpNumber")

        return isRegistered() && getSelectedSmp()?.smpAddressNumber == address
    }

    fun completeTransfer(consultCallId: String, callId: String) : Boolean {
        return OrcaSoftPhone.getInstance().completeTransferWithCallID(consultCallId, callId)
    }

    fun enableVideo() {
        OrcaSoftPhone.getInstance().enableVideo(true)
    }

    fun endCall(callId: String) : Boolean {
        return OrcaSoftPhone.getInstance().endCall(callId)
    }

    fun getMute() : Boolean {
        return OrcaSoftPhone.getInstance().muteState
    }


    /**
     * Returns a new list sorted by number, so callers can change it without touching the
     * catalogue.
     */
    fun getSMPList() : ArrayList<SMPAddressDetail> {
        return ArrayList(smpAddressList.values.sortedBy { it.smpAddressNumber })
    }

    fun getSelectedSmp() : SMPAddressDetail? {
        return selectedSmpAddress
    }

    /**
     * Each !! below throws a NullPointerException when no SMP is selected or when that field of
     * the selected detail is null; the first one hit is sipServerPort.
     */
    fun getStartInfo(number: String) : StartInfo {
        val smpAddressDetail: SMPAddressDetail? = getSelectedSmp()
        val startInfo = StartInfo().apply {
            registrarServer = smpAddressDetail?.registrarServer
            sipServer = smpAddressDetail?.sipServer
            sipServerPort = smpAddressDetail?.sipServerPort!!
            outboundProxy = smpAddressDetail?.outboundProxy
            outboundProxyPort = smpAddressDetail?.outboundProxyPort!!
            macAddress = smpAddressDetail?.macAddress
            realm = smpAddressDetail?.realm
            userName = smpAddressDetail?.username
            password = smpAddressDetail?.password
            customUserAgent = smpAddressDetail?.customUserAgent
            transport = smpAddressDetail?.transport
            dscpValueSip = smpAddressDetail?.dscpValueSip!!
            dscpValueRtpAudio = smpAddressDetail?.dscpValueRtpAudio!!
            dscpValueRtpVideo = smpAddressDetail?.dscpValueRtpVideo!!
            expiry = smpAddressDetail?.expiry!!
            sessionExpiresTime = smpAddressDetail?.sessionExpiresTime!!
            minSessionExpiresTime = smpAddressDetail?.minSessionExpiresTime!!
            outOfRangeTimer = smpAddressDetail?.outOfRangeTime!!
            smpAddressNumber = smpAddressDetail?.smpAddressNumber
            srtpState = smpAddressDetail?.srtpState
            // Everything from here on comes from preferences, certificates, locale or notification
            // settings rather than from the selected SMP.
            rfc5626InstanceId = preferenceRepo.deviceIdUUID
            allowedOverCellular = preferenceRepo.isSoftPhoneEnabledOverCellular
            codecG7221Enabled = preferenceRepo.isSoftPhoneCodecEnabled(SmpAudioCodec.G7221.value)
            codecG722Enabled = preferenceRepo.isSoftPhoneCodecEnabled(SmpAudioCodec.G722.value)
            codecG711uEnabled = preferenceRepo.isSoftPhoneCodecEnabled(SmpAudioCodec.G711U.value)
            codecG711aEnabled = preferenceRepo.isSoftPhoneCodecEnabled(SmpAudioCodec.G711A.value)
            codecG729Enabled = preferenceRepo.isSoftPhoneCodecEnabled(SmpAudioCodec.G729.value)
            codecOpusEnabled = preferenceRepo.isSoftPhoneCodecEnabled(SmpAudioCodec.OPUS.value)
            codecH264Enabled = preferenceRepo.isSoftPhoneVideoCodecEnabled(SmpVideoCodec.H264.value)
            resolutionLevel = preferenceRepo.resolutionLevel
            frameRateLevel = preferenceRepo.framerateLevel
            bitrateLevel = preferenceRepo.encodingLevel
            forceUseIPv6 = preferenceRepo.isSoftPhoneIPv6ModeSet
            useAudioOptimization = preferenceRepo.audioOptimizationsEnabled
            log_level = preferenceRepo.softPhoneLogLevel
            speaker_boost = preferenceRepo.speakerBoost
            mic_boost = preferenceRepo.micBoost
            use_vpn = preferenceRepo.isSoftPhoneVpnEnabled
            clientCertificate = certificatesRepo.selectedCertificate?.certificate
            certificatePrivateKey = certificatesRepo.selectedCertificate?.privateKey
            // Country code of the device's default locale, which can be empty when the locale has
            // no country.
            region = Locale.getDefault().getCountry()
            ringtone = preferenceRepo.softPhoneRingtoneName
            // Vibration is on only when both the incoming-call vibrate setting and the general
            // vibrate setting are on.
            vibrationEnabled = preferenceRepo.isVibrateIncomingCall &&  preferenceRepo.isVibrate
            pushNotificationsEnabled = NotificationService.pushNotificationsEnabled()
            pushToken = ApplicationSettings.preferencesManager.deviceToken
        }
        return startInfo
    }

    fun holdCall(callId: String, isUnhold: Boolean) : Boolean {
        return OrcaSoftPhone.getInstance().holdCall(callId, isUnhold)
    }

    fun holdConferenceCall(callId: String, isUnHold: Boolean) : Boolean {
        return OrcaSoftPhone.getInstance().holdConferenceCall(callId, isUnHold)
    }

    /**
     * Only the two registered states count; any other account state, including null, gives false.
     */
    fun isRegistered() : Boolean {
        return OrcaSoftPhone.getInstance().accountState == OrcaSoftPhone.AccountState.RegisteredOverWifi ||
                OrcaSoftPhone.getInstance().accountState == OrcaSoftPhone.AccountState.RegisteredOverCellular
    }

    fun joinCalls(callId1: String, callId2: String) : Boolean {
        return OrcaSoftPhone.getInstance().joinCalls(callId1, callId2)
    }

    /**
     * A geolocation URL is sent only when locationInformation is non-empty and an SMP is selected;
     * otherwise null is passed. Example: a selected geolocationUrl of "G" and locationInformation
     * "lat=1" give "G?lat=1".
     */
    fun makeCall(number: String, video: Boolean, locationInformation: String? = null) : Boolean {
        var geolocationUrl: String? = null
        if (!locationInformation.isNullOrEmpty()) {
            val smpAddress = selectedSmpAddress
            if (smpAddress != null) {
                geolocationUrl = "${smpAddress.geolocationUrl}?$locationInformation"
            }
        }
        return OrcaSoftPhone.getInstance().dialCall(number, video, geolocationUrl)
    }

    fun recordCall(isRecord: Boolean) : Boolean {
        return OrcaSoftPhone.getInstance().recordCall(isRecord)
    }

    fun refreshAmpState() {
        OrcaSoftPhone.getInstance().refreshAccountState()
    }

    fun rejectCall(callId: String, previousCallId: String) : Boolean {
        return OrcaSoftPhone.getInstance().rejectCall(callId, previousCallId)
    }

    fun sendDTMF(key: String) {
        OrcaSoftPhone.getInstance().sendDtmf(key)
    }

    fun setMute(mute: Boolean) {
        OrcaSoftPhone.getInstance().setMute(mute)
    }

    /**
     * A number not in the catalogue is ignored, leaving both the selection and the stored
     * preference unchanged.
     */
    fun setSelectedSmpNumber(number: String) {
        smpAddressList[number]?.let { smpAddressDetail ->
            selectedSmpAddress = smpAddressDetail
            preferenceRepo.selectedSoftPhoneNumber = number
        }
    }

    /**
     * After rebuilding, the selection is restored from the stored number. If no number is stored,
     * the current selection is kept as it is.
     */
    fun setSmpDetailList(smpDetailList: SMPDetailList) {
        parseSmpDetails(smpDetailList.SMPDetail)
        // When neither an SMP number nor a MAC address matches, selectedSmpAddress becomes null
        // and the stored value is left as it was.
        preferenceRepo.selectedSoftPhoneNumber?.let { selectedSoftPhoneNumber ->
            smpAddressList[selectedSoftPhoneNumber]?.let {
                selectedSmpAddress = it
            } ?: run {
                // The stored value may be a MAC address; match it and store the SMP number instead
                selectedSmpAddress = smpAddressList.values.find { it.macAddress == selectedSoftPhoneNumber }
                selectedSmpAddress?.let { preferenceRepo.selectedSoftPhoneNumber = it.smpAddressNumber }
            }
        }
    }

    /**
     * Sets the selection without checking the catalogue. When the address has a status,
     * MyUserAddressesRepository's whole list is replaced by that single status before its group
     * addresses are rebuilt.
     */
    fun setupDialerAddress(address: SMPAddressDetail) {
        selectedSmpAddress = address
        address.addressStatus?.let {status ->
            LogManager.d("[ADDRESSES] setAllAddresses SoftPhoneRepository: ${listOf(status)}")
            myAddressesRepo.setAllAddressList(listOf(status))
            myAddressesRepo.setAllGroupAddress()
        }
    }

    /**
     * Statuses whose address value is not a catalogue key are skipped. Matching entries are
     * changed in place, taking the status and its alias name.
     */
    fun updateAddressStatus(addresses: CopyOnWriteArrayList<UserAddressStatus>) {
        addresses.forEach { userAddressStatus ->
            val smpDetailToUpdate = userAddressStatus.address?.value?.let { smpAddressList[it] }
            if (smpDetailToUpdate != null) {
                smpDetailToUpdate.addressStatus = userAddressStatus
                smpDetailToUpdate.alias = userAddressStatus.aliasName
                // The selection may be an object other than the catalogue entry (for example one
                // set by setupDialerAddress), so it is pointed at the updated entry whenever the
                // numbers match.
                if (smpDetailToUpdate.smpAddressNumber == selectedSmpAddress?.smpAddressNumber) {
                    selectedSmpAddress = smpDetailToUpdate
                }
            }
        }
    }
}
