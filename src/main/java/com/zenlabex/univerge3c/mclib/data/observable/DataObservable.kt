package com.zenlabex.univerge3c.mclib.data.observable

import android.annotation.SuppressLint
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the last posted value and one callback per key. Registering again under an existing key
 * replaces that key's callback instead of adding a second one.
 */
open class DataObservable<T> {

    private var data: T? = null
    private val observerMap = HashMap<String, ((T) -> Unit)>()

    /**
     * The cast is unchecked because T is erased at runtime, so a value of the wrong type is not
     * rejected here.
     */
    protected fun postValueInternal(value: Any?, delay: Long = 0) {
        @Suppress("UNCHECKED_CAST")
        postValues(value as T, delay)
    }

    fun observe(viewModel: BaseViewModel, observer: ((T) -> Unit))  {
        observerMap[viewModel.key] = observer
    }

    fun observe(key: String, observer: ((T) -> Unit))  {
        observerMap[key] = observer
    }

    @SuppressLint("CheckResult")
    private fun postValues(b: T, delay: Long) {

        // Observers run on one background thread, in the order the values were posted, after the
        // posting call has returned and off the posting thread.
        Observable.fromArray(observerMap.values)
                .observeOn(Schedulers.single())
                .subscribe({

                    // The stored value is written under the same lock object that getValue takes.
                    synchronized(observerMap.values) {
                        data = b
                        observerMap.values.forEach { function ->
                            function(b)
                        }
                    }
                },
                        { e ->
                     LogManager.e(Thread.currentThread().name + " - " + e.message)
                        })
    }

    fun getValue() : T? {
        synchronized(observerMap.values) {
            return data
        }
    }

    fun removeObserver(key: String) {
        observerMap.remove(key)
    }
}
