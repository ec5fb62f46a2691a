package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;

import com.zenlabex.android.endd.univerge.st.orca.service.common.KPUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramItemMap;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;
import java.util.HashMap;

/**
 * Holds the loaded profiles and config data and exports them to GS nvram, KP and files. Most
 * methods are synchronized on this instance.
 */
public class ProfileManager {

	Context context = null;
    DBControll dbControl = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    public ProfileData[] profileData = null;

    ConfigData configData = null;
    
	/**
     * GS nvramへの反映（全てのプロファイルに対して処理）.
     * 
     * @param resetProfilePriority trueの場合優先度リストを無視して全プロファイルを処理する
     */
    public synchronized void exportGT890All( boolean resetProfilePriority )
    {
    	logger.t( "exportGT890All start. isResetProfilePriority:" + resetProfilePriority );
		
    	/* GSマネージャの取得 */
        if ( GsNvramManager.getInstance() == null ) {
            logger.e( "exportGT890All GsNvramManager is null error" );
            return;
        }

    	// Rows whose first column is 1 are shared items. exportGT890Profile and
    	// exportGT890ProfileDefault take exactly the other rows.
    	for ( int cnt = 0; cnt < GsNvramItemMap.ID.length; cnt++ ) {
    		if ( GsNvramItemMap.ID[cnt][0] == 1 ) {
    			/* シェアードデータだけ処理 */
    			exportGT890( cnt, 2, 1 );
    		}
    	}
        
        /* プロファイルデータ */
    	// プロファイル優先度によって処理が変わる
    	if ( resetProfilePriority ) {
    		// 「全てのプロファイルのGS nvramをリセット」の場合
    		// プロファイル優先度を無視して、すべてのプロファイルに対してnvramをリセット
    		for (int index = 1; index <= 16; index++) {
                if ( chkProfileData( index ) >= 0 ) {
                    exportGT890Profile(index);
                } else {
                    exportGT890ProfileDefault(index);
                }
            }
    	} else {
    		// Without resetProfilePriority, a null or empty priority list leaves every profile's
    		// nvram untouched, and only the shared items above are exported.
    		int[] priorityList = configData.profilePriority.priorityList;
    		if ( priorityList != null && priorityList.length > 0 ) {
    			// 優先度リストに記憶されたプロファイルでGS nvramを更新
    			for (int index = 0; index < priorityList.length; index++) {
                    // Priority entries are exported in list order. Profiles from 1 to 16 that are
                    // not in the list are then reset to their defaults.
                    exportGT890Profile( priorityList[index] );
    			}
    			
    			// 優先度リストにないプロファイルはリセット
    			for (int index = 1; index <= 16; index++) {
    				boolean profileFound = false;
    				
    				for (int priorityIndex = 0; priorityIndex < priorityList.length; priorityIndex++) {
    					if (index == priorityList[priorityIndex]) {
    						profileFound = true;
    						break;
    					}
    				}
    				
    	            if ( profileFound == false ) {
                        exportGT890ProfileDefault(index);
    	            }
	            }
    		}
    	}

    	// Runs after all shared and profile writes, so one apply covers every value set above.
    	exportGT890ApplyConfig();
    	
    	logger.t( "exportGT890All end" );
    	
    	return;
    }
    
    /**
     * GS設定反映
     */
    public synchronized void exportGT890ApplyConfig()
    {
        try {
			GsNvramManager gsnv = GsNvramManager.getInstance();
			if ( gsnv == null ) {
				return;
			}
			
			/* 設定反映指示 */
			gsnv.applyConfig();
        } catch (Exception e) {
            logger.e( "exportGT890ApplyConfig error", e );
        }
    }
    
