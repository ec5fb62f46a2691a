package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramItemMap;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;



/**
 * Keeps the profile list and the common config. Every imported change is written to profileData or
 * configData, copied into the matching login object, and stored through DBControll, in that order.
 */
public class ProfileManager {
	
	Context context = null;
	DBControll dbControl = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	
	public ProfileData[] profileData = null;
	ConfigData configData = null;
	
	/**
	 * Changes to profileData are also written here whenever its profileIndex matches the edited
	 * profile, so the two are kept in step by hand.
	 */
	public ProfileData loginProfileData = null;
	public ConfigData loginConfigData = null;

	/**
	 * Imports one setting, identified by key, from the NVRAM into the in-memory profile and config
	 * data, the login copies and the DB. It returns -5 for key 0 or a setting that is not
	 * imported, -1 if the profile is unknown, -2 if the profile is not in the priority list, -4 if
	 * there is no NVRAM manager, -3 for an invalid value, 0 if nothing changed, 1 if something
	 * changed, and 2 if the change also has to be reflected on the logged-in profile. It is
	 * synchronized because it mutates shared profile and config state.
	 */
	public synchronized int importGT890( int key ){
		// Layout of the item: [0] item id, which selects the switch case below, [1] profile id,
		// [2] type, where 1 means a common setting with no profile, and [3] a reflect flag used
		// for result 2.
		int[] item = GsNvramItemMap.getItem(key);
		int id = item[0];
		int profile = item[1];
		int type = item[2];
		int reflect = item[3];
		int result = -3;

		if( key == 0 ){
			logger.e( "importGT890 id error. id:"+key );
			return -5;
		}
		
		// settings that are kept by the device and not imported
		if( id < 0 ){
			// These names are used only in the log line; any other negative id is logged with a
			// null name.
			String name = null;
			switch( key ){
			case 22036 :
				name = "Disable USB Port";
				break;
			case 22236 :
				name = "Disable Camera";
				break;
			case 22276 :
				name = "Emergency Call Numbers";
				break;
			case 22290 :
				name = "Handset Option";
				break;
			case 22289 :
				name = "Default Application(Phone)";
				break;
			case 25675 :
				name = "3rd Party App Package Name";
				break;
			}
			GsNvramManager nvramMng = GsNvramManager.getInstance();
			if( nvramMng != null ){
				String val = nvramMng.getNvram(key);
				logger.t( "importGT890 not import setting. id:"+key+" name:"+name+" val:"+val );
			}else{
				logger.e( "importGT890 not import setting. id:"+key );
			}
			return -5;
		}
		
		// Stays -1 for type 1 items, so the cases that index profileData must only be reached with
		// items whose type is not 1.
		int idxProfile = -1;
		
		if( type != 1 ){
			idxProfile = this.chkProfileData( profile );
			if( idxProfile < 0 ){
				logger.e( "importGT890 profile is not found error. id:"+key+" profileId:"+profile );
				return -1;
			}
			
			// only profiles in the priority list can be imported
			boolean find = false;
			// A null priority list means no profile can match, so every profile item returns -2.
			if( this.configData.profilePriority.priorityList != null ){
				for( int i = 0; i < this.configData.profilePriority.priorityList.length; i++ ){
					if( this.configData.profilePriority.priorityList[i] == profile ){
						find = true;
						break;
					}
				}
			}
			if( find == false ){
				logger.e( "importGT890 profile is not priority error. id:"+key+" profileId:"+profile );
				return -2;
			}
		}
		
		int profileId = profile;
		int itemId = id;
		
		GsNvramManager nvramMng = GsNvramManager.getInstance();
		if( nvramMng == null ){
			logger.e( "importGT890 GsNvramManager is null error. id:"+key );
			return -4;
		}
		
		String val = nvramMng.getNvram(key);
		// A missing NVRAM value is treated as empty so the equals and length calls below cannot
		// fail on null.
		if( val == null ) val = "";
		int intVal = -1;
		
		String valName = "";
		Object oldVal = null;
		int oldIntVal = -1;
		
		// The item name is only used for logging, so a failed lookup is ignored.
		try{
			valName = GsNvramItemMap.getItemName( id );
		}catch( Exception ex ){}
		
		switch( itemId ){
		
		case 0:
			// Equality is checked before validation, so a stored value that is now too long still
			// returns 0 rather than -3.
			if( this.profileData[idxProfile].profileName.equals(val) ){result = 0;break;}
			if( val.length() > 64 ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].profileName;
			this.profileData[idxProfile].profileName = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.profileName = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._ProfileName.intValue(), val );
			result = 1;
			break;
		
		case 1:
			oldVal = null;
			try{
				// Examples: "pbx1:5070" becomes two parts, "pbx1" becomes one part, and "" becomes
				// one empty part. Parts after the second are ignored.
				String[] arrVal = val.split(":");
				
				if( arrVal != null ){
					if( arrVal.length > 1 ){
						String hostname = arrVal[0];
						// A non-numeric port throws; the catch below turns that into -3.
						int port = Integer.parseInt( arrVal[1] );
						if( XMLControl.isAlphaDigitOnly(hostname) && hostname.length() <= 256 && XMLControl.checkPortRange(port,1) ){
							String addrPort = this.profileData[idxProfile].svInfo.address+":"+this.profileData[idxProfile].svInfo.port;
							oldVal = addrPort;
							// A break here, inside the try, leaves the whole switch.
							if( addrPort.equals(val) ){result = 0;break;}
							this.profileData[idxProfile].svInfo.address = hostname;
							this.profileData[idxProfile].svInfo.port = port;
							if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
								this.loginProfileData.svInfo.address = hostname;
								this.loginProfileData.svInfo.port = port;
							}
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXAddress01.intValue(), hostname );
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXPort01.intValue(), Integer.toString(port) );
							result = 1;
						}else{
							result = -3;
							oldVal = null;
						}
					}else if( arrVal.length == 1 ){
						String hostname = arrVal[0];
						if( XMLControl.isAlphaDigitOnly(hostname) && hostname.length() <= 256 ){
							String address = this.profileData[idxProfile].svInfo.address;
							oldVal = address;
							// With no colon, val equals the host name, so this compares the old
							// address against the new host and the default port.
							if( address.equals(val) && this.profileData[idxProfile].svInfo.port == 5060 ){result = 0;break;}
							this.profileData[idxProfile].svInfo.address = hostname;
							this.profileData[idxProfile].svInfo.port = 5060;
							if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
								this.loginProfileData.svInfo.address = hostname;
								this.loginProfileData.svInfo.port = 5060;
							}
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXAddress01.intValue(), hostname );
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXPort01.intValue(), Integer.toString(5060) );
							result = 1;
						}else{
							result = -3;
							oldVal = null;
						}
					}else{
						// no host given: clear the address and use the default port
						String address = this.profileData[idxProfile].svInfo.address;
						// This branch is reached only when val is made of colons alone; for
						// example ":" splits to an empty array.
						oldVal = address;
						if( address.equals(val) && this.profileData[idxProfile].svInfo.port == 5060 ){result = 0;break;}
						this.profileData[idxProfile].svInfo.address = "";
						this.profileData[idxProfile].svInfo.port = 5060;
						if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
							this.loginProfileData.svInfo.address = "";
							this.loginProfileData.svInfo.port = 5060;
						}
						this.dbControl.OrcaDBUpdateProfileItem( profile,
								DBItemMap.ID._PBXAddress01.intValue(), "" );
						this.dbControl.OrcaDBUpdateProfileItem( profile,
								DBItemMap.ID._PBXPort01.intValue(), Integer.toString(5060) );
						result = 1;
					}
				}else{
					result = 0;
				}
			}catch( Exception ex ){
				logger.e( "importGT890 _PBXAddress01 error", ex );
				result = -3;
			}
			break;

		case 2:
			if( this.profileData[idxProfile].userInfo.id.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 32) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userInfo.id;
			this.profileData[idxProfile].userInfo.id = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userInfo.id = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UserID.intValue(), val );
			result = 1;
			break;
			
		case 3:
			if( this.profileData[idxProfile].userInfo.credentialUserID.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 32) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userInfo.credentialUserID;
			this.profileData[idxProfile].userInfo.credentialUserID = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userInfo.credentialUserID = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CredentialUserID.intValue(), val );
			result = 1;
			break;
		case 4:
			if( this.profileData[idxProfile].userInfo.passwd.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 32) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userInfo.passwd;
			this.profileData[idxProfile].userInfo.passwd = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userInfo.passwd = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UserPassword.intValue(), val );
			result = 1;
			break;
		case 5:
			if( this.profileData[idxProfile].voiceMailAccessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].voiceMailAccessCode;
			this.profileData[idxProfile].voiceMailAccessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.voiceMailAccessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VoiceMailAccessCode.intValue(), val );
			result = 1;
			break;
			
		case 6:
			// the NVRAM holds minutes, the profile holds seconds
			intVal = this.getStringToInteger( -1, val ) * 60;
			// Example: an NVRAM value of "30" becomes 1800 seconds.
			oldIntVal = this.profileData[idxProfile].svInfo.register;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The range is in seconds. NVRAM minutes up to 1666 pass (99960); 1667 gives 100020
			// and is rejected.
			if( !(intVal >= 0 && 99999 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.register = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.register = intVal;
			}
			val = Integer.toString(intVal);
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._RegisterInterval01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 7:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].incomingAction.notifyVm;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].incomingAction.notifyVm = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.incomingAction.notifyVm = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._NoticeVM.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 8:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.protocol;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 2 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.protocol = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.protocol = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._ProtocolType01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 9:
			// Only the first codec item rejects an empty value. Items 9 to 14 all re-import the
			// profile's whole codec setup through one call.
			if( val.length() == 0 ){
				result = -3;
				break;
			}
			result = this.importGT8903GAudioCodec( profile, idxProfile, nvramMng );
			break;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			result = this.importGT8903GAudioCodec( profile, idxProfile, nvramMng );
			break;
		case 15:
		case 16:
		case 68:
			// These items are accepted but never change anything.
			result = 0;
			break;
			
		case 17:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.useSrtp;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 2 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.useSrtp = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.useSrtp = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UseSrtp01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;	
			
		case 18:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.configData.powerManage.tlsKeepAliveInterval;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The keep-alive interval must be between 10 and 99999.
			if( !(intVal >= 10 && 99999 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.configData.powerManage.tlsKeepAliveInterval = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.powerManage.tlsKeepAliveInterval = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._PowerManageTLSKeepAliveInterval.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 19:
			// applied to every profile
			intVal = this.getStringToInteger( -1, val );
			if( intVal >= 0 && 1 >= intVal ){
				result = 0;	
			}
			
			oldVal = this.profileData[idxProfile].qualityInfo.videoSkipLostFrame;
			for( int i = 0; i < this.profileData.length; i++ ){
				if( this.profileData[i].qualityInfo.videoSkipLostFrame == intVal ) continue;
				this.profileData[i].qualityInfo.videoSkipLostFrame = intVal;
				if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){ this.loginProfileData.qualityInfo.videoSkipLostFrame = this.profileData[idxProfile].qualityInfo.videoSkipLostFrame;}
				this.dbControl.OrcaDBUpdateProfileItem( this.profileData[i].profileIndex,
						DBItemMap.ID._VideoSkipLostFrame.intValue(), Integer.toString(intVal) );
				
				result = 1;
			}
			break;
		
		case 20:
			// An empty NVRAM value restores the default key, so clearing it is not treated as
			// invalid.
			if( val.length() == 0 ) val = "DEFAULT_ACTIVATION_KEY";
			if( this.configData.activationInfo.key.equals(val) ){
				result = 0;
				break;
			}
			if( !(XMLControl.isActivationKey(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			
			ActivationInfo actInfo = this.configData.activationInfo;
			oldVal = actInfo.key;
			actInfo.key = val;
			if( this.loginConfigData != null ){
				this.loginConfigData.activationInfo.key = val;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._ActivationKey.intValue(), val );
			result = 1;
			break;
			
		case 21:
		{
			intVal = this.getStringToInteger( val );
			
			if( this.configData.servicePorts.sipPort.min == intVal ){result = 0;break;}
			
			int sipPortMax = this.configData.servicePorts.sipPort.max;
			
			// the other end of the range as currently set in the NVRAM
			String sipPortMaxTmp = nvramMng.getNvram( GsNvramItemMap.getId(22, 1) );
			// The matching max is taken from the NVRAM when set, so a min/max pair can be imported
			// in either order. Example: the stored range is 5060-5080 and the NVRAM holds
			// 6000-6020. Importing min 6000 checked against the stored max would fail, but against
			// the NVRAM max 6020 it passes. When the NVRAM value is empty, the stored max is used.
			if( sipPortMaxTmp != null && sipPortMaxTmp.length() > 0 ){
				sipPortMax = this.getStringToInteger( sipPortMax, sipPortMaxTmp );
			}
				
			if( !XMLControl.checkPortRange(intVal,0) || sipPortMax < intVal ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.sipPort.min;
			this.configData.servicePorts.sipPort.min = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.sipPort.min = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SIPPortMin.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;
		}
			
		case 22:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.sipPort.max == intVal ){result = 0;break;}
			int sipPortMin = this.configData.servicePorts.sipPort.min;
			
			String sipPortMinTmp = nvramMng.getNvram( GsNvramItemMap.getId(21, 1) );
			if( sipPortMinTmp != null && sipPortMinTmp.length() > 0 ){
				sipPortMin = this.getStringToInteger( sipPortMin, sipPortMinTmp );
			}
			
			// Max must be at least the min, using the NVRAM min when one is set, as in the case
			// above.
			if( !(XMLControl.checkPortRange(intVal,0) && intVal >= sipPortMin) ){		
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.sipPort.max;
			this.configData.servicePorts.sipPort.max = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.sipPort.max = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SIPPortMax.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;
		}
		case 23:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.audioPort.min == intVal ){result = 0;break;}
			int audioPortMax = this.configData.servicePorts.audioPort.max;
			
			String audioPortMaxTmp = nvramMng.getNvram( GsNvramItemMap.getId(24, 1) );
			if( audioPortMaxTmp != null && audioPortMaxTmp.length() > 0 ){
				audioPortMax = this.getStringToInteger( audioPortMax, audioPortMaxTmp );
			}
			
			// The audio range must span at least two ports. Example: min 10000 needs a max of
			// 10002 or more.
			if( !XMLControl.checkPortRange(intVal,2) || audioPortMax < (intVal+2) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.audioPort.min;
			this.configData.servicePorts.audioPort.min = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.audioPort.min = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._AudioPortMin.intValue(), Integer.toString(intVal) );	
			result = 1;
			
			break;	
		}
		case 24:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.audioPort.max == intVal ){result = 0;break;}
			int audioPortMin = this.configData.servicePorts.audioPort.min;
			
			String audioPortMinTmp = nvramMng.getNvram( GsNvramItemMap.getId(23, 1) );
			if( audioPortMinTmp != null && audioPortMinTmp.length() > 0 ){
				audioPortMin = this.getStringToInteger( audioPortMin, audioPortMinTmp );
			}
			
			// The max must be at least min+2. Example: a min of 10000 allows a max of 10002 and
			// above.
			if( !(XMLControl.checkPortRange(intVal,0) && intVal >= (audioPortMin+2)) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.audioPort.max;
			this.configData.servicePorts.audioPort.max = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.audioPort.max = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._AudioPortMax.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;	
		}
		case 25:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.videoPort.min == intVal ){result = 0;break;}
			int videoPortMax = this.configData.servicePorts.videoPort.max;
			
			String videoPortMaxTmp = nvramMng.getNvram( GsNvramItemMap.getId(26, 1) );
			if( videoPortMaxTmp != null && videoPortMaxTmp.length() > 0 ){
				videoPortMax = this.getStringToInteger( videoPortMax, videoPortMaxTmp );
			}
			
			// The same two-port minimum span as the audio range.
			if( !XMLControl.checkPortRange(intVal,2) || videoPortMax < (intVal+2) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.videoPort.min;
			this.configData.servicePorts.videoPort.min = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.videoPort.min = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._VideoPortMin.intValue(), Integer.toString(intVal) );	
			result = 1;
			
			break;
		}
		case 26:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.videoPort.max == intVal ){result = 0;break;}
			int videoPortMin = this.configData.servicePorts.videoPort.min;
			
			String videoPortMinTmp = nvramMng.getNvram( GsNvramItemMap.getId(25, 1) );
			if( videoPortMinTmp != null && videoPortMinTmp.length() > 0 ){
				videoPortMin = this.getStringToInteger( videoPortMin, videoPortMinTmp );
			}
			
			// The max must be at least min+2, using the NVRAM min when one is set.
			if( !(XMLControl.checkPortRange(intVal,0) && intVal >= (videoPortMin+2)) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.videoPort.max;
			this.configData.servicePorts.videoPort.max = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.videoPort.max = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._VideoPortMax.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;
		}
			
		case 27:
		{
			// Builds the current list as "1,2,3" with no spaces, so only an exactly matching val
			// counts as unchanged.
			String priStr = "";
			if( this.configData.profilePriority.priorityList != null ){
				for( int i = 0; i < configData.profilePriority.priorityList.length; i++ ){
					if( i > 0 ){
						priStr += ",";
					}
					priStr += configData.profilePriority.priorityList[i];
				}
			}
			if( priStr.equals(val) ){result = 0;break;}
			
			if( !chkGT890ProfilePrioritySettingPriorityList(val) ){
				result = -3;
				break;
			}
			
			int[] intArr = DBControll.getIntListFromStringComma(val);
			// a fixed profile must stay in the new list
			boolean isStartable = true;
			// A fixedProfileId of 0 skips the check. Otherwise the new list must contain it; for
			// example, a fixed profile 2 with val "1,3" gives -3.
			if( this.configData.fixedProfileId != 0 ){
				isStartable = false;
				for( int i = 0; i < intArr.length; i++ ){
					if( this.configData.fixedProfileId == intArr[i] ){
						isStartable = true;
					}
				}
			}
			if( !isStartable ){
				result = -3;
				break;
			}
			
			this.configData.profilePriority.priorityList = intArr;
			
			if( this.loginConfigData != null ){
				this.loginConfigData.profilePriority.priorityList = intArr;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(), val );
			result = 1;
			// oldVal is only set once the change is applied, so it shows up in the log line only
			// for a successful import.
			oldVal = priStr;
			
			break;
		}
			
		case 28:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].svInfo.id;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The server type must be between 1 and 4.
			if( !(intVal >= 1 && 4 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.id = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.id = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXType01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 29:
			if( this.profileData[idxProfile].svInfo.domain.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.domain;
			this.profileData[idxProfile].svInfo.domain = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.domain = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._Domain01.intValue(), val );
			result = 1;
			break;
		
		case 30:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.addressFamily;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.addressFamily = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.addressFamily = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._AddressFamily01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 31:
			if( this.profileData[idxProfile].svInfo.address_secondary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_secondary;
			this.profileData[idxProfile].svInfo.address_secondary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_secondary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress02.intValue(), val );
			result = 1;
			break;
			
		case 32:
			if( this.profileData[idxProfile].svInfo.address_tertiary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_tertiary;
			this.profileData[idxProfile].svInfo.address_tertiary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_tertiary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress03.intValue(), val );
			result = 1;
			break;
			
		case 33:
			if( this.profileData[idxProfile].svInfo.address_quaternary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_quaternary;
			this.profileData[idxProfile].svInfo.address_quaternary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_quaternary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress04.intValue(), val );
			result = 1;
			break;
			
		case 34:
			if( this.profileData[idxProfile].svInfo.address_quinary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_quinary;
			this.profileData[idxProfile].svInfo.address_quinary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_quinary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress05.intValue(), val );
			result = 1;
			break;
			
		case 35:
			if( this.profileData[idxProfile].svInfo.address_senary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_senary;
			this.profileData[idxProfile].svInfo.address_senary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_senary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress06.intValue(), val );
			result = 1;
			break;
			
		case 36:
			if( this.profileData[idxProfile].svInfo.address_septenary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_septenary;
			this.profileData[idxProfile].svInfo.address_septenary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_septenary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress07.intValue(), val );
			result = 1;
			break;
			
		case 37:
			if( this.profileData[idxProfile].svInfo.address_octonary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_octonary;
			this.profileData[idxProfile].svInfo.address_octonary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_octonary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress08.intValue(), val );
			result = 1;
			break;
		
		case 38:
			if( this.profileData[idxProfile].svInfo.toneLocale.equals(val) ){result = 0;break;}
			if( !XMLControl.checkToneLocale(val) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.toneLocale;
			this.profileData[idxProfile].svInfo.toneLocale = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.toneLocale = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._ToneLocale01.intValue(), val );
			result = 1;
			break;
		
		case 39:
			if( this.profileData[idxProfile].svInfo.ucUser.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.ucUser;
			this.profileData[idxProfile].svInfo.ucUser = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucUser = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCUser01.intValue(), val );
			result = 1;
			break;
			
		case 40:
			if( this.profileData[idxProfile].svInfo.ucPasswd.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.ucPasswd;
			this.profileData[idxProfile].svInfo.ucPasswd = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucPasswd = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCPassword01.intValue(), val );
			result = 1;
			break;
			
		case 41:
			if( this.profileData[idxProfile].svInfo.ucAddress.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.ucAddress;
			this.profileData[idxProfile].svInfo.ucAddress = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucAddress = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCAddress01.intValue(), val );
			result = 1;
			break;
			
		case 42:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.ucPort;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The UC port may be 0, unlike the service ports, which are checked with
			// checkPortRange.
			if( !(intVal >= 0 && 65535 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.ucPort = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucPort = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCPort01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;

		case 43:
			if( this.profileData[idxProfile].callPickupAccessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].callPickupAccessCode;
			this.profileData[idxProfile].callPickupAccessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.callPickupAccessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CallPickupAccessCode.intValue(), val );
			result = 1;
			break;
			
		case 44:
			if( this.profileData[idxProfile].additionalServices[0].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[0].accessCode;
			this.profileData[idxProfile].additionalServices[0].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[0].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFAllSetNumber.intValue(), val );
			result = 1;
			break;
		case 45:
			if( this.profileData[idxProfile].additionalServices[1].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[1].accessCode;
			this.profileData[idxProfile].additionalServices[1].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[1].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFAllResetNumber.intValue(), val );
			result = 1;
			break;
		case 46:
			if( this.profileData[idxProfile].additionalServices[2].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[2].accessCode;
			this.profileData[idxProfile].additionalServices[2].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[2].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFNASetNumber.intValue(), val );
			result = 1;
			break;
		case 47:
			if( this.profileData[idxProfile].additionalServices[3].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[3].accessCode;
			this.profileData[idxProfile].additionalServices[3].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[3].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFNAResetNumber.intValue(), val );
			result = 1;
			break;
		case 48:
			if( this.profileData[idxProfile].additionalServices[4].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[4].accessCode;
			this.profileData[idxProfile].additionalServices[4].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[4].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFBusySetNumber.intValue(), val );
			result = 1;
			break;
		case 49:
			if( this.profileData[idxProfile].additionalServices[5].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[5].accessCode;
			this.profileData[idxProfile].additionalServices[5].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[5].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFBusyResetNumber.intValue(), val );
			result = 1;
			break;
		case 50:
			if( this.profileData[idxProfile].additionalServices[6].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[6].accessCode;
			this.profileData[idxProfile].additionalServices[6].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[6].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFOutOfZoneSetNumber.intValue(), val );
			result = 1;
			break;
		case 51:
			if( this.profileData[idxProfile].additionalServices[7].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[7].accessCode;
			this.profileData[idxProfile].additionalServices[7].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[7].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFOutOfZoneResetNumber.intValue(), val );
			result = 1;
			break;
			
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
			result = this.importGT890Shortcut( profile );
			break;
			
		case 62:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].qualityInfo.videoEncodeSettingResolution;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// Resolution, bitrate and framerate each take only the values 1 to 3.
			if( !(intVal >= 1 && 3 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].qualityInfo.videoEncodeSettingResolution = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoEncodeSettingResolution = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoEncodeSettingResolution.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 63:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].qualityInfo.videoEncodeSettingBitrate;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 1 && 3 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].qualityInfo.videoEncodeSettingBitrate = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoEncodeSettingBitrate = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoEncodeSettingBitrate.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 64:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].qualityInfo.videoEncodeSettingFramerate;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 1 && 3 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].qualityInfo.videoEncodeSettingFramerate = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoEncodeSettingFramerate = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoEncodeSettingFramerate.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 65:
		{
			// H.264 level -> profile-level-id
			String levelId;
			if( val.equals("1.2") ){
				levelId = "42800c";
			}else if( val.equals("1.3") ){
				levelId = "42800d";
			}else if( val.equals("2") ){
				levelId = "428014";
			}else if( val.equals("2.1") ){
				levelId = "428015";
			}else if( val.equals("2.2") ){
				levelId = "428016";
			}else if( val.equals("3") ){
				levelId = "42801e";
			}else if( val.equals("3.1") ){
				levelId = "42801f";
			}else if( val.equals("3.2") ){
				levelId = "428020";
			}else if( val.equals("4") ){
				levelId = "428028";
			}else{
				levelId = null;
			}
			// An unknown level name is rejected before any comparison with the stored level.
			if( levelId == null ){
				result = -3;
				break;
			}
			
			// current level, read from the last byte of the profile-level-id
			String levelName = "3.1";
			String curLevelId = this.profileData[idxProfile].qualityInfo.videoH264ProfileLevelId;
			if( curLevelId != null && curLevelId.length() == 6 ){
				try{
					// The last two hex digits hold the level times ten. Example: "42801f" gives
					// "1f", which is 31, which is "3.1".
					int level = Integer.parseInt( this.profileData[idxProfile].qualityInfo.videoH264ProfileLevelId.substring(4, 6), 16 );
					switch( level ){
					case 12:
						levelName = "1.2";
						break;
					case 13:
						levelName = "1.3";
						break;
					case 20:
						levelName = "2";
						break;
					case 21:
						levelName = "2.1";
						break;
					case 22:
						levelName = "2.2";
						break;
					case 30:
						levelName = "3";
						break;
					case 31:
						levelName = "3.1";
						break;
					case 32:
						levelName = "3.2";
						break;
					case 40:
						levelName = "4";
						break;
					default:
						logger.e( "importGT890 _VideoH264ProfileLevelId is not found error" );
						break;
					}
				}catch( Exception ex ){
					logger.e( "importGT890 _VideoH264ProfileLevelId error" );
				}
			}
			oldVal = levelName;
			if( levelName.equals(val) ){
				result = 0;
				break;
			}
			this.profileData[idxProfile].qualityInfo.videoH264ProfileLevelId = levelId;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoH264ProfileLevelId = levelId;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoH264ProfileLevelId.intValue(), levelId );
			result = 1;
			break;
		}
			
		case 66:
		case 67:
		{
			// dial plan id and type are imported together
			result = 0;
			oldVal = null;
			try{
				// Both values are read from the NVRAM whichever of the two keys was passed.
				// Importing 66 and then 67 applies the pair once, and the second call finds both
				// unchanged and returns 0.
				int dialPlanId = this.getStringToInteger( -1, nvramMng.getNvram( GsNvramItemMap.getId(66, 1) ) );
				int dialPlanType = this.getStringToInteger( -1, nvramMng.getNvram( GsNvramItemMap.getId(67, 1) ) );
				// The id must be 0 to 100 and the type 0 or 1. Type 0 checks the id against the
				// common dial plans, any other type against the profile's own plans. Example: with
				// three common plans, type 0 allows ids 0 to 3.
				if( dialPlanId < 0 || 100 < dialPlanId || dialPlanType < 0 || 1 < dialPlanType
						|| ( dialPlanType == 0 && dialPlanId > this.configData.commonDialPlans.size() )
						|| ( dialPlanType != 0 && dialPlanId > this.profileData[idxProfile].profileDialPlans.size() ) ){
					result = -3;
					break;
				}
				oldVal = this.profileData[idxProfile].useDialPlanId+","+this.profileData[idxProfile].useDialPlanType;
				
				// Each field is updated separately. The result is 1 if either one changed; for the
				// type field, 0 is left only when the id branch set it.
				if( dialPlanId != this.profileData[idxProfile].useDialPlanId ){
					this.profileData[idxProfile].useDialPlanId = dialPlanId;
					if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
						this.loginProfileData.useDialPlanId = dialPlanId;
					}
					this.dbControl.OrcaDBUpdateProfileItem( profile,
							DBItemMap.ID._UseDialPlanId.intValue(), Integer.toString(dialPlanId) );
					result = 1;
				}else{
					result = 0;
				}
				if( dialPlanType != this.profileData[idxProfile].useDialPlanType ){
					this.profileData[idxProfile].useDialPlanType = dialPlanType;
					if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
						this.loginProfileData.useDialPlanType = dialPlanType;
					}
					this.dbControl.OrcaDBUpdateProfileItem( profile,
							DBItemMap.ID._UseDialPlanType.intValue(), Integer.toString(dialPlanType) );
					result = 1;
				}
				// val is rewritten as "id,type" so that the log line shows the same form as
				// oldVal.
				val = this.profileData[idxProfile].useDialPlanId+","+this.profileData[idxProfile].useDialPlanType;
			}catch( Exception ex ){
				// The result keeps whatever value it had reached before the exception, so a
				// partial update can still return 1.
				logger.e( "importGT890 UseDialPlan error", ex );
			}
			break;
		}
			
		case 69:
			// Keys 69 to 72 use ringtone slots 0 to 3, and keys 73 and 74 use slots 5 and 6. Slot
			// 4 is not imported here.
			oldVal = this.getRingtoneInfoXml( 69, this.profileData[idxProfile].ringtoneInfos[0] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 70:
			oldVal = this.getRingtoneInfoXml( 70, this.profileData[idxProfile].ringtoneInfos[1] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 71:
			oldVal = this.getRingtoneInfoXml( 71, this.profileData[idxProfile].ringtoneInfos[2] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 72:
			oldVal = this.getRingtoneInfoXml( 72, this.profileData[idxProfile].ringtoneInfos[3] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 73:
			oldVal = this.getRingtoneInfoXml( 73, this.profileData[idxProfile].ringtoneInfos[5] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 74:
			oldVal = this.getRingtoneInfoXml( 74, this.profileData[idxProfile].ringtoneInfos[6] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
			
		case 75:
			intVal = this.getStringToInteger( -1, val );
			// For 75 to 77, the range is checked before equality, so an out-of-range value gives
			// -3 even when nothing would change.
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = this.configData.sysAudioEhsType;
			if( this.configData.sysAudioEhsType == intVal ){
				result = 0;
				break;
			}
			this.configData.sysAudioEhsType = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.sysAudioEhsType = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SysAudioEHSType.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 76:
			intVal = this.getStringToInteger( -1, val );
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = this.configData.videoSetting.encodeOpenGLES;
			if( this.configData.videoSetting.encodeOpenGLES == intVal ){
				result = 0;
				break;
			}
			this.configData.videoSetting.encodeOpenGLES = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.videoSetting.encodeOpenGLES = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._VideoSettingEncodeOpenGLES.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 77:
			intVal = this.getStringToInteger( -1, val );
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = this.configData.sysAudioUseHook;
			if( this.configData.sysAudioUseHook == intVal ){
				result = 0;
				break;
			}
			this.configData.sysAudioUseHook = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.sysAudioUseHook = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SysAudioUseHook.intValue(), Integer.toString(intVal) );
			result = 1;
			break;

		default:
			logger.e( "importGT890 item is not found error. id:"+key+" item:"+id );
			// An unknown item id is logged but reported as unchanged rather than as an error.
			result = 0;
		}
		
		// a change to the logged-in profile needs to be reflected
		if( result == 1 && reflect == 1 && type != 1 ){
			// Result 2 is given only for a changed profile item flagged for reflect whose profile
			// id equals the logged-in profileIndex. Common items keep 1.
			result = ( this.loginProfileData != null && this.loginProfileData.profileIndex == profileId )?2:1;
		}
		
		// Unchanged items are logged only at the high log level, to keep routine imports out of
		// the log.
		if( result == 0 ){
			if( logger.isLevelHigh() ) logger.i( "importGT890 "+result+" id:"+key+" item:"+id+" profile:"+profileId+" "+valName+" "+oldVal+"->"+val );
		}else{
			logger.t( "importGT890 "+result+" id:"+key+" item:"+id+" profile:"+profileId+" "+valName+" "+oldVal+"->"+val );
		}
		
		return result;
	}
	
}
