/*
 * Returns the integer between "(" and the last ")", e.g. "Line (42)" gives 42, else -1.
 */
package com.zenlabex.univerge3c.mclib.utils

fun String.parseForNumber(): Int {
    return this.substringAfter("(").substringBeforeLast(")").toIntOrNull() ?: -1
}
