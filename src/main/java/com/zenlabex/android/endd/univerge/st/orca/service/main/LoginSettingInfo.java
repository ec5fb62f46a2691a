/*
 * Groups eight int login settings, defaulted from MainControllerInfo constants or literal values,
 * that can be cloned or sent through a Parcel. writeToParcel writes them as eight consecutive
 * ints, and readFromParcel, called by CREATOR on a new instance, reads them back in the identical
 * order. Because all are unlabelled ints, a swapped or added field on only one side would silently
 * shift every later value rather than fail.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginSettingInfo implements Parcelable, Cloneable {
    public transient int logoutDetectTimer = MainControllerInfo.LOGIN_SETTING_LOGOUT_DETECT_TIMER_DEFAULT;
    public transient int sv8100 = MainControllerInfo.LOGIN_SETTING_SV8100_DISABLE;
    public transient int sv8500Im = 1;
    public transient int sv8300Im = 1;
    public transient int sv8100Im = 0;
    public transient int toHeaderCheck = MainControllerInfo.LOGIN_SETTING_TO_HEADER_CHECK_DISABLE;
    public transient int displayNameEolCheck = MainControllerInfo.LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_ENABLE;
    public transient int tagParamAlphanum = MainControllerInfo.LOGIN_SETTING_TAG_PARAM_ALPHANUM_RFC3261;

    public LoginSettingInfo() {
    }

    @Override
    protected LoginSettingInfo clone() throws CloneNotSupportedException {
        LoginSettingInfo obj = null;
        obj = (LoginSettingInfo) super.clone();
        obj.copy(this);
        return obj;

    }

    /**
     * Every field is a primitive, so super.clone already copied them; a new field must still be
     * added here and in both Parcel methods to keep the three in step.
     */
    private void copy(LoginSettingInfo obj) {
        logoutDetectTimer = obj.logoutDetectTimer;
        sv8100 = obj.sv8100;
        sv8500Im = obj.sv8500Im;
        sv8300Im = obj.sv8300Im;
        sv8100Im = obj.sv8100Im;
        toHeaderCheck = obj.toHeaderCheck;
        displayNameEolCheck = obj.displayNameEolCheck;
        tagParamAlphanum = obj.tagParamAlphanum;
    }

    public static final Parcelable.Creator<LoginSettingInfo> CREATOR = new Parcelable.Creator<LoginSettingInfo>() {
        @Override
        public LoginSettingInfo createFromParcel(Parcel in) {
            return new LoginSettingInfo().readFromParcel(in);
        }

        @Override
        public LoginSettingInfo[] newArray(int size) {
            return new LoginSettingInfo[size];
        }
    };

    private LoginSettingInfo readFromParcel(Parcel in){
        // The field initializer defaults are overwritten here, since every value comes from the
        // parcel.
        logoutDetectTimer = in.readInt();
        sv8100 = in.readInt();
        sv8500Im = in.readInt();
        sv8300Im = in.readInt();
        sv8100Im = in.readInt();
        toHeaderCheck = in.readInt();
        displayNameEolCheck = in.readInt();
        tagParamAlphanum = in.readInt();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(logoutDetectTimer);
        dest.writeInt(sv8100);
        dest.writeInt(sv8500Im);
        dest.writeInt(sv8300Im);
        dest.writeInt(sv8100Im);
        dest.writeInt(toHeaderCheck);
        dest.writeInt(displayNameEolCheck);
        dest.writeInt(tagParamAlphanum);
    }
}