    /**
     * GS nvramの設定を初期化.
     * 
     * @param item アイテム番号
     * @param profileId プロファイルID
     * @return 1:変更した 0:変更していない -4:エラー(GS nvramが取得できない)
     */
    public synchronized int exportGT890Default( int item, int profileId ) {
    	// Resets one item of one profile to its fixed default. Returns 1 if the value changed, 0
    	// if not, and -4 without a GS manager.
    	int id;
    	int write_flag = 0;
    	String value = null;
    	String nvRamVal = "";
    	String itemName = "";
		
		id = GsNvramItemMap.getId( item, profileId );

        /* GSマネージャの取得 */
        GsNvramManager gsnv = GsNvramManager.getInstance();
        if ( gsnv == null ) {
            logger.e( "exportGT890Default exportGT890Delete is null error. item:" + item + " profileId:" + profileId );
            return -4;
        }

		nvRamVal = gsnv.getNvram( id );
		try {
			// The item name is used only in the log line below, so a failed lookup is ignored.
			itemName = GsNvramItemMap.getItemName( item );
		} catch ( Exception exception ) {}

		switch (item) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 27:
		case 29:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 39:
		case 40:
		case 41:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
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
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
			// An empty string is a real default: it clears the item and is compared like any other
			// value. Items 52 to 61 here are the shortcut slots.
			value = "";
			break;
		case 6:
			value = "60";
			break;
		case 7:
		case 19:
		case 28:
		case 77:
			value = "1";
			break;
		case 8:
		case 12:
		case 17:
		case 30:
		case 42:
		case 66:
		case 67:
		case 75:
		case 76:
			value = "0";
			break;
		case 9:
			value = "123";
			break;
		case 10:
			value = "98";
			break;
		case 11:
			value = "9";
			break;
		case 13:
			value = "8";
			break;
		case 14:
		case 15:
		case 16:
			value = "18";
			break;
		case 18:
			value = "20";
			break;
		case 20:
			value = "fec2922bb898fcba";
			break;
		case 21:
			value = "5060";
			break;
		case 22:
			value = "5070";
			break;
		case 23:
			value = "4000";
			break;
		case 24:
			value = "4008";
			break;
		case 25:
			value = "60010";
			break;
		case 26:
			value = "60018";
			break;
		case 38:
			value = "JP";
			break;
		case 62:
			value = Integer.toString(3);
			break;
		case 63:
			value = Integer.toString(1);
			break;
		case 64:
			value = Integer.toString(2);
			break;
		case 65:
			value = "3.1";
			break;
		default:
			logger.e( "exportGT890Default item is not found error" );
			value = null;
			break;
		}
		
