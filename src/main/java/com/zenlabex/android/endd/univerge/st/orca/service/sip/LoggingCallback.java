/*
 * Receives log lines from the NECPJSIP library through the generated logging_callback base. It
 * copies each line into the "NECPJSIP_LIB" logger as source and message separated by a tab,
 * keeping the library's level where one is given.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.logging_callback;

public class LoggingCallback extends logging_callback {
	
	iMeRuLogger libLogger = iMeRuLogger.getLogger("NECPJSIP_LIB");
	NECPJSIPManager manager = null;
	
	/*
	 * ログ・コールバック
	 */
	@Override
	public void log(String source, int level, String message) {
		// Any exception is caught and logged here, so none escapes back to whatever invoked the
		// callback.
		try {
	        super.log(source, level, message);
	        libLogger.tn(level, source + "\t" + message);
		}
		catch(Exception e) {
			libLogger.e(e);
		}
	}
	
	/*
	 * ログ・コールバック
	 */
	@Override
	public void log(String source, String message) {
		try {
	        super.log(source, message);
	        libLogger.tn(source + "\t" + message);
		}
		catch(Exception e) {
			libLogger.e(e);
		}
	}
	
	public LoggingCallback(NECPJSIPManager managerHandle)
	{
		manager = managerHandle;
		
	}
}
