package com.zenlabex.android.endd.univerge.st.orca.service.common.push;

/**
 * A push message as Gson reads it from the push payload (keys with "-" already turned into "_").
 * GroupCallManager keeps group calls in this form too, with the __ flags it sets on them.
 */
public class PushMessage {
    /** Kind of push: "grp-call", "im", "mwi", "kickoff", "register". */
    public String type;
    /** Profile the push is for, as text. */
    public String profileId;
    public Data data;

    public static class Data {
        public String subtype;
        public String ph_sid;
        public String calr_no;
        public String calr_nm;
        public String plt_no;
        public String plt_nm;
        public String pkup_no;
        /** Time the server sent the push, in ms since the epoch, as text. */
        public String svr_pb_tm;
        public boolean __locked;
        public boolean __lockedEnd;
        public boolean __selected;
    }
}
