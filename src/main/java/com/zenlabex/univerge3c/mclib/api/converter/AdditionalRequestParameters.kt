/*
 * Supplies extra tag-value pairs for a class's request XML.
 */
package com.zenlabex.univerge3c.mclib.api.converter

interface AdditionalRequestParameters {
    fun <T> createParameters(clazz: Class<T>): HashMap<String,String>
}
