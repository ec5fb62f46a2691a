package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CallerId")
data class CallerId(
        /**
         * First name of caller
         */
        @Expose
        @SerializedName("firstName")
        var firstName: String? = null,

        /**
         * Last name of caller
         */
        @Expose
        @SerializedName("lastName")
        var lastName: String? = null,

        /**
         * Display name of caller
         */
        @Expose
        @SerializedName("userDisplay")
        var userDisplay: String? = null,

        /**
         * Address of caller
         */
        @Expose
        @SerializedName("address")
        var address: Address? = null,

        /**
         * Name of caller
         */
        @Expose
        @SerializedName("name")
        var name: String? = null,

        /**
         * User name of caller
         */
        @Expose
        @SerializedName("username")
        var username: String? = null) : Serializable
