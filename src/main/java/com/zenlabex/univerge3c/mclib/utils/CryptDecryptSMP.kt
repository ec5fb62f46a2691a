package com.zenlabex.univerge3c.mclib.utils

/**
 * The SIP password that the server sends in the SMP details. How the server protects it is not
 * part of this code base, so the password is handed on as received.
 */
object CryptDecryptSMP {
    fun processReceivedSipPassword(password: String?): String? = password
}
