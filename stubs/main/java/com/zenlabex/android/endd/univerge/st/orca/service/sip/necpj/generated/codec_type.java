// Stand-in for the native SIP library's generated wrapper (codec_type): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum codec_type {
    G711u, G711a, G722, G7221, G729
}
