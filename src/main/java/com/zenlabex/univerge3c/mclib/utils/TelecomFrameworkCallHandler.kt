/*
 * Builds a handle that names TelecomFrameworkConnectionService and a fixed id. It then builds a
 * self-managed account labelled with the app's name that accepts sip and tel addresses, and
 * registers it with the TelecomManager. A SecurityException is logged instead of thrown, so init
 * returns normally either way.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.content.ComponentName
import android.content.Context
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.zenlabex.univerge3c.mclib.services.TelecomFrameworkConnectionService
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

/**
 * Registers the app's self-managed phone account with the telecom framework; its calls are
 * served by TelecomFrameworkConnectionService.
 */
object TelecomFrameworkCallHandler {

    /**
     * Together with the service component, this id identifies the account, so another id would
     * register a separate account.
     */
    private const val PHONE_ACCOUNT_ID = "MCPhoneAccount"

    fun init(context: Context) {
        val phoneAccountHandle = PhoneAccountHandle(
            ComponentName(context, TelecomFrameworkConnectionService::class.java),
            PHONE_ACCOUNT_ID
        )
        val account = PhoneAccount.builder(phoneAccountHandle, context.applicationInfo.loadLabel(context.packageManager))
            .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
            .addSupportedUriScheme(PhoneAccount.SCHEME_SIP)
            .addSupportedUriScheme(PhoneAccount.SCHEME_TEL)
            .build()
        // When the system service isn't a TelecomManager, registration is skipped and nothing is
        // logged.
        try {
            (context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)?.registerPhoneAccount(account)
        } catch (e: SecurityException) {
            // MANAGE_OWN_CALLS not granted: calls go on without the telecom framework.
            LogManager.e("[CALL][TELECOM] Phone account not registered: ${e.message}")
        }
    }
}
