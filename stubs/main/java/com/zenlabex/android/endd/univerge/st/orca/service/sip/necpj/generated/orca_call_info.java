// Stand-in for the native SIP library's generated wrapper (orca_call_info): what necpjwrapper knows of
// one call (or, for orca_send_im, of one sent message), read by NECPJSIPManager and SipController.
package com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated;

public class orca_call_info {
    int call_id = -1;
    int conference_partner_call_id = -1;
    int sphere_call_id;
    String number = "";
    String display_name = "";
    String diversion = "";
    orca_state state;
    orca_result_type type = orca_result_type.ORCA_RESULT_TYPE_NONE;
    /** The SIP status code that ended the call. */
    int disconnect_type;
    boolean isVideo;
    boolean isEalry;
    boolean isEncodingUtf8Base64;
    orca_x_ringer_info_type x_ringer_info_type;
    orca_x_tone_info_type x_tone_info_type;
    String x_url_info = "";
    String im_call_id = "";

    public int getCall_id() { return call_id; }
    public int getConference_partner_call_id() { return conference_partner_call_id; }
    public int getSphere_call_id() { return sphere_call_id; }
    public String getNumber() { return number; }
    public String getDisplay_name() { return display_name; }
    public String getDiversion() { return diversion; }
    public orca_state getState() { return state; }
    public orca_result_type getType() { return type; }
    public int getDisconnect_type() { return disconnect_type; }
    public boolean getIsVideo() { return isVideo; }
    public boolean getIsEalry() { return isEalry; }
    public boolean getIsEncodingUtf8Base64() { return isEncodingUtf8Base64; }
    public orca_x_ringer_info_type getX_ringer_info_type() { return x_ringer_info_type; }
    public orca_x_tone_info_type getX_tone_info_type() { return x_tone_info_type; }
    public String getX_url_info() { return x_url_info; }
    public String getIm_call_id() { return im_call_id; }
}
