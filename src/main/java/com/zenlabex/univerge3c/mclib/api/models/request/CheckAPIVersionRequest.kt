/*
 * Describes the client for an API version check. It carries only the
 * @Wrapper("checkAPIVersionRequest") tag, with none of the header annotations the other requests
 * here use. Gson maps each nullable property to the JSON key named in its @SerializedName, and
 * @Expose marks all of them for inclusion.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ClientTypes
import com.zenlabex.univerge3c.mclib.api.models.data.NameValueList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("checkAPIVersionRequest")
class CheckAPIVersionRequest : Serializable {
        /**
         * A mutable list, so entries can be added after it is assigned. Null and empty differ on
         * the wire: an empty list is written as [], while null is dropped unless Gson is set to
         * serialize nulls.
         */
        @SerializedName("additionalInformation") @Expose var additionalInformation                       : MutableList<NameValueList>?       = null
        @SerializedName("apiVersion") @Expose var apiVersion                                             : String?                           = null
        @SerializedName("applicationName") @Expose var applicationName                                   : String?                           = null
        @SerializedName("applicationVersion") @Expose var applicationVersion                             : String?                           = null
        /**
         * Typed as ClientTypes rather than a string, so Gson writes whatever form that type maps
         * to.
         */
        @SerializedName("clientType") @Expose var clientType                                             : ClientTypes?                           = null
        @SerializedName("language") @Expose var language                                                 : String?                           = null
        @SerializedName("onBehalfOfUser") @Expose var onBehalfOfUser                                     : UserId?                           = null
        /**
         * Nullable Boolean, so "not asked" (null) stays distinct from an explicit false.
         */
        @SerializedName("requestLoginBanner") @Expose var requestLoginBanner                             : Boolean?                          = null
}
