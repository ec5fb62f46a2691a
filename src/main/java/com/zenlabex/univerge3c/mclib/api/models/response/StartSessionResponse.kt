package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AdditionalStartSessionResults
import com.zenlabex.univerge3c.mclib.api.models.data.SessionResult
import java.io.Serializable

/**
 * session is the string ID to pass with later commands. Version and fullUsername arrive as text.
 * All five fields are nullable and stay null when the reply leaves them out.
 */
@Wrapper("startSessionResponse")
class StartSessionResponse : Serializable {

    /**
     * overall result code for session start.
     */
    @SerializedName("result")
    @Expose
    var result: SessionResult? = null

    /**
     * The session ID that should be used for commands.
     */
    @SerializedName("session")
    @Expose
    var session: String? = null

    /**
     * The version reported by the server.
     */
    @SerializedName("version")
    @Expose
    var version: String? = null

    /**
     * The expanded form of the username.
     */
    @SerializedName("fullUsername")
    @Expose
    var fullUsername: String? = null

    /**
     * Additional results obtained from the server.
     */
    @SerializedName("additionalResults")
    @Expose
    var additionalResults: AdditionalStartSessionResults? = null
}