		// Writes only when the default differs from the current nvram value, so the return value
		// is 1 only on an actual change. An unknown item leaves value null, writes nothing and
		// returns 0.
		if ( value != null  &&  value.equals( nvRamVal ) == false ) {
			write_flag = 1;
			gsnv.setNvram( id, value );
		}
		if ( logger.isLevelHigh() ) logger.i( "exportGT890Default " + write_flag + " id:" + id + " item:" + item + " profile:" + profileId + " " + itemName + " " + nvRamVal + "->" + value );
        return write_flag;
    }

	/**
	 * GS nvramの設定反映.
	 * 
	 * @param profileIndex プロファイルインデックス
	 */
    public synchronized void exportGT890Profile( int profileIndex )
    {
    	logger.t( "exportGT890Profile start " + profileIndex );
		
    	for ( int cnt = 0; cnt < GsNvramItemMap.ID.length; cnt++ ) {
    		if ( GsNvramItemMap.ID[cnt][0] != 1 ) {
    			/* プロファイルデータだけ処理 */
    			exportGT890( cnt, profileIndex, 2 );
    		}
    	}
    	
    	logger.t( "exportGT890Profile end" );
    	
    	return;
    }
    
    /**
     * プロファイルのGT890へのエクスポート（デフォルト値）.
     * 項目毎のデフォルト値で初期化する
     * 
     * @param profileIndex プロファイルインデックス
     */
    public synchronized void exportGT890ProfileDefault( int profileIndex )
    {
    	logger.t( "exportGT890ProfileDefault start " + profileIndex );
		
    	for ( int cnt = 0; cnt < GsNvramItemMap.ID.length; cnt++ ) {
    		if ( GsNvramItemMap.ID[cnt][0] != 1 ) {
    			/* プロファイルデータだけ処理 */
    			exportGT890Default( cnt, profileIndex );
    		}
    	}
    	
    	logger.t( "exportGT890ProfileDefault end" );
    	
    	return;
    }

    /**
     * ショートカットのGT890へのエクスポート.
     *
     * @param profileIndex プロファイルインデックス
     * @return 1:変更有 0:変更無 negative number: エラー
     */
    public int exportGT890Shortcut( int profileIndex ) {
    	boolean updataFlag = false;
        GsNvramManager gsnv;
    	
    	try {
            
			/* NvRam設定 */
			gsnv = GsNvramManager.getInstance();
			if ( gsnv == null ) {
				logger.e( "exportGt890 GsNvramManager is null error." );
                return -4;
			}
			
			ShortcutManager smgr = ShortcutManager.getInstance();
			if ( smgr != null ) {
			    
			    /* ショートカット情報を取得 */
			    
			    ShortcutInfo[] avalShotcuts = smgr.getShortcut( profileIndex );
			    
			    /* GSのデータを読み込む */
			    
			    int cnt = 0;
			    
			    ShortcutInfo[] gsShortcuts = new ShortcutInfo[10];
			    
			    for (int i = 0; i < 10; i++) {
	                
	                // Items 52 to 61 are the ten shortcut slots for this profile, read in order.
	                final String gsg = gsnv.getNvram( GsNvramItemMap.getId( 52 + i, profileIndex ));
	                
	                int pos = gsg.lastIndexOf( "___" );
	                
	                // Rejects a value with no "___", one that starts with it (empty name), or one
	                // with nothing after it (empty access code). For "ab___12", pos is 2 and the
	                // length 7 exceeds 5, so it is kept. A null value throws inside the try and
	                // ends in return 0.
	                if ( pos <= 0 || gsg.length() <= pos + 3 ) {
	                    
	                    logger.i( "exportGT890Shortcut val fail. profileId:" + profileIndex + " val:" + gsg );
	                    
	                    continue;
	                    
	                }
	                
	                final String gsn = gsg.substring( 0, pos );
	                
	                final String gsd = gsg.substring( pos + 3 );
	                
	                // Names longer than 64 characters, and access codes longer than 128 or not
	                // dial-number-only, are skipped like malformed values, which leaves a gap and
	                // forces a rewrite.
	                if ( gsn.length() > 64 || !XMLControl.isDialNumberOnly( gsd ) || gsd.length() > 128 ) {
	                    
	                    logger.e( "exportGT890Shortcut val error. profileId:" + profileIndex + " val:" + gsg );
	                    
	                    continue;
	                    
	                }
	                
	                // A valid entry found after a skipped slot (i greater than cnt) is moved up in
	                // gsShortcuts, so the stored layout differs from the compacted one and a
	                // rewrite is forced even if the contents match.
	                if ( i != cnt ) {
	                    
	                    updataFlag = true;
	                    
	                }
	                
	                gsShortcuts[cnt] = new ShortcutInfo();
	                
	                // The index is read before cnt++ and the right side after, so the first valid
	                // entry goes to slot 0 with shortcutId 1: shortcut IDs are one-based and slots
	                // are zero-based.
	                gsShortcuts[cnt++].shortcutId = cnt;
	                
	                gsShortcuts[cnt - 1].name = gsn;
	                
	                gsShortcuts[cnt - 1].accessCode = gsd;
	                
			    }
                
                /* GSのデータとDBのデータを比較 */
                
                if ( avalShotcuts == null ) {
                    
                    if ( cnt > 0 ) {
                        
                        updataFlag = true;
                        
                    }
                    
                } else if ( avalShotcuts.length == cnt ) {
			        
			        // Entries are compared by position, so the same shortcuts in a different order
			        // still count as a change. A null name or access code in the database always
			        // counts as a change.
			        for (int i = 0; i < avalShotcuts.length; i++) {
			            
			            if ( avalShotcuts[i].name == null || !avalShotcuts[i].name.equals( gsShortcuts[i].name )
			                    || avalShotcuts[i].accessCode == null || !avalShotcuts[i].accessCode.equals( gsShortcuts[i].accessCode ) ) {
			                
			                updataFlag = true;
			            }
			        }
			        
                } else {
                    
                    updataFlag = true;
                    
                }
                
                /* GSへの書き込み */
                
                if ( updataFlag ){
                    
                    /* データを格納 */
                    for ( int i = 0; i < 10; i++ ) {
                        
                        // Slots past the end of the database list are written as "", which clears
                        // shortcuts that were removed.
                        String data = "";
                        
                        if( avalShotcuts != null && i < avalShotcuts.length ) {
                            
                            data = avalShotcuts[i].name + "___" + avalShotcuts[i].accessCode;
                            
                        }
                        
                        logger.t( "exportGT890Shortcut setNvram. count:" + i + " val:" + data );
                        
                        gsnv.setNvram( GsNvramItemMap.getId( 52 + i, profileIndex ), data );
                        
                    }
                    
                    // Returns 1 only after all ten slots are written. Any exception is logged and
                    // yields 0, the same as no change.
                    return 1;
                    
                }
	
            }
            
        } catch (Exception e) {
            
            logger.e( "exportGT890Shortcut error", e );
            
        }
        
        return 0;
    }

	public synchronized int exportKpProfile(int profileId, boolean isFull) {
		int i = 0;
		int isProfile = 0;
		ProfileData[] setData;
		
	    if( profileData != null ) {
            for( i=0; i < profileData.length; i++ ) {
            	// Profile ID 0 matches the first profile with a non-empty name. Otherwise the
            	// index must match and the name must be non-empty.
            	if (( profileId == 0  ||  profileData[i].profileIndex == profileId ) && profileData[i].profileName != null && profileData[i].profileName.length() > 0) {
					isProfile = 1;
					break;
				}
            }
        }
	    // Returns 1 when no named profile matches, so nothing is sent and the result looks like
	    // success.
	    if (isProfile == 0) {
			return 1;
		}
	    
	    // A single export sends the matched profile. A full export sends every profile, but still
	    // only after some named profile matched above.
	    if (isFull == false) {
			setData = new ProfileData[1];
			setData[0] = profileData[i];
		}
	    else {
			setData = profileData;
			if (setData.length <= 0) {
				logger.e("profile zero error");
				return 0;
			}
		}
	    
		XMLControl file = new XMLControl();
	    file.setDBControll(dbControl);
	    String profile = file.writeKpConfigString(setData, configData);
	    if (profile == null) {
			return 0;
		}
	    
	    boolean result = true;
		try {
			result = KPUtil.setProfile(context, profile);
		} catch (Exception e) {
			logger.e("KP setProfile error", e);
			return 0;
		}
	    // A false result from setProfile is only logged, and the method still returns 1. Only a
	    // null XML string or an exception returns 0.
	    if (!result) {
	    	logger.e("KP setProfile error");
	    }

		return 1;
	}
    
    /**
	 * プロファイルのエクスポート機能.
	 * 
	 * @param profileIndex : プロファイルインデックス
	 * @param path : 指定パス
	 * @return 処理結果<br>
	 *         1：成功<br>
	 *         0:失敗<br>
	 * */
    public synchronized int exportProfile(int profileIndex, String path) {
        int i;
        
        if ( path == null ) {
        	logger.e( "path is null error" );
            return 0;
        }

        if ( path.length() <= 0 ) {
            logger.e( "path size error" );
            return 0;
        }

        ProfileData[] setData;
        
        // Index 0 exports every profile. Any other index must name a held profile.
        if (profileIndex != 0) {
			i = chkProfileData(profileIndex);
			if (i < 0) {
				logger.e("profile is not found error");
				return 0;
			}
			setData = new ProfileData[1];
			setData[0] = profileData[i];
		}
        else {
        	setData = profileData;
        	if (setData.length <= 0) {
        		logger.e("profile zero error");
        		return 0;
        	}
		}
        
        XMLControl file = new XMLControl();
        file.setDBControll(dbControl);
        if (!file.writeConfigFile( context, setData, null, path, 1 )) {
        	return 0;
		}
        
        // History is recorded only after the file was written. A missing DBControll is logged, but
        // the export still returns 1.
        if (dbControl != null) {
            dbControl.OrcaDBInsertExportProfileHistory(path, profileIndex);
        } else {
            logger.e("DBControll is null error");
        }

        return 1;
    }

	/**
	 * アクティベーション項目の取得.
	 * 
	 * @return 情報
	 */
	public synchronized ActivationInfo getActivationInfo() {
		// Getters return a clone so callers cannot change the held data. If cloning fails, the
		// error is logged and the result is null.
		ActivationInfo src = null;
		
		try {
			src = configData.activationInfo.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("ActivationInfo clone error");
		}
		
		return src;
	}
    
	/**
	 * アドバンスド設定項目の取得.
	 * 
	 * @return アドバンスド設定情報
	 */
    public synchronized AdvancedInfo getAdvancedInfo()
    {
    	AdvancedInfo src = null;
		
		try {
			src = configData.advancedInfo.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("AdvancedInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ビジー中着信拒否設定の読み込み.
     * 
     * @return ビジー中着信拒否設定値
     */
	public synchronized int getBlockingIncomingCallInfo() {
		return configData.blockingIncomingCall;
	}
    
    /**
     * Configデータ設定項で更新可否の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 設定項目とその更新可否 1:可 0:否
     */
    public synchronized HashMap<String, Integer> getConfigEditableMapInfo(int profileIndex) {
        HashMap<String, Integer> linkedValue = dbControl.OrcaDBCreateUsingProfileEditableMap(profileIndex, 0);
		
		/* 範囲・優先順位を持つ項目は代表項目の更新可否を流用 */
		linkedValue.put("SIPPort", linkedValue.get("SIPPortMin").intValue());
		linkedValue.put("AudioPort", linkedValue.get("AudioPortMin").intValue());
		linkedValue.put("VideoPort", linkedValue.get("VideoPortMin").intValue());
		linkedValue.put("WiFiAudioCodec", linkedValue.get("WiFi1stAudioCodec").intValue());
		linkedValue.put("WiFiVideoCodec", linkedValue.get("WiFi1stVideoCodec").intValue());
		linkedValue.put("3GAudioCodec", linkedValue.get("3G1stAudioCodec").intValue());
		linkedValue.put("3GVideoCodec", linkedValue.get("3G1stVideoCodec").intValue());
		
        return linkedValue;
    }
    
	/**
     * 直接DBデータ取得メソッド.
     * 
     * @param profileIndex プロファイルインデックス（0の場合Configデータ）
     * @param id 項目ID
     */
    public synchronized String getDBItemDirect(int profileIndex, int id) {
    	String value = null;
    	// Profile index 0 reads config data instead of profile data.
    	if (profileIndex == 0) {
			value = dbControl.OrcaDBSelectConfigData(id);
		}
    	else {
			value = dbControl.OrcaDBSelectProfileData(profileIndex, id);
		}
		
		return value;
	}
    
    /**
     * 表示設定関連情報の取得.
     * 
     * @return 表示設定関連情報
     */
    public synchronized DisplaySettingInfo getDisplaySettingInfo()
    {
    	DisplaySettingInfo src = null;
		
		try {
			src = configData.displaySetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("DisplaySettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * 着信拒否の取得.
     * 
     * @return 1:ON 0:OFF
     */
    public synchronized int getDoNotDisturb()
    {
    	return configData.doNotDisturb;
    }
    
    /**
     * 着信拒否通知の取得.
     * 
     * @return 1:ON 0:OFF
     */
    public synchronized int getDoNotDisturbNotification()
    {
    	return configData.doNotDisturbNotification;
    }
    
    /**
     * DBからエクスポート履歴の取得.
     */
    public synchronized ExportProfileHistory[] getExportProfileHistory() {
        
        ExportProfileHistory[] dbdata;
        
        if ( dbControl != null ) {
            
            dbdata = dbControl.OrcaDBSelectExportProfileHistory();
            
        } else {
            
            logger.e("DBControll is null error");
            dbdata = null;
            
        }
        
        return dbdata;
    }
    
    /**
     * DBからインポート履歴の取得.
     */
    public synchronized ImportConfigureFileHistory[] getImportConfigureFileHistory() {
        
    	ImportConfigureFileHistory[] dbdata;
        
        if ( dbControl != null ) {
            
            dbdata = dbControl.OrcaDBSelectImportConfigureFileHistory();
            
        } else {
            
            logger.e("DBControll is null error");
            dbdata = null;
        }
        
        return dbdata;
    }
	
    /**
     * 着信時処理項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 着信時処理項目
     */
    public synchronized IncomingActionInfo getIncomingCallActionInfo(int profileIndex)
    {
    	int i;
    	IncomingActionInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].incomingAction.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("IncomingActionInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ログイン設定関連情報の取得.
     * 
     * @return ログイン設定関連情報
     */
    public synchronized LoginSettingInfo getLoginSettingInfo()
    {
    	LoginSettingInfo src = null;
		
		try {
			src = configData.loginSetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("LoginSettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ログアウト検知タイマー値の取得.
     * 
     * @return ログアウト検知タイマー値
     */
    public synchronized int getLogoutDetectTimer() {
        return configData.loginSetting.logoutDetectTimer;
    }
    
    /**
     * PHS着信リンギング転送項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return PHS着信リンギング転送項目
     */
    public synchronized PhsRingerTransformInfo getPhsRingerTransformInfo(int profileIndex)
    {
    	int i;
    	PhsRingerTransformInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].phsRingerTransform.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("PhsRingerTransformInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * PHS関連設定の取得.
     * 
     * @return PHS関連設定
     */
    public synchronized PhsSettingInfo getPhsSettingInfo()
    {
    	PhsSettingInfo src = null;
		
		try {
			src = configData.phsSetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("PhsSettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * 電源供給管理情報の取得.
     * 
     * @return 電源供給管理情報
     */
    public synchronized PowerSupplyManagementInfo getPowerSupplyManagementInfo()
    {
    	PowerSupplyManagementInfo src = null;
		
		try {
			src = configData.powerSupplyManagement.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("PowerSupplyManagementInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * プロファイルアクティベーションキー項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return アクティベーションキー
     */
    public synchronized String getProfileActivationKeyST450Info(int profileIndex)
    {
    	int i;
    	
	    // A negative index from chkProfileData means the profile is not held. This getter then
	    // returns "", while others return null or -1.
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return "";
        }
    	
    	return profileData[i].activationKeyST450;
    }
    	
	/**
     * プロファイルデータの追加サービス項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @param type 設定項目のタイプ
     * @return 追加サービス設定データ
     */
    public synchronized AdditionalServiceInfo getProfileAdditionalServiceInfo(int profileIndex, int type)
    {
    	int i;
    	AdditionalServiceInfo src = null;
        AdditionalServiceHistory dbdata;
		
        if ((type < 1) || (type > 8)) {
        	logger.e("unknown type error");
	        return null;
        }
        
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		// Types 1 to 8 map to additionalServices[0..7]. This returns the stored object itself, not
		// a clone, and the history fields below are written into it.
		src = profileData[i].additionalServices[type - 1];
		
		dbdata = dbControl.OrcaDBSelectAllAdditionalServiceHistory(profileIndex, type);
		
		if (dbdata != null) {
			src.number = dbdata.number;
			src.date = dbdata.date;
			src.result = dbdata.result;
        }
		else {
			// With no history row, the number is "", the date is null and the result is 2.
			src.number = "";
			src.date = null;
			src.result = 2;
		}
		
    	return src;
    }
    
    /**
     * プロファイルデータのアドレス帳関連設定の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return アドレス帳関連設定
     */
    public synchronized AddressbookSettingInfo getProfileAddressbookSettingInfo(int profileIndex)
    {
    	int i;
    	AddressbookSettingInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].addressbookSetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("AddressbookSettingInfo clone error");
		}
		
    	return src;
    }

    /**
     * プロファイルデータの発着信履歴表示設定(表示モード)の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 履歴表示モード
     */
    public synchronized int getProfileCallHistoryDisplayMode(int profileIndex)
    {
    	int i;
    	
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return -1;
        }
    	
    	return profileData[i].callHistoryDisplay.callHistoryDisplayMode;
    }
    
    /**
     * プロファイルデータの発着信履歴表示設定の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 発着信履歴表示設定
     */
    public synchronized CallHistoryDisplaySettingInfo getProfileCallHistoryDisplaySettingInfo(int profileIndex)
    {
    	int i;
    	CallHistoryDisplaySettingInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].callHistoryDisplay.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("CallHistoryDisplaySettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * プロファイルのコールピックアップ番号項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return コールピックアップ番号
     */
    public synchronized String getProfileCallPickupInfo(int profileIndex)
    {
    	int i;
    	
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
	    
	    return profileData[i].callPickupNumber;
    }
    
    /**
     * プロファイルの初期デバイス情報の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 初期デバイス情報
     */
    public synchronized DefaultDeviceInfo getProfileDefaultDeviceInfo(int profileIndex)
    {
    	int i;
    	DefaultDeviceInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].defaultDevice.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("DefaultDeviceInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ダイヤルプログラムデータの取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @param dialProgramId ダイヤルプログラムID
     * @param type プロファイルデータか共有データかを判別
     * @return ダイヤルプログラム
     */
    public synchronized DialPlanInfo getProfileDialPlanInfo(int profileIndex, int dialProgramId, int type)
    {
    	int i;
    	DialPlanInfo src = null;
    	
    	i = chkProfileData(profileIndex);
		if (i < 0) {
			logger.e("profile is not found error");
			return null;
		}

		// Type 1 searches the profile's own plans, and any other type searches the shared plans.
		// The profile must exist in either case. Returns a new object with only planId, planName,
		// type and editable copied, or null when no plan matches.
		if (type == 1) {
			for (int j = 0; j < profileData[i].dialPlanList.size(); j++) {
				DialPlanInfo temp = (DialPlanInfo) profileData[i].dialPlanList.get(j);
				if (temp.planId == dialProgramId) {
					src = new DialPlanInfo();
					src.planId = temp.planId;
					src.planName = temp.planName;
					src.type = temp.type;
					src.editable = temp.editable;
					logger.i("profileId:" + profileIndex + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
					return src;
				}
			}
		}else {
			for (int k = 0; k < configData.dialPlans.size(); k++) {
				DialPlanInfo temp = (DialPlanInfo) configData.dialPlans.get(k);
				if (temp.planId == dialProgramId) {
					src = new DialPlanInfo();
					src.planId = temp.planId;
					src.planName = temp.planName;
					src.type = temp.type;
					src.editable = temp.editable;
					logger.i("profileId:" + "0" + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
					return src;
				}
			}
		}
		return src;
	}
    
    /**
     * ダイヤルプログラムリストの取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return ダイヤルプログラム
     */
    public synchronized DialPlanInfo[] getProfileDialPlanInfoList(int profileIndex)
    {
    	int i, j, count = 0, totalSize;
    	DialPlanInfo[] dialProgramData = null;
    	
    	i = chkProfileData(profileIndex);
    	if (i < 0) {
    		logger.e("profile is not found error");
    		return null;
    	}
    	
    	// Profile plans come first and shared plans follow in the result. When both lists are
    	// empty this returns null, not an empty array.
    	totalSize = configData.dialPlans.size() + profileData[i].dialPlanList.size();
    	
    	if (totalSize > 0) {
			dialProgramData = new DialPlanInfo[totalSize];
			for (j = 0; j < profileData[i].dialPlanList.size(); j++) {
				DialPlanInfo temp = (DialPlanInfo) profileData[i].dialPlanList.get(j);
				dialProgramData[count] = new DialPlanInfo();
				dialProgramData[count].planId = temp.planId;
				dialProgramData[count].planName = temp.planName;
				dialProgramData[count].type = temp.type;
				dialProgramData[count].editable = temp.editable;
				count++;
				logger.i("profileId:" + profileIndex + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
			}
			for (j = 0; j < configData.dialPlans.size(); j++) {
				DialPlanInfo temp = (DialPlanInfo) configData.dialPlans.get(j);
				dialProgramData[count] = new DialPlanInfo();
				dialProgramData[count].planId = temp.planId;
				dialProgramData[count].planName = temp.planName;
				dialProgramData[count].type = temp.type;
				dialProgramData[count].editable = temp.editable;
				count++;
				logger.i("profileId:" + profileIndex + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
			}
		}
		
		return dialProgramData;
	}
}
