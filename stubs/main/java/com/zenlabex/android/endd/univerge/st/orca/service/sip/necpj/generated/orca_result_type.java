// Stand-in for the native SIP library's generated wrapper (orca_result_type): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum orca_result_type {
    ORCA_RESULT_TYPE_NONE, ORCA_RESULT_TYPE_HOLD_SENDONLY, ORCA_RESULT_TYPE_HOLD_FAILURE, ORCA_RESULT_TYPE_UNHOLD_FAILURE, ORCA_RESULT_TYPE_HELD_RECVONLY
}
