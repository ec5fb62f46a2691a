/*
 * Categories of federated system, where Other is the starting value in FederatedSystemInfo.
 */
package com.zenlabex.univerge3c.mclib.models.federation

enum class FederatedType {
    Other,
    Local,
    ThreeC,
    Lync
}
