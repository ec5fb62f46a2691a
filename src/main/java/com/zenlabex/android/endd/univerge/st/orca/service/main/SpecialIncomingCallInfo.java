/*
 * Holds settings for one special incoming call entry, covering ringtone, vibration, lamp, icon,
 * message and several use options, and moves them across process boundaries as a Parcel.
 * writeToParcel writes ints and strings in field order. CREATOR creates a default instance whose
 * readFromParcel reads them back in the same order and types. clone yields a separate object with
 * the same values, sharing the immutable String objects.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialIncomingCallInfo
	implements Parcelable, Cloneable
{
    /**
     * Defaults apply to instances built with new; after parceling, each field takes the sender's
     * value. Strings start as empty strings but come back null from readString if a null was
     * written.
     */
    public transient int specialId = 0;
    public transient String ringtoneName = "";
    public transient int vibrationId = 1;
    public transient String vibrationName = "";
    public transient int normalModeVibration = 1;
    public transient int lampId = 1;
    public transient String lampName = "";
    public transient int icon = 1;
    public transient String message = "";
    public transient int flash = 1;
    public transient int useMenu = 0;
    public transient int useDialpad = MainControllerInfo.NURSE_CALL_DIALPAD_NOT_USE;
    public transient int useChangeDevice = MainControllerInfo.NURSE_CALL_DEVICE_CHANGE_NOT_USE;
    public transient int useMicMute = MainControllerInfo.NURSE_CALL_MUTE_NOT_USE;

    /**
	 * 複製
	 */
    protected SpecialIncomingCallInfo clone()
    		throws CloneNotSupportedException
    {
    	// super.clone copies all fields shallowly, and copy reassigns each one from this, so the
    	// clone owns its own ints and references the same Strings.
    	SpecialIncomingCallInfo tmp = (SpecialIncomingCallInfo)super.clone();
    	tmp.copy(this);
    	return(tmp);
    }

    /**
	 * メンバーのコピーを行う
	 * 
	 * @param s コピー元データ
	 */
    private void copy( SpecialIncomingCallInfo s )
    {
    	specialId = s.specialId;
    	ringtoneName = s.ringtoneName;
    	vibrationId = s.vibrationId;
    	vibrationName = s.vibrationName;
    	normalModeVibration = s.normalModeVibration;
    	lampId = s.lampId;
    	lampName = s.lampName;
    	icon = s.icon;
    	message = s.message;
    	flash = s.flash;
    	useMenu = s.useMenu;
    	useDialpad = s.useDialpad;
    	useChangeDevice = s.useChangeDevice;
    	useMicMute = s.useMicMute;
    }

    /**
	 * Parcelデータの読み込み
	 * 
	 * @param in	入力パーセルデータ
	 * @return SpecialIncomingCallInfo インスタンス
	 */
    private SpecialIncomingCallInfo readFromParcel( Parcel in )
    {
    	specialId = in.readInt();
    	// Int and String reads interleave exactly as the writeInt and writeString calls interleave
    	// in writeToParcel; reading a String where an int was written misaligns every later field.
    	ringtoneName = in.readString();
    	vibrationId = in.readInt();
    	vibrationName = in.readString();
    	normalModeVibration = in.readInt();
    	lampId = in.readInt();
    	lampName = in.readString();
    	icon = in.readInt();
    	message = in.readString();
    	flash = in.readInt();
    	useMenu = in.readInt();
    	useDialpad = in.readInt();
    	useChangeDevice = in.readInt();
    	useMicMute = in.readInt();
    	return( this );
    }

    /***** Parcelable interface *****/
    
    public int describeContents() 
    { 
    	// Zero reports no special contents such as file descriptors.
    	return 0; 
    }

    /**
	 * Parcelデータの書き込み
	 * 
	 * @param parcel	Parcelable
	 * @param flags	Flags
	 */
    public void writeToParcel( Parcel parcel, int flags )
    {
    	parcel.writeInt(specialId);
    	parcel.writeString(ringtoneName);
    	parcel.writeInt(vibrationId);
    	parcel.writeString(vibrationName);
    	parcel.writeInt(normalModeVibration);
    	parcel.writeInt(lampId);
    	parcel.writeString(lampName);
    	parcel.writeInt(icon);
    	parcel.writeString(message);
    	parcel.writeInt(flash);
    	parcel.writeInt(useMenu);
    	parcel.writeInt(useDialpad);
    	parcel.writeInt(useChangeDevice);
    	parcel.writeInt(useMicMute);
    }

    /**
     * SpecialIncomingCallInfo生成、SpecialIncomingCallInfo配列を生成するclass
     */
    public static final Parcelable.Creator<SpecialIncomingCallInfo> CREATOR =
        new Parcelable.Creator<SpecialIncomingCallInfo>()
    {
        public SpecialIncomingCallInfo createFromParcel( Parcel in )
        {
            // Starts from field defaults, then readFromParcel overwrites every field, so no
            // default survives unparceling.
            return new SpecialIncomingCallInfo().readFromParcel(in);
        }
        
        public SpecialIncomingCallInfo[] newArray( int size )
        {
            return new SpecialIncomingCallInfo[size];
        }
    };
}
