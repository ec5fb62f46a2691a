/*
 * Turns a call's state at drop time, a drop cause and a SIP response code into a localized message
 * string, or into null when that combination has no message. The call state picks one of three
 * tables of string resources: HOLD maps to transfer-failure texts, IDLE to a short list of drop
 * texts, and any other state to the full set of drop texts. A non-zero SIP code is then appended
 * in parentheses.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

import android.content.Context;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

public final class MessageHelper {
    /**
     * Each branch assigns at most one resource string. A cause that no branch of the chosen state
     * matches leaves message null, and a null message also skips the code suffix below.
     */
    public static final String getDropCallMessage(Context context, int callStatus, int cause, int sipCode) {
        String message = null;
        if((callStatus == CallStates.HOLD)) {
            if(cause == MainControllerInfo.CALL_HISTORY_DROP_NETWORK_ERROR) {
                message = context.getString(R.string.transfer_failed_network_error);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_SYSTEM_ERROR) {
                // Only a system-error cause looks at sipCode before the suffix step: 488 picks the
                // dedicated _488 resource, and any other value picks the general one.
                message = sipCode == 488 ? context.getString(R.string.transfer_failed_system_error_488) : context.getString(R.string.transfer_failed_system_error);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_PARTNER_DROP) {
                message = context.getString(R.string.transfer_failed_drop);
                
            } else {
                if(cause == MainControllerInfo.CALL_HISTORY_DROP_UNKNOWN) {
                    message = context.getString(R.string.transfer_failed_unknoun);
                } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_BUSY) {
                    message = context.getString(R.string.transfer_failed_busy);
                } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_REJECT) {
                    message = context.getString(R.string.transfer_failed_reject);
                }
            }
        } else if(callStatus == CallStates.IDLE) {
            // In IDLE only network, system and partner-drop causes give a message; unknown, busy
            // and reject causes return null here, although the other two state branches handle
            // them.
            if(cause == MainControllerInfo.CALL_HISTORY_DROP_NETWORK_ERROR) {
                message = context.getString(R.string.drop_call_network_error);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_SYSTEM_ERROR) {
                message = sipCode == 488 ? context.getString(R.string.drop_call_system_error_488) : context.getString(R.string.drop_call_system_error);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_PARTNER_DROP) {
                message = context.getString(R.string.drop_call_drop);
            }
            
        } else {
            if(cause == MainControllerInfo.CALL_HISTORY_DROP_PARTNER_DROP) {
                message = context.getString(R.string.drop_call_drop);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_UNKNOWN) {
                message = context.getString(R.string.drop_call_unknoun);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_BUSY) {
                message = context.getString(R.string.drop_call_busy);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_REJECT) {
                message = context.getString(R.string.drop_call_reject);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_NETWORK_ERROR) {
                message = context.getString(R.string.drop_call_network_error);
                
            } else if(cause == MainControllerInfo.CALL_HISTORY_DROP_SYSTEM_ERROR) {
                message = sipCode == 488 ? context.getString(R.string.drop_call_system_error_488) : context.getString(R.string.drop_call_system_error);
            }
        }
        // Append the SIP response code when one is given
        if(message != null && sipCode != 0) {
            // Example: a message "M" with sipCode 486 becomes "M(486)". A 488 system error gets
            // its own resource and also gets the "(488)" suffix.
            message = message + "(" + sipCode + ")";
        }
        return message;
    }
}
