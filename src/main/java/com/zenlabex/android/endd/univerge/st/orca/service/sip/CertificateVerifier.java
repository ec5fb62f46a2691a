/*
 * Validates a server certificate chain given as an array of encoded certificates. The entries are
 * parsed as X.509, the chain is checked against the Android CA store, and, when a hostname is
 * given, the first certificate is matched against it with the verifier the NECPJSIPManager
 * supplies. Each stage runs only if the previous one passed. Trust and hostname failures are
 * recorded in static fields that hold the last error kind and its arguments, shared by all
 * callers.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertificateVerifier {
	
	private static iMeRuLogger logger = iMeRuLogger.getLogger("NECPJSIP");
	
	/**
	 * Set only by the trust and hostname checks when they fail. Parse failures and key-store or
	 * algorithm errors leave it unchanged.
	 */
	private static SIPUTIL.CertificateError mLastCertificateError = SIPUTIL.CertificateError.None; 
	/**
	 * Filled with the checked hostname on a hostname mismatch; otherwise left as it was.
	 */
	private static List<String> mLastCertificateErrorArguments = null;
	
	/**
	 * 証明書の検証
	 * @param certificateBinary バイナリ
	 * @param hostname ホスト名
	 * @return 可否
	 */
	static boolean verifyCertificates(Object[] certificateBinary, String hostname, NECPJSIPManager manager) {
		
		logger.t("##_## verifyCertificates Start.");
		boolean ret = false;
		ArrayList<X509Certificate> certificates = new ArrayList<X509Certificate>();
		
		logger.t("##_## " + String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "certificate count=%d",  certificateBinary.length));
		
		// A false result here skips both later checks.
		ret = parseCertificates(certificateBinary,  certificates);
		
		logger.t("##_## verifyCertificates #001 [" + ret + "]");
		
		if (ret)
		{
			ret = checkCertificateTrust(certificates);
			logger.t("##_## verifyCertificates #002 [" + ret + "]");
		}
		// A null or empty hostname skips the name check, so the result then rests on parsing and
		// trust alone.
		if (ret && hostname != null && hostname.isEmpty() == false) {
			ret = checkHostname(certificates, hostname, manager);
			logger.t("##_## verifyCertificates #003 [" + ret + "]");
		}
		
		logger.t("##_## verifyCertificates End. [" + ret + "]");
		return ret;
	}
	
	/**
	 * 証明書の検証
	 * @return 可否
	 */
	private static boolean checkCertificateTrust(ArrayList<X509Certificate> certificates) {
		
		logger.t("##_## checkCertificateTrust Start.");
		boolean ret = true;
		
		try {
			// Loads the Android store of system and user-installed CA certificates; load(null,
			// null) fills it without a stream or password.
			KeyStore ks = KeyStore.getInstance("AndroidCAStore");
			ks.load(null, null);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);

			// The first trust manager from the default factory is cast to X509TrustManager.
			// checkServerTrusted throws a CertificateException when the chain does not lead to a
			// trusted CA or a certificate is outside its validity period.
			X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
			trustManager.checkServerTrusted(certificates.toArray(new X509Certificate[0]), "RSA");
			
		} catch (NoSuchAlgorithmException e) {
			logger.t("##_## " + String.format("NoSuchAlgorithmException %s", e.getMessage()));
			ret = false;
		} catch (KeyStoreException e) {
			logger.t("##_## " + String.format("KeyStoreException %s", e.getMessage()));
			ret = false;
		} catch (CertificateException e) {
			logger.t("##_## " + String.format("CertificateException %s", e.getMessage()));
			// The root cause decides the error kind. For example, a CertificateException wrapping
			// a CertificateExpiredException is reported as Expired; any cause other than the two
			// validity exceptions is reported as NotTrusted.
			Throwable throwable = getRootCause(e);
			if (throwable instanceof CertificateExpiredException) {
				mLastCertificateError = SIPUTIL.CertificateError.Expired;
			}
			else if (throwable instanceof CertificateNotYetValidException) {
				mLastCertificateError = SIPUTIL.CertificateError.NotYetValid;
			}
			else {
				mLastCertificateError = SIPUTIL.CertificateError.NotTrusted;
			}
			
			ret = false;
		} catch (IOException e) {
			e.printStackTrace();
			logger.t("##_## " + String.format("CertificateException %s", e.getMessage()));
			ret = false;
		}
		
	
		logger.t("##_## checkCertificateTrust End. [" + ret + "]");
		return ret;
	}
	
	/**
	 * ホスト名チェック
	 * @param certificates 証明書チェイン
	 * @param hostname ホスト名
	 * @return true：正常 / false：異常
	 */
	private static boolean checkHostname(ArrayList<X509Certificate> certificates, String hostname, NECPJSIPManager manager){
				
		logger.t("##_## checkHostname Start. [" + hostname + "]");
		
		boolean ret = false;
		
		/** サーバ証明書が存在する場合 */
		if (certificates != null && certificates.size() > 0) {
			
			// Get SSL certificate
			X509Certificate serverCert = certificates.get(0);
			
			// Verify server certificate
			NECPJSIPManager.CustomHostnameVerifier hostnameVerifier = manager.getNewCustomHostnameVerifier();
			if (hostnameVerifier != null) {
				ret = hostnameVerifier.verify(hostname, serverCert);
				logger.t("##_## checkHostname hostnameVerifier.verify. [" + ret + "]");
	        	
			}
			
			// A null verifier also leaves ret false, so it is likewise reported as
			// HostnameMismatch.
			if (!ret) {
				mLastCertificateError = SIPUTIL.CertificateError.HostnameMismatch;
                mLastCertificateErrorArguments = new ArrayList<String>();
                mLastCertificateErrorArguments.add(hostname);
			}
		}
		
		logger.t("##_## checkHostname End. [" + ret + "]");
		return ret;
	}
	
	/**
	 * Follows getCause links to the innermost throwable; an exception with no cause is returned as
	 * is.
	 */
	private static Throwable getRootCause(Throwable throwable) {
        Throwable cause = throwable;
        while (cause.getCause() != null) {
        	cause = cause.getCause();
        }
        return cause;
	}
	

	private static  boolean parseCertificates(Object[] certificateBinary, ArrayList<X509Certificate> certificates){
		logger.t("##_## parseCertificates Start.");
		
		boolean ret = false;
		byte[][] cert = null;
		boolean succ = true;
		try {
			// If the array's runtime type is not byte[][], the cast throws, cert stays null and
			// the method returns false.
			cert = (byte[][])certificateBinary;
		} catch (Exception e) {
			logger.t("##_## " + String.format("Exception %s", e.getMessage()));
			succ = false;
		}
		
		if (cert != null) {
			for (byte[] bin : cert) {
			
				try {
					InputStream in = new ByteArrayInputStream(bin);
					
					// Each entry is parsed on its own. A bad entry is skipped but makes the whole
					// result false, while entries that did parse remain in the list.
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					X509Certificate certificate = (X509Certificate) cf
							.generateCertificate(in);
					
					certificates.add(certificate);
				} catch (CertificateException e) {
					logger.t("##_## " + String.format("CertificateException %s", e.getMessage()));
					succ = false;
				}
			}
			// An empty array gives true with an empty list.
			ret = succ;
		}
		
		return ret;
	}
}
