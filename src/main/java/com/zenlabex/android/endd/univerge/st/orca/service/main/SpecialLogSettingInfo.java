/*
 * Holds a set of boolean switches for special logging of audio and video media paths and sends
 * them through Parcel as ints. writeToParcel encodes each flag as 1 or 0 in field order.
 * readFromParcel, called from CREATOR on a fresh instance, decodes them in the same order. reset
 * turns every flag off, and clone copies the current switches into a new object.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialLogSettingInfo
	implements Parcelable, Cloneable
{
    /**
     * All flags start false, the same state that reset restores.
     */
    public transient boolean audioRtpPacket = false;
    public transient boolean audioJitterBuffer = false;
    public transient boolean audioAudioTrackWrite = false;
    public transient boolean audioAudioRecordRead = false;
    public transient boolean audioEncodePcm = false;
    public transient boolean audioDecodePcm = false;
    public transient boolean videoRtpPacket = false;
    public transient boolean videoJitterBuffer = false;
    public transient boolean videoFpsDisplay = false;
    public transient boolean rtpPacketLossDisplay = false;

    /**
	 * 複製
	 */
    protected SpecialLogSettingInfo clone()
    		throws CloneNotSupportedException
    {
    	// super.clone already copies the flags; copy assigns each of them again from this object.
    	SpecialLogSettingInfo tmp = (SpecialLogSettingInfo)super.clone();
    	tmp.copy(this);
    	return(tmp);
    }

    /**
	 * メンバーのコピーを行う
	 * 
	 * @param s コピー元データ
	 */
    private void copy( SpecialLogSettingInfo s )
    {
    	audioRtpPacket = s.audioRtpPacket;
    	audioJitterBuffer = s.audioJitterBuffer;
    	audioAudioTrackWrite = s.audioAudioTrackWrite;
    	audioAudioRecordRead = s.audioAudioRecordRead;
    	audioEncodePcm = s.audioEncodePcm;
    	audioDecodePcm = s.audioDecodePcm;
    	videoRtpPacket = s.videoRtpPacket;
    	videoJitterBuffer = s.videoJitterBuffer;
    	videoFpsDisplay = s.videoFpsDisplay;
    	rtpPacketLossDisplay = s.rtpPacketLossDisplay;
    }

    /**
	 * Parcelデータの読み込み
	 * 
	 * @param in	入力パーセルデータ
	 * @return SpecialLogSettingInfo インスタンス
	 */
    private SpecialLogSettingInfo readFromParcel( Parcel in )
    {
    	// Only the exact value 1 reads as true; 0 or any other int reads as false, so a parcel
    	// holding 2 in this slot yields false. The order must match writeToParcel one to one.
    	audioRtpPacket = (1 == in.readInt()) ? true : false;
    	audioJitterBuffer = (1 == in.readInt()) ? true : false;
    	audioAudioTrackWrite = (1 == in.readInt()) ? true : false;
    	audioAudioRecordRead = (1 == in.readInt()) ? true : false;
    	audioEncodePcm = (1 == in.readInt()) ? true : false;
    	audioDecodePcm = (1 == in.readInt()) ? true : false;
    	videoRtpPacket = (1 == in.readInt()) ? true : false;
    	videoJitterBuffer = (1 == in.readInt()) ? true : false;
    	videoFpsDisplay = (1 == in.readInt()) ? true : false;
    	rtpPacketLossDisplay = (1 == in.readInt()) ? true : false;
    	return( this );
    }

    /***** Parcelable interface *****/
    
    public int describeContents() 
    { 
    	// Zero: the parcel holds only ints, no file descriptors.
    	return 0; 
    }

    /**
     * Sets every flag back to false, matching the field initializers. A new flag must be added
     * here as well as in copy, readFromParcel and writeToParcel.
     */
    public void reset()
    {
    	audioRtpPacket = false;
    	audioJitterBuffer = false;
    	audioAudioTrackWrite = false;
    	audioAudioRecordRead = false;
    	audioEncodePcm = false;
    	audioDecodePcm = false;
    	videoRtpPacket = false;
    	videoJitterBuffer = false;
    	videoFpsDisplay = false;
    	rtpPacketLossDisplay = false;
    }
    
    /**
	 * Parcelデータの書き込み
	 * 
	 * @param parcel	Parcelable
	 * @param flags	Flags
	 */
    public void writeToParcel( Parcel parcel, int flags )
    {
    	// true becomes 1 and false becomes 0, the encoding readFromParcel expects; ten ints are
    	// written in total.
    	parcel.writeInt(audioRtpPacket ? 1 : 0);
    	parcel.writeInt(audioJitterBuffer ? 1 : 0);
    	parcel.writeInt(audioAudioTrackWrite ? 1 : 0);
    	parcel.writeInt(audioAudioRecordRead ? 1 : 0);
    	parcel.writeInt(audioEncodePcm ? 1 : 0);
    	parcel.writeInt(audioDecodePcm ? 1 : 0);
    	parcel.writeInt(videoRtpPacket ? 1 : 0);
    	parcel.writeInt(videoJitterBuffer ? 1 : 0);
    	parcel.writeInt(videoFpsDisplay ? 1 : 0);
    	parcel.writeInt(rtpPacketLossDisplay ? 1 : 0);
    }

    /**
     * SpecialLogSettingInfo生成、SpecialLogSettingInfo配列を生成するclass
     */
    public static final Parcelable.Creator<SpecialLogSettingInfo> CREATOR =
        new Parcelable.Creator<SpecialLogSettingInfo>()
    {
        public SpecialLogSettingInfo createFromParcel( Parcel in )
        {
            // The fresh instance starts with all flags false, then every flag is replaced by the
            // parcel's value.
            return new SpecialLogSettingInfo().readFromParcel(in);
        }
        
        public SpecialLogSettingInfo[] newArray( int size )
        {
            return new SpecialLogSettingInfo[size];
        }
    };
}
