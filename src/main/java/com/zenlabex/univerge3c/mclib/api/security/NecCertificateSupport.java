/*
 * Provides one built-in X.509 certificate, held as DER bytes in the class, and decodes it on first
 * request. The decoded certificate is cached in a static field, so later calls return the same
 * object. The trust manager in this package loads it as the anchor for its last fallback check.
 */
package com.zenlabex.univerge3c.mclib.api.security;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Has only static members, so it is used without creating an instance.
 */
public class NecCertificateSupport
{

    // DER encoded built-in certificate
    private static byte[] SphericallPemCertificateData = {48, -126, 2, 53, 48, -126, 1, -98, 2, 1, 1, 48, 13, 6, 9, 42,
            -122, 72, -122, -9, 13, 1, 1, 4, 5, 0, 48, 97, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 85, 83, 49, 12, 48, 10,
            6, 3, 85, 4, 10, 19, 3, 78, 69, 67, 49, 39, 48, 37, 6, 3, 85, 4, 11, 19, 30, 78, 69, 67, 32, 83, 112, 104,
            101, 114, 101, 32, 67, 111, 109, 109, 117, 110, 105, 99, 97, 116, 105, 111, 110, 115, 32, 73, 110, 99, 46,
            49, 27, 48, 25, 6, 3, 85, 4, 3, 19, 18, 78, 69, 67, 32, 83, 112, 104, 101, 114, 101, 32, 82, 111, 111, 116,
            32, 67, 65, 48, 30, 23, 13, 49, 48, 48, 51, 49, 48, 49, 52, 51, 48, 53, 53, 90, 23, 13, 50, 48, 48, 51, 48,
            55, 49, 52, 51, 48, 53, 53, 90, 48, 101, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 85, 83, 49, 12, 48, 10, 6, 3,
            85, 4, 10, 19, 3, 78, 69, 67, 49, 39, 48, 37, 6, 3, 85, 4, 11, 19, 30, 78, 69, 67, 32, 83, 112, 104, 101,
            114, 101, 32, 67, 111, 109, 109, 117, 110, 105, 99, 97, 116, 105, 111, 110, 115, 32, 73, 110, 99, 46, 49,
            31, 48, 29, 6, 3, 85, 4, 3, 19, 22, 83, 112, 104, 101, 114, 105, 99, 97, 108, 108, 32, 67, 101, 114, 116,
            105, 102, 105, 99, 97, 116, 101, 48, -127, -97, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 1, 5, 0, 3,
            -127, -115, 0, 48, -127, -119, 2, -127, -127, 0, -94, 0, 79, -33, -103, -122, 90, -1, 82, 111, -125, -2,
            -101, -83, 124, -126, -40, -114, -117, -8, 49, -70, 126, -73, 26, -63, -106, 40, 102, -116, -116, 89, -18,
            65, 113, 88, -87, 47, 50, -110, 112, -35, -27, 24, -97, -3, 5, -49, -51, 124, -66, -76, -11, -17, 72, 69,
            -41, 21, -98, -123, 15, 99, -128, -36, -48, 127, -42, 34, 3, 35, 29, -112, -44, 65, -115, 63, 3, 68, 30,
            -60, 89, -11, 98, -106, 67, 49, -91, 116, 118, -67, 1, -124, -60, 97, -86, 106, -117, -123, -119, 53, -107,
            67, -5, 13, -37, 122, 123, 39, 127, -72, 87, 39, -44, -39, -100, -121, 112, 100, -91, -11, 91, -65, -116,
            -80, -67, -128, -30, 93, 2, 3, 1, 0, 1, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 4, 5, 0, 3, -127,
            -127, 0, -81, 105, -128, -77, -110, -50, -85, -13, 88, -29, -91, -44, 12, 7, -127, -19, -122, -59, 19, -62,
            -50, -98, -27, -17, 103, -118, 112, -20, 118, 30, -95, 76, 117, -33, -57, 75, -19, -64, -8, -74, 63, -12,
            71, 88, 10, -91, 112, -100, 33, -2, 83, -15, 9, -35, -104, 100, -94, 94, 17, 74, -110, -19, -74, -14, 40,
            81, 107, 123, 7, 19, -86, -15, -40, -1, -66, 44, 44, 58, -125, 0, 78, -48, 82, 42, 91, 22, 106, -50, 15,
            -50, 33, -20, -26, 4, 28, -52, -67, 65, -61, -80, 61, 107, 67, -22, 91, -52, -121, -112, 124, 29, -13, 5,
            -108, 101, -34, 47, 5, -29, -63, 88, -20, 124, 57, 95, 109, -57, -74, -18};
    /**
     * Cache for the decoded certificate. It stays null until a parse succeeds, and after a failed
     * parse it stays null, so the next call tries again.
     */
    private static X509Certificate sphericallPem = null;

    /**
     * Get the built-in certificate used to create the self-signed trust manager.
     *
     * @return X509Certificate
     */
    public static X509Certificate getSphericallPemCertificate() {
        // Decoding happens once: after the first successful parse, the null check skips the
        // factory on every later call.
        if (sphericallPem == null) {
            try {
                // The X.509 CertificateFactory accepts DER input, so the byte array is read
                // directly through a ByteArrayInputStream.
                sphericallPem = (X509Certificate)CertificateFactory.getInstance("X.509").
                        generateCertificate(new ByteArrayInputStream(SphericallPemCertificateData));
            } catch (CertificateException e) {
                // A parse failure is only printed. The field keeps null and the method returns
                // null, so callers get null rather than an exception.
                e.printStackTrace();
            }
        }
        // Returns the cached instance, or null when decoding failed.
        return sphericallPem;
    }
}
