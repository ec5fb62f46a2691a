/*
 * Carries the reply to a connection request: the requesting user, stream and session strings, a
 * success flag with error text, the terminal address and an SDP string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("createConnectionResult")
data class CreateConnectionResult(
	@Expose @SerializedName("requestingUser") var requestingUser: UserId? = null,
	@Expose @SerializedName("streamId") var streamId: String? = null,
	@Expose @SerializedName("session") var session: String? = null,
	@Expose @SerializedName("success") var success: Boolean? = null,
	@Expose @SerializedName("errorInfo") var errorInfo: String? = null,
	@Expose @SerializedName("terminal") var terminal: Address? = null,
	@Expose @SerializedName("sdp") var sdp: String? = null
) : Serializable
