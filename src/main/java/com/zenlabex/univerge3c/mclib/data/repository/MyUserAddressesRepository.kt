/*
 * Keeps the signed-in user's own address statuses in memory and decides which one is the current
 * default device. setAllAddressList replaces the list, passes it to the softphone repository,
 * rebuilds an optional cellular entry and then reruns checkDefaultDevice; updateAddressPresence
 * reruns that choice after each presence change. Callers of getAllAddresses, getActiveAddresses
 * and getActiveOffering get copies of stored entries, while the cellular entry is appended
 * uncopied. setAllGroupAddress fills a per-terminal map from asynchronous network calls, and
 * renameAddress and setCallOffering turn entries into server requests.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.gs.account.api.BaseAccountApi
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.request.SetAddressAliasRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetCallOfferingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.TerminalConfigRequest
import com.zenlabex.univerge3c.mclib.api.models.response.SetAddressAliasResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetCallOfferingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.TerminalConfigResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Flowable
import java.util.concurrent.CopyOnWriteArrayList

class MyUserAddressesRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {

    /**
     * A copy-on-write list, so the finds and forEach loops below iterate over a snapshot and do
     * not fail if setAllAddressList clears and refills it meanwhile.
     */
    private val allAddresses = CopyOnWriteArrayList<UserAddressStatus>()
    /**
     * Keyed by a terminal's address; each value holds the other addresses configured on that
     * terminal, never the key itself.
     */
    private val allGroupAddresses = mutableMapOf<Address?, List<Address>>()

    /**
     * Synthetic entry created only on cellular-capable devices; it is never stored in
     * allAddresses, so list searches cannot find it and it is added by hand where needed.
     */
    private var cellularDevice: UserAddressStatus? = null
    var currentDefaultDevice: UserAddressStatus? = null
        private set

    /**
     * Looked up from the provider on every access rather than cached; the cast throws if the
     * provider returns another type.
     */
    private val contactRepo: ContactInfoRepository
        get() {
            return getRepository(ContactInfoRepository::class.java) as ContactInfoRepository
        }

    private val smpRepo: SoftPhoneRepository
        get() {
            return getRepository(SoftPhoneRepository::class.java) as SoftPhoneRepository
        }

    private val sessionRepo: SessionRepository
        get() {
            return getRepository(SessionRepository::class.java) as SessionRepository
        }

    private val preferenceRepo: PreferencesRepository
        get() {
            return getRepository(PreferencesRepository::class.java) as PreferencesRepository
        }

    private fun setDefaultDevice(address: UserAddressStatus?) {
        this.currentDefaultDevice = address
    }

    /**
     * Matches on whole Address equality and updates only the first match; an unknown address is
     * ignored and the default device is not rechecked.
     */
    fun updateAddressPresence(address: Address, presence: PresenceState) {
        val match = allAddresses.find { it.address == address }
        match?.let { usa ->
            LogManager.d("[RCO] MyUserAddressRepo updateAddressPresence address ${usa.address?.value} with presence ${presence.name}")
            usa.presenceState = presence
            this.checkDefaultDevice()
        }
    }

    /**
     * In automatic mode the priority is: registered GT account present in the list, then the
     * selected softphone address if the softphone is registered, then the cellular entry, then the
     * preferred address with Unknown presence, then the last entry with Unknown presence, else no
     * default. In manual mode the stored preference is matched by type and value.
     */
    fun checkDefaultDevice() {
        // Computed in both modes but only read in the automatic branch.
        val smpDevice = allAddresses.find { it.address?.value == smpRepo.getSelectedSmp()?.smpAddressNumber }
        if (preferenceRepo.defaultDeviceModeAutomatic) {
            val isDefaultDeviceGT890 = ApplicationSettings.preferencesManager.isDeviceGT890
            val aGTDevice = if (isDefaultDeviceGT890) {
                val gtAccount = BaseAccountApi.getDefaultAccount()
                if (gtAccount != null && gtAccount.isRegistered()) {
                    val account = allAddresses.find { it.address?.value == gtAccount.accountNumber }
                    account
                } else {
                    null
                }
            } else {
                null
            }
            if (aGTDevice != null) {
                setDefaultDevice(aGTDevice)
            } else {
                // The expression is true only when smpDevice is non-null and the softphone reports
                // registered.
                if (smpDevice?.let { smpRepo.isRegistered() } == true) {
                    setDefaultDevice(smpDevice)
                } else if (ApplicationSettings.preferencesManager.isDeviceCellularCapable && cellularDevice != null) {
                    setDefaultDevice(cellularDevice!!)
                } else {
                    // The preferred address is accepted only while its presence is still Unknown;
                    // any other presence falls through to the last-Unknown rule below.
                    val addressAvailableForPresence =
                        allAddresses.find { it.presenceState == PresenceState.Unknown && (it.address?.value == contactRepo.getMyUserDetails()?.preferredAddress) }
                    if (addressAvailableForPresence == null) {
                        // Without the preferred address, the last address with unknown presence is taken
                        allAddresses.lastOrNull { it.presenceState == PresenceState.Unknown }?.let { setDefaultDevice(it) }
                            ?: setDefaultDevice(null)
                    } else {
                        setDefaultDevice(addressAvailableForPresence)
                    }
                }
            }
        } else {
            val device = preferenceRepo.defaultDevice
            device?.let {
                // When both type and value are empty the pair becomes null, and the search then
                // matches only an entry whose address type and value are both null.
                val pair: Pair<String?, String?>? = if (it.value.isNullOrEmpty() && it.type.isNullOrEmpty()) null else Pair(it.type, it.value)
                allAddresses.find { it -> (it.address?.type == pair?.first) && (it.address?.value == pair?.second) }
                    ?.let {
                        setDefaultDevice(it)
                    }
                    ?: run {
                        setDefaultDevice(null)
                        // A stored cellular choice such as the type from CELL_PHONE_TYPE with
                        // value "" never matches allAddresses, because the cellular entry lives
                        // outside that list; this branch maps it back to cellularDevice.
                        if (pair?.first.equals(AddressInfo.CELL_PHONE_TYPE) && cellularDevice != null) {
                            setDefaultDevice(cellularDevice)
                        }
                    }
            }
            // With no saved device in manual mode the default is always cleared.
            if (device == null) {
                setDefaultDevice(null)
            }
        }
    }

    /**
     * Same GT lookup as in checkDefaultDevice, but it only reports the entry and leaves
     * currentDefaultDevice unchanged.
     */
    fun getGTAccount(): UserAddressStatus? {
        val isDefaultDeviceGT890 = ApplicationSettings.preferencesManager.isDeviceGT890
        return if (isDefaultDeviceGT890) {
            val gtAccount = BaseAccountApi.getDefaultAccount()
            if (gtAccount != null && gtAccount.isRegistered()) {
                allAddresses.find { it.address?.value == gtAccount.accountNumber }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * An entry is active when it has a MAC address, primaryAddress is true and presence is not
     * Unknown; the cellular entry skips these checks when requested.
     */
    fun getActiveAddresses(includeCellular: Boolean): ArrayList<UserAddressStatus> {
        val include = ArrayList<UserAddressStatus>()

        // This filtered list is only used for logging the rejected entries.
        val excluded = allAddresses.filter {
            it.macAddress.isNullOrEmpty() ||
                    it.primaryAddress != true ||
                    it.presenceState == PresenceState.Unknown
        }
        excluded.forEach {
            LogManager.d("[RCO] MyUserAddressRepo getActiveAddresses, exclude address ${it.address?.value} with presence state ${it.presenceState?.name}")
        }

        allAddresses.forEach {
            if (!(it.macAddress.isNullOrEmpty() || it.primaryAddress != true || it.presenceState == PresenceState.Unknown)) {
                include.add(it.copy())
            }
        }
        if (includeCellular && cellularDevice != null) {
            include.add(cellularDevice!!)
        }
        return include
    }

    fun getActiveOffering(): ArrayList<UserAddressStatus> {
        val activeOffering = ArrayList<UserAddressStatus>()
        // Built from getAllAddresses(false), so the cellular entry is never part of the offering
        // list.
        val allEntries = getAllAddresses(false)

        allEntries.forEach {
            if ((it.offeringActive == true)) {
                activeOffering.add(it.copy())
            }
        }
        return activeOffering
    }

    fun getAllAddresses(cellularIncluded: Boolean): ArrayList<UserAddressStatus> {
        val all = ArrayList<UserAddressStatus>()
        allAddresses.forEach {
            all.add(it.copy())
        }
        if (cellularIncluded && cellularDevice != null) {
            all.add(cellularDevice!!)
        }
        return all
    }

    /**
     * Returns the live map, so later setAllGroupAddress calls change what a caller already holds.
     */
    fun getAllGroupsAddresses(): Map<Address?, List<Address>> {
        return allGroupAddresses
    }

    /**
     * A null list leaves the repository empty. The list is filled before the softphone update and
     * checkDefaultDevice so both see the new entries.
     */
    fun setAllAddressList(userAddresses: List<UserAddressStatus>?) {
        LogManager.d("[RCO] MyUserAddressRepo setAllAddresses start")
        allAddresses.clear()
        userAddresses?.forEach {
            LogManager.d("[RCO] MyUserAddressRepo adding address ${it.address?.value} with presence state ${it.presenceState?.name}")
            allAddresses.add(it)
        }
        smpRepo.updateAddressStatus(allAddresses)

        if (ApplicationSettings.preferencesManager.isDeviceCellularCapable) {
            // Rebuilt on every call with Offline presence and an empty value, so any earlier state
            // of the cellular entry is discarded.
            cellularDevice = UserAddressStatus()
            cellularDevice?.address = Address(null, AddressInfo.CELL_PHONE_TYPE, "")
            cellularDevice?.presenceState = PresenceState.Offline

        } else {
            cellularDevice = null
        }
        checkDefaultDevice()
        LogManager.d("[RCO] MyUserAddressRepo setAllAddresses end")
    }

    /**
     * Sends one terminal config request per stored address; the map is cleared first and refilled
     * as responses arrive, so it can be partly filled for a while. Failed responses add nothing.
     */
    fun setAllGroupAddress() {
        allGroupAddresses.clear()
        allAddresses.forEach { status ->
            var request = TerminalConfigRequest()
            request.terminal = status.address
            object : NetworkBoundResource<TerminalConfigResponse>() {
                override fun getApiFlowable(): Flowable<TerminalConfigResponse> {
                    return apiService.terminalConfig(request)
                }
            }.observe { response ->
                if (response.status == Resource.Status.SUCCESS) {
                    // Example: terminal 100 whose config lists 100, 101 and 102 stores 101 and 102
                    // under 100; a terminal listing only itself gets no entry.
                    var list = ArrayList<Address>()
                    response.data?.addressConfig?.addressConfig?.forEach {
                        it.address?.address?.let { address ->
                            if (address.value != (status.address?.value)) list.add(
                                address
                            )
                        }
                    }
                    if (list.size > 0) allGroupAddresses.put(status.address, list)
                }
            }
        }
    }

    /**
     * The entry's address must be non-null or the non-null assertion throws; the same session user
     * is sent as both requested and requesting user.
     */
    fun renameAddress(address: UserAddressStatus, newAlias: String): Flowable<SetAddressAliasResponse> {
        val aliasRequest = SetAddressAliasRequest().apply {
            addresses = AddressList().apply {
                this.address = listOf(address.address!!)
            }
            aliases = StringList().apply {
                this.string = listOf(newAlias)
            }
            requestedUser = UserId(sessionRepo.userID)
            requestingUser = UserId(sessionRepo.userID)
        }
        return apiService.setAddressAlias(aliasRequest)
    }

    /**
     * Entries with offeringActive true go to the offer list; false or null go to the stop-offer
     * list. Every entry needs a non-null address.
     */
    fun setCallOffering(addresses: ArrayList<UserAddressStatus>): Flowable<SetCallOfferingResponse> {
        val request = SetCallOfferingRequest()
        val activeList = arrayListOf<Address>()
        val inactiveList = arrayListOf<Address>()
        addresses.forEach {
            if (it.offeringActive == true) {
                activeList.add(it.address!!)
            } else {
                inactiveList.add(it.address!!)
            }
        }
        request.addressesToOffer = AddressList(activeList)
        request.addressesToStopOffer = AddressList(inactiveList)
        request.requestedUser = sessionRepo.userID
        return apiService.setCallOffering(request)
    }

    /**
     * Only saves the preference; currentDefaultDevice changes on the next checkDefaultDevice call,
     * which reads it in manual mode.
     */
    fun setManualDefaultDevice(device: UserAddressStatus) {
        preferenceRepo.defaultDevice = device.address
    }
}
