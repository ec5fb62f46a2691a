package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

import android.content.Context;

import com.zenlabex.android.endd.univerge.st.orca.R;

public final class MessageHelper {
    /**
     * Returns null when no message is mapped for the status and cause, so callers must handle
     * null. A sipCode of 0 adds no suffix.
     */
    public static final String getDropCallMessage(Context context, int callStatus, int cause, int sipCode) {
        String message = null;
        // Status 7 selects the transfer_failed_* strings. Every other status selects the
        // drop_call_* strings.
        if((callStatus == 7)) {
            if(cause == 31) {
                message = context.getString(R.string.transfer_failed_network_error);
                
            } else if(cause == 32) {
                // Only SIP code 488 gets its own string. Any other code falls back to the generic
                // system error text.
                message = sipCode == 488 ? context.getString(R.string.transfer_failed_system_error_488) : context.getString(R.string.transfer_failed_system_error);
                
            } else if(cause == 2) {
                message = context.getString(R.string.transfer_failed_drop);
                
            } else {
                if(cause == 99) {
                    message = context.getString(R.string.transfer_failed_unknoun);
                } else if(cause == 4) {
                    message = context.getString(R.string.transfer_failed_busy);
                } else if(cause == 5) {
                    message = context.getString(R.string.transfer_failed_reject);
                }
            }
        } else if(callStatus == 0) {
            if(cause == 31) {
                message = context.getString(R.string.drop_call_network_error);
                
            } else if(cause == 32) {
                message = sipCode == 488 ? context.getString(R.string.drop_call_system_error_488) : context.getString(R.string.drop_call_system_error);
                
            } else if(cause == 2) {
                message = context.getString(R.string.drop_call_drop);
            }
            
        } else {
            if(cause == 2) {
                message = context.getString(R.string.drop_call_drop);
                
            } else if(cause == 99) {
                message = context.getString(R.string.drop_call_unknoun);
                
            } else if(cause == 4) {
                message = context.getString(R.string.drop_call_busy);
                
            } else if(cause == 5) {
                message = context.getString(R.string.drop_call_reject);
                
            } else if(cause == 31) {
                message = context.getString(R.string.drop_call_network_error);
                
            } else if(cause == 32) {
                message = sipCode == 488 ? context.getString(R.string.drop_call_system_error_488) : context.getString(R.string.drop_call_system_error);
            }
        }
        // Append the SIP response code when one is given
        if(message != null && sipCode != 0) {
            // For example, a message "M" with sipCode 488 becomes "M(488)".
            message = message + "(" + sipCode + ")";
        }
        return message;
    }
}
