package com.zenlabex.univerge3c.mclib.utils

import androidx.lifecycle.LiveData

/**
 * A LiveData whose value is null from the start.
 */
class AbsentLiveData private constructor() : LiveData<Any?>() {
    init {
        postValue(null)
    }

    companion object {
        fun create(): AbsentLiveData = AbsentLiveData()
    }
}
