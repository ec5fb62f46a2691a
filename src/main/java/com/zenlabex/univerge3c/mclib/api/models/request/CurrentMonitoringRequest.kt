/*
 * Declares a field-less request tagged with @HeaderSession and
 * @Wrapper("currentMonitoringRequest").
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderSession
@Wrapper("currentMonitoringRequest")
class CurrentMonitoringRequest : Serializable
