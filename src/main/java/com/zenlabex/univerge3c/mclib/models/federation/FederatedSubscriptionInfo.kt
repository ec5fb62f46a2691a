/*
 * Holds a federated subscription's identifier, plus an optional message and user details.
 */
package com.zenlabex.univerge3c.mclib.models.federation

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

data class FederatedSubscriptionInfo (
    var subscribeId: String,
    var message: String? = null,
    var userInfo: BaseInfo? = null
)
