// Stand-in for the native SIP library's generated wrapper (smp_transport): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum smp_transport {
    UDP, UDP6, TCP, TCP6, TLS, TLS6
}
