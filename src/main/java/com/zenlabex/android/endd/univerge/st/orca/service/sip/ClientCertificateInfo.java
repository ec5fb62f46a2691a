/*
 * Pairs a client X.509 certificate with its private key so both can travel through a Parcel.
 * writeToParcel and the CREATOR write and read the two values in the same order, certificate
 * first.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class ClientCertificateInfo implements Parcelable, Cloneable {
	
	/**
	 * transient affects only Java serialization of this object; the Parcelable path writes the
	 * field explicitly.
	 */
	public transient X509Certificate mX509Certificate = null;
	
	public transient PrivateKey mPrivateKey = null;
	
    public static final Parcelable.Creator<ClientCertificateInfo> CREATOR = new Parcelable.Creator<ClientCertificateInfo>() {

        @Override
        public ClientCertificateInfo createFromParcel(Parcel source) {
            return new ClientCertificateInfo().readFromParcel(source);
        }

        @Override
        public ClientCertificateInfo[] newArray(int size) {
            return new ClientCertificateInfo[size];
        }

    };

    private ClientCertificateInfo readFromParcel(Parcel src) {
    	// Must read in the same order writeToParcel writes: certificate, then key. Reordering
    	// either side would cast each value to the wrong type.
    	mX509Certificate = (X509Certificate)src.readValue(X509Certificate.class.getClassLoader());
    	mPrivateKey = (PrivateKey)src.readValue(PrivateKey.class.getClassLoader());
        return this;
    }

	/* (非 Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	
	public ClientCertificateInfo() {
		
	}
	
	public  ClientCertificateInfo(  X509Certificate x509Certificate, PrivateKey privateKey) {
		mX509Certificate = x509Certificate;
		mPrivateKey = privateKey;
	}

	public PrivateKey getPrivateKey() {
		return mPrivateKey;
	}

	public X509Certificate getX509Certificate() {
		return mX509Certificate;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.mPrivateKey = privateKey;
	}

	public void setX509Certificate(X509Certificate x509Certificate) {
		this.mX509Certificate = x509Certificate;
	}
	
	/* (非 Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeValue(mX509Certificate);
		dest.writeValue(mPrivateKey);
	}
	
}
