// Stand-in for the native SIP library's generated wrapper (smp_account_state): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum smp_account_state {
    NotRunning, Starting, NotRegistered, RegisteredOverWifi, RegisteredOverCellular, ForceUnregistered, StartError, TLSCertificateError
}
