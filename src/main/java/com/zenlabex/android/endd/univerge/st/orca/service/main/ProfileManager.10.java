package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each setter writes the profile database first, then mirrors the value into the cached
 * profileData entry and, if it is the same profile, into loginProfileData, then exports. With
 * isLogin true only the database and the export are touched. The return value is 1 on success and
 * 0 on a rejected input.
 */
public class ProfileManager
{

	DBControll dbControl = null;
	iMeRuLogger	logger = iMeRuLogger.getLogger("MainController") ;
	public ProfileData[] profileData = null; 
	public ProfileData loginProfileData = null;
	
	public boolean isGt890 = false;
	
	public synchronized int setProfileCallPickupInfo(int index,String sCallPickupInfo,boolean isLogin)
	{
		int profileIndex = -1;
		if(sCallPickupInfo == null)
		{
			logger.e("accessCode is null error");
			return 0;
		}
		if(!isLogin )
		{ 
			// index is the profile's id. chkProfileData gives its slot in profileData, or a
			// negative value when it is absent.
			profileIndex = chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}
		
		
		dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._CallPickupAccessCode.intValue(), sCallPickupInfo);
		if(!isLogin)		
		{
			// The call pickup code is cached in the profile's userMemo field.
			profileData[profileIndex].userMemo = sCallPickupInfo;
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					loginProfileData.userMemo = sCallPickupInfo;
				}
			}
		}	

		exportKpProfile(index,true);
		if(isGt890)
		{
			exportGT890(43, index, 2);
			exportGT890ApplyConfig();
		}
		return 1;
	}
	
	public synchronized int setProfileDefaultDeviceInfo(int index,DefaultDeviceInfo devInfo,boolean isLogin)
	{
		int profileIndex = -1;		
		if(!isLogin )		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}			
		}		

		
		if (devInfo != null)
		{
			String setVal = ""+ devInfo.audioDevice;
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._UseDefaultSoundDevice.intValue(), setVal);
			
			setVal =""+ devInfo.videoDevice;
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._UseDefaultVideoDevice.intValue(), setVal);	
			if(!isLogin)
			{
				try 
				{
					// The caches hold clones of devInfo. On a clone failure the database write
					// above still stands and the method returns 1.
					profileData[profileIndex].defaultDevice =  devInfo.clone();
					if(loginProfileData != null)
					{
						if(loginProfileData.profileIndex==index)
						{
							loginProfileData.defaultDevice =  devInfo.clone();
						}
					}					
				}
				catch (CloneNotSupportedException e)
				{
					logger.e("DefaultDeviceInfo clone error");
				}			
			}			
			
			exportKpProfile(index,true);		
		}
		else
		{
			logger.e("devInfo is null error");
		}

		// A null devInfo is only logged. The method still returns 1 without writing anything.
		return 1;
	}

	public synchronized int setProfileDialPlanInfo(int index,DialPlanInfo data,boolean isLogin)
	{
		int profileIndex =-1;
		boolean isInsi = false;
		if(!isLogin)
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		
		if(data == null)
		{
			logger.e("DialPlan is null error");					
			return 0;
		}			
			
		// planId 0 requests a new plan; 1 to 20 edits an existing one.
		if(data.planId<0 || 20<data.planId)
		{
			logger.e("planId error ["+data.planId+"]");
			return 0;
		}
		
		if(data.planName==null)
		{
			logger.e("planName is null error");
			return 0;
		}
		
		// Names longer than 64 characters are rejected; an empty name is accepted.
		if(data.planName.length()>64)
		{
			logger.e("planName is size error ["+data.planName.length()+"]["+data.planName+"]");
			return 0;
		}
		
		// Only type 1 is accepted.
		if(data.type !=1)
		{
			logger.e("Type error ["+data.type+"]");
			return 0;			
		}
		
		// editable must be exactly 0 or 1.
		if(data.editable !=1 && data.editable!=0)
		{
			logger.e("editable error ["+data.editable+"]");
			return 0;			
		}

		// planId 0 means a new plan: it takes the lowest unused id
		if(data.planId==0)
		{
			// At most 20 plans per profile.
			if(profileData[profileIndex].dialPlanList.size() >= 20)
			{
				logger.e("DialPlanList size over");
				return 0;
			}
			int first_plan_id =1;
			int cnt;
			// Takes the lowest planId from 1 to 20 not already in the list. For example, existing
			// ids 1, 2 and 4 give 3.
			for(cnt = first_plan_id;cnt <=20;cnt++)
			{				
				boolean flg = false;
				for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
				{
					if(cnt == profileData[profileIndex].dialPlanList.get(cntDialPlan).planId)
					{
						flg = true;
						break;
					}
				}
				if(!flg)
				{
					break;
				}
				
			}
			data.planId = cnt;
			// Any rules sent with a new plan are dropped. A new plan always starts with one rule:
			// ruleId 1, the exception rule name and pattern "0".
			data.dialPlanRules.clear();
			DialPlanRuleInfo rule = new DialPlanRuleInfo();				
			rule.planId = data.planId;
			rule.ruleId= 1;
			rule.ruleName = MainControllerResources.exception_rule;
			rule.pattern = "0";
				
			data.dialPlanRules.add(rule);
			
			isInsi = true;
		}
		if(!dbControl.OrcaDBUpdateDialPlan(index, data))
		{
			logger.e("OrcaDBUpdateDialPlan error");
			return 0;			
		}
		
		if (!isLogin)		
		{
			if(!isInsi)
			{
				// An edit changes only name, type and editable. The plan's rules are left as they
				// are.
				for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
				{
					DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
					if(tmpPlan.planId == data.planId)
					{
						tmpPlan.planName = data.planName;
						tmpPlan.type= data.type;
						tmpPlan.editable= data.editable;
						break;
					}
				}	
			}
			else
			{
				// A new plan is reloaded from the database instead of appended, so the cache holds
				// exactly what was stored, including the default rule.
				dbControl.OrcaDBSelectDialPlanInfoList(profileData[profileIndex]);
			}

			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					if(!isInsi)
					{
						DialPlanInfo tmpPlan = null;
						for(int cntDialPlan = 0;cntDialPlan < loginProfileData.dialPlanList.size();cntDialPlan++)
						{
							tmpPlan = loginProfileData.dialPlanList.get(cntDialPlan);
							if(tmpPlan .planId == data.planId)
							{
								tmpPlan .planName = data.planName;
								tmpPlan .type = data.type;
								tmpPlan .editable= data.editable;
								break;
							}
						}	
					}
					else
					{
						try 
						{
							// The login copy is rebuilt from clones, so it does not share plan
							// objects with profileData.
							loginProfileData.dialPlanList = new ArrayList<DialPlanInfo>();
							loginProfileData.dialPlanList.clear();
							for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
							{
								DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
								DialPlanInfo dialPlan = tmpPlan.clone();	
								loginProfileData.dialPlanList.add(dialPlan);
							}
						}
						catch (CloneNotSupportedException e) 
						{
							logger.e("DialPlanInfo clone error", e);
						}						
						
					}
				}
			}			
			// This line is logged only when the caches were updated.
			logger.i("profileId:"+index+"\tplanId:"+data.planId+"\tplanName:"+data.planName+"\ttype:"+data.type+"\teditable:" + data.editable);
		}	

		exportKpProfile(index,true);

		return 1;
	}
	
	public synchronized int setProfileDialPlanRuleInfo(int index,DialPlanRuleInfo data,boolean isLogin)
	{
		int profileIndex =-1;
		boolean isInsi = false;
		if(!isLogin)		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		
		if(data == null)
		{
			logger.e("DialPlan is null error");					
			return 0;
		}			
			
		if(data.planId<0 || 20<data.planId)
		{
			logger.e("planId error ["+data.planId+"]");
			return 0;
		}

		// ruleId 0 requests a new rule; 1 to 50 edits an existing one.
		if(data.ruleId<0 || 50<data.ruleId)
		{
			logger.e("RuleId error ["+data.ruleId+"]");
			return 0;
		}
		
		if(data.ruleName==null)
		{
			logger.e("RuleName is null error");
			return 0;
		}
		
		// Name, pattern, prefixAdd and prefixDel each allow up to 64 characters and must not be
		// null.
		if(data.ruleName.length()>64)
		{
			logger.e("RuleName is size error ["+data.ruleName.length()+"]["+data.ruleName+"]");
			return 0;
		}		
		
		if(data.enable !=1 && data.enable!=0)
		{
			logger.e("Enable error ["+data.enable+"]");
			return 0;			
		}
		
		if(data.pattern ==null)
		{
			logger.e("Pattern is null error");
			return 0;
		}
		
		if(data.pattern.length()>64)
		{
			logger.e("Pattern is size error ["+data.pattern.length()+"]["+data.pattern+"]");
			return 0;
		}			

		if(data.prefixAdd ==null)
		{
			logger.e("PrefixAdd is null error");
			return 0;
		}
			
		if(data.prefixAdd.length()>64)
		{
			logger.e("PrefixAdd is size error ["+data.prefixAdd.length()+"]["+data.prefixAdd+"]");
			return 0;
		}

		if(data.prefixDel ==null)
		{
			logger.e("PrefixDel is null error");
			return 0;
		}
				
		if(data.prefixDel.length()>64)
		{
			logger.e("PrefixDel is size error ["+data.prefixDel.length()+"]["+data.prefixDel+"]");
			return 0;
		}
		
		if(data.editable !=1 && data.editable!=0)
		{
			logger.e("editable error ["+data.editable+"]");
			return 0;			
		}
		DialPlanInfo telPlan = null;		
		for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
		{
			DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
			if(tmpPlan.planId == data.planId)
			{
				telPlan = tmpPlan;
				break;
			}
		}

		// The plan must already exist in the cached profile, for both new and edited rules.
		if(telPlan == null)
		{
			logger.e("DialPlan is not found error");
			return 0;
		}			
		// ruleId 0 means a new rule appended to the plan
		if(data.ruleId==0)		
		{
			// At most 50 rules per plan.
			if(telPlan.dialPlanRules.size()>=50 )		
			{
				logger.e("DialPlan size over error");
				return 0;
			}
			
			// New rule ids continue from the list size. With rules numbered 1 to n, the new rule
			// gets n+1; for example, 3 rules give ruleId 4.
			data.ruleId = telPlan.dialPlanRules.size()+1;		
			isInsi = true;
		}
		if(!dbControl.OrcaDBUpdateDialPlanRule(index,data))
		{
			logger.e("OrcaDBUpdateDialPlanRule error");
			return 0;			
		}
		
		if (!isLogin)		
		{
			if(!isInsi)
			{
				// An edit overwrites the fields of the cached rule that has the same ruleId. If
				// none matches, the cache is left unchanged.
				for(int cntDialPlanRule = 0;cntDialPlanRule < telPlan.dialPlanRules.size();cntDialPlanRule++)
				{
					DialPlanRuleInfo dialPlanRule = telPlan.dialPlanRules.get(cntDialPlanRule);
					if(dialPlanRule.ruleId == data.ruleId)
					{
						dialPlanRule.ruleName = data.ruleName;
						dialPlanRule.enable = data.enable;
						dialPlanRule.pattern = data.pattern;
						dialPlanRule.prefixAdd = data.prefixAdd;
						dialPlanRule.prefixDel = data.prefixDel;
						dialPlanRule.editable = data.editable;
						break;
					}
				}
			}
			else
			{
				
				try 
				{
					// The cache stores a clone, so later changes to the caller's object do not
					// reach it.
					DialPlanRuleInfo dialPlanRule  = data.clone();
					telPlan.dialPlanRules.add(dialPlanRule);
				} 
				catch (CloneNotSupportedException e) 
				{
					logger.e("DialPlanRuleInfo clone error", e);			
					// On a clone failure the database row is already written but the cache is not
					// updated, and 0 is returned.
					return 0;
				} 				
			}
			
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					DialPlanInfo tmpPlan = null;
					for(int cntDialPlan = 0;cntDialPlan < loginProfileData.dialPlanList.size();cntDialPlan++)
					{
						tmpPlan = loginProfileData.dialPlanList.get(cntDialPlan);
						if(tmpPlan .planId == data.planId)
						{
							tmpPlan.dialPlanRules.clear();
							// ArrayList.clone is shallow, so the login copy gets its own list but
							// shares the rule objects with profileData. The clear above also
							// empties the old list object it replaces.
							tmpPlan.dialPlanRules = (ArrayList<DialPlanRuleInfo>)telPlan.dialPlanRules.clone();
							break;
						}
					}
				}
			}			
			logger.i("profileId:"+index+"\tplanId:"+data.planId+"\truleId:"+data.ruleId+"\truleName:"+data.ruleName+"\tenable:"+data.enable+"\tpattern:"+data.pattern+"\tprefixAdd:"+data.prefixAdd+"\tprefixDel:"+data.prefixDel+"\teditable:" + data.editable);
		}	
		
		
		exportKpProfile(index,true);
		
		return 1;
	}	

	public synchronized  int setProfileDialPlanRuleInfoList(int index,DialPlanRuleInfo[] data,boolean isLogin)
	{
		int profileIndex =-1;		
		if(!isLogin)		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		
		// An empty array is rejected like null, since the plan id is taken from element 0.
		if(data == null|| data.length==0)
		{
			logger.e("DialPlan is null error");					
			return 0;
		}			
		// All rules are written under the first element's planId. The planId of the other elements
		// is not checked.
		int dialPlanId = data[0].planId;
		DialPlanInfo telPlan = null;		
		for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
		{
			DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
			if(tmpPlan.planId == dialPlanId)
			{
				telPlan = tmpPlan;
				break;
			}
		}

		if(telPlan == null)
		{
			logger.e("DialPlan is not found error");
			return 0;
		}	

		// The per-rule log is only written at a high log level.
		if(logger.isLevelHigh())
		{		
			for(DialPlanRuleInfo rule : data)
			{
				logger.i("profileId:"+index+"\tplanId:"+rule.planId+"\truleId:"+rule.ruleId+"\truleName:"+rule.ruleName+"\tenable:"+rule.enable+"\tpattern:"+rule.pattern+"\tprefixAdd:"+rule.prefixAdd+"\tprefixDel:"+rule.prefixDel+"\teditable:" + rule.editable);
			}
		}
		
		if(!dbControl.OrcaDBUpdateDialPlanRuleList(index,dialPlanId,data))
		{
			logger.e("OrcaDBUpdateDialPlanRuleList error");
			return 0;			
		}
		
		if(!isLogin)		
		{
			// Rules are reread from the database into the cached plan rather than copied from
			// data, so the cache matches what was stored.
			if(!dbControl.OrcaDBSelectDialPlanRuleList(index, telPlan))
			{
				logger.e("OrcaDBSelectDialPlanRuleList error");
				return 0;			
			}
			
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					DialPlanInfo tmpPlan = null;
					for(int cntDialPlan = 0;cntDialPlan < loginProfileData.dialPlanList.size();cntDialPlan++)
					{
						tmpPlan = loginProfileData.dialPlanList.get(cntDialPlan);
						if(tmpPlan .planId == dialPlanId)
						{
							tmpPlan.dialPlanRules.clear();
							tmpPlan.dialPlanRules = (ArrayList<DialPlanRuleInfo>)telPlan.dialPlanRules.clone();
							break;
						}
					}
				}
			}				
		}			
		
		exportKpProfile(index,true);
		
		return 1;
	}	
	
	
	public synchronized int setProfileDialPrefixInfo(int index,DialPrefixSettingInfo setInfo,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin)		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		

		if(setInfo != null)
		{
			StringBuilder sbTarget = new StringBuilder();
			List<String> sblistTarget = setInfo.target;
			if(sblistTarget != null)
			{
				int setSize = sblistTarget.size();
				for (int i = 0; i < setSize; i++)
				{
					String valTarget = null;
					if (i == 0)
					{
						// Targets are stored as one string. Spaces inside each entry are removed
						// and entries are joined by single spaces; for example, ["0 3", "090"] is
						// stored as "03 090". A null list stores an empty string.
						valTarget = setInfo.target.get(i).replaceAll(" ", "");
						sbTarget.append(valTarget);
					} 
					else
					{
						sbTarget.append(" ").append(setInfo.target.get(i).replaceAll(" ", ""));
					}
				}
			}	
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._DialPrefixTarget.intValue(), sbTarget.toString());
			
			// addNumber is stored as given, without removing spaces.
			dbControl.OrcaDBUpdateProfileItem(index,DBItemMap.ID._DialPrefixAddNumber.intValue(), setInfo.addNumber);
			
			StringBuilder sbNoterget = new StringBuilder();
			List<String> sblistNoterget = setInfo.noterget;
			if(sblistNoterget != null)
			{
				int setSize = sblistNoterget.size();
				for (int i = 0; i < setSize; i++)
				{
					String valNoterget = null;
					if (i == 0)
					{
						// Same joining as the target list. For example, ["1 2", "3"] is stored as
						// "12 3".
						valNoterget = setInfo.noterget.get(i).replaceAll(" ", "");
						sbNoterget.append(valNoterget);
					} 
					else
					{
						sbNoterget.append(" ").append(setInfo.noterget.get(i).replaceAll(" ", ""));
					}
				}
			}
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._DialPrefixException.intValue(), sbNoterget.toString());

			if(!isLogin)		
			{
				try 
				{
					// The caches hold clones of setInfo. A clone failure is only logged after the
					// database has already been written.
					profileData[profileIndex].dialPrefixSetting=  setInfo.clone();
					if(loginProfileData != null)
					{
						if(loginProfileData.profileIndex==index)
						{
							loginProfileData.dialPrefixSetting =  setInfo.clone();
						}
					}					
				} 
				catch (CloneNotSupportedException e) 
				{
					logger.e("DialPrefixSettingInfo clone error");
				}					
			}			
			
			
			exportKpProfile(index,true);		
		}
		else
		{
			logger.e("prefix is null error");
		}		
		// A null setInfo is only logged and 1 is still returned.
		return 1;
	}

	public synchronized  int setProfileHoldConfirmToneInfo(int index,String sHoldConfirmToneFile,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin )
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}		

		
		if(sHoldConfirmToneFile==null)
		{
			logger.e("name is null error");
			return 0;				
		}
		

		dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._HoldConfirmSound.intValue(), sHoldConfirmToneFile);
		if(!isLogin)		
		{
			// The hold confirm tone is cached in ringerName.
			profileData[profileIndex].ringerName = sHoldConfirmToneFile;
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					loginProfileData.ringerName = sHoldConfirmToneFile;
				}
			}				
		}		

		exportKpProfile(index,true);		
		return 1;
	}


	public synchronized  int setProfileHoldToneInfo(int index,String sHoldToneFile,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin )
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}		

		
		if(sHoldToneFile==null)
		{
			logger.e("name is null error");
			return 0;				
		}
		

		dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._HoldSound.intValue(), sHoldToneFile);
		if(!isLogin)		
		{
			// The hold tone is cached in ringtoneName.
			profileData[profileIndex].ringtoneName = sHoldToneFile;
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					loginProfileData.ringtoneName = sHoldToneFile;
				}
			}				
		}		

		exportKpProfile(index,true);		
		return 1;
	}

	public synchronized  int setProfileIncomingCallActionInfo(int index,IncomingActionInfo setIncomingActionInfo,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin )
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}		
		

		if(setIncomingActionInfo == null)
		{
			logger.e("action is null error");
		}
		else
		{
			// itemId and item below are paired by position (14 entries each). Adding or reordering
			// one array without the other writes values to the wrong items.
			int[] itemId = {
				DBItemMap.ID._NoticeIncomingCall.intValue(),
				DBItemMap.ID._NoticeBackGround.intValue(),
				DBItemMap.ID._NoticeAbsenceCall.intValue(),
				DBItemMap.ID._NoticeAbsenceCallLamp.intValue(),
				DBItemMap.ID._NoticeIMRecv.intValue(),
				DBItemMap.ID._NoticeIMRecvContext.intValue(),
				DBItemMap.ID._NoticeIMBackGround.intValue(),
				DBItemMap.ID._NoticeVM.intValue(),
				DBItemMap.ID._NoticeVMBackGround.intValue(),
				DBItemMap.ID._NoticeUCIMRecv.intValue(),
				DBItemMap.ID._NoticeUCIMRecvContext.intValue(),
				DBItemMap.ID._NotificationOutOfRange.intValue(),
				DBItemMap.ID._NotificationOutOfRangeThreshold.intValue(),
				DBItemMap.ID._NotificationPhsConnection.intValue(), };

			String[] item = {
				Integer.toString(setIncomingActionInfo.notifyCall),
				Integer.toString(setIncomingActionInfo.openActivity),
				Integer.toString(setIncomingActionInfo.notifyMissedCall),
				Integer.toString(setIncomingActionInfo.notifyMissedCallLamp),
				Integer.toString(setIncomingActionInfo.notifyIm),
				Integer.toString(setIncomingActionInfo.notifyImContext),
				Integer.toString(setIncomingActionInfo.openImActivity),
				Integer.toString(setIncomingActionInfo.notifyVm),
				Integer.toString(setIncomingActionInfo.openVmActivity),
				Integer.toString(setIncomingActionInfo.notifyUcIm),
				Integer.toString(setIncomingActionInfo.notifyUcImContext),
				Integer.toString(setIncomingActionInfo.outOfRange),
				Integer.toString(setIncomingActionInfo.outOfRangeThreshold),
				Integer.toString(setIncomingActionInfo.phsConnection), };
			int[] iProfileId = new int[itemId.length];
			// All 14 items go to the same profile.
			Arrays.fill(iProfileId,index);
			dbControl.OrcaDBUpdateProfileItems(iProfileId, itemId, item);


			if(!isLogin)		
			{
				try 
				{
					// The caches hold clones of the action info. A clone failure is only logged
					// after the database has already been written.
					profileData[profileIndex].incomingAction=  setIncomingActionInfo.clone();
					if(loginProfileData != null)
					{
						if(loginProfileData.profileIndex==index)
						{
							loginProfileData.incomingAction =  setIncomingActionInfo.clone();
						}
					}					
				} 
				catch (CloneNotSupportedException e) 
				{
					logger.e("IncomingActionInfo clone error");
				}					
			}			
			exportKpProfile(index,true);		
			if(isGt890)
			{
				exportGT890(7, index, 2);
				exportGT890ApplyConfig();
			}			
		}
		// A null action is only logged and 1 is still returned.
		return 1;
	}
}
