/*
 * Function object that returns the given UserInfo itself as its BaseInfo, with no conversion.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

internal object UserJoinedLeftCall : (UserInfo) -> BaseInfo {
    override operator fun invoke(usr: UserInfo) = usr
}
