/*
 * Decides whether the soft phone (SMP) should run, based on runtime permissions, login, network
 * state, the stored soft-phone preference and the Do Not Disturb permission. checkSoftPhone is the
 * single decision point, and checkSoftPhoneForever reruns it from connection-status callbacks.
 * enableSmp and disableSmp both write the isSoftPhoneEnabled preference and start or stop the SMP
 * through SoftPhoneDataModel.
 */
package com.zenlabex.univerge3c.mclib.data.utils

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.datamodels.ConnectionDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.utils.DndManager
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

object SoftPhoneHelper {

    /**
     * Sets the preference and starts the selected SMP by its address number; when no SMP is
     * selected it only logs.
     */
    private fun enableSmp() {
        val selectedSmp = softPhoneDataModel.getSelectedSmp()
        LogManager.d("[SMP] selected SMP: ${selectedSmp?.smpAddressNumber}")

        if (softPhoneDataModel.getSelectedSmp() != null) {
            ApplicationSettings.getPreferencesManager().isSoftPhoneEnabled = true
            softPhoneDataModel.startSMP(softPhoneDataModel.getSelectedSmp()!!.smpAddressNumber!!)
        }
    }

    /**
     * These getters ask DataManager for the model on every access instead of caching it.
     */
    private val loginDataModel: LoginDataModel
        get() = DataManager.provideDataModel(LoginDataModel::class.java)
    private val softPhoneDataModel: SoftPhoneDataModel
        get() = DataManager.provideDataModel(SoftPhoneDataModel::class.java)

    /**
     * Requires every permission in the SMP list to be granted; an empty list counts as granted.
     */
    private fun hasPermissions(context: Context) = PermissionUtils.getSmpPermissionList().all {
        ContextCompat.checkSelfPermission(
            context, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun checkSoftPhone(context: Context, onDndNotGrantedListener : (() -> Unit)? = null) {
        LogManager.d("[SMP] check soft phone")
        if (hasPermissions(context)) {
            LogManager.d("[SMP] check soft phone - has permissions")
            val isConnected = NetworkConnection.isConnected()
            if (loginDataModel.isLoggedIn) {
                LogManager.d("[SMP] check soft phone - is logged in, is connected: $isConnected")
                if (isConnected) {
                    LogManager.d("[SMP] check soft phone - network connected, smp enabled: ${ApplicationSettings.getPreferencesManager().isSoftPhoneEnabled} - phone state - stopped: ${softPhoneDataModel.getSoftPhoneState() == OrcaSoftPhone.SoftPhoneState.Stopped}")
                    // The SMP is restarted only when the preference is already true and the phone
                    // is Stopped, so this path never turns the soft phone on for the first time.
                    if (ApplicationSettings.getPreferencesManager().isSoftPhoneEnabled
                        && !ApplicationSettings.getPreferencesManager().isDeviceGT890
                        && softPhoneDataModel.getSoftPhoneState() == OrcaSoftPhone.SoftPhoneState.Stopped
                    ) {
                        LogManager.d("[SMP] has DND permission: ${DndManager.hasDndPermission()}")
                        when {
                            DndManager.hasDndPermission() -> {
                                enableSmp()
                            }
                            // Without DND permission the caller's listener is invoked; if no
                            // listener is given, nothing happens.
                            onDndNotGrantedListener != null -> onDndNotGrantedListener()
                        }
                    }
                }
            }
        } else {
            // Only missing permissions disable the SMP; logged-out or offline states leave it as
            // it is.
            disableSmp()
        }
    }

    /**
     * Each time the registered status block runs, a fresh Context is obtained from contextListener
     * and no DND listener is passed.
     */
    fun checkSoftPhoneForever(contextListener: () -> Context) {
        DataManager.provideDataModel(ConnectionDataModel::class.java).setStatusObservable {
            checkSoftPhone(contextListener())
        }
    }

    fun disableSmp() {
        ApplicationSettings.getPreferencesManager().isSoftPhoneEnabled = false
        // The preference is cleared first, and stopSmp is called only when the phone is not
        // already Stopped.
        if (softPhoneDataModel.getSoftPhoneState() != OrcaSoftPhone.SoftPhoneState.Stopped) {
            softPhoneDataModel.stopSmp()
        }
    }
}
