/*
 * Imports a configuration XML document into a cloned configuration and a list of profiles, then
 * writes both to the database through DBController. The XML comes from a file path, an app asset
 * or a string. readConfigFile reads the text into one string and feeds it to two pull parsers. The
 * first pass handles only the ActivationKey inside the depth-2 Terminal element, so activation
 * limits are known early. The second pass handles Terminal and Profile elements in document order.
 * At END_DOCUMENT the profiles are validated, adjusted to the activation limits and stored, and an
 * import history row is written by route.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcelable;
import android.util.Xml;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

/**
 *
 * <div lang="ja">
 * XML制御クラス
 * </div>
 *
 * <div lang="en">
 * XML control class
 * </div>
 */
public class XMLControl implements Parcelable, Cloneable {

	/**
	 * General trace logger; profileLogger below is used only to trace the full imported XML text.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	iMeRuLogger profileLogger = iMeRuLogger.getLogger("MainController_Profile");

	/**
	 * Database access for the editable-parameter maps, the final profile write and the import
	 * history. It is transient and never checked for null, so it must be assigned before
	 * readConfigFile. Otherwise the resulting NullPointerException is caught by the outer handler
	 * and the import returns false.
	 */
	transient public DBControll DBController;

	/**
	 * Per-import flags handed to readTerminalActivationKey and readTerminal. At END_DOCUMENT only
	 * A through H are tested, and all eight true marks the terminal settings as fully imported.
	 */
	private class TerminalInportChk{
		boolean inportCheckA = false;
		boolean inportCheckB = false;
		boolean inportCheckC = false;
		boolean inportCheckD = false;
		boolean inportCheckE = false;
		boolean inportCheckF = false;
		boolean inportCheckG = false;
		boolean inportCheckH = false;
		boolean inportCheckI = false;
	}

	/**
	 * Current parser event, shared by both passes: the first pass walks parser2 with it, then it
	 * is reset from parser's own event type before the second pass.
	 */
	private int xmlEventType = XmlPullParser.START_DOCUMENT;

