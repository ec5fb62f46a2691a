/*
 * Field-free body class for the getPclListRequest wrapper, tagged with HeaderUserID and
 * HeaderWsSession; having no fields, it serialises to an empty JSON object under Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderUserID
@HeaderWsSession
@Wrapper("getPclListRequest")
class GetPclListRequest: Serializable
