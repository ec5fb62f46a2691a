/*
 * Describes a federated system by title, domain and dial prefix, and derives its type and its
 * local or searchable flags from the optional system type.
 */
package com.zenlabex.univerge3c.mclib.models.federation

import com.zenlabex.univerge3c.mclib.api.models.data.FederatedSystemType

data class FederatedSystemInfo(
    private val federatedSystemType: FederatedSystemType? = null,
    var title: String? = null,
    var titleResID: Int = 0,
    var domain: String? = "",
    var dialPrefix: String? = ""
) {

    // The system type, when known, takes precedence over the stored value
    var federatedType: FederatedType = FederatedType.Other
        get() = when (federatedSystemType) {
            // Only ThreeCSystem and lync are mapped, so any other or null system type returns the
            // stored value instead.
            FederatedSystemType.ThreeCSystem -> FederatedType.ThreeC
            FederatedSystemType.lync -> FederatedType.Lync
            else -> field
        }

    val isLocal: Boolean
        get() = federatedType == FederatedType.Local

    val isSearchable: Boolean
        get() = federatedType == FederatedType.Local || federatedType == FederatedType.ThreeC
}
