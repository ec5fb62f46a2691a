/*
 * Carries a change of call supervision mode for one supervision call, tagged with @HeaderSession
 * and @Wrapper("changeSupervisionModeRequest"). Each field is nullable with a null default, mapped
 * to JSON through Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallSupervisionMode
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@Wrapper("changeSupervisionModeRequest")
class ChangeSupervisionModeRequest : Serializable {
        @SerializedName("newSupervisionMode") @Expose var newSupervisionMode: CallSupervisionMode? = null
        @SerializedName("requestingUser") @Expose var requestingUser: UserId? = null
        /**
         * The call is identified by a nullable Int, so an unset id stays null rather than becoming
         * zero.
         */
        @SerializedName("supervisionCallId") @Expose var supervisionCallId: Int? = null
        @SerializedName("terminal") @Expose var terminal: Address? = null
}
