package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Indicates the Call Party.
 */
@Wrapper(value = "CallParty")
data class CallParty(

        /**
         * Contains the preferred caller ID
         * for Call Party
         */
        @Expose @SerializedName("preferredCallerId")
        var preferredCallerId: CallerId? = null,

        /**
         * Contains the actual caller ID
         * for Call Party
         */
        @Expose @SerializedName("actualCallerId")
        var actualCallerId: CallerId? = null,

        /**
         * Contains the user display string
         * for Call Party. It differs from firstName
         * and lastName
         */
        @Expose @SerializedName("userDisplay")
        var userDisplay: String? = null,

        /**
         * Contains the first name
         * for Call Party.
         */
        @Expose @SerializedName("firstName")
        var firstName: String? = null,

        /**
         * Contains the last name
         * for Call Party.
         */
        @Expose @SerializedName("lastName")
        var lastName: String? = null,

        /**
         * Contains the wg caller ID
         * for Call Party.
         */
        @Expose @SerializedName("wgCallerId")
        var wgCallerId: CallerId? = null,

        /**
         * Contains the address
         * for Call Party. Address is a single address.
         */
        @Expose @SerializedName("address")
        var address: Address? = null,

        /**
         * Contains the capabilities
         * for Call Party
         */
        @Expose @SerializedName("capabilities")
        var capabilities: String? = null,

        /**
         * Contains the name
         * for Call Party
         */
        @Expose @SerializedName("name")
        var name: String? = null,

        /**
         * Contains all call party name-value pair
         * like businessnumber=abc first name=efg
         * for Call Party
         */
        @Expose @SerializedName("attributes")
        var attributes: NameValuePairList? = null,

        /**
         * Contains username
         * for Call Party
         */
        @Expose @SerializedName("username")
        var username: String? = null


) : Serializable
