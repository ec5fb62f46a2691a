// Stand-in for the native SIP library's generated wrapper (smp_srtp_state): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum smp_srtp_state {
    DISABLED, OPTIONAL, OPTIONAL_SECURE, MANDATORY, MANDATORY_SECURE
}
