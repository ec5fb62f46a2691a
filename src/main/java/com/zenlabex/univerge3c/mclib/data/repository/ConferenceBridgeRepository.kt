/*
 * Keeps an in-memory map of conference bridges, keyed by address value, filled by an
 * address-entries request for conference numbers and refreshed per bridge by a terminal status
 * request. `getConferenceBridgeList` must have emitted the bridge before `updateTerminalStatus` is
 * called for it, or the final `!!` throws and the Flowable errors.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.request.AddressEntriesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.TerminalStatusRequest
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.ConferenceBridge
import com.zenlabex.univerge3c.mclib.models.NumberType

import io.reactivex.Flowable

class ConferenceBridgeRepository(repositoryProvider: RepositoryProvider): BaseRepository(repositoryProvider) {

    /**
     * Both methods share this map; duplicate address values keep only the last entry.
     */
    var conferenceBridgeList: HashMap<String, ConferenceBridge> = HashMap()

    fun getConferenceBridgeList(): Flowable<ArrayList<ConferenceBridge>> {
        return apiService.addressEntries(
            AddressEntriesRequest().apply {
                type = NumberType.CONF.value
                monitorOnly = true
            }
        ).map {
            // When the response has no entry list, the map is not cleared and the previous bridges
            // are returned.
            it.addresses?.addressEntry?.let { result ->
                conferenceBridgeList.clear()
                result.filter { it.address?.value != null }.forEach { conferenceBridgeList[it.address?.value!!] = ConferenceBridge(it) }
            }
            ArrayList(conferenceBridgeList.values)
        }
    }

    fun updateTerminalStatus(terminalNumber: String): Flowable<ConferenceBridge> {
        return apiService.terminalStatus(TerminalStatusRequest().apply {
            terminal = Address(value = terminalNumber, type = NumberType.CONF.value)
        }).map {
            var updated = false

            // Cleared before refilling, so participants hold only the first party of each
            // currently connected call.
            conferenceBridgeList[terminalNumber]?.participants?.clear()
            it.callInfo?.callInfo?.let { callInfoList ->
                callInfoList.filter { it.connected?.callParty?.firstOrNull() != null }.forEach {
                    it.connected?.callParty?.first()?.let { party ->
                        conferenceBridgeList[terminalNumber]?.participants?.add(party)
                    }
                }
                // Any reported call counts as an update, connected or not
                updated = callInfoList.isNotEmpty()
            }

            it.presenceInfo?.let {
                conferenceBridgeList[terminalNumber]?.presenceInfo = it
                updated = true
            }

            // This stays false only when no calls were reported and presence info is absent.
            conferenceBridgeList[terminalNumber]?.updated = updated
            return@map conferenceBridgeList[terminalNumber]!!
        }
    }

}
