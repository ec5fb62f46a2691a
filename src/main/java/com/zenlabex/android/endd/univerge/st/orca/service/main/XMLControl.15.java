/*
 * Applies one imported configuration XML element at a time to a ProfileData. Each reader takes a
 * parser positioned on a start tag and reads its "val" attribute (or "id" and "type"). It checks
 * the value's range, stores it in the profile, and records the element's "editable" attribute
 * through setProfileEditableMap. On a bad value it puts the element name in error.element and
 * returns false, so the caller can report which element stopped the import. readProfileUserInfo
 * walks the child elements of its tag itself, and keeps the last parser event in the shared
 * xmlEventType field.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
	/**
	 * Every reader logs accepted changes and rejections under the "MainController" tag.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger( "MainController");
	iMeRuLogger profileLogger = iMeRuLogger.getLogger( "MainController_Profile");
	
	/**
	 * Holds the last event returned by parser.next(). readProfileUserInfo keeps it current while
	 * walking children, so after a call it holds the event at which that loop stopped.
	 */
	private int xmlEventType = XmlPullParser.START_DOCUMENT;

	/**
	 * Reads a 0/1 flag into profile.enabled. The change argument only controls logging, and the
	 * return value tells the caller whether to abort.
	 */
	private boolean readProfileTouchSoundEffect(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		boolean oldEnabled = profile.enabled;

		val = parser.getAttributeValue(null, "val");
		// The current flag, as 1 or 0, is passed as the fallback so getStringToInteger has a value
		// to fall back on.
		int num = getStringToInteger(oldEnabled ? 1 : 0, val);
		// only 0 or 1 is accepted
		boolean hasUpdated = Integer.MIN_VALUE != num && (0 == num || 1 == num );
		
		// Example: val "1" gives num 1, so enabled becomes true. Val "2" gives num 2, which fails
		// the 0-or-1 test, and profile.enabled is left as it was.
		if( hasUpdated ){
			profile.enabled = num>0?true:false;
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._TouchSoundEffect.toString(), parser.getAttributeValue(null, "editable"));
			if (  change ) {
				if ( oldEnabled != profile.enabled) {
					logger.i("Profile " + profile.profileIndex  + " TouchSoundEffect " + (oldEnabled != false) + "->" + profile.enabled);
				}
			}
		}else{
			error.element = "TouchSoundEffect";
			// Returns before touching the profile, so a rejected flag leaves the old state in
			// place.
			return false;
		}


		return true;
	}
	// UseDefaultSoundDevice
	/**
	 * @return true:read succeeded, false: read failed.
	 */
	private boolean readProfileUseDefaultSoundDevice(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		// Reads an audio device number (0 to 2) into profile.defaultDevice.audioDevice. The
		// current value is the fallback for getStringToInteger.
		String val;
		int oldAudioDevice = profile.defaultDevice.audioDevice;

		// valid range: 0 to 2
		val = parser.getAttributeValue(null, "val");
		profile.defaultDevice.audioDevice = getStringToInteger(profile.defaultDevice.audioDevice, val);
		int audioDevice = profile.defaultDevice.audioDevice;
		// Example: val "3" parses to 3, which exceeds 2, so error.element names this element and
		// the editable attribute is not recorded.
		if (audioDevice < 0 || audioDevice > 2 ) {
			error.element = "UseDefaultSoundDevice";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDefaultSoundDevice.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ){
				if ( oldAudioDevice != profile.defaultDevice.audioDevice) {
					logger.i("Profile " + profile.profileIndex  + " UseDefaultSoundDevice " + oldAudioDevice + "->" + profile.defaultDevice.audioDevice);
				}
			}
		}
		return true;
	}
	// UseDefaultVideoDevice
	/**
	 * @return true:read succeeded, false: read failed.
	 */
	private boolean readProfileUseDefaultVideoDevice(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		int oldVideoDevice = profile.defaultDevice.videoDevice;

		val = parser.getAttributeValue(null, "val");
		// Same pattern as the sound device reader, but only 0 or 1 is accepted.
		profile.defaultDevice.videoDevice = getStringToInteger(profile.defaultDevice.videoDevice, val);
		int videoDevice = profile.defaultDevice.videoDevice;
		if (videoDevice < 0 || videoDevice > 1 ) {
			error.element = "UseDefaultVideoDevice";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDefaultVideoDevice.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ) {
				if ( oldVideoDevice != profile.defaultDevice.videoDevice) {
					logger.i("Profile " + profile.profileIndex  + " UseDefaultVideoDevice " + oldVideoDevice + "->" + profile.defaultDevice.videoDevice);
				}
			}
		}
		return true;
	}
	// UseDialPlan
	/**
	 * Reads the dial plan id (0 to 100) and type (0 or 1).
	 * @return true:Success, false:failed
	 */
	private boolean readProfileUseDialPlan(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		int oldRetryCount = profile.retryCount;
		// The "id" attribute is kept in profile.retryCount, using the current retryCount as the
		// fallback.
		val = parser.getAttributeValue(null, "id");
		profile.retryCount  = getStringToInteger(profile.retryCount, val);
		// A bad id returns here, so the "type" attribute of the same tag is never read.
		if (profile.retryCount  < 0 || profile.retryCount  > 100 ) {
			logger.e("DialPlanInfo UseDialPlan error [" + profile.retryCount + "]");
			error.element = "UseDialPlan";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDialPlanId.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ) {
				if ( oldRetryCount != profile.retryCount) {
					logger.i("Profile " + profile.profileIndex  + " DialPlanInfo UseDialPlan " + oldRetryCount + "->" + profile.retryCount);
				}
			}
		}
		// Second phase: the "type" attribute goes into profile.timeout. By this point the id has
		// already been stored and its editable flag recorded.
		int oldTimeout = profile.timeout;
		val = parser.getAttributeValue(null, "type");
		profile.timeout  = getStringToInteger(profile.timeout, val);
		// If only the type is out of range, the accepted id stays applied even though the method
		// returns false.
		if ( profile.timeout  < 0 ||  profile.timeout  > 1 ) {
			logger.e("DialPlanInfo UseDialPlan type error [" + profile.timeout + "]");
			error.element = "UseDialPlan type";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDialPlanType.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ) {
				if ( oldTimeout!=  profile.timeout) {
					logger.i("Profile " + profile.profileIndex  + " DialPlanInfo UseDialPlan type " + oldTimeout + "->" + profile.timeout);
				}
			}
		}

		return true;
	}
	// UseOtherPhoneApp
	/**
	 * @return true:Success, false:failed
	 */
	private boolean readProfileUseOtherPhoneApp(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		boolean oldSilentMode = profile.silentMode;

		val = parser.getAttributeValue(null, "val");
		// Reads a 0/1 flag into profile.silentMode, with the current flag as the fallback. It
		// accepts and rejects values in the same way as readProfileTouchSoundEffect.
		int num = getStringToInteger(oldSilentMode?1:0, val);
		// only 0 or 1 is accepted
		boolean hasUpdated = Integer.MIN_VALUE != num && ( 0 == num || 1 == num );

		if( hasUpdated ){
			profile.silentMode = num>0?true:false;
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseOtherPhoneApp.toString(), parser.getAttributeValue(null, "editable"));
			if (  change ) {
				if (oldSilentMode != profile.silentMode ) {
					logger.i("Profile " + profile.profileIndex  + " UseOtherPhoneApp " + (oldSilentMode != false) + "->" + profile.silentMode);
				}
			}
		}else{
			error.element = "UseOtherPhoneApp";
			return false;
		}

		return true;
	}
	// UserInfo
	/**
	 * ID, UsePhoneMode, CredentialID, Password, MACAddress, CustomUserAgent
	 * @return true:success  false:error
	 */
	private boolean readProfileUserInfo(XmlPullParser parser, ConfigData config, ProfileData  profile, boolean change, ImportConfigureFileErrorInfo error, Context context) {
		// Reads the child elements of the current UserInfo tag into profile.userInfo. config is
		// needed only to check UsePhoneMode against the activation info. The first failing child
		// stops the walk and returns false, and any children applied before it stay applied.
		String val;
		String id;

		// Child elements sit one level below the UserInfo start tag, so this is the depth the loop
		// stays on.
		final int depth = parser.getDepth()+1;
		try {
			// Moves off the UserInfo start tag. A parser exception is logged and treated as a read
			// failure.
			xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}

		// The loop ends when the depth leaves the child level, which happens at UserInfo's end
		// tag. At that point the parser rests on that tag.
		while( parser.getDepth() == depth ){
			// Only start tags carry values. End tags and text at the same depth are passed over by
			// the advance at the bottom of the loop.
			if( XmlPullParser.START_TAG == xmlEventType ){
				id = parser.getName();
				switch (id) {
					case "ID":
						String oldId = profile.userInfo.id;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.id  = getStringToString(oldId, val);
						// A value that is not alphanumeric or is longer than 32 characters is
						// rejected, unless it is null or empty. An empty ID therefore passes and
						// clears the field.
						if (!isAlphaDigitOnly(profile.userInfo.id ) || profile.userInfo.id .length() > 32) {
							if ( profile.userInfo.id  != null && !profile.userInfo.id.isEmpty() ) {
								logger.e("UserInfo ID error [" + profile.userInfo.id + "]");
								error.element = "ID";
								return false;
							}
						}
						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._UserID.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( oldId.equals(profile.userInfo.id) == false) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo ID " + oldId + "->" + profile.userInfo.id);
								// A changed ID sets error.relogin to 1, which tells the caller
								// that a new login is needed. The other credential fields below do
								// the same.
								error.relogin = 1;
							}
						}
						break;
					case "CredentialID":
						String oldCredentialUserID = profile.userInfo.credentialUserID;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.credentialUserID = getStringToString(oldCredentialUserID, val);
						if (!isAlphaDigitOnly(profile.userInfo.credentialUserID) || profile.userInfo.credentialUserID.length() > 32) {
							if( profile.userInfo.credentialUserID != null && !profile.userInfo.credentialUserID.isEmpty() ){
								logger.e("UserInfo CredentialID error [" + profile.userInfo.credentialUserID + "]");
								error.element = "CredentialID";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._CredentialUserID.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldCredentialUserID.equals(profile.userInfo.credentialUserID)) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo CredentialID " + oldCredentialUserID + "->" + profile.userInfo.credentialUserID);
								error.relogin = 1;
							}
						}
						break;
					case "Password":
						String oldPassword = profile.userInfo.passwd;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.passwd = getStringToString(oldPassword, val);
						//Pass word might be empty string
						if (!isAlphaDigitOnly(profile.userInfo.passwd) || profile.userInfo.passwd.length() > 32) {
							if( profile.userInfo.passwd != null && !profile.userInfo.passwd.isEmpty() ) {
								logger.e("UserInfo Password error");
								error.element = "Password";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._UserPassword.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldPassword.equals(profile.userInfo.passwd) ) {
								// Only the fact of the change is logged, never the password value.
								logger.i("Profile " + profile.profileIndex  + " UserInfo Password changed");
								error.relogin = 1;
							}
						}
						break;
					case "MACAddress":
						String oldMAC = profile.userInfo.macAddress;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.macAddress = getStringToString(oldMAC, val);
						// MACAddress and CustomUserAgent allow up to 128 characters instead of 32.
						// The empty-value exemption still applies.
						if (!isAlphaDigitOnly(profile.userInfo.macAddress) || profile.userInfo.macAddress.length() > 128) {
							if( profile.userInfo.macAddress != null && !profile.userInfo.macAddress.isEmpty() ){
								logger.e("UserInfo MACAddress error [" + profile.userInfo.macAddress + "]");
								error.element = "MACAddress";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._MACAddress.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldMAC.equals(profile.userInfo.macAddress) ) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo MACAddress " + oldMAC + "->" + profile.userInfo.macAddress);
								error.relogin = 1;
							}
						}

						break;
					case "CustomUserAgent":
						String oldUserAgent = profile.userInfo.customUserAgent;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.customUserAgent = getStringToString(oldUserAgent, val);
						if (!isAlphaDigitOnly(profile.userInfo.customUserAgent) || profile.userInfo.customUserAgent.length() > 128) {
							if( profile.userInfo.customUserAgent != null && !profile.userInfo.customUserAgent.isEmpty() ){
								logger.e("UserInfo CustomUserAgent error [" + profile.userInfo.customUserAgent + "]");
								error.element = "CustomUserAgent";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._CustomUserAgent.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldUserAgent.equals(profile.userInfo.customUserAgent) ) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo CustomUserAgent " + oldUserAgent + "->" + profile.userInfo.customUserAgent);
								error.relogin = 1;
							}
						}
						break;
					case "UsePhoneMode":
						int oldUsePhoneMode = profile.userInfo.usePhoneMode;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.usePhoneMode  = getStringToInteger(profile.userInfo.usePhoneMode, val);
						// Phone mode must be 0 to 3 before the activation checks below are run.
						if (profile.userInfo.usePhoneMode  < 0 || profile.userInfo.usePhoneMode  > 3 ) {
							logger.e("UserInfo UsePhoneMode error [" + profile.userInfo.usePhoneMode + "]");
							error.element = "UsePhoneMode";
							return false;
						}else{
							// update editable map
							setProfileEditableMap(profile, DBItemMap.ID._UsePhoneMode.toString(), parser.getAttributeValue(null, "editable"));

							boolean activationKeyValid = false;	//default
							// The activation constraints apply only when a non-empty activation
							// key is present.
							String activationKey = config.activationInfo.key;
							if(activationKey != null && activationKey.length() > 0){
								activationKeyValid = true;
							}
							ActivationInfo activationInfo = config.activationInfo;
							// Example: useSIP 0, usePHS 1 and key "K" require mode 2, so a mode of
							// 3 is rejected. The editable flag has already been recorded by then.
							if((activationInfo.useSIP == 0) && ( activationInfo.usePHS == 1 || activationInfo.useDECT == 1) && activationKeyValid){ //When activation is phs only and phone mode has been set.
								if(profile.userInfo.usePhoneMode != 2){
									logger.e("UserInfo UsePhoneMode error. ActivationKey is PHS only. [" + profile.userInfo.usePhoneMode + "]");
									error.element = "UsePhoneMode";
									return false;
								}
							}else if((activationInfo.usePHS == 0) && (activationInfo.useDECT == 0) && activationKeyValid){//When Activation is SIP only and phone mode has been set.
								if(profile.userInfo.usePhoneMode != 3){
									logger.e("UserInfo UsePhoneMode error. ActivationKey is SIP only. [" + profile.userInfo.usePhoneMode + "]");
									error.element = "UsePhoneMode";
									return false;
								}
							}

							if ( change ) {
								if ( oldUsePhoneMode != profile.userInfo.usePhoneMode) {
									logger.i("Profile " + profile.profileIndex  + " UserInfo UsePhoneMode " + oldUsePhoneMode + "->" + profile.userInfo.usePhoneMode);
									// set pref.
									GuiPreferenceHelper.setMainActivityTabRefresh(context, true);
								}
							}
						}

						break;
					// Unknown child elements are skipped without error.
					default:
						break;
				}
			}

			try {
				// Advances to the next event. Its depth decides whether the loop runs again, and a
				// parser exception aborts the read.
				xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}

		// Reached only after every child has been accepted and the parser has left the child
		// depth.
		return true;
	}
}
