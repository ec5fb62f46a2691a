// Stand-in for the native SIP library's generated wrapper (orca_state): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum orca_state {
    ORCA_STATE_OUTGOING_RING, ORCA_STATE_CONFIRMED, ORCA_STATE_DISCONNECTED, ORCA_STATE_HOLD, ORCA_STATE_HELD
}
