/*
 * Declares an empty, field-less request marked with @HeaderUserID, @HeaderUserSession,
 * @HeaderWsSession and @Wrapper("conferenceServiceDiscoveryRequest"); only these annotations set
 * it apart.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("conferenceServiceDiscoveryRequest")
class ConferenceServiceDiscoveryRequest : Serializable
