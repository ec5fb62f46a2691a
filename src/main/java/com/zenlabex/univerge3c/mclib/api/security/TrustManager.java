/*
 * Decides whether a server's certificate chain is trusted by trying up to three delegate
 * X509TrustManagers in turn. The first is built from the Android CA store, the second from the key
 * store passed to the constructor, and the third holds only the built-in certificate from
 * NecCertificateSupport. The constructor builds all three, and checkServerTrusted walks them in
 * that order, stopping at the first that accepts. The allowSelfSignedCertificate flag decides
 * whether the second or the third check is the last one. That last check goes through
 * callCheckServerTrusted, which posts a warning alert to ErrorHandlingDataModel before the
 * rejection is rethrown to the TLS caller.
 */
package com.zenlabex.univerge3c.mclib.api.security;

import android.annotation.SuppressLint;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.api.utils.ApiUtils;
import com.zenlabex.univerge3c.mclib.app.MCApplication;
import com.zenlabex.univerge3c.mclib.data.DataManager;
import com.zenlabex.univerge3c.mclib.data.datamodels.ErrorHandlingDataModel;
import com.zenlabex.univerge3c.mclib.models.UiAlertError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustManager implements X509TrustManager
{

    private X509TrustManager appInstalledCertManager;
    private X509TrustManager allCertManager;
    private X509TrustManager selfSignedManager;

    private boolean allowSelfSignedCertificate = false;
    private KeyStore defaultKeyStore;

    /**
     * Builds the delegates in order. If any step throws, the error is printed and that delegate
     * and every one after it stay null, so construction never fails with a checked exception.
     */
    public TrustManager(KeyStore keyStore)
    {
        try
        {

            // First attempt - "All Certificates"
            KeyStore anroidKeyStore = KeyStore.getInstance("AndroidCAStore");
            anroidKeyStore.load(null, null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            allCertManager = getTrustManager(trustManagerFactory, anroidKeyStore);

            // Second attempt - "App Installed Certificates"
            defaultKeyStore = KeyStore.getInstance("PKCS12");
            defaultKeyStore.load(null, null);
            TrustManagerFactory appCertManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Per TrustManagerFactory.init, a null keyStore makes this factory fall back to the
            // platform default trust material.
            appInstalledCertManager = getTrustManager(appCertManagerFactory, keyStore);

            // Third attempt - the built-in certificate
            selfSignedManager = trustManagerForCertificates(NecCertificateSupport.getSphericallPemCertificate());
        }
        catch (NoSuchAlgorithmException | KeyStoreException | CertificateException e)
        {
            e.printStackTrace();
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one delegate's check and returns true when it accepts. On rejection, the root cause
     * picks the alert text: an expired certificate gives the expired message, one not yet valid
     * gives the not-yet-valid message, and anything else gives the not-trusted message.
     */
    private boolean callCheckServerTrusted(X509TrustManager trustManager, X509Certificate[] x509Certificates, String authenticationType) throws CertificateException
    {
        try
        {
            trustManager.checkServerTrusted(x509Certificates, authenticationType);
            return true;
        } catch (CertificateException e)
        {
            // A rejection posts a UI warning before rethrowing; only the last manager tried is
            // called through here, so one rejected chain posts one alert.
            final ErrorHandlingDataModel errorHandlingDataModel = DataManager.INSTANCE.provideDataModel(ErrorHandlingDataModel.class);
            UiAlertError uiAlertError = new UiAlertError(MCApplication.application.getString(R.string.ALERT_WARNING_TITLE), "", null, null);
            Throwable cause = ApiUtils.INSTANCE.getRootCause(e);
            String message;
            if (cause instanceof CertificateExpiredException)
            {
                message = MCApplication.application.getString(R.string.ALERT_CERTIFICATE_HAS_EXPIRED);
            } else if (cause instanceof CertificateNotYetValidException)
            {
                message = MCApplication.application.getString(R.string.ALERT_CERTIFICATE_NOT_YET_VALID);
            } else
            {
                message = MCApplication.application.getString(R.string.ALERT_CERTIFICATE_NOT_TRUSTED);
            }
            uiAlertError.setMessage(message);
            errorHandlingDataModel.postError(uiAlertError);
            // Rethrown so the caller sees the rejection.
            throw e;
        }
    }

    /**
     * Initialises the factory with the key store and returns its first trust manager cast to
     * X509TrustManager, or null when the factory yields none. A KeyStoreException is wrapped in
     * CertificateException, so callers handle one exception type.
     */
    private X509TrustManager getTrustManager(TrustManagerFactory trustManagerFactory, KeyStore keyStore) throws CertificateException
    {
        try
        {
            trustManagerFactory.init(keyStore);
        } catch (KeyStoreException e)
        {
            e.printStackTrace();
            throw new CertificateException(e);
        }
        javax.net.ssl.TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers != null && trustManagers.length > 0)
        {
            return (X509TrustManager) trustManagers[0];
        }

        return null;
    }

    /**
     * Returns an empty key store of the platform default type, protected by the given password. An
     * IOException is rethrown unchecked as AssertionError.
     */
    private KeyStore newEmptyKeyStore(char[] password) throws KeyStoreException, NoSuchAlgorithmException, CertificateException
    {
        try
        {
            KeyStore in = KeyStore.getInstance(KeyStore.getDefaultType());
// By convention, 'null' creates an empty key store.
            in.load(null, password);
            return in;
        } catch (IOException e)
        {
            throw new AssertionError(e);
        }
    }


    /**
     * Builds a trust manager that accepts only chains anchored at the given certificates. Each
     * certificate is stored under its position as alias, so two certificates become entries "0"
     * and "1", and the password is random per call. Any factory result other than exactly one
     * X509TrustManager raises IllegalStateException.
     */
    private X509TrustManager trustManagerForCertificates(Certificate... certificates) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException
    {
        // Put the certificate in a key store.
        char[] password = ApiUtils.INSTANCE.generateRandomPassword().toCharArray();

        KeyStore keystore = newEmptyKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates)
        {
            String certificateAlias = Integer.toString(index++);
            keystore.setCertificateEntry(certificateAlias, certificate);
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keystore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keystore);
        javax.net.ssl.TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager))
        {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }

        return (X509TrustManager) trustManagers[0];
    }


    @Override
    @SuppressLint("TrustAllX509TrustManager")
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authenticationType)
    {
        // Client certificates are not checked
    }

    /**
     * Example: with the flag false, a chain the CA store rejects goes to the app key store through
     * callCheckServerTrusted, so a second rejection posts one alert and is rethrown. With the flag
     * true, the app key store is checked without an alert, and only the built-in certificate check
     * can post one.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authenticationType) throws CertificateException
    {
        try
        {
            // Verify using the Android CA store.
            allCertManager.checkServerTrusted(x509Certificates, authenticationType);
        } catch (CertificateException e)
        {
            try
            {
                // Verify using the key store passed in by the app.
                if (allowSelfSignedCertificate) {
                    appInstalledCertManager.checkServerTrusted(x509Certificates, authenticationType);
                } else {
                    callCheckServerTrusted(appInstalledCertManager, x509Certificates, authenticationType);
                }
            } catch (CertificateException ce)
            {
                // The built-in certificate is only tried when self-signed certificates are allowed.
                if (allowSelfSignedCertificate) {
                    callCheckServerTrusted(selfSignedManager, x509Certificates, authenticationType);
                } else {
                    throw ce;
                }
            }
        }
    }

    /**
     * An empty array means this manager names no issuers in advance; acceptance is decided only in
     * checkServerTrusted.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return new X509Certificate[0];
    }
}
