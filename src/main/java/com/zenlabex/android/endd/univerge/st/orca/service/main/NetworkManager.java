/*
 * Plain holder of connection state for Wi-Fi, mobile and Ethernet, plus the interface type in use,
 * which starts as TYPE_UNKNOWN.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

public class NetworkManager {

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_ETHERNET = 9;

    /**
     * Inner class, so instances need an enclosing NetworkManager.
     */
    public class IF {
        public boolean isConnected;
        public String ipAddress;

        public IF() {
            isConnected = false;
            ipAddress = null;
        }
    }

    public IF wifi = new IF();
    public IF mobile = new IF();
    public IF ether = new IF();

    public int usedType = TYPE_UNKNOWN;
}
