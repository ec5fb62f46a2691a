package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.util.Xml;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramItemMap;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;
import java.io.StringReader;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class ProfileManager {

	Context context = null;
	DBControll dbControl = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	public ProfileData[] profileData = null;
	ConfigData configData = null;
	public ProfileData loginProfileData = null;
	
////////////////////////////////////////////////////////////////////////////////////////////	

	public int importGT8903GAudioCodec(int profileId, int idx, GsNvramManager gm) {

		int ret = 0;
		int val=0;
		String newStr="";
		// oldStr and newStr are the lists' numbers joined with no separator, e.g. {0, 18} gives
		// "018". They only decide whether anything is saved.
		String oldStr="";
		
		
		if(profileData[idx].qualityInfo.audioCodec_3G!=null) {
			for(int si=0;si<profileData[idx].qualityInfo.audioCodec_3G.length;si++) {
				oldStr += profileData[idx].qualityInfo.audioCodec_3G[si];
			}
		}
		
		int[] cdcnum =
		{
			-1,-1,-1,-1,-1,-1
		};
		int ci=0;
		
		for(int i=0; i<6; i++) {
			String s = gm.getNvram(GsNvramItemMap.getId(i + 9, profileId));
			
			// A missing item ends the list, and later slots are not read.
			if(s==null) {
				break;
			}
			val = getStringToInteger(-1,s);
			// codec number conversion
			if(s.equals("123")) {
				val = 125;
			} else if(s.equals("98")) {
				val = 118;
			}
			// One invalid codec rejects the whole import before anything is changed.
			if(XMLControl.checkCodecNum(val, XMLControl.TYPE_AUDIO)) {
				boolean regFlg = false;
				for(int j=0;j<ci;j++) {
					if(cdcnum[j] == val) {
						regFlg = true;
						break;
					}
				}
				// A repeated codec ends the list there and keeps only the codecs read before it,
				// e.g. 0, 8, 0, 18 gives 0, 8.
				if(regFlg) {
					break;
				}
				newStr+=val;
				cdcnum[ci++] = val;
			} else {
				ret = -3;
				return ret;
			}
		}
		
		if(ci==0) {
			ret = -3;
			return ret;
		}
		
		if(oldStr.equals(newStr)==false) {
			int s[] = new int[ci];
			
			for(int i=0;i<ci;i++) {
				s[i] = cdcnum[i];
			}
			// The same array is shared with loginProfileData when it is this profile, so both stay
			// in step.
			profileData[idx].qualityInfo.audioCodec_3G = s;

			if((loginProfileData!=null)&&(loginProfileData.profileIndex == profileData[idx].profileIndex)) {
				loginProfileData.qualityInfo.audioCodec_3G = s;
			}

			// All six database slots are rewritten, and slots past the last codec get -1, so a
			// shorter list clears older entries.
			if(ci>=1)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G1stAudioCodec.intValue(), Integer.toString(s[0]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G1stAudioCodec.intValue(), Integer.toString(-1));

			if(ci>=2)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G2ndAudioCodec.intValue(), Integer.toString(s[1]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G2ndAudioCodec.intValue(), Integer.toString(-1));

			if(ci>=3)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G3rdAudioCodec.intValue(), Integer.toString(s[2]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G3rdAudioCodec.intValue(), Integer.toString(-1));

			if(ci>=4)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G4thAudioCodec.intValue(), Integer.toString(s[3]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G4thAudioCodec.intValue(), Integer.toString(-1));

			if(ci>=5)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G5thAudioCodec.intValue(), Integer.toString(s[4]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G5thAudioCodec.intValue(), Integer.toString(-1));

			if(ci>=6)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G6thAudioCodec.intValue(), Integer.toString(s[5]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G6thAudioCodec.intValue(), Integer.toString(-1));
			ret = 1;
		}

		return ret;
	}

	public synchronized void importGT890All(boolean removalFlg) {
		logger.t("importGT890All start");

		GsNvramManager gm = GsNvramManager.getInstance();
		
		if(gm==null) {
			logger.e("importGT890All GsNvramManager is null error");
			return;
		}
		
		String profilePrioritySettingPriorityList = gm.getNvram(GsNvramItemMap.getId(27, 1));

		if((removalFlg)&&(chkGT890ProfilePrioritySettingPriorityList(profilePrioritySettingPriorityList)==false)) {
			logger.t("importGT890All ProfilePrioritySettingPriorityList is null");
			logger.t("importGT890All Set default profile settings. START");

			// This loop ends only once profileData is null. Each removeProfile call must drop the
			// last entry and leave null after the final one, or the loop never exits.
			while(profileData!=null) {
				this.removeProfile(profileData[(profileData.length - 1)].profileIndex, true);
			}
			
			configData.flagR0 = 0;
			dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._UseProfile.intValue(),"0");
			
			configData.profilePriority.priorityList = null;
			dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(),"");
			
			String profilePriority="";
			
			// Rebuilds the priority list from profiles 1..16 whose NVRAM item 1 is non-empty, in
			// ascending order, e.g. profiles 1, 3 and 7 give "1,3,7". If none qualify, the list
			// stays null and no profile is imported below.
			for(int i=1;i<=16;i++) {
				
				String prof12 = gm.getNvram(GsNvramItemMap.getId(1, i));
				if( (prof12 != null) && (prof12.length() > 0) ) {
					logger.t("importGT890All Set profilePriority. " + i + " val:" + prof12 + " profilePriority:" + profilePriority);
					if( profilePriority.length() == 0 )
						profilePriority = profilePriority + i;
					else
						profilePriority = profilePriority + "," + i;
				}
			}
			
			if( profilePriority.length() > 0 ) {
				logger.t("importGT890All Set default profile settings. profilePriority:" + profilePriority);
				configData.profilePriority.priorityList = DBControll.getIntListFromStringComma(profilePriority);
				dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(), profilePriority);
				gm.setNvram(GsNvramItemMap.getId(27, 1), profilePriority);
			}
			
			logger.t("importGT890All Set default profile settings. END");
		}
		
		// Items of type 1 are read once with profile id 1. Every other type is read per profile by
		// importGT890Profile.
		for(int i=0;i<GsNvramItemMap.ID.length;i++) {
			if(GsNvramItemMap.getItemType(i)==1) {
				importGT890(GsNvramItemMap.getId(i,1));
			}
		}

		int[] prof = configData.profilePriority.priorityList;
		if( (prof != null) && (prof.length > 0) ) {
			for(int i=0;i<prof.length;i++) {
				// Missing profiles are created here, before the removal pass below keeps only
				// profiles whose index is in prof.
				importGT890Profile(prof[i]);
			}

			if(profileData != null) {
				// remove profiles not in the priority list, rescanning after each removal
				boolean deleteFlg = true;
				while(deleteFlg) {
					deleteFlg = false;
					for(int i=0;i<profileData.length;i++) {
						boolean f = false;
						for(int p=0;p<prof.length;p++) {
							if(profileData[i].profileIndex == prof[p]) {
								f = true;
								break;
							}
						}
						if(f == false) {
							removeProfile(profileData[i].profileIndex, false);
							deleteFlg = true;
							break;
						}
					}
				}
			}
		}
		
		logger.t("importGT890All end");
	}
	
	/**
	 * Replaces the profile's dial plans with those in the XML text, and empty text deletes them
	 * all. value must not be null, since its length is read outside the try. Returns 1 on success,
	 * -3 on a parse error or out-of-range value, and 0 when another exception is caught.
	 */
	public int importGT890DialPlan(int profileId, int idx, String value) {
		logger.i("importGT890DialPlan [" + value + "]");
		if(value.length() > 0) {
		
			try{
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(new StringReader(value));
			
				int event;
				ArrayList<DialPlanInfo> dialplanList = new ArrayList<DialPlanInfo>();

				// The parser starts at depth 0, so the outer loop runs until the document end
				// brings the depth back to 0. DialPlan elements are accepted at any depth inside.
				int filterOuterDepth = xmlPullParser.getDepth() + 1;

				try {
					event = xmlPullParser.next();
				} catch (Exception e) {
					logger.e("importGT890DialPlan next. error", e);
					return -3;
				}
				while ( xmlPullParser.getDepth() >= filterOuterDepth) {
					if (event != XmlPullParser.START_TAG ) {
						try {
							event = xmlPullParser.next();
						}catch(Exception e) {
							logger.e("importGT890DialPlan next error", e);
							return -3;
						}
						continue;
					}
					if( xmlPullParser.getName().equals("DialPlan") ){
			        	DialPlanInfo dp = new DialPlanInfo();

			            // Plan ids must be 1..20 and names at most 64 chars. An out-of-range
			            // editable is only logged and reset to 1, not rejected.
			            String id = xmlPullParser.getAttributeValue(null, "id");
				        dp.planId = getStringToInteger(dp.planId, id);

			        	dp.planName = xmlPullParser.getAttributeValue(null, "name");
			        	
			            String editable = xmlPullParser.getAttributeValue(null, "editable");
			            dp.editable = getStringToInteger(1, editable);
			            
			            // Plans imported here are always stored with type 1.
			            dp.type = 1;

			            //check
			            if((dp.planId < 1) || (20 < dp.planId)) {
		            		logger.e("DialPlan id error [" + dp.planId + "]");
			            	return -3;
			            }
			            if(dp.planName == null) {
			            	dp.planName = "";
			            } else {
			            	if(dp.planName.length() > 64) {
		            			logger.e("DialPlan name error [" + dp.planId + "][" + dp.planName + "]");
				            	return -3;
			            	}
			            }
			            if((dp.editable < 0) || (1 < dp.editable)) {
			            	logger.e("DialPlan editable error [" + dp.planId + "][" + dp.editable + "]");
			            	dp.editable = 1;
			            }
				        // Duplicate ids are checked against plans already parsed, before this
				        // plan's rules are read.
				        for(int i=0;i<dialplanList.size();i++) {
				        	if(dialplanList.get(i).planId == dp.planId) {
			            			logger.e("DialPlan id overlap error [" + dp.planId + "]");
			        		       	return -3;
				        	}
				        }
			        	
		            	// The inner loop stops at this plan's END_TAG, which reports the same
		            	// depth as its START_TAG, so the outer loop resumes after the plan.
		            	int filterInnerDepth = xmlPullParser.getDepth() + 1;

			            try {
		    				event = xmlPullParser.next();
		                }catch(Exception e) {
		            		logger.e("error", e);
		    				return -3;
		    			}
			            while ( xmlPullParser.getDepth() >= filterInnerDepth) {
		        			if (event == XmlPullParser.START_TAG ) {
		                		if( xmlPullParser.getName().equals("DialPlanRule") ){
		        					DialPlanRuleInfo dr = new DialPlanRuleInfo();
		        					// This is set first so the error logs below can show the plan
		        					// id.
		        					dr.planId = dp.planId;

		            	            id = xmlPullParser.getAttributeValue(null, "id");
		        					dr.ruleId = getStringToInteger(dr.ruleId, id);

		        					dr.ruleName = xmlPullParser.getAttributeValue(null, "name");
		        					
		    			            String strenable = xmlPullParser.getAttributeValue(null, "enable");
		    			            dr.enable = getStringToInteger(dr.enable, strenable);
		    			            
		        					String strtype = xmlPullParser.getAttributeValue(null, "type");
		    			            int ruletype = getStringToInteger(0, strtype);
		    			            
		    			            dr.pattern = xmlPullParser.getAttributeValue(null, "pattern");
		        					
		            	            editable = xmlPullParser.getAttributeValue(null, "editable");
		    			            dr.editable = getStringToInteger(1, editable);
		    			            
			        				//check
		    			            if((dr.ruleId < 1) || (50 < dr.ruleId)) {
		    			            	logger.e("DialPlanRule id error [" + dr.ruleId + "]");
		    			            	return -3;
		    			            }
		    			            if(dr.ruleName == null) {
		    			            	dr.ruleName = "";
		    			            } else {
		    			            	if(dr.ruleName.length() > 64) {
		    			            		logger.e("DialPlanRule name error [" + dr.planId + "][" + dr.ruleId + "][" + dr.ruleName + "]");
		    					        	return -3;
		    			            	}
		    			            }
		    			            if((dr.enable < 0) || (1 < dr.enable)) {
		    			            		logger.e("DialPlanRule enable error [" + dr.planId + "][" + dr.ruleId + "][" + dr.enable + "]");
		    			            	return -3;
		    			            }
				        			
		    			            if((ruletype < 0) || (2 < ruletype)) {
			            				logger.e("DialPlanRule type error [" + dr.planId + "][" + dr.ruleId + "][" + ruletype + "]");
			            				return -3;
		    			            }						        			
		    			            if(dr.pattern == null)	dr.pattern = "";
		    			            else {
		    			            	if(dr.pattern.length() > 64) {
		    			            		logger.e("DialPlanRule pattern error [" + dr.planId + "][" + dr.ruleId + "][" + dr.pattern + "]");
		    					        	return -3;
		    			            	}
		    			            }
		    			            
		    			            // The rule type selects how prefixes are read. Type 1 puts
		    			            // "prefix" in prefixAdd, type 2 puts it in prefixDel, and type
		    			            // 0 reads separate prefix_add and prefix_del.
		    			            if ( ruletype == 1)
		    			            	dr.prefixAdd = xmlPullParser.getAttributeValue(null, "prefix");
		    			            else if ( ruletype == 2)
		    			            	dr.prefixDel = xmlPullParser.getAttributeValue(null, "prefix");
		    			            else {
		    			            	dr.prefixAdd= xmlPullParser.getAttributeValue(null, "prefix_add");
		    		    		        dr.prefixDel = xmlPullParser.getAttributeValue(null, "prefix_del");
		    			            }
		    			            
		    			            // Prefixes are at most 64 dial characters, and absent ones
		    			            // become empty strings.
		    			            if(dr.prefixAdd == null)	dr.prefixAdd = "";
		    			            else {
			    			            if(	(dr.prefixAdd.length() > 64) || (XMLControl.isDialNumberOnly(dr.prefixAdd) == false) ) {
		    				           		logger.e("DialPlanRule prefix_add error [" + dr.planId + "][" + dr.ruleId + "][" + dr.prefixAdd + "]");
		    				           		return -3;
		    				           	}
		    			           	}
		    			            if(dr.prefixDel == null)	dr.prefixDel = "";
		    			            else {
		    			            	if(	(dr.prefixDel.length() > 64) || (XMLControl.isDialNumberOnly(dr.prefixDel) == false) ) {
		    			            		logger.e("DialPlanRule prefix_del error [" + dr.planId + "][" + dr.ruleId + "][" + dr.prefixDel + "]");
		    			            		return -3;
		    			            	}
		    			            }
		    			            if((dr.editable < 0) || (1 < dr.editable)) {
		    				           	logger.e("DialPlanRule name error [" + dr.planId + "][" + dr.ruleId + "][" + dr.editable + "]");
		    				           	dr.editable = 1;
		    				        }
		    			            
		            	            dp.dialPlanRules.add(dr);
		                         }
		        			}
		        			
			        		try {
								event = xmlPullParser.next();
			                }catch(Exception e) {
			            		logger.e("error", e);
			    				return -3;
			    			}
		        		}
		        		
		        		//check
		        		if(dp.dialPlanRules.size() > 50) {
	        				logger.e("DialPlanRuleList size over error [" + dp.planId + "][" + dp.dialPlanRules.size() + "]");
	        		       	return -3;
	        		    }
		        		
		        		dialplanList.add(dp);
					}
					try {
						event = xmlPullParser.next();
	                }catch(Exception e) {
	            		logger.e("importGT890DialPlan next error..", e);
	    				return -3;
	    			}
		        }
				
				//check
				if(dialplanList.size() > 20) {
					logger.e("DialPlanList size over error [" + dialplanList.size() + "]");
		        	return -3;
				}

				// Nothing reaches the database until the whole document has been parsed and
				// checked, so a -3 return leaves the stored plans as they were.
				dbControl.OrcaDBInsertProfileDialPlanInfoList(profileId, dialplanList);
				dbControl.OrcaDBSelectDialPlanInfoList(profileData[idx]);
				
				if(loginProfileData != null) {
					if(loginProfileData.profileIndex == profileData[idx].profileIndex) {
						loginProfileData.dialPlanList = profileData[idx].dialPlanList;
					}
				}

				// A non-zero timeout is cleared along with the stored in-use plan id and type,
				// because the plan list has just been replaced. loginProfileData is cleared too
				// when it is this profile.
				if ( profileData[idx].timeout != 0 ) {
					logger.t("importGT890DialPlan reset use dialplan");
					profileData[idx].retryCount = 0;
					profileData[idx].timeout = 0;

					if((loginProfileData!=null)&&(loginProfileData.profileIndex == profileData[idx].profileIndex)) {
						loginProfileData.retryCount = 0; 
						loginProfileData.timeout = 0; 
					}
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanId.intValue(), "0");
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanType.intValue(), "0");
				}
				
				return 1;
			}
			catch (Exception e) {
				logger.e("importGT890DialPlan error", e);
			}
		} else {
			try {
				dbControl.OrcaDBDeleteAllDialPlan(profileId);
				dbControl.OrcaDBSelectDialPlanInfoList(profileData[idx]);
				
				if(loginProfileData != null) {
					if(loginProfileData.profileIndex == profileData[idx].profileIndex) {
						loginProfileData.dialPlanList = profileData[idx].dialPlanList;
					}
				}
				
				if ( profileData[idx].timeout != 0 ) {
					logger.t("importGT890DialPlan reset use dialplan.");
					profileData[idx].retryCount = 0;
					profileData[idx].timeout = 0;

					if((loginProfileData!=null)&&(loginProfileData.profileIndex == profileData[idx].profileIndex)) {
						loginProfileData.retryCount = 0; 
						loginProfileData.timeout = 0; 
					}
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanId.intValue(), "0");
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanType.intValue(), "0");
				}
				
				return 1;
			}
			catch (Exception e) {
				logger.e("importGT890DialPlan error.", e);
			}
		}
		return 0;
	}
	
	/**
	 * Creates the profile if it does not exist, then imports every NVRAM item whose type is not 1
	 * for this profile id.
	 */
	public synchronized void importGT890Profile(int profileId) {
		logger.t("importGT890Profile start " + profileId);
		if(chkProfileData(profileId) < 0) {
			logger.t("importGT890Profile makeNewProfile " + profileId);
			makeNewProfile(0,"",profileId);
		}
		for(int i=0;i<GsNvramItemMap.ID.length;i++) {
			if(GsNvramItemMap.getItemType(i)!=1) {
				importGT890(GsNvramItemMap.getId(i,profileId));
			}
		}
		logger.t("importGT890Profile end");
	}
}
