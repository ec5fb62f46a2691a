/*
 * Holds the outcome of one permission request, with its array fields compared by content rather
 * than by reference.
 */
package com.zenlabex.univerge3c.mclib.models

data class PermissionResult(
        val requestCode: Int,
        val permissions: Array<String>,
        val grantResults: IntArray,
        var deniedForever: Boolean = false
) {

    /**
     * deniedForever is left out, so two results that differ only in that flag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PermissionResult

        if (requestCode != other.requestCode) return false
        if (!permissions.contentEquals(other.permissions)) return false
        if (!grantResults.contentEquals(other.grantResults)) return false

        return true
    }

    /**
     * Combines the same three fields as equals, so equal results hash alike; deniedForever is
     * excluded here too.
     */
    override fun hashCode(): Int {
        var result = requestCode
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + grantResults.contentHashCode()
        return result
    }
}
