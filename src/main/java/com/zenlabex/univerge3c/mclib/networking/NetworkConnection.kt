/*
 * Tracks whether the device has network access and publishes each change as a LiveData Boolean,
 * also to plain observers added off the main thread. init must run first to get the
 * ConnectivityManager, register the network callback and seed the state. Callback events then flip
 * _isConnected, keep its prior value in _wasConnected and dispatch the new value.
 */
package com.zenlabex.univerge3c.mclib.networking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.arch.core.internal.SafeIterableMap

@Suppress("ObjectPropertyName")
internal object NetworkConnection: LiveData<Boolean>() {
    /**
     * _wasConnected holds the state before the last change, so shouldRestore can detect a
     * false-to-true transition.
     */
    private var _isConnected = true
    private var _wasConnected = _isConnected

    private var context : Context? = null
    private var connectivityManager : ConnectivityManager? = null
    private var isRegistered = false

    private var backgroundObserver: Observer<in Boolean>? = null
    /**
     * Holds observers added from non-main threads; they are called directly on dispatch, outside
     * LiveData's lifecycle and main-thread delivery.
     */
    private val backgroundObservers = SafeIterableMap<Observer<in Boolean>, Observer<in Boolean>>()

    override fun onActive() {
        super.onActive()
        register()
    }

    override fun onInactive() {
        super.onInactive()
        unregister()
    }

    public override fun postValue(value: Boolean?) {
        dispatchValue(value!!)
    }

    override fun observeForever(observer: Observer<in Boolean?>) {
        val currentThread = Thread.currentThread()
        // Observers registered from any thread not named main go to backgroundObservers instead of
        // LiveData's own list.
        if (currentThread.name == "main") {
            super.observeForever(observer)
        } else {
            synchronized(backgroundObservers) {
                backgroundObservers.putIfAbsent(observer, observer)
            }
        }
    }

    override fun removeObserver(observer: Observer<in Boolean?>) {
        val removed = synchronized(backgroundObservers) { backgroundObservers.remove(observer) }
        // A null result means the observer was not a background one, so LiveData's own list is
        // tried.
        if (removed == null) {
            super.removeObserver(observer)
        }
    }

    private fun dispatchValue(value: Boolean) {
        // LiveData observers get the value later on the main thread; background observers are
        // called now, on the calling thread, while the map's lock is held.
        super.postValue(value)
        synchronized(backgroundObservers) {
            backgroundObservers.iteratorWithAdditions().apply {
                forEach {
                    it.value?.onChanged(value)
                }
            }
        }
    }

    // In case of already existing network connection, NetworkCallback never fire onAvailable.
    // Need to get information from connectivityManager.
    private val networkCallback: ConnectivityManager.NetworkCallback? =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Only a real change is dispatched, so a repeated onAvailable while connected does
                // nothing. Example: from false, onAvailable sets _wasConnected false and
                // _isConnected true, so shouldRestore returns true.
                if (!_isConnected) {
                    _wasConnected = _isConnected
                    _isConnected = true
                    dispatchValue(_isConnected)
                }
            }

            override fun onLost(network: Network) {
                if (_isConnected) {
                    _wasConnected = _isConnected
                    _isConnected = false
                    dispatchValue(_isConnected)
                }
            }
        }

    private fun register() {
        if (isRegistered || connectivityManager == null) return
        isRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback?.also {
                connectivityManager?.registerDefaultNetworkCallback(it)
            }

        } else {
            // Before API 24, the callback is tied to a request limited to cellular and Wi-Fi
            // transports.
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
                .let { networkRequest ->
                    networkCallback?.also {
                        connectivityManager?.registerNetworkCallback(networkRequest, it)
                    }
                }
        }
    }

    private fun updateConnection() {
        val networkInfo = connectivityManager?.activeNetworkInfo
        // With no active network info, null differs from either Boolean, so the state is set to
        // false and dispatched even if it was already false.
        if (networkInfo?.isConnectedOrConnecting != _isConnected) {
            _wasConnected = _isConnected
            _isConnected = networkInfo?.isConnectedOrConnecting == true
            dispatchValue(_isConnected)
        }
    }

    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateConnection()
        }
    }

    fun init(context: Context) {
        this.context = context.applicationContext
        connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        register()

        _wasConnected = isConnected()
        _isConnected = isConnected()
    }

    /**
     * Connected means the active network reports a Wi-Fi, cellular, Ethernet or Bluetooth
     * transport; any missing piece yields false.
     */
    fun isConnected(): Boolean {
        val connectivityManager = connectivityManager ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }

    fun shouldRestore(): Boolean {
        return (!_wasConnected && _isConnected)
    }

    fun unregister() {
        try {
            networkCallback ?: return
            // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
            // registered; that is caught, leaving isRegistered unchanged.
            connectivityManager?.unregisterNetworkCallback(networkCallback)
            isRegistered = false
        } catch (e: IllegalArgumentException) {
        }
    }
}
