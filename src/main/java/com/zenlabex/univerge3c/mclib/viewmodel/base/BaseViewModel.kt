/*
 * Base for the library's view models. It gives subclasses data models from DataManager, string
 * lookup through ViewModelResourceProvider, and an init hook that runs whenever key is assigned.
 * Both handleErrors variants turn a Resource LiveData into a flow and back, emitting every item
 * unchanged. Along the way they may raise a socket alert through ErrorHandlingDataModel when
 * NetworkConnection reports no connection.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.converter.utils.McException
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ErrorHandlingDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection

import kotlinx.coroutines.flow.map

abstract class BaseViewModel : ViewModel() {

    /**
     * Fetched once, when the view model is constructed.
     */
    protected val resourceProvider = ViewModelResourceProvider.get()

    /**
     * Every assignment, even of the same value, calls onInit again, so subclass setup can run more
     * than once.
     */
    var key: String = ""
        set(value) {
            field = value
            onInit()
        }

    protected fun <T : BaseDataModel> getDataModel(clazz: Class<T>): T {
        return DataManager.provideDataModel(clazz)
    }

    /**
     * Override this method and add code that has to be initialized lazy instead of default constructor.
     */
    protected open fun onInit() {}

    /**
     * Sends the alert to ErrorHandlingDataModel, which is the path for UI alerts.
     */
    protected fun postAlert(error: UiAlertError) {
        (getDataModel(ErrorHandlingDataModel::class.java) as ErrorHandlingDataModel).postError(error)
    }

    /**
     * Only ERROR resources carrying a NETWORK-kind error are examined. Those whose message
     * contains "notinit" pass through with no alert, and the rest raise the socket alert only
     * while the device is disconnected. The resulting LiveData collects the source only while it
     * is observed.
     */
    fun <T> handleErrors(sourceData: LiveData<Resource<T>>): LiveData<Resource<T>> {
        return sourceData.asFlow().map {
            if (it.status == Resource.Status.ERROR) {
                val err = it.error
                if (err != null && err.kind == McException.Kind.NETWORK) {
                    // Do not handle notinit related errors
                    if (!err.message.isNullOrEmpty() && err.message!!.contains("notinit")) {
                        return@map it
                    }
                    // Handle socket error.
                    if (!NetworkConnection.isConnected()) {
                        postAlert(
                            UiAlertError(
                                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                                resourceProvider.getString(R.string.SOCKET_ERROR_MESSAGE)
                            )
                        )
                    }
                }
            }
            it
        }.asLiveData()
    }

    /**
     * The extension compiles to the same JVM signature as handleErrors(LiveData), so it needs its
     * own JVM name.
     */
    @JvmName("handleErrorsOf")
    fun <T> LiveData<Resource<T>>.handleErrors(): LiveData<Resource<T>> = handleErrors(this)

    /**
     * A NETWORK-kind error returns from the let block before the alert and the listener. Any other
     * error raises the socket alert when the device is disconnected and is then passed to the
     * listener.
     */
    fun <T> handleErrors(sourceData: LiveData<Resource<T>>, listener: ErrorListener): LiveData<Resource<T>> {
        return sourceData.asFlow().map {
            if (it.status == Resource.Status.ERROR) {
                it.error?.let { err ->
                    // Network errors are not handled here
                    if (err.kind == McException.Kind.NETWORK) {
                        if (!err.message.isNullOrEmpty()) {
                            err.message!!.contains("notinit")
                        }
                        return@let
                    }
                    // Handle socket error.
                    if (!NetworkConnection.isConnected()) {
                        postAlert(
                            UiAlertError(
                                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                                resourceProvider.getString(R.string.SOCKET_ERROR_MESSAGE)
                            )
                        )
                    }
                    listener.onError(it.error)
                }
            }
            it
        }.asLiveData()

    }

    /**
     * Receives errors from the listener variant of handleErrors; the error may be null.
     */
    interface ErrorListener {
        fun onError(error: McException?)
    }

}
