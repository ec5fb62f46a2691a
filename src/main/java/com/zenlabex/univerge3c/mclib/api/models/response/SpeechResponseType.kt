/*
 * Empty Serializable type with no fields for Gson to fill.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("SpeechResponseType")
class SpeechResponseType : Serializable {



}
