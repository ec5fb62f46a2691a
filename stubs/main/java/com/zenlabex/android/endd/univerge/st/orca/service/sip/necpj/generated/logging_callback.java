// Stand-in for the native SIP library's generated wrapper (logging_callback): the log sink that
// LoggingCallback overrides; necpjwrapper hands it each SIP message it sends or receives.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public class logging_callback {
    public void log(String source, int level, String message) {
    }

    public void log(String source, String message) {
    }
}
