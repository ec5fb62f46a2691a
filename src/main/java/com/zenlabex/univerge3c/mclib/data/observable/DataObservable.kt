/*
 * Keeps the last posted value and one callback per string key, and delivers each post
 * asynchronously on RxJava's single scheduler, where the value is stored and every registered
 * callback runs while the map's values view is held as a lock.
 */
package com.zenlabex.univerge3c.mclib.data.observable

import android.annotation.SuppressLint
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class DataObservable<T> {

    private var data: T? = null
    /**
     * Registering again under an existing key replaces that key's callback.
     */
    private val observerMap = HashMap<String, ((T) -> Unit)>()

    protected fun postValueInternal(value: Any?, delay: Long = 0) {
        // The cast is unchecked because of type erasure, so a value of the wrong type is not
        // rejected here.
        @Suppress("UNCHECKED_CAST")
        postValues(value as T, delay)
    }

    fun observe(viewModel: BaseViewModel, observer: ((T) -> Unit))  {
        synchronized(observerMap.values) {
            observerMap[viewModel.key] = observer
        }
    }

    fun observe(key: String, observer: ((T) -> Unit))  {
        synchronized(observerMap.values) {
            observerMap[key] = observer
        }
    }

    @SuppressLint("CheckResult")
    private fun postValues(value: T, delay: Long) {

        // Observers run on one background thread, in the order the values fall due after their
        // delay, after the posting call has returned and off the posting thread.
        Observable.fromArray(observerMap.values)
                .delay(delay, TimeUnit.MILLISECONDS, Schedulers.single())
                .observeOn(Schedulers.single())
                .subscribe({

                    synchronized(observerMap.values) {
                        data = value
                        // toList copies the callbacks, so a callback that calls observe or
                        // removeObserver on this thread cannot alter the map during the iteration.
                        observerMap.values.toList().forEach { function ->
                            function(value)
                        }
                    }
                },
                        { e ->
                     LogManager.e(Thread.currentThread().name + " - " + e.message)
                        })
    }

    fun getValue() : T? {
        synchronized(observerMap.values) {
            // Stays null until the first post is delivered, and still returns the older value
            // while a post is pending.
            return data
        }
    }

    fun removeObserver(key: String) {
        synchronized(observerMap.values) {
            observerMap.remove(key)
        }
    }
}
