package com.zenlabex.univerge3c.mclib.api.security;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Matches a host name against a certificate's subject CN and DNS and IP subject alternative names,
 * allowing one wildcard in the leftmost label.
 */
public class CustomStrictHostnameVerifier implements HostnameVerifier {

  // Collects the subject CN and the DNS and IP subject alternative names and matches the host against them.
  public final boolean verify(String hostName, X509Certificate certificate) {
    if ((hostName != null) && (certificate != null)) {
      ArrayList<String> names = new ArrayList<>();
      for (StringTokenizer tokenizer =
               new StringTokenizer(certificate.getSubjectX500Principal().toString(), ",");
           tokenizer.hasMoreTokens(); ) {
        String token = tokenizer.nextToken();
        int cnIndex = token.indexOf("CN=");
        if (cnIndex >= 0) {
          names.add(token.substring(cnIndex + 3));
          // Only the first CN component is taken; later CN entries are ignored.
          break;
        }
      }
      try {
        Collection altNames = certificate.getSubjectAlternativeNames();
        if (altNames != null) {
          Iterator iterator = altNames.iterator();
          while (iterator.hasNext()) {
            // Each alternative-name entry is a list of a type number and a value; only DNS-name (2)
            // and IP-address (7) String values are collected, so other entries are skipped.
            List entry = (List) iterator.next();
            for (int k = 0; k < entry.size(); k++) {
              Object value = entry.get(k);
              if ((value instanceof String)
                  && (Integer.valueOf(2).equals(entry.get(0)) || Integer.valueOf(7).equals(entry.get(0)))) {
                names.add((String) value);
              }
            }
          }
        }
      } catch (CertificateParsingException parsingException) {
        // A parse failure leaves only the CN, if any, to match against.
        parsingException.printStackTrace();
      }
      if (!names.isEmpty()) {
        String[] nameArray = new String[names.size()];
        names.toArray(nameArray);
        return verify(hostName, nameArray);
      }
      // A certificate with neither a CN nor a DNS or IP alternative name never matches.
      return false;
    }
    return false;

  }

   @Override
    public boolean verify(String s, SSLSession sslSession) {
        boolean trusted=false;
        try {
            // Only the leaf certificate is examined; any exception, including an unverified peer,
            // leaves the result false.
            Certificate x509cert = sslSession.getPeerCertificates()[0];
            if (x509cert != null) {
                // Re-encoding through CertificateFactory turns whatever Certificate the session
                // returns into an X509Certificate.
                X509Certificate x509c=(X509Certificate)   CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(x509cert.getEncoded()));
                trusted=verify(s,x509c);
            }
        } catch (Exception e) {
        }
        return trusted;
    }

  public final boolean verify(String hostName, String[] certificateNames) {
    if ((hostName != null) && (certificateNames != null)) {
      // One matching name is enough.
      for (String name : certificateNames) {
        if (match(hostName, name)) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean isIPv4Address(String address) {
    boolean isAddress = true;
    int lastDot = address.lastIndexOf('.');
    if (lastDot >= 0) {
      int start = lastDot + 1;
      if (start < address.length()) {
        address = address.substring(start);
      }
    }
    for (int m = 0; m < address.length(); m++) {
      if (!Character.isDigit(address.charAt(m))) {
        isAddress = false;
        break;
      }
    }
    return isAddress;
  }

  private boolean match(String hostName, String certificateName) {
    boolean matches = true;
    // Comparison ignores case; only the host is trimmed.
    String host = hostName.trim().toLowerCase();
    String pattern = certificateName.toLowerCase();
    // Bracketed hosts are compared without brackets, e.g. "[fe80::1]" becomes "fe80::1".
    if ((host.startsWith("[")) && (host.endsWith("]")) && (host.length() > 2)) {
      host = host.substring(1, -1 + host.length());
    }
    // A bare "*" never matches any host.
    if (pattern.equals(" ") || pattern.equals("*")) {
      return false;
    }
    int wildcardIndex = pattern.indexOf("*");
    int firstDot = pattern.indexOf(".");
    int secondDot;
    if (firstDot >= 0) {
      secondDot = pattern.indexOf(".", firstDot + 1);
    } else {
      secondDot = -1;
    }
    int hostDot = host.indexOf(".");
    // A wildcard is only honoured as a single "*" directly before the first dot of a name with at least
    // three labels; everything else needs an exact match.
    if (isIPv4Address(pattern) || (wildcardIndex < 0) || (secondDot < 0) || (secondDot >= -1 + pattern.length())
        || (firstDot < 0) || (firstDot - wildcardIndex != 1) || (secondDot - firstDot <= 1)
        || (pattern.indexOf("*", wildcardIndex + 1) >= 0) || !host.startsWith(pattern.substring(0, wildcardIndex))
        || (hostDot < 0) || !host.substring(hostDot).equals(pattern.substring(firstDot))) {
      // Example: "*.example.com" matches "mail.example.com" through the suffix ".example.com" but
      // not "a.mail.example.com", so a wildcard covers one label; "*.com" has no second dot and
      // needs exact equality.
      matches = host.equals(pattern);
    }
    return matches;
  }
}