	/**
	 *
	 * <div lang="ja">
	 * コンフィグファイルをインポートする。
	 * </div>
	 *
	 * <div lang="en">
	 * Import the config file.
	 * </div>
	 *
	 * @param filePath <div lang="ja"> ファイルパス </div>
	 *                 <div lang="en">File path</div>
	 * @param xmlData <div lang="ja"> xmlデータ </div>
	 *                 <div lang="en">xml data</div>
	 * @param context <div lang="ja"> コンテキスト </div>
	 *                 <div lang="en">Context</div>
	 * @param injectedUserProfile <div lang="ja"> メモリのプロファイル一覧 </div>
	 *                 <div lang="en">Profile list in memory</div>
	 * @param configData <div lang="ja"> オーカ共通設定クラス </div>
	 *                 <div lang="en">Orca common configuration class</div>
	 * @param changeProfileFlag <div lang="ja"> プロファイル変更フラグ(0：既存プロファイルの上書きをエラーとする) </div>
	 *                 <div lang="en">Profile change flag (0: overwriting an existing profile is an error)</div>
	 * @param importError <div lang="ja"> エラー情報 </div>
	 *                 <div lang="en">error information</div>
	 * @param importFlow <div lang="ja"> 起動経路区分 </div>
	 *                 <div lang="en">Import route</div>
	 *
	 * @return
	 * <div lang="ja">
	 * 実行結果(true:正常終了・false:異常終了)
	 * </div>
	 *
	 * <div lang="en">
	 * Execution result (true: normal termination/false: abnormal termination)
	 * </div>
	 */
	public boolean readConfigFile(String filePath,
									String xmlData,
									Context context,
									ProfileData[] injectedUserProfile,	/* check Change Memory Profile */
									ConfigData configData,
									int changeProfileFlag,
									ImportConfigureFileErrorInfo importError,
									int importFlow) {

		logger.t("readConfigFile() Start.");

		// Holds the profiles read from the document, one entry per id, plus clones of existing
		// profiles that the activation checks must rewrite. This whole list is what gets written
		// to the database.
		ArrayList<ProfileData> profileList = new ArrayList<ProfileData>();

		// Created fresh for every call, so flags never carry over between imports.
		TerminalInportChk importTerminalCheck = new TerminalInportChk();

		final int IMPORT_FLOW_SYSTEM = 7;

		// Highest accepted Profile id: 20 by default and 21 for route 7. It is 16 whenever
		// ModelInfo.isGT890 returns true, which overrides the route 7 value because it is applied
		// last.
		int profileMaxCount = 20;

		if (importFlow == IMPORT_FLOW_SYSTEM) {
			profileMaxCount = 21;
		}

		boolean isGood01 = ModelInfo.isGT890(null);
		if (isGood01) {
			profileMaxCount = 16;
		}

		// start XML parse.
		try {
			// normal xml parser.
			XmlPullParser parser = Xml.newPullParser();

			// parser for reading the ActivationKey before everything else.
			XmlPullParser parser2 = Xml.newPullParser();

			// A non-null filePath wins; xmlData is used only when filePath is null.
			if(filePath != null){

				BufferedReader br;
				// Route 0 reads from the file system; every other route treats filePath as an
				// asset name opened through the context.
				if(importFlow == 0) {
					br = new BufferedReader(new FileReader(filePath));
				} else {
					br = new BufferedReader(new InputStreamReader(
							context.getAssets().open(filePath)));
				}

				StringBuilder buf = new StringBuilder();
				String stLines = br.readLine();

				// An empty file leaves buf empty, so both parsers get an empty document.
				if(stLines != null){
					// remove the UTF-8 BOM from the first line.
					if(stLines.length() > 0)
					{
						// The UTF-8 byte order mark is one char that re-encodes to EF BB BF. Only
						// that char is dropped, and the rest of this first line is appended
						// untrimmed. An ASCII first char encodes to one byte and fails the first
						// comparison, so the later indexes are never read.
						byte[] orignalData = stLines.substring(0, 1).getBytes("UTF-8");
						if((orignalData[0] == (byte)0xef) && (orignalData[1] == (byte)0xbb) && (orignalData[2] == (byte)0xbf))
						{
							logger.i("remove BOM");
							if( stLines.length() > 1 ){
								buf.append(stLines.substring(1));
							}
						}
						else
						{
							buf.append(stLines.trim());
						}
					}
					// Each line is trimmed and joined with no separator, so indentation and line
					// breaks vanish. For example, lines '  <A>' and '  x</A>' become '<A>x</A>'.
					while((stLines = br.readLine()) != null){
						buf.append(stLines.trim());
					}
				}

				profileLogger.t("profile import [" + buf.toString() + "]");

				// Two independent readers over the same text, so the activation pass on parser2
				// leaves parser at the document start.
				parser.setInput(new StringReader(buf.toString()));
				parser2.setInput(new StringReader(buf.toString()));

				br.close();
			}else{
				profileLogger.t("profile import [" + xmlData + "]");

				parser.setInput(new StringReader(xmlData));
				parser2.setInput(new StringReader(xmlData));
			}

			// Set Comman env.
			ConfigData orcaData = configData.clone();

			//search profile editable information
			orcaData.settingsMap =  DBController.OrcaDBCreateUsingProfileEditableMap( 0 , 1);

			ProfileData profileData = null;

			// First pass: only START_TAG events at depth 2 named Terminal are examined.
			xmlEventType = parser2.getEventType();
			while (xmlEventType != XmlPullParser.END_DOCUMENT)
			{
				if(xmlEventType == XmlPullParser.START_TAG)
				{
				if(parser2.getDepth() == 2)
				{
					if(parser2.getName().equals("Terminal"))
					{
						// Walks the Terminal element until its own END_TAG at depth 2, acting only
						// on ActivationKey children at depth 3.
						while( (xmlEventType != XmlPullParser.END_TAG || parser2.getDepth() > 2) )
						{
							if(xmlEventType == XmlPullParser.START_TAG)
							{
								if(parser2.getDepth() == 3 && parser2.getName().equals("ActivationKey"))
								{
									// A failing read aborts the import before any profile is
									// parsed.
									if (!readTerminalActivationKey(parser2, orcaData, importTerminalCheck, importError, context)) {
										return false;
									}
									String activationKeyInfo;
									activationKeyInfo = new ActivationManager().getActivationInfo(orcaData.activationInfo.key);
									// An invalid key is only logged and the import goes on. A
									// valid one switches off advanced setting mode and enables its
									// functions in orcaData.activationInfo. Those functions later
									// decide the profile adjustments.
									boolean activationCheck = ActivationManager.isActivationKeyInvalid(activationKeyInfo);
									if(activationCheck == true){
										logger.e("ActivationKey is invalid error.");
									}else{
										GuiPreferenceHelper.setAdvancedSettingMode(context, false);
										orcaData.activationInfo.setUseFunction(activationKeyInfo);
									}
								}
							}
							xmlEventType = parser2.next();
						}
					}
				}
				}

				// Advances past the Terminal END_TAG or any other event; the loop ends at
				// END_DOCUMENT.
				xmlEventType = parser2.next();
			}

			// Second pass over the same text from its start.
			xmlEventType = parser.getEventType();

			boolean readedProfileData = false;

			// Leaves only by return: true at END_DOCUMENT after a successful write, false on any
			// error.
			while (true) {
				switch(xmlEventType){
					// Terminal and Profile are matched by name at any depth; any other start tag
					// is ignored and parsing moves to the next event.
					case XmlPullParser.START_TAG:
					{
						// start tag.
						if(parser.getName().equals("Terminal")){
							logger.t("readConfigFile() Terminal");
							if (!readTerminal(parser, orcaData, importTerminalCheck, importError)) {
								return false;
							}
						}
						else if(parser.getName().equals("Profile")){
							logger.t("readConfigFile() Profile");
							// A new Profile tag completes the previous one, which is pushed onto
							// the list first.
							if (profileData != null) {
								// Add profile list.
								profileList.add(profileData);
								profileData = null;
							}

							int profileId = 0;

							try {
								// A missing id attribute yields null, and Integer.parseInt(null)
								// throws NumberFormatException. So a missing id is reported like a
								// non-numeric one, as 'Profile_ID'.
								profileId = Integer.parseInt(parser.getAttributeValue(null, "id"));
							} catch (NumberFormatException e) {
								importError.element = "Profile_ID";
								return false;
							}

							// Example with profileMaxCount 20: ids 1 to 20 pass, while 0 or 21
							// fail with element 'Profile ID'.
							if (profileId < 1 || profileMaxCount < profileId) {
								importError.element = "Profile ID";
								return false;
							}

							// Find profile from list.
							for (int i = 0; i < profileList.size(); i++) {
								ProfileData prof = (ProfileData)profileList.get(i);
								if (prof.profileIndex == profileId) {
									// Set profile data.
									profileData = (ProfileData)profileList.remove(i);
									break;
								}
							}

							if (profileData == null) {
								readedProfileData = false;
								// An existing profile with this id is cloned rather than edited.
								// The original is marked changed, so the activation checks below
								// skip it. Its clone gets the editable map for this id.
								if (injectedUserProfile != null) {
									for (ProfileData profile : injectedUserProfile) {
										if (profile.profileIndex == profileId) {
											profile.changed = true;
											profileData = profile.clone();

											profileData.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap( profileId , 2);

											readedProfileData = true;
											break;
										}
									}
								}

								// Neither imported earlier nor existing: start from defaults with
								// the editable map requested for id 0, marked unchanged.
								if (profileData == null) {
									// Set default profile.
									profileData = createProfileData();

									profileData.profileIndex = profileId;

									// Set all differential parameters.
									profileData.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(0 , 2);

									profileData.changed = false;

									// check uliveVersion.
									checkUliveActivation(filePath, orcaData, profileData);

									// camera API 2 workaround
									if (orcaData.videoSetting.cameraApiVer == 2) {
										profileData.videoCallSetting.portrait = 1;
									}
								}
							}

							// readedProfileData tells readProfile whether profileData came from an
							// existing profile.
							if (!readProfile(filePath, parser, orcaData, profileData, readedProfileData, importError, context)) {
								return false;
							}
						}
						break;
					}
					// End tags and unlisted events need no action; the loop just advances.
					case XmlPullParser.END_TAG:
					{
						break;
					}
					case XmlPullParser.END_DOCUMENT:
					{
						// The last Profile is never followed by another Profile tag, so it is
						// added here.
						if (profileData != null) {
							profileList.add(profileData);
						}

						//check unuse profile
						boolean defaultProfileUsed = false;
						// Every priority-list id must belong to an existing profile or one in this
						// import. Example: list {1,3} with existing {1} and imported {2} fails on
						// 3.
						if (orcaData.profilePriority.priorityList!= null && orcaData.profilePriority.priorityList.length > 0) {
							for (int useIndex = 0; useIndex < orcaData.profilePriority.priorityList.length; useIndex++)
							{
								boolean inFlag = false;
								if (injectedUserProfile != null){
									for (ProfileData profile : injectedUserProfile) {
										if(orcaData.profilePriority.priorityList[useIndex] == profile.profileIndex){
											inFlag = true;
										}
									}
								}


								for (int profileIndex = 0; profileIndex < profileList.size(); profileIndex++) {
									ProfileData profile = (ProfileData)profileList.get(profileIndex);
									if(orcaData.profilePriority.priorityList[useIndex] == profile.profileIndex){
										inFlag = true;
									}
								}
								if(!inFlag){
									logger.t("ProfilePrioritySetting profile is not found error");
									importError.element = "ProfilePrioritySetting PriorityList";
									return false;
								}
								// defaultProfileUsed becomes true when orcaData.flagR0 appears in
								// the priority list.
								if(orcaData.flagR0 == orcaData.profilePriority.priorityList[useIndex]) {
									defaultProfileUsed = true;
								}
							}
						}
						// Applies when ModelInfo.isGT890 is true and the caller's
						// configData.flagR0 is non-zero. The priority list must then contain
						// orcaData.flagR0; a null or empty list always fails here.
						if (!defaultProfileUsed && configData.flagR0 != 0 && ModelInfo.isGT890(null)) {
							logger.t("ProfilePrioritySetting no use profile error");
							importError.element = "ProfilePrioritySetting PriorityList";
							return false;
						}

						//check change profile
						if(changeProfileFlag == 0 && injectedUserProfile != null){
							logger.t("CHK change profile");
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = (ProfileData)profileList.get(i);
								for (ProfileData profile : injectedUserProfile) {
									if(importProfileData.profileIndex == profile.profileIndex ){
										importError.profile = (importError.profile.length() == 0)
												? ""+importProfileData.profileIndex
												:importError.profile+","+importProfileData.profileIndex;
									}
								}
							}
							//change profile
							if(importError.profile.length() > 0){
								logger.e("Change profile error. " + importError.profile);
								return false;
							}
						}

						// importProfileList records the imported ids in list order. It is built
						// before the activation checks append clones of existing profiles, so
						// those clones are not in it.
						if(profileList.size() > 0)
						{
							StringBuilder importProfiles = new StringBuilder();
							importError.importProfileList = new int[profileList.size()];
							for(int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = (ProfileData)profileList.get(i);
								importError.importProfileList[i] = importProfileData.profileIndex;
								importProfiles.append(importProfileData.profileIndex);
								importProfiles.append(" ");
							}
							logger.t("import profile list : " + importProfiles);
						}

						//activationKeyCheck
						boolean applyActivationLimit = false;
						// The limits below apply only when an activation key string is present; a
						// null or empty key leaves every profile unchanged.
						if (orcaData.activationInfo.key != null
								&& orcaData.activationInfo.key.length() > 0) {
							applyActivationLimit = true;
						}

						//uselicenseCheck PHS
						if (applyActivationLimit && orcaData.activationInfo.useSIP == 0) {
							if(orcaData.activationInfo.usePHS == 1 || orcaData.activationInfo.useDECT == 1){
								//check usePHS
								for (int i = 0; i < profileList.size(); i++)
								{
									ProfileData importProfileData = (ProfileData)profileList.get(i);

									if(importProfileData.userInfo.usePhoneMode != 2){
										logger.t("UsePhoneMode fail. ActivationKey is PHS only. ProfileId:"+importProfileData.profileIndex+" UserInfo UsePhoneMode:"+importProfileData.userInfo.usePhoneMode+"->"+"2");
										importProfileData.userInfo.usePhoneMode = 2;
									}
								}
								// Existing profiles untouched by this import are cloned, fixed,
								// flagged changed and appended, so they are rewritten too. Setting
								// changed on the original stops later checks from cloning it
								// again. The later list loops still see and fix the appended
								// clone.
								if (injectedUserProfile != null){
									for (ProfileData profile : injectedUserProfile) {
										if(!profile.changed){
											if(profile.userInfo.usePhoneMode != 2){
												profile.changed = true;
												ProfileData tempProfile = profile.clone();
												logger.t("UsePhoneMode fail.. ActivationKey is PHS only. ProfileId:"+tempProfile.profileIndex+" UserInfo UsePhoneMode:"+tempProfile.userInfo.usePhoneMode+"->"+"2");
												tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap( tempProfile.profileIndex, 2);
												tempProfile.userInfo.usePhoneMode = 2;
												profileList.add(tempProfile);
											}
										}
									}
								}
							}
						}
						//uselicenseCheck SIP
						if (applyActivationLimit && orcaData.activationInfo.usePHS == 0 && orcaData.activationInfo.useDECT == 0) {
							//check useSIP
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = (ProfileData)profileList.get(i);
								if(importProfileData.userInfo.usePhoneMode != 3){
									logger.t("UsePhoneMode fail. ActivationKey is SIP only. ProfileId:"+importProfileData.profileIndex+" UserInfo UsePhoneMode:"+importProfileData.userInfo.usePhoneMode+"->"+"3");
									importProfileData.userInfo.usePhoneMode = 3;
								}
							}
							if (injectedUserProfile != null){
								for (ProfileData profile : injectedUserProfile) {
									if(!profile.changed){
										if(profile.userInfo.usePhoneMode != 3){
											profile.changed = true;
											ProfileData tempProfile = profile.clone();
											logger.t("UsePhoneMode fail.. ActivationKey is SIP only. ProfileId:"+tempProfile.profileIndex+" UserInfo UsePhoneMode:"+tempProfile.userInfo.usePhoneMode+"->"+"3");
											tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(tempProfile.profileIndex , 2);
											tempProfile.userInfo.usePhoneMode = 3;
											profileList.add(tempProfile);
										}
									}
								}
							}
						}
						//svtype 3C Check
						if (applyActivationLimit && orcaData.activationInfo.use3C == 0) {
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = (ProfileData)profileList.get(i);
								if(4 == importProfileData.svInfo.id || 4 ==importProfileData.svInfo.id_secondary){
									logger.t("SvType fail. ActivationKey is not 3C. ProfileId:"+importProfileData.profileIndex+" SvInfo SvType01:"+importProfileData.svInfo.id+"->"+"1"+" SvType02:"+importProfileData.svInfo.id_secondary+"->"+"1");
									importProfileData.svInfo.id = 1;
									importProfileData.svInfo.id_secondary = 1;
								}
							}
							if (injectedUserProfile != null){
								for (ProfileData profile : injectedUserProfile) {
									if(!profile.changed){
										if(4 == profile.svInfo.id || 4 ==profile.svInfo.id_secondary){
											profile.changed = true;
											ProfileData tempProfile = profile.clone();
											logger.t("SvType fail.. ActivationKey is not 3C. ProfileId:"+tempProfile.profileIndex+" SvInfo SvType01:"+tempProfile.svInfo.id+"->"+"1"+" SvType02:"+tempProfile.svInfo.id_secondary+"->"+"1");
											tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(tempProfile.profileIndex , 2);
											tempProfile.changed = true;
											tempProfile.svInfo.id = 1;
											tempProfile.svInfo.id_secondary = 1;
											profileList.add(tempProfile);
										}
									}
								}
							}
						}
						//svtype SipaNet Check
						if (applyActivationLimit && orcaData.activationInfo.useSIPaNET == 0) {
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = (ProfileData)profileList.get(i);
								if(5 == importProfileData.svInfo.id || 5 ==importProfileData.svInfo.id_secondary){
									logger.t("SvType fail. ActivationKey is not SIP@Net. ProfileId:"+importProfileData.profileIndex+" SvInfo SvType01:"+importProfileData.svInfo.id+"->"+"1"+" SvType02:"+importProfileData.svInfo.id_secondary+"->"+"1");
									importProfileData.svInfo.id = 1;
									importProfileData.svInfo.id_secondary = 1;
								}
							}
							if (injectedUserProfile != null){
								for (ProfileData profile : injectedUserProfile) {
									if(!profile.changed){
										if(5 == profile.svInfo.id || 5 ==profile.svInfo.id_secondary){
											profile.changed = true;
											ProfileData tempProfile = profile.clone();
											logger.t("SvType fail.. ActivationKey is not SIP@Net. ProfileId:"+tempProfile.profileIndex+" SvInfo SvType01:"+tempProfile.svInfo.id+"->"+"1"+" SvType02:"+tempProfile.svInfo.id_secondary+"->"+"1");
											tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap( tempProfile.profileIndex , 2);
											tempProfile.changed = true;
											tempProfile.svInfo.id = 1;
											tempProfile.svInfo.id_secondary = 1;
											profileList.add(tempProfile);
										}
									}
								}
							}
						}

						// all terminal settings were imported.
						int terminalImported = 0;
						// Only flags A through H count. All true sets modeT and the history flag
						// to 1.
						if(importTerminalCheck.inportCheckA
								&& importTerminalCheck.inportCheckB
								&& importTerminalCheck.inportCheckC
								&& importTerminalCheck.inportCheckD
								&& importTerminalCheck.inportCheckE
								&& importTerminalCheck.inportCheckF
								&& importTerminalCheck.inportCheckG
								&& importTerminalCheck.inportCheckH){
							logger.t("update terminal inport");
							orcaData.modeT = 1;
							terminalImported = 1;
						}

						// One database call replaces the common settings and writes every listed
						// profile; a false result aborts before any history is recorded.
						if (!DBController.OrcaDBDeleteInsertCommonProfile(orcaData, profileList)) {
							return false;
						}

						// record the import history by import route.
						if(importFlow == 0) {
							DBController.OrcaDBInsertImportConfigureFileHistory(filePath , terminalImported, 0);
						} else if (importFlow == 1){
							DBController.OrcaDBInsertImportConfigureFileHistory("" , terminalImported, 1);
						} else if (importFlow == 2){
							DBController.OrcaDBInsertImportConfigureFileHistory("7.0.10.2.010007" , terminalImported, 2);
						} else if (importFlow == 3){
							DBController.OrcaDBInsertImportConfigureFileHistory("" , terminalImported, 3);
						} else if (importFlow == 4 || importFlow == 5){
							// no import history for these routes.
						} else if (importFlow == 6){
							DBController.OrcaDBInsertImportConfigureFileHistory("7.0.10.2.010007" , terminalImported, 6);
						} else if(importFlow == IMPORT_FLOW_SYSTEM){
							logger.t("Import IEM4000 profile.");
						} else if(importFlow == 8){
							logger.t("Import GT890 Initial Activation key.");
						} else {
							DBController.OrcaDBInsertImportConfigureFileHistory(filePath , terminalImported, 0);
						}
						// result is set to 1 only on this success path.
						importError.result = 1;
						logger.t("readConfigFile() End.");
						return true;
					}
				}
				// next element.
				try {
					// A parse error in the second pass is logged and ends the import with false.
					xmlEventType = parser.next();
				} catch (Exception e) {
					logger.e("error", e);
					return false;
				}
			}
		} catch (Exception e) {
			// exception.
			logger.e(e);
		}

		// Reached only after an exception, such as an I/O or parse error, has been logged by the
		// outer catch.
		return false;
	}

}
