package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Enumeration describing collaboration permissions.
 */
enum class CollabPermissions(val value: String)
{

    /**
     * This permission defines the rights of the user related to creation of permanent meetings
     */
    @SerializedName("PermanentMeetingCreation")
    PermanentMeetingCreation("PermanentMeetingCreation")

}
