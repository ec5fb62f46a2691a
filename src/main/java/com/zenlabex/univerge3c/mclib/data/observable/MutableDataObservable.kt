package com.zenlabex.univerge3c.mclib.data.observable

class MutableDataObservable<T> : DataObservable<T>() {

    // Post values asynchronously but without waiting by default
    fun postValue(value: T) {
        // Both entry points forward to postValueInternal, differing only in the delay argument.
        postValueInternal(value)
    }

    fun postValueDelayed(value: T, delay: Long = 300) {
        postValueInternal(value, delay)
    }

}
