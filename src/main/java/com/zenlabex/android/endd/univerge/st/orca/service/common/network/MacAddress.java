package com.zenlabex.android.endd.univerge.st.orca.service.common.network;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hardware addresses of the network interfaces.
 */
public class MacAddress {

    /**
     * Interface name to its MAC address as "aa:bb:cc:dd:ee:ff", for every interface that has one.
     */
    public static Map<String, String> getMacAddress() {
        Map<String, String> result = new LinkedHashMap<String, String>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xff));
                }
                result.put(nif.getName(), sb.toString());
            }
        } catch (Exception e) {
            // An interface list that cannot be read gives what was found so far.
        }
        return result;
    }
}
