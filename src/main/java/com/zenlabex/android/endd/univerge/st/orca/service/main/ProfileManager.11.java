package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the in-memory profile list and the copy of the logged-in profile in step with the DB.
 * Every setter is synchronized on this instance, and each returns 1 for success and 0 for failure.
 */
public class ProfileManager {
	
	//ログクラス
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	
	// DB制御クラス
	DBControll dbControl = null;
	// コンフィグデータ
	ConfigData configData = null;
	// 現在のプロファイル情報
	public ProfileData loginProfileData = null;
	// プロファイルリスト
	public ProfileData[] profileData = null;
	
	/**
	 * When true, setters also push their changes through the GT890 export and import paths.
	 */
	public boolean isGt890 = false;
	
	/**
	 * KlickTel連携(着信判定)のプロファイル情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param item 対象項目(2:ｾﾝﾄﾚｯｸｽPubﾌｫﾝ着信判定 3:内線ﾌﾟﾚﾌｨｸｽ連携着信判定)
	 * @param judge 着信判定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileIncomingJudgeInfo(int profileIndex, int item, IncomingJudgeInfo judge, boolean is_login)
	{
		// Maps item 2 to incomingJudges slot 0 and item 3 to slot 1. Any other item returns 0
		// before any lookup or write.
		int item_id = 0;
		int profile_data_position = -1;
		switch(item){
		case 2:
			item_id = 0;
			break;
		case 3:
			item_id = 1;
			break;
		default:
			logger.e("unknown type error" );
			return 0;
		}

		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return 0;
			}
		}
		
		if (judge != null) {
			
			String param = null;
			
			switch (item) {
			case 2:{
				// Spaces are removed inside each entry so that the single space used as a
				// separator stays unambiguous. For example, ["03 12", "05"] becomes "0312 05". A
				// null or empty list writes an empty string.
				StringBuilder targetStr = new StringBuilder();
				
				int size;
				if(judge.target != null){
					size = judge.target.size();
					for(int j = 0; j < size;j++){
						if(j==0)
							targetStr.append(judge.target.get(j).replaceAll(" ", ""));
						else
							targetStr.append(" ").append(judge.target.get(j).replaceAll(" ", ""));
					}
				}
	
				// The DB is written before the cache, and its result is not checked, so a failed
				// write still ends with the cache updated and 1 returned.
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingTrunkPrefixTarget.intValue(),
						targetStr.toString());
				
				StringBuilder noterget = new StringBuilder();
				if(judge.noterget != null){
					size = judge.noterget.size();
					for(int i = 0; i <size ;i++){
						if(i == 0){
							noterget.append(judge.noterget.get(i).replaceAll(" ", ""));
						}else{
							noterget.append(" ").append(judge.noterget.get(i).replaceAll(" ", ""));
						}
					}
				}
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingTrunkPrefixException.intValue(),
						noterget.toString());
				break;
			}
			case 3:
			{
				StringBuilder targetStr = new StringBuilder();
				int size;
				if(judge.target != null){
					size = judge.target.size();
					for(int j = 0; j < size;j++){
						if(j==0)
							targetStr.append(judge.target.get(j).replaceAll(" ", ""));
						else
							targetStr.append(" ").append(judge.target.get(j).replaceAll(" ", ""));
					}
				}
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingExLinePrefixTarget.intValue(),
						targetStr.toString());
				
				StringBuilder noterget = new StringBuilder();
				int size2;
				if(judge.noterget != null){
					size2 = judge.noterget.size();
					for(int j = 0; j < size2;j++){
						if(j == 0){
							noterget.append(judge.noterget.get(j).replaceAll(" ", ""));
						}else{
							noterget.append(" ").append(judge.noterget.get(j).replaceAll(" ", ""));
						}
					}
				}
				param = noterget.toString();
				
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingExLinePrefixException.intValue(),
						param);
			}
				break;
			}
			
			if( is_login == false )
			{
				try {
					// The judge is cloned so the cache does not share the caller's object, and a
					// separate clone goes to the login copy. If cloning fails, the DB is already
					// updated but the cache keeps its old judge.
					profileData[profile_data_position].incomingJudges[item_id] = judge.clone();
					if(loginProfileData != null && loginProfileData.profileIndex == profileIndex)
						loginProfileData.incomingJudges[item_id] = judge.clone();
				} catch (CloneNotSupportedException e) {
					logger.e("IncomingJudgeInfo clone error");
				}			
			}
			
			// The export runs even when is_login is true, because only the cache update is skipped
			// in that case.
			exportKpProfile(profileIndex, true);
		} else {
			logger.e("judge is null error");
		}

		// A null judge is logged, writes nothing, and is still reported as success (1).
		return 1;
	}
	
	/**
	 * プロファイル優先順位設定情報を設定する
	 * @param rankInfo 優先順位設定情報
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfilePrioritySettingInfo(ProfilePrioritySettingInfo rankInfo)
	{
		if( rankInfo == null ){
			logger.e("param is null error");
			return 0;
		}
		
		boolean flg = false;
		
		// プロファイルデータのチェック
		if( rankInfo.priorityList != null && rankInfo.priorityList.length > 0 )
		{
			for( int i = 0; i < rankInfo.priorityList.length; i++ )
			{
				// A single unknown index rejects the whole list before anything is written.
				int profile_data_position = chkProfileData(rankInfo.priorityList[i]);
				if( profile_data_position < 0 ){
					logger.e("profile is not found error");
					return 0;
				}
				// Records whether the profile currently in use appears in the new priority list.
				if( configData.useProfileIndex == rankInfo.priorityList[i] ){
					flg = true;
				}
			}
		}
		// On GT890, a profile in use that is not 0 must appear in the list. A null or empty list
		// passes only when useProfileIndex is 0 or the device is not GT890.
		if( isGt890 && configData.useProfileIndex != 0 && flg == false ){
			logger.e("no use profile error");
			return 0;
		}
		
		String param = DBControll.getStringFromIntListComma(rankInfo.priorityList);
		// A failed DB write returns 0 before configData changes, so memory still matches the DB.
		if( dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(),param) == false )
		{
			return 0;
		}
		logger.i( "priorityList:"+ param);
		
		try {
			// A clone failure is logged, but 1 is still returned and the DB already holds the new
			// list.
			configData.profilePriority = rankInfo.clone();
		} catch (Exception e) {
			logger.e("ProfilePrioritySettingInfo clone error",e);
		}
		// On GT890, all settings are exported and then imported again, in this order.
		if( isGt890 ){ exportGT890All(false); importGT890All(false); }
		
		return 1;
	}
	
	/**
	 * Putting Flatly情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param position Putting Flatly
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfilePuttingFlatly(int profileIndex, int position, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return 0;
			}
		}
		String param = Integer.toString(position);
		// The DB result is not checked here, and the cache is updated even if the write fails.
		dbControl.OrcaDBUpdateProfileItem(profileIndex,
				DBItemMap.ID._PuttingFlatly.intValue(),
				param);
		
		if( is_login == false )
		{
			// The login copy is refreshed only when it holds the same profile.
			profileData[profile_data_position].selectedPosition = position;
			if(loginProfileData != null && loginProfileData.profileIndex == profileIndex)
				loginProfileData.selectedPosition = position;
		}
		
		exportKpProfile(profileIndex, true);
		
		return 1;
	}
	
	/**
	 * コーデック情報の設定する
	 * @param profileIndex プロファイルNO
	 * @param quality コーデック情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileQualityInfo(int profileIndex, QualityInfo quality, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return 0;
			}
		}
		
		if (quality != null) {
			
			/*
			 * リストを構築
			 */
			List<String> dbItemValues = new ArrayList<String>();
			List<Integer> dbRecordIDs = new ArrayList<Integer>();
			
