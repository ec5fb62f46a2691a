/*
 * Carries the title, message and optional format values for an alert shown to the user.
 */
package com.zenlabex.univerge3c.mclib.models

data class UiAlertError constructor(var title : String, var message:String, var valuesString : ArrayList<String>? = null, var valuesInt : Array<Int?>? = null  ){

    /**
     * valuesString is a list and uses ordinary equality, while valuesInt is an array and needs
     * contentEquals; a null valuesInt equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiAlertError

        if (title != other.title) return false
        if (message != other.message) return false
        if (valuesString != other.valuesString) return false
        if (!valuesInt.contentEquals(other.valuesInt)) return false

        return true
    }

    /**
     * Null optional fields add 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (valuesString?.hashCode() ?: 0)
        result = 31 * result + (valuesInt?.contentHashCode() ?: 0)
        return result
    }


}
