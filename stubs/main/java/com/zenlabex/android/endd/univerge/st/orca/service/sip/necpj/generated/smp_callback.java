// Stand-in for the native SIP library's generated wrapper (smp_callback): the events necpjwrapper
// raises, each a no-op here that SoftPhoneCallback overrides.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public class smp_callback {
    public void account_state_changed(smp_account_state state, String uri, int registerRefreshTime,
            boolean tel_auth_required, boolean mwi_renew_subscribe) {
    }

    public void incoming_call(orca_call_info info) {
    }

    public void orca_call_state_changed(orca_call_info info) {
    }

    public void on_call_id_changed(int old_call_id, int new_call_id) {
    }

    public void sphere_call_id_update(int old_call_id, int new_call_id, int type) {
    }

    public void on_recv_im(String from_uri, String text) {
    }

    public void on_send_im_result(String uri, boolean success) {
    }

    public void on_mwi_info(boolean hasNewMsg) {
    }

    public void on_presence(String contact, String status, String note) {
    }

    public void on_csta_do_not_disturb(int cid, String type, boolean turn) {
    }

    public void on_csta_forwarding(int cid, String callType, boolean turn, String destination) {
    }

    public void on_csta_record_and_stop(int cid, int recordState, String others, String recordUri, String user) {
    }

    public void on_sipstack_state_changed(int state) {
    }

    public void on_notify_network_switch_dropped_calls() {
    }

    public void on_wake_lock() {
    }

    public void on_schedule_timer(int timer_id, long args, long sec) {
    }

    public boolean on_cancel_timer(int timer_id, long args) {
        return false;
    }
}
