/*
 * Outcomes a client certificate operation can report: success or one failure cause.
 */
package com.zenlabex.univerge3c.mclib.models.certificates

enum class ClientCertificateStatus {
    SUCCESS,
    ERROR_DUPLICATE,
    ERROR_INVALID_CERTIFICATE,
    ERROR_INVALID_PASSWORD,
    ERROR_UNKNOWN_ERROR
}
