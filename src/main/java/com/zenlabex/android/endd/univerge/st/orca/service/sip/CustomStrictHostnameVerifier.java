/*
 * Decides whether a host name matches a server certificate. The candidate names are the first CN
 * of the subject plus the DNS and IP entries of the subject alternative names. The host matches if
 * any candidate equals it ignoring case, or fits a single-label wildcard pattern. The SSLSession
 * entry point re-parses the first peer certificate and passes it to the certificate overload,
 * which then hands the collected names to the name-array overload.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * サーバ証明書のホスト名を検証
 * 
 * */
public class CustomStrictHostnameVerifier implements NECPJSIPManager.CustomHostnameVerifier , HostnameVerifier{
	
	private static iMeRuLogger logger = iMeRuLogger.getLogger("NECPJSIP");

    /**
     * Gathers the first CN of the subject and the DNS-name and IP-address entries of the subject
     * alternative names, then passes if the host matches any of them.
     */
    @Override
    public final boolean verify(String host, X509Certificate cert) {
    	
    	logger.t("##_## verify() Start. host[" + host + "] [" + cert + "]"); 
		if (host == null || cert == null) {
			logger.t("##_## verify() End. (Error)");
			return false;
		}
		
		ArrayList<String> names = new ArrayList<String>();
		// The subject's string form is split on commas, and the text after the first "CN=" becomes
		// a candidate; the break keeps only that first CN.
		String subjectDN = cert.getSubjectX500Principal().toString();
		StringTokenizer st = new StringTokenizer(subjectDN,",");
		while(st.hasMoreTokens()){
			String element = st.nextToken();
			int offset = element.indexOf("CN=");
			if(offset >= 0){
				logger.t("##_## verify() CN is [" + element.substring(offset + "CN=".length()) + "]");
				names.add(element.substring(offset + "CN=".length()));
				break;
			}
		}
		
		
		Collection<List<?>> altNames;
		try {
			altNames = cert.getSubjectAlternativeNames();
			if(altNames != null){
				Iterator i = altNames.iterator();
				while(i.hasNext()){
					List element = (List)i.next();
					// Each alternative-name entry is a list whose item 0 is the type number.
					// Scanning every item still adds only the String value, because item 0 is an
					// Integer.
					for(int j=0;j<element.size();j++){
						Object elem = element.get(j);
						// Only DNS-name (2) and IP-address (7) entries are taken; others are skipped.
						if(elem instanceof String && (Integer.valueOf(2).equals(element.get(0)) || Integer.valueOf(7).equals(element.get(0)))){
							logger.t("##_## verify() altNames is [" + ((String)elem) + "]");
							names.add(((String)elem));
						}
					}
				}
			}else{
				logger.t("##_## verify() altNames is NULL.");
			}

		} catch (Exception e1) {
			// A failure while reading the alternative names is only printed; any CN already
			// collected is still checked.
			e1.printStackTrace();
		}
		
		
	   	if(!names.isEmpty()){
    		String[] namesArray = new String[names.size()];
    		names.toArray(namesArray);
	    	logger.t("##_## verify() End...");
    		return verify(host, namesArray);
    		
    	}
    	// With no candidate names at all, the host is rejected.
    	logger.t("##_## verify() End. (false)");
	    return false;	
    	
    }
    
    @Override
    public boolean verify(String host, SSLSession session) {
    	logger.t("##_## verify() Start.");    	
    	boolean verify = false;
    	try{
	    	Certificate[] peerCertificates = session.getPeerCertificates();
	    	// Only the first peer certificate is checked. Any exception, including one from an
	    	// empty array, yields false.
	    	Certificate peerCertificate = peerCertificates[0];

	    	if(peerCertificate != null){

	    		// Re-encoding and parsing yields an X509Certificate for the certificate overload,
	    		// whatever Certificate subclass the session returned.
	    		byte[] peerCertificateBytes = peerCertificate.getEncoded();
	    		CertificateFactory factory = CertificateFactory.getInstance("X.509");
	    		InputStream inputStream = new ByteArrayInputStream(peerCertificateBytes);
	    		X509Certificate x509Certificate =  (X509Certificate)factory.generateCertificate(inputStream);
	    		verify = this.verify(host, x509Certificate);
	    	}
    	}catch(Exception ex){
    		verify = false;
    	}
    	
    	logger.t("##_## verify() End.");
    	return verify;
    }
    
    public final boolean verify(String host, String[] cns) {
    	
    	logger.t("##_## verify() Start."); 
		if (host == null || cns == null) {
			logger.t("##_## verify() End. (false)");
			return false;
		}

		
		for (String cn : cns) {
			if (match(host, cn)) {
				logger.t("##_## verify() End. (true)");
				return true;
			}
		}
		
		logger.t("##_## verify() End. (false)");
		return false;
    }


	private boolean isIPv4Address(final String input) {
		int i;
		boolean ret = true;
		
		String firstpart = input;
		int n = input.lastIndexOf('.');
		if (n >= 0 && (n + 1) < input.length()) {
			firstpart = input.substring(n + 1);
		}
		for (i = 0; i < firstpart.length(); i++) {
			if (!Character.isDigit(firstpart.charAt(i))) {
				ret = false;
				break;
			}
		}
		
	    return ret; 
	}
	
    private boolean match(final String host, final String cn) {
    	
    	boolean ret = true;
    	
    	logger.t("##_## match() Start.");
    	// The host is trimmed and lower-cased but the candidate is only lower-cased, so the
    	// comparison ignores case while spaces around the candidate are kept.
    	String hostName = host.trim().toLowerCase();
		final String cName = cn.toLowerCase();

		// Strip the brackets of an IPv6 literal
		if (hostName.startsWith("[") && hostName.endsWith("]")
				&& hostName.length() > 2) {
			
			// "[::1]" becomes "::1", so a bracketed host can equal an unbracketed IPv6 alternative
			// name.
			hostName = hostName.substring(1, hostName.length() - 1);
		}
		
		// A lone "*" or a single space never matches.
		switch (cName) {
		case " ":
		case "*":
			ret = false;
			break;
		}
		
		if (ret) {
	    	int idx = cName.indexOf("*");
	    	int idxDot1 = cName.indexOf(".");
	    	int idxLastDot = -1;
	    	if (idxDot1 >= 0) {
	    		idxLastDot = cName.indexOf(".", idxDot1 + 1);
	    	}
	    	
	    	int hostIdxDot = hostName.indexOf(".");
	    	
	    	// The wildcard rule needs exactly one "*" directly before the first dot, a non-empty
	    	// label after that dot, and a second dot that is not the final character. The host
	    	// must also start with the text before "*" and, from its own first dot on, equal the
	    	// pattern from its first dot on. Thus "*.example.com" matches "sip.example.com" but
	    	// not "a.b.example.com", and "*.com" falls to plain equality.
	    	if ((isIPv4Address(cName) == false) && (idx >= 0) && (idxLastDot >= 0) && (idxLastDot < cName.length() - 1) &&
	    	(idxDot1 >= 0) && (idxDot1 - idx == 1 && idxLastDot - idxDot1 > 1) && 
	    	(cName.indexOf("*",idx + 1) < 0)								   &&
	    	(hostName.startsWith(cName.substring(0, idx)))					   &&
	    	(hostIdxDot >= 0)												   &&
	    	(hostName.substring(hostIdxDot).equals(cName.substring(idxDot1)))  ) {
	    		ret = true;
	    	} else {
	    		ret = hostName.equals(cName);
	    	}
    	}
		
		logger.t("##_## match() End.");
		return ret;
    }
}
