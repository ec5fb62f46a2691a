package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AdditionalStartSessionOperations
import com.zenlabex.univerge3c.mclib.api.models.data.ClientTypes
import com.zenlabex.univerge3c.mclib.api.models.events.EventTypeList
import java.io.Serializable

/**
 * Carries no header marker, unlike every other request here. Every field is nullable and has no
 * default, so a field stays unset until assigned. No unit or range is checked on
 * callControlTimeout or maxEventQueue in this class. normalDevToken and voipDevToken are separate
 * keys, and setting one does not fill the other.
 */
@Wrapper("startSessionRequest")
class StartSessionRequest : Serializable {

    /** Indicate the API version to be used for this session. */
    @Expose
    @SerializedName("apiVersion")
    var apiVersion: String? = null

    /** Client type to be used in session. */
    @Expose
    @SerializedName("clientType")
    var clientType: ClientTypes? = null

    /** Additional operations to perform when the session starts. */
    @Expose
    @SerializedName("additionalOperations")
    var additionalOperations: AdditionalStartSessionOperations? = null

    /** Free text for application. */
    @Expose
    @SerializedName("info")
    var info: String? = null

    /**
     * msaClient, suppressCallRecordingStatus and discardDuplicateEvents are Boolean?, so each has
     * three states: true, false, or null for unset. Null is distinct from false.
     */
    @Expose
    @SerializedName("msaClient")
    var msaClient: Boolean? = null

    /** API Client device ID */
    @Expose
    @SerializedName("deviceId")
    var deviceId: String? = null

    /** Push Notification token */
    @Expose
    @SerializedName("normalDevToken")
    var normalDevToken: String? = null

    /** Push Notification VoIP Token */
    @Expose
    @SerializedName("voipDevToken")
    var voipDevToken: String? = null

    /** API Client identity */
    @Expose
    @SerializedName("application")
    var application: String? = null

    /** API Client version */
    @Expose
    @SerializedName("applicationVersion")
    var applicationVersion: String? = null

    /** Call control timeout. */
    @Expose
    @SerializedName("callControlTimeout")
    var callControlTimeout: Long? = null

    /** Maximum number of queued events. */
    @Expose
    @SerializedName("maxEventQueue")
    var maxEventQueue: Long? = null

    /** Event types to listen for. */
    @Expose
    @SerializedName("events")
    var events: EventTypeList? = null

    /** Host name. */
    @Expose
    @SerializedName("host")
    var host: String? = null

    /** Whether call recording status is suppressed. */
    @Expose
    @SerializedName("suppressCallRecordingStatus")
    var suppressCallRecordingStatus: Boolean? = null

    /** If true, discard duplicate event. */
    @Expose
    @SerializedName("discardDuplicateEvents")
    var discardDuplicateEvents: Boolean? = null
}
