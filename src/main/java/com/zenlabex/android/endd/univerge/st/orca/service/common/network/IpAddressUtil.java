/*
 * Matches address text against a pattern first, and only then parses it with InetAddress, so the
 * parse sees text shaped like a literal. The isValid checks build on the plain checks and then
 * test the parsed address.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.network;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * Tests on IP address text. isIpv4Address and isIpv6Address check the form only; the isValid
 * forms also refuse addresses a call cannot use (loopback, unspecified, link-local).
 */
public class IpAddressUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+(%[\\w.]+)?$");

    public static boolean isIpv4Address(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    public static boolean isIpv6Address(String address) {
        // A colon is required, so plain digits and dots never count as IPv6. The pattern is loose,
        // and the parse below decides.
        if (address == null || address.indexOf(':') < 0 || !IPV6.matcher(address).matches()) {
            return false;
        }
        return toInetAddress(address) instanceof Inet6Address;
    }

    public static boolean isValidIpv4Address(String address) {
        if (!isIpv4Address(address)) {
            return false;
        }
        InetAddress inet = toInetAddress(address);
        return inet instanceof Inet4Address && isUsable(inet);
    }

    public static boolean isValidIpv6Address(String address) {
        if (!isIpv6Address(address)) {
            return false;
        }
        return isUsable(toInetAddress(address));
    }

    private static boolean isUsable(InetAddress inet) {
        return !inet.isLoopbackAddress() && !inet.isAnyLocalAddress() && !inet.isLinkLocalAddress();
    }

    /**
     * Only literal addresses reach here, so no name lookup happens.
     */
    private static InetAddress toInetAddress(String address) {
        try {
            // Drops a zone such as %wlan0 before parsing, so fe80::1%wlan0 parses as fe80::1 and
            // then fails isUsable as link-local.
            int scope = address.indexOf('%');
            return InetAddress.getByName(scope < 0 ? address : address.substring(0, scope));
        } catch (Exception e) {
            return null;
        }
    }
}
