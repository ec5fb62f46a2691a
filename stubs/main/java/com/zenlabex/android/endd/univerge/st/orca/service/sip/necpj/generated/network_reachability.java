// Stand-in for the native SIP library's generated wrapper (network_reachability): written from its callers in service/sip; see necpjwrapper.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public enum network_reachability {
    NotReachable, ReachableViaWiFi, ReachableViaWWAN
}
