/*
 * Single-method callback receiving the bytes sent so far and the expected total.
 */
package com.zenlabex.univerge3c.mclib.networking

fun interface ProgressListener {
    fun sendProgress(progress: Long, total: Long)
}
