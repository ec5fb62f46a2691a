/*
 * Passes UI alert errors to observers through one event stream, exposed as errorObservable.
 * postError checks a rate limiter, then schedules the emission on the main looper, so callers on
 * any thread can report errors; errors the limiter rejects are dropped.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import android.os.Handler
import android.os.Looper

import com.zenlabex.univerge3c.mclib.api.utils.RateLimiter
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent

import java.util.concurrent.TimeUnit

class ErrorHandlingDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    private val handler = Handler(Looper.getMainLooper())
    private val rateLimiter = RateLimiter<String>(1, TimeUnit.SECONDS)
    private var errorLiveData = SingleLiveEvent<UiAlertError>()

    val errorObservable: SingleLiveEvent<UiAlertError>
        get() = errorLiveData

    fun postError(error: UiAlertError) {
        // The key is the same class name on every call, so all errors share one limit whatever
        // their content.
        if (rateLimiter.allowNextUpdate(ErrorHandlingDataModel::class.java.simpleName)) {
            // Emit on the main thread, then clear so the event is not replayed
            handler.post {
                errorLiveData.value = error
                errorLiveData.value = null
            }
        }

    }
}
