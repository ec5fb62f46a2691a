// Stand-in for a device feature, for the JVM that runs Robolectric (tests and the start command
// only): the Android CA store (KeyStore type "AndroidCAStore") with the system CAs and the
// certificates a user installed, as Settings > Security > "Install a certificate" does on a device.
package com.zenlabex.stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/** A read-only store of CA certificates: "system:" entries from the JDK, "user:" ones installed. */
public final class AndroidCaStore extends KeyStoreSpi {
    private static final Map<String, Certificate> USER_CERTIFICATES = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Certificate> entries = new LinkedHashMap<>();

    /** Makes KeyStore.getInstance("AndroidCAStore") available, as on a device. */
    public static synchronized void register() {
        if (Security.getProvider("AndroidCAStore") != null) return;
        Provider provider = new Provider("AndroidCAStore", "1.0", "Android CA store stand-in") {
        };
        provider.put("KeyStore.AndroidCAStore", AndroidCaStore.class.getName());
        Security.addProvider(provider);
    }

    /** Installs a CA certificate as a user does on the device. */
    public static void installUserCertificate(X509Certificate certificate) {
        register();
        // User aliases here use the hex of Java's X500Principal hashCode plus a running count, and
        // system aliases keep the JDK cacerts names after "system:"; on a device both use a hex
        // subject hash with a numeric suffix, so tests should not rely on alias text.
        USER_CERTIFICATES.put("user:" + Integer.toHexString(certificate.getSubjectX500Principal().hashCode())
                + "." + USER_CERTIFICATES.size(), certificate);
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException {
        entries.clear();
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        try (InputStream in = new FileInputStream(cacerts)) {
            KeyStore system = KeyStore.getInstance(KeyStore.getDefaultType());
            system.load(in, null);
            for (String alias : Collections.list(system.aliases())) {
                if (system.isCertificateEntry(alias)) entries.put("system:" + alias, system.getCertificate(alias));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        // The entries are a snapshot taken at load, so a certificate installed later appears only
        // after the next load, whereas a device's store reads its files on each call.
        entries.putAll(USER_CERTIFICATES);
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return entries.get(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(entries.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return entries.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return entries.size();
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return entries.containsKey(alias);
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (Map.Entry<String, Certificate> e : entries.entrySet()) if (e.getValue().equals(cert)) return e.getKey();
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return entries.containsKey(alias) ? new Date(0) : null;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        throw new KeyStoreException("read-only");
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException {
        throw new IOException("read-only");
    }
}
