/*
 * Holds a client key, certificate, chain and names, and compares two holders field by field.
 * isSameCertificate checks the key and certificate only when this side has them, then requires
 * both chains present with equal length and elements, and finally compares commonName and alias.
 */
package com.zenlabex.univerge3c.mclib.models.certificates

import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.X509Certificate

class ClientCertificate {
    var commonName: String? = ""
    var alias: String? = ""
    var privateKey: PrivateKey? = null
    var certificate: X509Certificate? = null
    var certificateChain: Array<Certificate>? = null

    fun isSameCertificate(c: ClientCertificate?): Boolean {
        if (c == null) return false
        // A null key or certificate here skips that check, whatever the argument holds.
        if (privateKey != null && privateKey != c.privateKey) return false
        if (certificate != null && certificate != c.certificate) return false
        if (certificateChain == null && c.certificateChain != null) return false
        // Two null chains also count as different.
        if (certificateChain == null && c.certificateChain == null) return false
        if (certificateChain != null && c.certificateChain == null) return false
        if (certificateChain != null && c.certificateChain != null) {
            if (certificateChain!!.size != c.certificateChain!!.size) return false
        }
        for (i in certificateChain!!.indices) {
            if (certificateChain!![i] != c.certificateChain!![i])
                return false
        }
        return (commonName == c.commonName
                && alias == c.alias)
    }
}
