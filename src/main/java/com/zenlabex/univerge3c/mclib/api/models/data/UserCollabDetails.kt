package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * UserCollabDetails
 * <pre>
 * Collaboration details of a user.
 * </pre>
 */
@Wrapper("UserCollabDetails")
data class UserCollabDetails(
    @SerializedName("dialOutList")
    @Expose
    var dialOutList: ContactDetailList? = null,
    @SerializedName("firstName")
    @Expose
    var firstName: String? = null,
    @SerializedName("lastName")
    @Expose
    var lastName: String? = null,
    @SerializedName("collabUserRole")
    @Expose
    var collabUserRole: CollabRoles? = null,
    @SerializedName("emailAddress")
    @Expose
    var emailAddress: String? = null,
    @SerializedName("collabPermissions")
    @Expose
    var collabPermissions: CollabPermissionsList? = null,
    @SerializedName("permanentMtgMaxAllowed")
    @Expose
    var permanentMtgMaxAllowed: Long? = null,
    @SerializedName("timezone")
    @Expose
    var timezone: String? = null,
    @SerializedName("permanentMtgMaxSize")
    @Expose
    var permanentMtgMaxSize: Long? = null,
    @SerializedName("language")
    @Expose
    var language: String? = null,
    @SerializedName("dialInList")
    @Expose
    var dialInList: UserAddressStatusList? = null,
    @SerializedName("user")
    @Expose
    var user: UserId? = null
) : Serializable
