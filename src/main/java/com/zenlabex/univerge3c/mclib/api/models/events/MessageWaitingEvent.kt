/*
 * Carries voice mail counts and the indicator flag for an address and a user. Gson fills each
 * property, and all of them are nullable.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 *This event notifies the user of new voice mails.
 */
@Wrapper(value = "messageWaitingEvent")
class MessageWaitingEvent : Serializable {

    /**
     * The key is capitalized and Gson matches names exactly, so only an "Address" key fills this
     * property.
     */
    @SerializedName("Address")
    @Expose
    var address: Address? = null

    @SerializedName("messageWaitingIndicator")
    @Expose
    var messageWaitingIndicator: Boolean? = null

    /**
     * A boxed Long, so a missing count stays null and can be told apart from an explicit 0.
     */
    @SerializedName("newVoiceMails")
    @Expose
    var newVoiceMails: Long? = null

    @SerializedName("oldVoiceMails")
    @Expose
    var oldVoiceMails: Long? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

}
