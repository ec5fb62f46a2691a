/*
 * Gathers the parameters for starting a video session. These cover the encoder type, module, bit
 * rate, frame rate, frame size, profile and level, and the camera number and rotation. They also
 * include the payload type, the source and listen ports, and the Surface and SurfaceHolder objects
 * for local and remote display. Like the other info types in this package, it implements
 * Parcelable and Cloneable.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;
import android.view.SurfaceHolder;

@SuppressWarnings("serial")
public class StartVideoInfo implements Parcelable, Cloneable {
	/** 映像エンコードタイプ */
	public transient int encodeType;
	/** エンコードモジュール */
	public transient int encodeModule;
	/** エンコードビットレート */
	public transient int encodeBitRate;
	/** フレームレート */
	public transient int frameRate;
	/** エンコード幅 */
	public transient int width;
	/** エンコード高さ */
	public transient int height;
	/** プロファイル */
	public transient int encodeProfile;
	/** レベル */
	public transient int encodeLevel;
	/** カメラ番号 */
	public transient int cameraId;
	/** カメラskew */
	public transient int rotation;
	/** 映像ペイロードタイプ */
	public transient int payloadType;
	/** ソースポート */
	public transient int sourcePort;
	/** 受信ポート */
	public transient int listenPort;
	/** ローカル表示用サーフェス */
	public transient Surface localSurface;
	/** ローカル表示用サーフェスホルダー */
	public transient SurfaceHolder localSurfaceHolder;
	/** リモート表示用サーフェス */
	public transient Surface remoteSurface;
	/** リモート表示用サーフェスホルダー */
	public transient SurfaceHolder remoteSurfaceHolder;

	
	public StartVideoInfo() {
		
	}
	
	
	@Override
	protected StartVideoInfo clone() throws CloneNotSupportedException {
		
		// Object.clone copies each field by value. The clone's Surface and SurfaceHolder fields
		// therefore point to the same display objects as the original's, not to copies.
		StartVideoInfo info = (StartVideoInfo)super.clone();
		info.copy(this);
		return info;
	}
	
	private void copy(StartVideoInfo info) {
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	private StartVideoInfo readFromParcel(Parcel in) {
		
		return this;
	}
	public static final Parcelable.Creator<StartVideoInfo> CREATOR = new Parcelable.Creator<StartVideoInfo>() {
		public StartVideoInfo createFromParcel(Parcel in) {
			// A rebuilt instance starts with defaults: 0 for every int field and null for the four
			// display references.
			return new StartVideoInfo().readFromParcel(in);
		}
		
		public StartVideoInfo[] newArray(int size) {
		
			// newArray returns an array of nulls of the requested size, as Parcelable.Creator
			// requires.
			return new StartVideoInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		
		// Returning 0 flags no file descriptors or other special objects.
		return 0;
	}
	
	

	
}
