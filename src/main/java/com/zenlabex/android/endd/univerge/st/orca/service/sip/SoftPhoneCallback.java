/*
 * Relays the callbacks declared by smp_callback to the NECPJSIPManager held in sipManager,
 * converting stack-side values into this package's types where needed. Each override follows one
 * pattern: it may call the superclass method, checks sipManager for null through APIEXIST,
 * forwards the arguments, and logs any exception from forwarding instead of letting it propagate.
 * Boolean queries answer false whenever the manager is absent or throws. Methods that return data
 * do so by writing into the caller's Object[] arrays. The manager is supplied once at
 * construction, and no other state is shared between calls.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SIPUTIL.AccountState;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SIPUTIL.SipStackState;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.orca_call_info;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.smp_account_state;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.smp_callback;

import java.security.Key;
import java.security.cert.Certificate;

public class SoftPhoneCallback extends smp_callback {
    
    /**
     * Set once by the constructor and never reassigned in this class; every forwarding method
     * reads it through APIEXIST, so a null value turns each callback into a logged no-op.
     */
    NECPJSIPManager sipManager;
    
    /**
     * Every message from this class goes to the logger named NECPJSIP.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("NECPJSIP");
    
    /**
     * Accepts a null manager: construction still succeeds, and each later callback logs
     * "sipManager is NULL." instead of forwarding.
     */
    public SoftPhoneCallback ( NECPJSIPManager spcnt) {
        sipManager = spcnt;
    }
    
    /**
     * True exactly when sipManager is non-null, and it is the only check made before the manager
     * is dereferenced.
     */
    private boolean APIEXIST() {
        if (sipManager == null) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Converts the stack's account state to AccountState by identity comparison, with one branch
     * per known constant. TLSCertificateError becomes CertificateError, the only renamed case, and
     * any other value, including null, falls through to Unknown. For example, a
     * RegisteredOverCellular input returns AccountState.RegisteredOverCellular.
     */
    private AccountState mapAccountState(smp_account_state stateFromSPC) {
        if (smp_account_state.ForceUnregistered == stateFromSPC) {
            return AccountState.ForceUnregistered;
        } else if (smp_account_state.NotRegistered == stateFromSPC){
            return AccountState.NotRegistered;
        } else if (smp_account_state.NotRunning == stateFromSPC){
            return AccountState.NotRunning;
        } else if (smp_account_state.RegisteredOverWifi== stateFromSPC){
            return AccountState.RegisteredOverWifi;
        } else if (smp_account_state.RegisteredOverCellular== stateFromSPC){
            return AccountState.RegisteredOverCellular;
        } else if (smp_account_state.StartError == stateFromSPC){
            return AccountState.StartError;
        } else if (smp_account_state.TLSCertificateError == stateFromSPC){
            return AccountState.CertificateError;
        } else if (smp_account_state.Starting== stateFromSPC){
            return AccountState.Starting;
        } else {
            // UNKOWN State
            return AccountState.Unknown;
        }
    }
    
    public void account_state_changed(smp_account_state state, String uri, int registerRefreshTime,
            boolean tel_auth_required, boolean mwi_renew_subscribe) {
        
        // The superclass is notified first and outside the try block, so an exception it throws
        // leaves this method and the manager is not told.
        super.account_state_changed(state, uri, registerRefreshTime, tel_auth_required, mwi_renew_subscribe);
        
        // The state is converted even when the manager is null, because the conversion needs no
        // manager; the result is used only inside the guarded branch.
        AccountState lclstate = mapAccountState(state);
        
        try {
            if ( APIEXIST() ) {
                sipManager.onAccountStateChanged2(lclstate, uri, registerRefreshTime, tel_auth_required, mwi_renew_subscribe);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }
    
    /**
     * Copies the manager's name servers into the caller's array starting at index 0 and returns
     * nothing, so slots past the end of the list keep their previous contents. For example, two
     * servers written into a four-slot array set ret[0] and ret[1] and leave ret[2] and ret[3]
     * untouched. The account id is narrowed to int, which drops its upper 32 bits.
     */
    public void get_nameservers(Object[] ret, long account_id)
    {
        try {
            if ( APIEXIST() ) {
                String[] nameServers = sipManager.getNameServers((int)account_id);
                int cnt = 0;
                // A null list, or more entries than ret can hold, throws inside the try; the
                // exception is logged and any entries already copied stay in ret.
                for( String item : nameServers )
                {
                    ret[cnt] = item;
                    cnt++;
                }
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }
    
    /**
     * Hands back the client certificate and private key through slot 0 of the two arrays as
     * encoded bytes. Either one is null when it is absent or cannot be encoded. Both slots are
     * written whenever the manager exists, so a failure on one side does not block the other.
     */
    public void get_openssl_client_certificate(Object[] cert, Object[] key) {
        try {
            if ( APIEXIST() ) {
                // Any return value is discarded; the certificate and key are read only after this
                // call has run.
                sipManager.getClientCertificateInfo();
                Certificate cert2 = sipManager.getClientCertificate();
                Key key2 = sipManager.getClientPrivateKey();

                byte[] retCert = null;
                byte[] retKey = null;

                if ( cert2 != null ) {
                    try {
                        // An encoding failure is logged at trace level and leaves retCert null
                        // rather than aborting, so the key is still processed.
                        retCert = cert2.getEncoded();
                    } catch(Exception exp) {
                        logger.t(String.format("MTLS Client Certificate Exception encoding certificate %s", exp.getMessage()));
                    }
                } else {
                    logger.t("MTLS cert is NULL;");
                }

                if ( key2 != null ) {
                    try {
                        retKey = key2.getEncoded();
                    } catch(Exception exp) {
                        logger.t(String.format("MTLS Client Private Key Exception encoding certificate %s", exp.getMessage()));
                    }
                } else {
                    logger.t("MTLS key is NULL;");
                }

                // Each array needs at least one slot, or the resulting exception is caught below;
                // if only key is empty, cert[0] has already been written by then.
                cert[0] = retCert;
                key[0] = retKey;
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }
    
    public void incoming_call(orca_call_info orcaCallInfo){
        super.incoming_call(orcaCallInfo);
        try {
            if ( APIEXIST() ) {
                sipManager.incoming_call(orcaCallInfo);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }
    
    /**
     * Like the other boolean queries in this class, the answer defaults to false, so a missing
     * manager or a thrown exception reads as not permitted.
     */
    public boolean is_a_right_of_a_camera_permitted() {
        boolean ret = false;
        try {
            if ( APIEXIST() ) {
                ret = sipManager.isAuthorizedCameraPermission();
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        return ret;
    }
    
    public boolean is_network_connected() {
        boolean ret = false;
        try {
            if ( APIEXIST() ) {
                ret = sipManager.is_network_connected();
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        return ret;
    }

    public void on_call_id_changed(int old_call_id, int new_call_id){
        super.on_call_id_changed(old_call_id, new_call_id);
        try {
            if ( APIEXIST() ) {
                sipManager.on_call_id_changed(old_call_id, new_call_id);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }

    public boolean on_can_answer_call() {
        boolean ret = false;
        try {
            if ( APIEXIST() ) {
                ret = sipManager.canAnswerCall();
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        return ret;
    }

    public boolean on_can_make_call() {
        boolean ret = false;
        try {
            if ( APIEXIST() ) {
                ret = sipManager.canMakeCall();
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        return ret;
    }

    /**
     * The superclass result is discarded and only the manager's answer is returned, which becomes
     * false when the manager is missing or throws.
     */
    public boolean on_cancel_timer(int timer_id, long args){
        super.on_cancel_timer(timer_id, args);
        boolean ret = false;
        try {
            if ( APIEXIST() ) {
                ret = sipManager.cancelTimer(timer_id, args);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        return ret;
    }

    /**
     * Unlike most callbacks in this class, this one calls no superclass method before forwarding.
     */
    public void on_check_sync(){
        try {
            if ( APIEXIST() ) {
                sipManager.on_check_sync();
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    public void on_csta_do_not_disturb(int cid, String type, boolean turn){
        super.on_csta_do_not_disturb(cid, type, turn);
        try {
            if ( APIEXIST() ) {
                sipManager.on_csta_do_not_disturb(cid, type, turn);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    public void on_csta_forwarding(int cid, String callType, boolean turn, String destination){
        super.on_csta_forwarding(cid, callType, turn, destination);

        try {
            if ( APIEXIST() ) {
                sipManager.on_csta_forwarding(cid, callType, turn, destination);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }

    public void on_csta_record_and_stop(int cid, int recordState, String others, String recordUri, String user){
        super.on_csta_record_and_stop(cid, recordState, others, recordUri, user);
        try {
            if ( APIEXIST() ) {
                sipManager.on_csta_record_and_stop(cid, recordState, others, recordUri, user);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    public void on_mwi_info(boolean hasNewMsg){
        super.on_mwi_info(hasNewMsg);
        try {
            if ( APIEXIST() ) {
                sipManager.on_mwi_info(hasNewMsg);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    public void on_notify_network_switch_dropped_calls(){
        super.on_notify_network_switch_dropped_calls();
        try {
            if ( APIEXIST() ) {
                sipManager.onNotifyNetworkSwitchDroppedCalls();
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }
    
    public void on_presence(String contact, String status, String note){
        super.on_presence(contact, status, note);
        try {
            if ( APIEXIST() ) {
                sipManager.on_presence(contact, status, note);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    public void on_recv_im(String from_uri, String text){
        super.on_recv_im(from_uri, text);
        try {
            if ( APIEXIST() ) {
                sipManager.on_recv_im(from_uri, text);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    /**
     * All three values reach scheduleTimer unchanged and in the same order; the log line labels
     * args as the delay and sec as the random extra.
     */
    public void on_schedule_timer(int timer_id, long args, long sec){
        super.on_schedule_timer(timer_id, args, sec);

        try {
            if ( APIEXIST() ) {
                logger.i("SPC Schedule Timer ID["+timer_id+"] delay["+args+"] random extra["+sec+"]");
                sipManager.scheduleTimer(timer_id, args, sec);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }

    public void on_send_im_result(String uri, boolean success){
        super.on_send_im_result(uri, success);
        
        try {
            if ( APIEXIST() ) {
                sipManager.on_send_im_result(uri, success);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    public void on_sipstack_state_changed(int state){
        // Logged before the superclass call, with the number formatted under the locale held in
        // MainControllerInfo.DATE_FORMAT_LOCALE.
        logger.t(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "###_### on_sipstack_state_changed %d", state));

        super.on_sipstack_state_changed(state);
        
        try {
            if ( APIEXIST() ) {
                // Only two outcomes exist: 1 becomes SipStackState.Started, and any other number,
                // such as 0 or 2, becomes SipStackState.Stopped.
                sipManager.onSipStackStateChanged2((1 == state) ? SipStackState.Started : SipStackState.Stopped);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        
    }

    public void on_wake_lock(){
        super.on_wake_lock();
        try {
            if ( APIEXIST() ) {
                sipManager.on_wake_lock();
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }

    public void orca_call_state_changed(orca_call_info orcaCallInfo2){
        super.orca_call_state_changed(orcaCallInfo2);
        try {
            if ( APIEXIST() ) {
                sipManager.orca_call_state_changed(orcaCallInfo2);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }

    public void sphere_call_id_update(int old_call_id, int new_call_id, int type){
        super.sphere_call_id_update(old_call_id, new_call_id, type);
        try {
            if ( APIEXIST() ) {
                sipManager.sphere_call_id_update(old_call_id, new_call_id, type);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
    }

    /**
     * Passes the presented certificates, the host name and the manager to CertificateVerifier and
     * returns its verdict. A missing manager or any exception returns false.
     */
    public boolean verify_openssl_certificate(Object[] cert, String fqdn) {
        logger.t("verify_openssl_certificate() Start. hostname:" + fqdn);
        boolean ret = false;
        try {
            if (APIEXIST()) {
                ret = CertificateVerifier.verifyCertificates(cert, fqdn, sipManager);
            } else {
                logger.e("sipManager is NULL.");
            }
        } catch (Exception exp) {
            logger.e(exp);
        }
        return ret;
    }

}
