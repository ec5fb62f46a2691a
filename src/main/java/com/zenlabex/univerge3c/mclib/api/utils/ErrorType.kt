/*
 * Lists error categories. Each constant carries a string value spelled the same as its name.
 */
package com.zenlabex.univerge3c.mclib.api.utils

enum class ErrorType(val value: String) {
    SocketError("SocketError"),
    HttpError("HttpError"),
    SOAPRequestError("SOAPRequestError"),
    TimeoutError("TimeoutError"),
    WaitError("WaitError"),
    ParameterError("ParameterError"),
    InternalError("InternalError"),
    OfflineError("OfflineError"),
    StatusError("StatusError"),
    IPChangeError("IPChangeError"),
    ServerVersionError("ServerVersionError"),
    CertificateError("CertificateError"),
    ShowLoginBanner("ShowLoginBanner")
}
