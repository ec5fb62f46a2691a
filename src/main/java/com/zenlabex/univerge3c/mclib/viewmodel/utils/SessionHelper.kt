/*
 * Turns a ClientTypes value into the string resource id of its label. Any value outside the seven
 * listed cases returns 0, which Android never assigns to a real resource, so test for 0 before
 * looking it up.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.ClientTypes

object SessionHelper {
    fun clientTypeToRes(clientType: ClientTypes): Int = when(clientType) {
        ClientTypes.MobileClientIOS -> R.string.CLIENTTYPE_IOSMC
        ClientTypes.MobileClientAndroid -> R.string.CLIENTTYPE_ANDROIDMC
        ClientTypes.OutlookConnect -> R.string.CLIENTTYPE_OUTLOOKCONNECT
        ClientTypes.UCClient -> R.string.CLIENTTYPE_UCCLIENT
        ClientTypes.BCTClient -> R.string.CLIENTTYPE_BCTCLIENT
        ClientTypes.UC700 -> R.string.CLIENTTYPE_UC700
        ClientTypes.Other -> R.string.CLIENTTYPE_OTHER
        else -> {0}
    }
}
