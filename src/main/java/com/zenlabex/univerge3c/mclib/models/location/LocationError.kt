/*
 * Error codes for location lookups, each constant given its own name.
 */
package com.zenlabex.univerge3c.mclib.models.location

enum class LocationError(value:String) {
    NO_PROVIDERS("NO_PROVIDERS"),
    NO_LOCATION("NO_LOCATION"),
    UNABLE_TO_DECODE("UNABLE_TO_DECODE")
}
