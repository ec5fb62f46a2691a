package com.zenlabex.android.endd.univerge.st.orca.service.common.network;

/**
 * Wi-Fi channel numbers from frequencies.
 */
public class ChannelUtil {

    /**
     * The Wi-Fi channel of a frequency in MHz (2.4, 5 and 6 GHz bands), or -1 for any other.
     */
    public static int getChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency <= 2472) {
            return (frequency - 2412) / 5 + 1;
        } else if (frequency >= 5160 && frequency <= 5885) {
            return (frequency - 5000) / 5;
        } else if (frequency >= 5955 && frequency <= 7115) {
            return (frequency - 5950) / 5;
        }
        return -1;
    }
}
