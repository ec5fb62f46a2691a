/*
 * Wraps one iMeRuLogger tagged "OpenAPI" behind a lazily created shared instance, so the request
 * classes in this API all log through the same logger via getInstance(). Each method forwards to a
 * single logger call. invalidAPILevel and notFoundSessionError only build a fixed message text and
 * pass it to error.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.log;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class OpenApiLog {

    private iMeRuLogger mLogger = null;

    /**
     * OpenApi logger
     */
    static OpenApiLog instance;

    public OpenApiLog() {
        mLogger = iMeRuLogger.getLogger("OpenAPI");
        mLogger.setStackNo(5);
    }

    /**
     *
     * @return INSTANCE OpenApiLog
     */
    public static OpenApiLog getInstance(){
        if(instance == null){
            instance = new OpenApiLog();
        }
        return instance;
    }

    public void error(String msg){
        mLogger.e(msg);
    }

    public void error(String msg, Throwable e){
        mLogger.e(msg, e);
    }

    public void info(String msg){
        mLogger.i(msg);
    }

    public void invalidAPILevel(String supportLevel, String reqLevel){
        // For supportLevel "1" and reqLevel "0" the logged text is "INVALID API LEVEL. Support
        // Level[1] Request Level[0]".
        String msg1 = " Support Level[" + supportLevel + "]";
        String msg2 = " Request Level[" + reqLevel + "]";
        error("INVALID API LEVEL." + msg1 + msg2);
    }

    public void log(String msg){
        mLogger.t(msg);
    }

    public void notFoundSessionError(String sessionID){
        error("SessionID is Not Found. -> ID[" + sessionID + "]");
    }

    public void trace(){
        mLogger.trace();
    }
}