			dbRecordIDs.add(DBItemMap.ID._WiFi1stAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi2ndAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi3rdAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi4thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi5thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi6thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi1stVideoCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G1stAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G2ndAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G3rdAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G4thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G5thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G6thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G1stVideoCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoH264ProfileLevelId.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeSettingResolution.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeSettingFramerate.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeSettingBitrate.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingUseManual.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingWidth.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingHeight.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingFPS.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingBitrate.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingCameraWidth.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingCameraHeight.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.intValue());	
			dbRecordIDs.add(DBItemMap.ID._VideoPictureFastUpdateInterval.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoSkipLostFrame.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiJitterAlpha.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiJitterBeta.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiJitterGamma.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiToSSIP.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiToSAudio.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiToSVideo.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GJitterAlpha.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GJitterBeta.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GJitterGamma.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GToSSIP.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GToSAudio.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GToSVideo.intValue());
			
			// Each codec list always adds exactly six values, and empty slots are padded with "-1"
			// so the later values stay aligned with their IDs. For example, {8, 0} stores 8, 0,
			// -1, -1, -1, -1. A null array stores six "-1", and entries past the sixth are
			// ignored.
			int[] codecs = quality.audioCodec;
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){	
					dbItemValues.add(Integer.toString(codecs[0]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}

				if( codec_size >= 2 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[1]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
				
				if( codec_size >= 3 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[2]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
	
				if( codec_size >= 4 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[3]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
	
				if( codec_size >= 5 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[4]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
	
				if( codec_size >= 6 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[5]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
			}else{
				String punc = Integer.toString(-1);
				for( int i = 0; i < 6; i++ ){
					dbItemValues.add(punc);
				}
			}
			if( is_login == false ){
				// The cached profile takes the caller's array object itself, so later changes the
				// caller makes to that array also appear in the cache.
				profileData[profile_data_position].qualityInfo.audioCodec = quality.audioCodec;
			}
			
			codecs = quality.videoCodec;
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){
					dbItemValues.add(Integer.toString(codecs[0]));
				}else{
					dbItemValues.add(Integer.toString(-1));
				}
			}else{
				dbItemValues.add(Integer.toString(-1));
			}
			if( is_login == false ){
				profileData[profile_data_position].qualityInfo.videoCodec = quality.videoCodec;
			}
			
			codecs = quality.audioCodec_3G;
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){	
					dbItemValues.add(Integer.toString(codecs[0]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}

				if( codec_size >= 2 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[1]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
				
				if( codec_size >= 3 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[2]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}

				if( codec_size >= 4 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[3]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}

				if( codec_size >= 5 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[4]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}

				if( codec_size >= 6 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[5]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
			}else{
				String punc = Integer.toString(-1);
				for( int i = 0; i < 6; i++ ){
					dbItemValues.add(punc);
				}
			}
			if( is_login == false ){
				profileData[profile_data_position].qualityInfo.audioCodec_3G = quality.audioCodec_3G;
			}
			
			codecs = quality.videoCodec_3G;			
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){	
					dbItemValues.add(Integer.toString(quality.videoCodec_3G[0]));
				}
				else{
					dbItemValues.add(Integer.toString(-1));
				}
			}else{
				dbItemValues.add(Integer.toString(-1));
			}
			if( is_login == false ){
				profileData[profile_data_position].qualityInfo.videoCodec_3G = quality.videoCodec_3G;
			}
			
			dbItemValues.addAll(Arrays.asList(
					quality.videoH264ProfileLevelId,
					Integer.toString(quality.videoEncodeSettingResolution),
					Integer.toString(quality.videoEncodeSettingFramerate),
					Integer.toString(quality.videoEncodeSettingBitrate),
					Integer.toString(quality.VideoEncodeManualSettingUseManual),
					Integer.toString(quality.VideoEncodeManualSettingWidth),
					Integer.toString(quality.VideoEncodeManualSettingHeight),
					Integer.toString(quality.VideoEncodeManualSettingFps),
					Integer.toString(quality.VideoEncodeManualSettingBitrate),
					Integer.toString(quality.videoEncodeManualSettingIFrameInterval),
					Integer.toString(quality.videoEncodeManualSettingIFrameIntervalNumber),
					Integer.toString(quality.VideoEncodeManualSettingCameraWidth),
					Integer.toString(quality.VideoEncodeManualSettingCameraHeight),
					Integer.toString(quality.VideoEncodeManualSettingAspectRatioWidth),
					Integer.toString(quality.VideoEncodeManualSettingAspectRatioHeight),
					Integer.toString(quality.videoPictureFastUpdateInterval),
					Integer.toString(quality.videoSkipLostFrame),
					Double.toString(quality.jitterBufferAlpha),
					Double.toString(quality.jitterBufferBeta),
					Double.toString(quality.jitterBufferGamma),
					Integer.toString(quality.sipTos),
					Integer.toString(quality.audioTos),
					Integer.toString(quality.videoTos),
					Double.toString(quality.jitterBufferAlpha_3G),
					Double.toString(quality.jitterBufferBeta_3G),
					Double.toString(quality.jitterBufferGamma_3G),
					Integer.toString(quality.sipTos_3G),
					Integer.toString(quality.audioTos_3G),
					Integer.toString(quality.videoTos_3G)
				));
			
			int[] profileIndexes = new int[43];
			Arrays.fill(profileIndexes, profileIndex);
			
			// 項目IDリストを配列に変換
			int[] dbRecordIDArray = new int[dbRecordIDs.size()];
			for( int j = 0; j < dbRecordIDArray.length; j++ ){
				dbRecordIDArray[j] = dbRecordIDs.get(j);
			}
			
			// With 43 values, toArray returns a new array of length 43, and the one-element array
			// passed in only sets the element type.
			dbControl.OrcaDBUpdateProfileItems(profileIndexes, dbRecordIDArray, (String[])dbItemValues.toArray(new String[1]));
			
			if( is_login == false )
			{
				profileData[profile_data_position].qualityInfo.videoH264ProfileLevelId = quality.videoH264ProfileLevelId;
				profileData[profile_data_position].qualityInfo.videoEncodeSettingResolution = quality.videoEncodeSettingResolution;
				profileData[profile_data_position].qualityInfo.videoEncodeSettingFramerate = quality.videoEncodeSettingFramerate;
				profileData[profile_data_position].qualityInfo.videoEncodeSettingBitrate = quality.videoEncodeSettingBitrate;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingUseManual = quality.VideoEncodeManualSettingUseManual;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingWidth = quality.VideoEncodeManualSettingWidth;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingHeight = quality.VideoEncodeManualSettingHeight;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingFps = quality.VideoEncodeManualSettingFps;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingBitrate = quality.VideoEncodeManualSettingBitrate;
				profileData[profile_data_position].qualityInfo.videoEncodeManualSettingIFrameInterval = quality.videoEncodeManualSettingIFrameInterval;
				profileData[profile_data_position].qualityInfo.videoEncodeManualSettingIFrameIntervalNumber = quality.videoEncodeManualSettingIFrameIntervalNumber;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingCameraWidth = quality.VideoEncodeManualSettingCameraWidth;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingCameraHeight = quality.VideoEncodeManualSettingCameraHeight;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingAspectRatioWidth = quality.VideoEncodeManualSettingAspectRatioWidth;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingAspectRatioHeight = quality.VideoEncodeManualSettingAspectRatioHeight;	
				profileData[profile_data_position].qualityInfo.videoPictureFastUpdateInterval = quality.videoPictureFastUpdateInterval;
				profileData[profile_data_position].qualityInfo.videoSkipLostFrame = quality.videoSkipLostFrame;
				profileData[profile_data_position].qualityInfo.jitterBufferAlpha = quality.jitterBufferAlpha;
				profileData[profile_data_position].qualityInfo.jitterBufferBeta = quality.jitterBufferBeta;
				profileData[profile_data_position].qualityInfo.jitterBufferGamma = quality.jitterBufferGamma;
				profileData[profile_data_position].qualityInfo.sipTos = quality.sipTos;
				profileData[profile_data_position].qualityInfo.audioTos = quality.audioTos;
				profileData[profile_data_position].qualityInfo.videoTos = quality.videoTos;
				profileData[profile_data_position].qualityInfo.jitterBufferAlpha_3G = quality.jitterBufferAlpha_3G;
				profileData[profile_data_position].qualityInfo.jitterBufferBeta_3G = quality.jitterBufferBeta_3G;
				profileData[profile_data_position].qualityInfo.jitterBufferGamma_3G = quality.jitterBufferGamma_3G;
				profileData[profile_data_position].qualityInfo.sipTos_3G = quality.sipTos_3G;
				profileData[profile_data_position].qualityInfo.audioTos_3G = quality.audioTos_3G;
				profileData[profile_data_position].qualityInfo.videoTos_3G = quality.videoTos_3G;
				
				// The login copy is cloned from the cached profile only after every field has been
				// updated, so it gets its own QualityInfo. If the clone fails, the error is logged
				// and the login copy keeps its old values while the DB and cache hold the new
				// ones.
				if(loginProfileData != null && loginProfileData.profileIndex == profileIndex){
					try{
						loginProfileData.qualityInfo = profileData[profile_data_position].qualityInfo.clone();
					}catch (Exception e) {
						logger.e("qualityInfo clone error",e);
					}
				}
				logger.i(
						"videoH264ProfileLevelId:"+quality.videoH264ProfileLevelId+"\t"+
						"videoEncodeSettingResolution:"+quality.videoEncodeSettingResolution+"\t"+
						"videoEncodeSettingFramerate:"+quality.videoEncodeSettingFramerate+"\t"+
						"videoEncodeSettingBitrate:"+quality.videoEncodeSettingBitrate+"\t"+
						"VideoEncodeManualSettingUseManual:"+quality.VideoEncodeManualSettingUseManual+"\t"+
						"VideoEncodeManualSettingWidth:"+quality.VideoEncodeManualSettingWidth+"\t"+
						"VideoEncodeManualSettingHeight:"+quality.VideoEncodeManualSettingHeight+"\t"+
						"VideoEncodeManualSettingFps:"+quality.VideoEncodeManualSettingFps+"\t"+
						"VideoEncodeManualSettingBitrate:"+quality.VideoEncodeManualSettingBitrate+"\t"+
						"videoEncodeManualSettingIFrameInterval:"+quality.videoEncodeManualSettingIFrameInterval+"\t"+
						"VideoEncodeManualSettingCameraWidth:"+quality.VideoEncodeManualSettingCameraWidth+"\t"+
						"VideoEncodeManualSettingCameraHeight:"+quality.VideoEncodeManualSettingCameraHeight+"\t"+
						"VideoEncodeManualSettingAspectRatioWidth:"+quality.VideoEncodeManualSettingAspectRatioWidth+"\t"+
						"VideoEncodeManualSettingAspectRatioHeight:"+quality.VideoEncodeManualSettingAspectRatioHeight+"\t"+
						"videoPictureFastUpdateInterval:"+quality.videoPictureFastUpdateInterval+"\t"+
						"videoSkipLostFrame:"+quality.videoSkipLostFrame+"\t"+
						"sipTos:"+quality.sipTos+"\t"+
						"audioTos:"+quality.audioTos+"\t"+
						"videoTos:"+quality.videoTos+"\t"+
						"sipTos_3G:"+quality.sipTos_3G+"\t"+
						"audioTos_3G:"+quality.audioTos_3G+"\t"+
						"videoTos_3G:"+quality.videoTos_3G
						);
			}
			
			exportKpProfile(profileIndex, true);
			if( isGt890 ){
				// On GT890, each call exports one numbered item for this profile. The config is
				// applied once, after all the items have been exported.
				exportGT890(9, profileIndex, 2);
				exportGT890(10, profileIndex, 2);
				exportGT890(11, profileIndex, 2);
				exportGT890(12, profileIndex, 2);
				exportGT890(13, profileIndex, 2);
				exportGT890(14, profileIndex, 2);
				exportGT890(15, profileIndex, 2);
				exportGT890(16, profileIndex, 2);
				exportGT890(19, profileIndex, 2);
				exportGT890(62, profileIndex, 2);
				exportGT890(63, profileIndex, 2);
				exportGT890(64, profileIndex, 2);
				exportGT890(65, profileIndex, 2);
				exportGT890ApplyConfig();
			}
			
		} else {
			// A null quality writes nothing but is still reported as success (1).
			logger.e("quality is null error");
		}		
		
		return 1;
	}
	
	/**
	 * Quick Silent 情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param intValue quick silent値
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileQuickSilent(int profileIndex, int intValue, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return 0;
			}
		}
		String param = Integer.toString(intValue);
		dbControl.OrcaDBUpdateProfileItem(profileIndex,
				DBItemMap.ID._QuickSilent.intValue(),
				param);
		
		if( is_login == false )
		{
			// The quick silent value is kept in the defaultAction field.
			profileData[profile_data_position].defaultAction = intValue;
			if(loginProfileData != null && loginProfileData.profileIndex == profileIndex)
				loginProfileData.defaultAction = intValue;
		}
		
		exportKpProfile(profileIndex, true);
		return 1;
	}
	
	/**
	 * 録音共通設定情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param recCommon 録音共通設定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileRecCommonInfo(int profileIndex, RecCommon recCommon, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return 0;
			}
		}
		
		// The recording setters only change the cache, with no DB write and no export. When
		// is_login is true they do nothing and still return 1. The caller's object is stored as
		// is, and null is accepted.
		if( is_login == false )
		{
			profileData[profile_data_position].recordingCommon = recCommon;
		}		
		
		return 1;
	}
	
	/**
	 * 録音ファイル保存設定情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param recSave 録音ファイル保存設定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileRecSaveInfo(int profileIndex, RecSaveInfo recSave, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return 0;
			}
		}
		
		if( is_login == false )
		{
			// The caller's object is stored without a copy, and the login copy is not touched.
			profileData[profile_data_position].recordingSave = recSave;
		}
		
		return 1;
	}
	
	/**
	 * 録音サーバー設定情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param recServer 録音サーバー設定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileRecServerInfo(int profileIndex, RecServerInfo recServer, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return 0;
			}
		}
		
		if( is_login == false )
		{
			// The caller's object is stored without a copy, and the login copy is not touched.
			profileData[profile_data_position].recordingServer = recServer;
		}
		
		return 1;
	}
	
	
}
