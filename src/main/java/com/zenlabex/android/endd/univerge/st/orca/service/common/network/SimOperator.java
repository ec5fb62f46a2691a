/*
 * Reads the SIM's operator code and operator name through the Android TelephonyManager, and checks
 * whether the code equals OPERATOR_NUM_SXGP. getTelephonyManager returns null when
 * READ_PHONE_STATE is not granted or the lookup throws. getSimOperator and getSimOperatorName both
 * call it, and they catch the NullPointerException that a null manager causes, so each returns
 * null instead of throwing. isSimOperatorSXGP calls both getters, logs the results and passes only
 * the code to isSXGP.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class SimOperator {

    /**
     * Operator codes in MCC+MNC form. Each is five digits, and it is compared as an exact string
     * with the value that TelephonyManager.getSimOperator() returns.
     */
    private static final String OPERATOR_NUM_SXGP = "44190";
    private static final String OPERATOR_NUM_IIJI = "44003";
    private static final String OPERATOR_NUM_DOCOMO_10 = "44010";
    private static final String OPERATOR_NUM_KDDI_50 = "44050";
    private static final String OPERATOR_NUM_KDDI_51 = "44051";
    private static final String OPERATOR_NUM_KDDI_52 = "44052";
    private static final String OPERATOR_NUM_KDDI_53 = "44053";
    private static final String OPERATOR_NUM_KDDI_54 = "44054";
    private static final String OPERATOR_NUM_KDDI_70 = "44070";
    private static final String OPERATOR_NUM_KDDI_71 = "44071";
    private static final String OPERATOR_NUM_KDDI_72 = "44072";
    private static final String OPERATOR_NUM_KDDI_73 = "44073";
    private static final String OPERATOR_NUM_KDDI_74 = "44074";
    private static final String OPERATOR_NUM_KDDI_75 = "44075";
    private static final String OPERATOR_NUM_KDDI_76 = "44076";
    private static final String OPERATOR_NUM_OKINAWA = "44078";
    private static final String OPERATOR_NUM_SOFTBANK_20 = "44020";
    private static final String OPERATOR_NUM_SOFTBANK_21 = "44021";
    private static final String OPERATOR_NUM_SOFTBANK_101 = "44101";
    private static final String OPERATOR_NUM_WCP_100 = "44100";
    private static final String OPERATOR_NUM_UQ_MOBILE_001 = "44001";
    private static final String OPERATOR_NUM_UQ_MOBILE_110 = "44110";
    private static final String OPERATOR_NUM_SAKURA = "44006";
    private static final String OPERATOR_NUM_WCP_005 = "44005";
    private static final String OPERATOR_NUM_JAPAN_RADIO = "44004";
    private static final String OPERATOR_NUM_Y_MOBILE = "44000";
    private static final String OPERATOR_NUM_HANSHIN = "44002";

    static iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /**
     * Returns the SIM's MCC+MNC string, or null when the permission is missing, the service is
     * unavailable or the call throws. A null manager fails with a NullPointerException here, and
     * that exception is caught and logged.
     */
    public static String getSimOperator(final Context context) {
        String operator = null;
        try {
            operator = getTelephonyManager(context).getSimOperator();
            logger.logTrace("Sim Operator [" + operator + "]");
        } catch (Exception e) {
            logger.logException(e);
        }
        return operator;
    }

    /**
     * Follows the same pattern as getSimOperator but reads the display name, so every failure also
     * yields null.
     */
    public static String getSimOperatorName(final Context context) {
        String operator = null;
        try {
            operator = getTelephonyManager(context).getSimOperatorName();
            logger.logTrace("Sim Operator Name[" + operator + "]");
        } catch (Exception e) {
            logger.logException(e);
        }
        return operator;
    }

    /**
     * The service is fetched first, but the permission check decides the result: without
     * READ_PHONE_STATE the method returns null even when the service exists, so callers must
     * handle null.
     */
    public static TelephonyManager getTelephonyManager(final Context context) {
        TelephonyManager telephonyManager = null;
        final int NOT_PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
        try{
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any result other than PERMISSION_GRANTED, for example PERMISSION_DENIED, makes the
            // method return null.
            if(NOT_PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return null;
            }
        }catch(Exception e){
            logger.logException(e);
            return null;
        }
        return telephonyManager;
    }

    /**
     * 指定したsimが、SXGPか否か判定する
     *
     * @param sim    SIMオペレータ(MCC+MNC)
     * @return true=SXGP  false=非SXGP
     */
    public static boolean isSXGP(String sim){
        // Calling equals on the constant lets a null sim through, and null gives false. The match
        // is exact and case-sensitive, so a code with extra characters is not a match either.
        if( OPERATOR_NUM_SXGP.equals(sim) ) {
            return true;
        }
        return false;
    }

    /**
     * Returns false on any failure, including a missing permission, because getSimOperator then
     * returns null and isSXGP(null) is false.
     */
    public static boolean isSimOperatorSXGP(final Context context) {
        String operatorName = null;
        try {
            // The name is used only in the trace log; the decision depends on the operator code
            // alone.
            operatorName = getSimOperatorName(context);
            // MCCとMNCが必要
            String operator = getSimOperator(context);
            logger.logTrace("Sim Operator [" + operator + "]" + "(" + operatorName + ")");
            if (isSXGP(operator)) {
                return true;
            }
        } catch (Exception e) {
            logger.logException(e);
        }
        return false;
    }
}
