/*
 * Holds the single group chat reject reason, Normal, mapped by its exact string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class GroupChatRejectReason(val value: String) {
    @SerializedName("Normal")
    Normal("Normal")
}
