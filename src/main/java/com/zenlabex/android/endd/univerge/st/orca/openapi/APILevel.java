package com.zenlabex.android.endd.univerge.st.orca.openapi;

/**
 *
 * Utility for APILevel.
 */
public class APILevel {

    /**
     * API level 1.
     */
    public static final String _1 = "1";

    /**
     * API level 2.
     */
    public static final String _2 = "2";

    /**
     * API level 3.
     */
    public static final String _3 = "3";

    /**
     * API level 4.
     */
    public static final String _4 = "4";

    /**
     * API level 5.
     */
    public static final String _5 = "5";

    /**
     * API level 6.
     */
    public static final String _6 = "6";

    /**
     * API level 7.
     */
    public static final String _7 = "7";

    /**
     * API level 8.
     */
    public static final String _8 = "8";

    /**
     * API level 9.
     */
    public static final String _9 = "9";

    /**
     * API level 10.
     */
    public static final String _10 = "10";

    /**
     * Latest available  level.
     */
    public static final String LATEST = _2;

    /**
     * To check whether the API level is available or not.
     *
     * @param min API Level to check.
     * @param max Latest available API level.
     * @return boolean available or not.
     */
    public static boolean isAvailable(String min, String max){

        // Null or non-numeric input makes Integer.parseInt throw NumberFormatException, so either
        // argument being unparsable gives false.
        boolean ret = false;

        try {
            int availableLevel = Integer.parseInt(max);
            int requireLevel = Integer.parseInt(min);
            // Only max must be positive; min may be zero or negative. For example ("1","2") is
            // true, ("3","2") is false and ("1","0") is false.
            if(requireLevel <= availableLevel && availableLevel > 0 ){
                ret = true;
            }
        } catch (NumberFormatException e) {
            return false;
        }

        return ret;
    }

    /**
     * To check whether the API level is supported or not.
     *
     * @param requireLevel API level to check.
     * @return boolean supported or not.
     */
    public static boolean isSupportLevel(String requireLevel) {

        boolean ret = false;

        try {
            // LATEST is "2", so "1" and "2" pass while "0", "3", null and "abc" all return false.
            int latestLevel = Integer.parseInt(APILevel.LATEST);
            int level = Integer.parseInt(requireLevel);
            if(latestLevel >= level && level > 0 ){
                ret = true;
            }
        } catch (NumberFormatException e) {
            return false;
        }

        return ret;
    }

}
