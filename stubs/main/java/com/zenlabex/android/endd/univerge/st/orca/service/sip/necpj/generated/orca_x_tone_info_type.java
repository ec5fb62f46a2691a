// Stand-in for the native SIP library's generated wrapper (orca_x_tone_info_type): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum orca_x_tone_info_type {
    ORCA_SERVICE_SET_TONE
}
