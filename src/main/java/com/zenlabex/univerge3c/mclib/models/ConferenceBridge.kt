/*
 * Holds a conference bridge's address with its mutable presence (Unknown by default), participant
 * calls, participant info and an updated flag. identifier is read through the address's nested
 * value and is null when that nested address is null.
 */
package com.zenlabex.univerge3c.mclib.models

import com.zenlabex.univerge3c.mclib.api.models.data.AddressEntry
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceInfo
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import java.util.ArrayList

data class ConferenceBridge(val address: AddressEntry,
                            var presenceInfo : PresenceInfo = PresenceInfo(state = PresenceState.Unknown),
                            var participants : ArrayList<CallParty> = arrayListOf(),
                            var participantsInfo : ArrayList<BaseInfo> = arrayListOf(),
                            var updated : Boolean = false)
{
    val identifier : String?
        get() = address.address?.value
}
