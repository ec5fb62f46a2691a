package com.zenlabex.univerge3c.mclib.api.utils;

/**
 * Base64 encoding for the Basic authorization header.
 */
public final class Base64 {
    private Base64() {
    }

    /**
     * Appends the Base64 form of len bytes of data, from offset off, to out, on one line.
     */
    public static void encode(byte[] data, int off, int len, StringBuffer out) {
        out.append(android.util.Base64.encodeToString(data, off, len, android.util.Base64.NO_WRAP));
    }
}
