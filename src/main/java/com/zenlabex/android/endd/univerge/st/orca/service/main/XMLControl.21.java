/*
 * Reads sections of a terminal configuration XML document from an XmlPullParser into a ConfigData,
 * checking each value's range as it goes. Each reader is called with the parser on the section's
 * start tag, walks the child events by depth, and stops on the first event outside that depth. It
 * leaves the parser, and the shared xmlEventType field, on that event for the caller. A value
 * outside its range stops the reader at once: it names the offending element in the
 * ImportConfigureFileErrorInfo and returns false, as does any exception from the parser. Per-item
 * editable flags go to the config's editable map, and changes to some power values also set the
 * error object's relogin flag.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
	
	/**
	 * Logger shared by both readers, filed under the "MainController" tag; parser exceptions and
	 * rejected dial plan values are written here, and changed power settings are logged at info
	 * level.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	/**
	 * Event type at the parser's current position, written by every call to next() in both
	 * readers; after a reader returns it still holds the event that ended its loop, so the caller
	 * can test it without asking the parser again.
	 */
	private int xmlEventType = XmlPullParser.START_DOCUMENT;
	
	/**
	 * Group of nine flags, all false when created, that callers hand to each reader alongside the
	 * config and error objects.
	 */
	private class TerminalInportChk {
		boolean inportCheckA = false;
		boolean inportCheckB = false;
		boolean inportCheckC = false;
		boolean inportCheckD = false;
		boolean inportCheckE = false;
		boolean inportCheckF = false;
		boolean inportCheckG = false;
		boolean inportCheckH = false;
		boolean inportCheckI = false;
	};
	
	/**
	 * Reads the power supply management section. The parser must be on the section's start tag:
	 * that depth plus one is the depth of the child elements, and the loop runs only while events
	 * stay at exactly that depth. Each recognised child's "val" attribute goes through
	 * getStringToInteger with the field's current value as the first argument, is stored, and only
	 * then is range-checked. A rejected value is therefore already in configData when false comes
	 * back. Tags with other names are passed over.
	 */
	private boolean readTerminalPowerSupplyManagement(XmlPullParser parser, ConfigData configData, TerminalInportChk inportChk, ImportConfigureFileErrorInfo error)
	{
		int rootDeth = parser.getDepth();
		rootDeth++;
		try {
			// Step off the section's start tag so the first child is examined; a parser failure
			// here ends the read with false.
			xmlEventType = parser.next();
		}
		catch(Exception e) {
			logger.e("error", e);
			return false;
		}
		// Any event at another depth ends the loop, whether a deeper nested element or an event at
		// the section's own level; the method then returns true with the parser left on that
		// event.
		while(parser.getDepth() == rootDeth) {
			if(xmlEventType == XmlPullParser.START_TAG) {
				// Names are matched exactly and case-sensitively, and every if is tested
				// separately; a tag that repeats is applied again, so the later value wins and its
				// change is measured against the earlier one.
				if (parser.getName().equals("NetworkMaintenanceType") == true) {
					// Keep the old value so a change can be detected after parsing; for example,
					// an old value of 3 and val "5" log "3->5" and set relogin to 1.
					int status  = configData.powerSupplyManagement.networkMaintenanceType;
					configData.powerSupplyManagement.networkMaintenanceType = getStringToInteger(configData.powerSupplyManagement.networkMaintenanceType, parser.getAttributeValue(null, "val"));
					
					// NetworkMaintenanceType must be 0..34; with val "35" the field is left at 35,
					// error.element names the tag and the remaining children are not read.
					if(configData.powerSupplyManagement.networkMaintenanceType < 0 || 34 < configData.powerSupplyManagement.networkMaintenanceType ) {
						error.element = "NetworkMaintenanceType";
						return false;
					}else{
						// Only a value that passed its check gets its "editable" attribute
						// recorded, under the DBItemMap key of that item.
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageNetworkMaintenanceType.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.networkMaintenanceType ){
							logger.i("Terminal PowerSupplyManagement NetworkMaintenanceType " + status + "->" + configData.powerSupplyManagement.networkMaintenanceType);
							// Relogin is only ever set to 1 here and never cleared, so one changed
							// item among many is enough.
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("ProximityType") == true) {
					int status  = configData.powerSupplyManagement.proximityType;
					configData.powerSupplyManagement.proximityType = getStringToInteger(configData.powerSupplyManagement.proximityType, parser.getAttributeValue(null, "val"));
					
					// ProximityType accepts 0..7.
					if(configData.powerSupplyManagement.proximityType < 0 || 7 < configData.powerSupplyManagement.proximityType ) {
						error.element = "ProximityType";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageProximityType.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.proximityType ){
							logger.i("Terminal PowerSupplyManagement ProximityType " + status + "->" + configData.powerSupplyManagement.proximityType);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("RegisterTimerType") == true) {
					int status  = configData.powerSupplyManagement.registerTimerType;
					configData.powerSupplyManagement.registerTimerType = getStringToInteger(configData.powerSupplyManagement.registerTimerType, parser.getAttributeValue(null, "val"));
					
					// RegisterTimerType accepts 0..2.
					if(configData.powerSupplyManagement.registerTimerType < 0 || 2 < configData.powerSupplyManagement.registerTimerType ) {
						error.element = "RegisterTimerType";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageRegisterTimerType.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.registerTimerType ){
							logger.i("Terminal PowerSupplyManagement RegisterTimerType " + status + "->" + configData.powerSupplyManagement.registerTimerType);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("AutoWiFiRestore") == true) {
					int status  = configData.powerSupplyManagement.autoWiFiRestore;
					configData.powerSupplyManagement.autoWiFiRestore = getStringToInteger(configData.powerSupplyManagement.autoWiFiRestore, parser.getAttributeValue(null, "val"));
					
					// AutoWiFiRestore is a 0 or 1 switch.
					if(configData.powerSupplyManagement.autoWiFiRestore < 0 || 1 < configData.powerSupplyManagement.autoWiFiRestore ) {
						error.element = "AutoWiFiRestore";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageAutoWiFiRestore.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.autoWiFiRestore ){
							logger.i("Terminal PowerSupplyManagement AutoWiFiRestore " + status + "->" + configData.powerSupplyManagement.autoWiFiRestore);
							error.relogin = 1;
						}
					}
				}
				// AutoBluetoothRestore is checked to 0..1 like the other switches, but a change is
				// only logged and does not set relogin.
				if (parser.getName().equals("AutoBluetoothRestore") == true) {
					int status  = configData.powerSupplyManagement.autoBluetoothRestore;
					configData.powerSupplyManagement.autoBluetoothRestore = getStringToInteger(configData.powerSupplyManagement.autoBluetoothRestore, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.autoBluetoothRestore < 0 || 1 < configData.powerSupplyManagement.autoBluetoothRestore ) {
						error.element = "AutoBluetoothRestore";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageAutoBluetoothRestore.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.autoBluetoothRestore ){
							logger.i("Terminal PowerSupplyManagement AutoBluetoothRestore " + status + "->" + configData.powerSupplyManagement.autoBluetoothRestore);
						}
					}
				}
				if (parser.getName().equals("UDPKeepAliveInterval") == true) {
					int status  = configData.powerSupplyManagement.udpKeepAliveInterval;
					configData.powerSupplyManagement.udpKeepAliveInterval = getStringToInteger(configData.powerSupplyManagement.udpKeepAliveInterval, parser.getAttributeValue(null, "val"));
					
					// Both keep-alive intervals share the range 10..99999, so a val of "9" or
					// "100000" is rejected.
					if(10 > configData.powerSupplyManagement.udpKeepAliveInterval || 99999 < configData.powerSupplyManagement.udpKeepAliveInterval ) {
						error.element = "UDPKeepAliveInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageUDPKeepAliveInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.udpKeepAliveInterval ){
							logger.i("Terminal PowerSupplyManagement UDPKeepAliveInterval " + status + "->" + configData.powerSupplyManagement.udpKeepAliveInterval);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("TLSKeepAliveInterval") == true) {
					int status  = configData.powerSupplyManagement.tlsKeepAliveInterval;
					configData.powerSupplyManagement.tlsKeepAliveInterval = getStringToInteger(configData.powerSupplyManagement.tlsKeepAliveInterval, parser.getAttributeValue(null, "val"));
					
					// Same 10..99999 range as UDPKeepAliveInterval; a change here also sets
					// relogin.
					if(10 > configData.powerSupplyManagement.tlsKeepAliveInterval || 99999 < configData.powerSupplyManagement.tlsKeepAliveInterval ) {
						error.element = "TLSKeepAliveInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageTLSKeepAliveInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.tlsKeepAliveInterval ){
							logger.i("Terminal PowerSupplyManagement TLSKeepAliveInterval " + status + "->" + configData.powerSupplyManagement.tlsKeepAliveInterval);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("ReloginInterval") == true) {
					int status  = configData.powerSupplyManagement.reloginInterval;
					configData.powerSupplyManagement.reloginInterval = getStringToInteger(configData.powerSupplyManagement.reloginInterval, parser.getAttributeValue(null, "val"));
					
					// ReloginInterval accepts 5..300, so "4" fails while "5" and "300" pass.
					if(5 > configData.powerSupplyManagement.reloginInterval || 300 < configData.powerSupplyManagement.reloginInterval ) {
						error.element = "ReloginInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageReloginInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.reloginInterval ){
							logger.i("Terminal PowerSupplyManagement ReloginInterval " + status + "->" + configData.powerSupplyManagement.reloginInterval);
							error.relogin = 1;
						}
					}
				}
				// ReloginWifiScan, RetryWifiInterval, RetryWifiEnableNW, ULiveConnectAutoWiFiOff
				// and PushPowerSavingMode only log a change; none of them touches relogin.
				if (parser.getName().equals("ReloginWifiScan") == true) {
					int status  = configData.powerSupplyManagement.reloginWifiScan;
					configData.powerSupplyManagement.reloginWifiScan = getStringToInteger(configData.powerSupplyManagement.reloginWifiScan, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.reloginWifiScan < 0 || 1 < configData.powerSupplyManagement.reloginWifiScan ) {
						error.element = "ReloginWifiScan";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageReloginWifiScan.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.reloginWifiScan ){
							logger.i("Terminal PowerSupplyManagement ReloginWifiScan " + status + "->" + configData.powerSupplyManagement.reloginWifiScan);
						}
					}
				}
				if (parser.getName().equals("WifiScanActive") == true) {
					int status  = configData.powerSupplyManagement.wifiScanActive;
					configData.powerSupplyManagement.wifiScanActive = getStringToInteger(configData.powerSupplyManagement.wifiScanActive, parser.getAttributeValue(null, "val"));
					
					// WifiScanActive takes three values, 0..2, and a change does set relogin.
					if(configData.powerSupplyManagement.wifiScanActive < 0 || 2 < configData.powerSupplyManagement.wifiScanActive ) {
						error.element = "WifiScanActive";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageWifiScanActive.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.wifiScanActive ){
							logger.i("Terminal PowerSupplyManagement WifiScanActive " + status + "->" + configData.powerSupplyManagement.wifiScanActive);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("RetryWifiInterval") == true) {
					int status  = configData.powerSupplyManagement.retryWifiInterval;
					configData.powerSupplyManagement.retryWifiInterval = getStringToInteger(configData.powerSupplyManagement.retryWifiInterval, parser.getAttributeValue(null, "val"));
					
					// RetryWifiInterval uses the same 5..300 range as ReloginInterval.
					if(5 > configData.powerSupplyManagement.retryWifiInterval || 300 < configData.powerSupplyManagement.retryWifiInterval ) {
						error.element = "RetryWifiInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageRetryWifiInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.retryWifiInterval ){
							logger.i("Terminal PowerSupplyManagement RetryWifiInterval " + status + "->" + configData.powerSupplyManagement.retryWifiInterval);
						}
					}
				}
				if (parser.getName().equals("RetryWifiEnableNW") == true) {
					int status  = configData.powerSupplyManagement.retryWifiEnableNW;
					configData.powerSupplyManagement.retryWifiEnableNW = getStringToInteger(configData.powerSupplyManagement.retryWifiEnableNW, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.retryWifiEnableNW < 0 || 1 < configData.powerSupplyManagement.retryWifiEnableNW ) {
						error.element = "RetryWifiEnableNW";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageRetryWifiEnableNW.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.retryWifiEnableNW ){
							logger.i("Terminal PowerSupplyManagement RetryWifiEnableNW " + status + "->" + configData.powerSupplyManagement.retryWifiEnableNW);
						}
					}
				}
				// ULiveConnectAutoWiFiOff is a 0 or 1 switch.
				if (parser.getName().equals("ULiveConnectAutoWiFiOff") == true) {
					int status  = configData.powerSupplyManagement.uLiveConnectAutoWiFiOff;
					configData.powerSupplyManagement.uLiveConnectAutoWiFiOff = getStringToInteger(configData.powerSupplyManagement.uLiveConnectAutoWiFiOff, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.uLiveConnectAutoWiFiOff < 0 || 1 < configData.powerSupplyManagement.uLiveConnectAutoWiFiOff ) {
						error.element = "ULiveConnectAutoWiFiOff";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.uLiveConnectAutoWiFiOff ){
							logger.i("Terminal PowerSupplyManagement ULiveConnectAutoWiFiOff " + status + "->" + configData.powerSupplyManagement.uLiveConnectAutoWiFiOff);
						}
					}
				}
				// PushPowerSavingMode is a 0 or 1 switch.
				if (parser.getName().equals("PushPowerSavingMode") == true) {
					int status  = configData.powerSupplyManagement.pushPowerSavingMode;
					configData.powerSupplyManagement.pushPowerSavingMode = getStringToInteger(configData.powerSupplyManagement.pushPowerSavingMode, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.pushPowerSavingMode < 0 || 1 < configData.powerSupplyManagement.pushPowerSavingMode ) {
						error.element = "PushPowerSavingMode";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManagePushPowerSavingMode.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.pushPowerSavingMode ){
							logger.i("Terminal PowerSupplyManagement PushPowerSavingMode " + status + "->" + configData.powerSupplyManagement.pushPowerSavingMode);
						}
					}
				}
			}
			try {
				// Advance once per pass, whether or not the event was a recognised start tag; end
				// tags and text of the children are simply stepped over.
				xmlEventType = parser.next();
			}
			catch(Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		// Reached only when the depth changes, which means every child read so far passed its
		// check.
		return true;
		
	}
	
	/**
	 * Replaces the config's dial plans with the DialPlan elements of this section and the
	 * DialPlanRule elements under each. The parser must be on the section's start tag. Unlike the
	 * power reader, both loops here continue while the depth is at least the child depth, so
	 * elements nested further down are still walked.
	 */
	private boolean readTerminalPresetDialPlanInfo(XmlPullParser parser, ConfigData configData, TerminalInportChk inportChk, ImportConfigureFileErrorInfo error)
	{
		int rootDeth = parser.getDepth();
		rootDeth++;
		try {
			xmlEventType = parser.next();
		}
		catch(Exception e) {
			logger.e("error", e);
			return false;
		}
		
		// drop the rules of every existing dial plan, then the plans themselves
		for(int i = 0; i < configData.dialPlans.size(); i++) {
			configData.dialPlans.get(i).dialPlanRules.clear();
		}
		// The old list is emptied before any new element is checked, so a false return leaves
		// dialPlans holding only the plans completed before the failure.
		configData.dialPlans.clear();
		
		// Stops at the first event shallower than the children, such as the section's own end tag
		// or an event at its level.
		while(parser.getDepth() >= rootDeth) {
			if(xmlEventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("DialPlan") == true) {
					// A plan is added to dialPlans only after all of its rules have been read;
					// returning false partway drops the plan being built.
					DialPlanInfo dialPlan = new DialPlanInfo();
					
					dialPlan.planId = getStringToInteger(dialPlan.planId, parser.getAttributeValue(null, "id"));
					dialPlan.planName = parser.getAttributeValue(null, "name");
					// Plans read from the file always get editable and type set to 0, whatever
					// attributes they carry.
					dialPlan.editable = 0;
					dialPlan.type = 0;
					
					// Plan ids must lie in 1..100; they are not compared with earlier plans, so
					// two plans with id 7 are both kept.
					if (dialPlan.planId < 1 || 100 < dialPlan.planId) {//1..100
						logger.e("DialPlan id error [" + dialPlan.planId + "]");
						error.element = "DialPlan id";
						return false;
					}
					// A missing name becomes an empty string; a name of 65 characters or more is
					// rejected.
					if(dialPlan.planName == null){
						dialPlan.planName = "";
					}
					else if (dialPlan.planName.length() > 64) {
						logger.e("DialPlan name error [" + dialPlan.planId + "][" + dialPlan.planName + "]");
						error.element = "DialPlan name";
						return false;
					}
					
					// Rules sit one level below the DialPlan tag; the inner loop consumes events
					// until one leaves that depth, such as the plan's end tag, which the outer
					// loop then steps past.
					int dialPlanRuleNodeDepth = parser.getDepth();
					dialPlanRuleNodeDepth++;
					try {
						xmlEventType = parser.next();
					}
					catch(Exception e) {
						logger.e("error", e);
						return false;
					}
					while(parser.getDepth() >= dialPlanRuleNodeDepth) {
						if(xmlEventType == XmlPullParser.START_TAG) {
							if (parser.getName().equals("DialPlanRule") == true) {
								DialPlanRuleInfo dialPlanRule = new DialPlanRuleInfo();
								// Each rule carries its plan's id, so the plan id check above also
								// bounds it.
								dialPlanRule.planId = dialPlan.planId;
								dialPlanRule.ruleId = getStringToInteger(dialPlanRule.ruleId, parser.getAttributeValue(null, "id"));
								dialPlanRule.ruleName = parser.getAttributeValue(null, "name");
								dialPlanRule.enable = getStringToInteger(dialPlanRule.enable, parser.getAttributeValue(null, "enable"));
								// The rule type is read with 0 as the first argument and kept only
								// in this local: it decides which prefix attributes are read and
								// is not assigned to the rule here.
								int type = getStringToInteger(0, parser.getAttributeValue(null, "type"));
								dialPlanRule.pattern = parser.getAttributeValue(null, "pattern");
								dialPlanRule.editable = 0;
								
								// Rule ids are limited to 1..100 within each plan, with no check
								// for repeats.
								if (dialPlanRule.ruleId < 1 || 100 < dialPlanRule.ruleId) {//1..100
									logger.e("DialPlanRule id error [" + dialPlanRule.ruleId + "]");
									error.element = "DialPlanRule id";
									return false;
								}
								if(dialPlanRule.ruleName == null){
									dialPlanRule.ruleName = "";
								} 
								else if (dialPlanRule.ruleName.length() > 64) {
									logger.e("DialPlanRule name error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.ruleName + "]");
									error.element = "DialPlanRule name";
									return false;
								}
								// Enable must be 0 or 1, and type 0, 1 or 2; the error element
								// names the failing attribute.
								if (dialPlanRule.enable < 0 || 1 < dialPlanRule.enable) {//0..1
									logger.e("DialPlanRule enable error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.enable + "]");
									error.element = "DialPlanRule enable";
									return false;
								}
								if (type < 0 || 2 < type) {//0..2
									logger.e("DialPlanRule type error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + type + "]");
									error.element = "DialPlanRule type";
									return false;
								}
								// The pattern follows the same rule as the names: null becomes
								// empty and over 64 characters fails; its content is not checked.
								if(dialPlanRule.pattern == null){
									dialPlanRule.pattern = "";
								}
								else if (dialPlanRule.pattern.length() > 64) {
									logger.e("DialPlanRule pattern error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.pattern + "]");
									error.element = "DialPlanRule pattern";
									return false;
								}
								// Type 1 reads a single "prefix" attribute into prefixAdd, type 2
								// reads it into prefixDel, and type 0 reads prefix_add and
								// prefix_del separately; the prefix a type does not read keeps the
								// value the new rule started with.
								if(type == 1){
									dialPlanRule.prefixAdd = parser.getAttributeValue(null, "prefix");
									
								}else if (type == 2){
									dialPlanRule.prefixDel = parser.getAttributeValue(null, "prefix");
								}else{
									dialPlanRule.prefixAdd = parser.getAttributeValue(null, "prefix_add");
									dialPlanRule.prefixDel = parser.getAttributeValue(null, "prefix_del");
								}
								
								// Each prefix must be at most 64 characters and pass
								// isDialNumberOnly; a missing one becomes empty and skips that
								// check.
								if(dialPlanRule.prefixAdd == null){
									dialPlanRule.prefixAdd = "";
								}
								else if (dialPlanRule.prefixAdd.length() > 64 || isDialNumberOnly(dialPlanRule.prefixAdd) == false) {
									logger.e("DialPlanRule prefix_add error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.prefixAdd + "]");
									error.element = "DialPlanRule prefix_add";
									return false;
								}
								if(dialPlanRule.prefixDel == null){
									dialPlanRule.prefixDel = "";
								}
								else if (dialPlanRule.prefixDel.length() > 64 || isDialNumberOnly(dialPlanRule.prefixDel) == false) {
									logger.e("DialPlanRule prefix_del error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.prefixDel + "]");
									error.element = "DialPlanRule prefix_del";
									return false;
								}
								// Only a rule that passed every check is appended, in file order.
								dialPlan.dialPlanRules.add(dialPlanRule);
							} 
						}
						try {
							// The inner advance also steps through any elements inside a
							// DialPlanRule, since the loop only requires a depth at least at the
							// rule level.
							xmlEventType = parser.next();
						}
						catch(Exception e) {
							logger.e("error", e);
							return false;
						}
					}	
					// Reached when the inner loop ends normally; the plan is stored with its rules
					// even if it had none.
					configData.dialPlans.add(dialPlan);
				} 
			}
			try {
				// This advance moves past the event that ended the inner loop, or past any event
				// that was not a DialPlan start tag.
				xmlEventType = parser.next();
			}
			catch(Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		// True means every DialPlan and DialPlanRule met was accepted and dialPlans now holds them
		// all.
		return true;
		
	}
	
}
