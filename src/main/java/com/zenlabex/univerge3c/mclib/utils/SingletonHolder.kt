/*
 * Holds one lazily built instance of T: create builds it from the first argument under a lock and
 * later calls return it ignoring their argument, destroy clears it, get throws until created.
 */
package com.zenlabex.univerge3c.mclib.utils

open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    @Volatile
    private var instance: T? = null
    private var creator: ((A) -> T)? = creator

    fun create(arg: A): T {
        instance?.let {
            return it
        }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
            }
        }
    }

    fun destroy() {
        synchronized(this) {
            instance = null
        }
    }

    fun get(): T {
        instance?.let {
            return it
        }?: throw RuntimeException("The instance for ${creator?.javaClass?.simpleName} needs to be created first")
    }
}
