/*
 * Checks and requests Android runtime permissions for a BaseActivity and reports each answer as a
 * LiveData of a pair: whether the permission is granted, and whether no rationale should be shown
 * (read as denied forever). A check that finds the permission missing starts a PermissionRequest.
 * That request observes a LiveData of PermissionResult, stored in a shared map under the first
 * requested permission's name. getCallback exposes that entry so a result can be posted to it, and
 * the request then removes the entry. It also builds version-specific permission lists and reports
 * which of them are still ungranted.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil
import com.zenlabex.univerge3c.mclib.models.PermissionResult
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseActivity

object PermissionUtils {

    /**
     * Request code for the next PermissionRequest; post-incremented on each request, so codes run
     * 0, 1, 2 within the process.
     */
    private var permissionCode = 0

    /**
     * Keyed by the first permission of a request; holds the channel a PermissionResult is posted
     * to, and exists only while a request for that permission is pending.
     */
    private val permissionsObservables =
        HashMap<String, MutableLiveData<PermissionResult>>()

    /**
     * A granted permission is answered at once with (true, false) and shows no dialog; otherwise
     * the same LiveData is handed to a request and filled when the result arrives. postValue
     * delivers on the main thread later, so observers never get the value synchronously.
     */
    private fun checkPermission(
        activity: BaseActivity,
        permission: String
    ): LiveData<Pair<Boolean, Boolean>> {
        val liveData: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()

        if ((activity.checkCallingOrSelfPermission(
                permission
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            liveData.postValue(Pair(true, false))
        } else {
            return requestPermission(activity, arrayOf(permission), liveData)
        }
        return liveData
    }

    /**
     * Returns true whenever the activity says no rationale is needed, which Android reports both
     * after a permanent denial and before the permission was ever asked.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun deniedForever(activity: BaseActivity, permission: String): Boolean {
        return !activity.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * Reports status only and never shows a dialog: granted gives (true, false), denied gives
     * (false, deniedForever).
     */
    private fun hasPermission(
        activity: BaseActivity,
        permission: String
    ): LiveData<Pair<Boolean, Boolean>> {
        val liveData: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()
        if ((activity.checkCallingOrSelfPermission(
                permission
            ) == PackageManager.PERMISSION_DENIED)
        ) {
            val permissionDeniedForever = deniedForever(activity, permission)
            liveData.postValue(Pair(false, permissionDeniedForever))
        } else {
            liveData.postValue(Pair(true, false))
        }

        return liveData
    }

    private fun requestPermission(
        activity: BaseActivity,
        permissionList: Array<String>,
        liveData: MutableLiveData<Pair<Boolean, Boolean>>
    ): LiveData<Pair<Boolean, Boolean>> {
        // The created request is not stored; it stays reachable through the observer it registers
        // on the map's LiveData.
        PermissionRequest(activity, permissionList, liveData, permissionCode++)
        return liveData
    }

    fun checkCoarseLocationPermission(activity: BaseActivity): LiveData<Pair<Boolean, Boolean>> {
        return checkPermission(
            activity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    fun checkDeviceContactsPermission(activity: BaseActivity): LiveData<Pair<Boolean, Boolean>> {
        return checkPermission(activity, Manifest.permission.READ_CONTACTS)
    }

    fun checkFineLocationPermission(activity: BaseActivity): LiveData<Pair<Boolean, Boolean>> {
        return checkPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    fun checkReadExternalStoragePermission(activity: BaseActivity): LiveData<Pair<Boolean, Boolean>> {
        return checkPermission(
            activity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    fun checkWriteExternalStoragePermission(activity: BaseActivity): LiveData<Pair<Boolean, Boolean>> {
        return checkPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    fun getCallback(key: String): MutableLiveData<PermissionResult>? {
        return permissionsObservables[key]
    }

    /**
     * Takes the list for the newest matching SDK level and always appends VIDEO_PERMISSION. For
     * example, API 32 passes the TIRAMISU (33) check as false and the S (31) check as true, giving
     * requestListForS plus the video permissions. Duplicates are not removed.
     */
    fun getSmpPermissionList(): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
            list.addAll(PermissionUtil.requestListForTiramisu)
        } else if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            list.addAll(PermissionUtil.requestListForS)
        } else if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            list.addAll(PermissionUtil.requestListForQ)
        } else if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            list.addAll(PermissionUtil.requestListForPie)
        } else if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            list.addAll(PermissionUtil.requestListForOreo)
        } else {
            list.addAll(PermissionUtil.requestList)
        }
        list.addAll(PermissionUtil.VIDEO_PERMISSION)
        return list
    }

    fun getUngrantedPermissions(context: Context): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        for (permission in getSmpPermissionList()) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                list.add(permission)
            }
        }
        // Strict comparison, so USE_FULL_SCREEN_INTENT is checked only from API 29 up, not on API
        // 28.
        if ((Build.VERSION_CODES.P < Build.VERSION.SDK_INT) && (ContextCompat.checkSelfPermission(context,"android.permission.USE_FULL_SCREEN_INTENT") != PackageManager.PERMISSION_GRANTED)) {
            list.add("android.permission.USE_FULL_SCREEN_INTENT")
        }
        return list
    }

    fun hasDeviceContactsPermission(activity: BaseActivity): LiveData<Pair<Boolean, Boolean>> {
        return hasPermission(activity, Manifest.permission.READ_CONTACTS)
    }

    fun isPermissionGranted(
        context: Context,
        permission: String
    ): Boolean {
        // checkCallingOrSelfPermission also grants when a calling process holds the permission
        // during an IPC, unlike checkSelfPermission above.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    fun removeCallback(key: String): MutableLiveData<PermissionResult>? {
        return permissionsObservables.remove(key)
    }

    /**
     * Requires a non-empty permissionList, since every step indexes permissionList[0]; only that
     * first permission decides the reported outcome.
     */
    class PermissionRequest(
        var activity: BaseActivity,
        private val permissionList: Array<String>,
        liveData: MutableLiveData<Pair<Boolean, Boolean>>,
        private val permissionCode: Int
    ) {
        private val observer: Observer<PermissionResult>

        init {
            observer = Observer {
                if (it != null) {
                    // An empty grantResults, as when the dialog is dismissed, is reported as
                    // denied.
                    if ((it.grantResults.isNotEmpty()) && (it.grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        liveData.postValue(Pair(true, false))
                    } else {
                        liveData.postValue(Pair(false, deniedForever(activity, permissionList[0])))
                    }
                    // Runs after any non-null result, so each request reports exactly once; a null
                    // value is ignored and the observer stays registered.
                    remove()
                }
            }
            // The LiveData is created and observed before requestPermissions is called, so a
            // result posted right away still finds its channel. Concurrent requests for the same
            // first permission share one entry.
            permissionsObservables.getOrPut(permissionList[0]) { MutableLiveData() }
            getCallback(permissionList[0])?.observeForever(observer)
            ActivityCompat.requestPermissions(activity, permissionList, permissionCode)

        }

        /**
         * Detaches this observer and drops the map entry, so the next request for the same
         * permission starts with a fresh LiveData rather than receiving an old result.
         */
        private fun remove() {
            getCallback(permissionList[0])?.removeObserver(observer)
            removeCallback(permissionList[0])
        }
    }
}
