/*
 * Three choices for handling a federated subscription: allow and add, allow, or deny.
 */
package com.zenlabex.univerge3c.mclib.models.federation

enum class FederatedSubscriptionAction {
    AllowAndAdd,
    Allow,
    Deny
}
