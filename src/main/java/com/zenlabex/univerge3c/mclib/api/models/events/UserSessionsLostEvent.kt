/*
 * Signals lost user sessions by its type alone; it declares no fields.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("userSessionsLostEvent")
class UserSessionsLostEvent : Serializable
