/*
 * Turns a ConfigData object and a profile's stored XML text into DOM elements inside a
 * configuration document. writeConfigData appends a fixed sequence of setting elements under a
 * config element that the caller supplies. Each setting element is created from the shared
 * Document, filled through setValueAttribute, and passed with the allowed-category map and a
 * DBItemMap key to setEditableAttribute. A write type of 0 adds many more elements than any other
 * value. writeProfileDataCustomField parses the profile's description string with an Android pull
 * parser and rebuilds its nested elements, below the root, under another caller-supplied element.
 * Both methods only add nodes to elements they are given, and the parser loop keeps its current
 * event in the instance field xmlEventType.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcelable;
import android.util.Xml;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import java.io.StringReader;
import java.util.HashMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * Declares Parcelable and Cloneable. The shown members are two loggers, one int field of parser
 * state, and two private builder methods that write into a DOM tree the caller passes in.
 */
public class XMLControl implements Parcelable, Cloneable {

	/**
	 * The only logger the shown code writes to. writeProfileDataCustomField uses it to record any
	 * exception raised while parsing or building the custom profile XML.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	/**
	 * A second logger, obtained under its own tag so its output can be told apart from the main
	 * controller logger.
	 */
	iMeRuLogger profileLogger = iMeRuLogger.getLogger("MainController_Profile");

	/**
	 * Holds the pull parser's current event type while writeProfileDataCustomField runs. It is an
	 * instance field rather than a local, so its value after a call is the last event reached,
	 * which is END_DOCUMENT after a full parse. It starts at 0.
	 */
	private int xmlEventType = 0;

	/**
	 * Appends every configuration setting under ELM_config, in a fixed order that becomes the
	 * element order of the output. The Document must be the one that owns ELM_config, because DOM
	 * rejects appending a node created by another document. prm_writeType 0 produces the full set.
	 * Any other value keeps only AutoStart, the always-written sections and the unconditional
	 * children of the mixed sections. No exception is caught here, so a null sub-object in
	 * prm_configData or a DOM error propagates to the caller.
	 */
	private boolean writeConfigData(Context context, Document document, Element ELM_config, ConfigData prm_configData,
			HashMap<String, Integer> prm_allowedCategories, int prm_writeType) {

		// Scratch references reused throughout. insertElement is the leaf being filled and
		// subElement is the section that holds leaves, so each section must be appended to
		// ELM_config before subElement is reassigned, or that section is dropped from the tree.
		Element insertElement = null;
		Element subElement = null;
		Element dialPlanElement = null;
		Element dialPlanRuleElement = null;
		// Holders for the current dial plan and rule while the PresetDialPlanInfo loops run. They
		// are only read when prm_writeType is 0.
		DialPlanInfo dialPlanInfo = null;
		DialPlanRuleInfo dialPlanRuleInfo = null;

		// Writing the activation key requires prm_writeType to be exactly 0. Any other value, for
		// example 1, leaves ActivationKey out, and the first child of ELM_config becomes
		// AutoStart.
		if (prm_writeType == 0) {
			insertElement = document.createElement("ActivationKey");
			// Every leaf follows the same three steps: create the element, set its value
			// attributes, then hand the allowed-category map, the constant 0 and the string form
			// of the matching DBItemMap.ID constant to setEditableAttribute before appending.
			setValueAttribute(insertElement, "val", prm_configData.activationInfo.key);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ActivationKey.toString());
			ELM_config.appendChild(insertElement);
		}


		// AutoStart is written for every write type, so it is the first child whenever
		// prm_writeType is not 0.
		insertElement = document.createElement("AutoStart");
		setValueAttribute(insertElement, "val", prm_configData.enabledFlag);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._AutoStart.toString());
		ELM_config.appendChild(insertElement);

		// The whole SysVolumeCollection section exists only for write type 0. For other write
		// types no volume element is produced at all, not even an empty container.
		if (prm_writeType == 0) {
			subElement = document.createElement("SysVolumeCollection");

			insertElement = document.createElement("Normal");
			// Device-route entries carry two attributes, spk and mic, taken from paired
			// systemVolumes fields. Both attributes share a single DBItemMap key, so the category
			// lookup covers the element as a whole.
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.NormalSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.NormalMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerNormal.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HandsFree");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.HandsFreeSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.HandsFreeMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerHandsFree.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("BlueTooth");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.BlueToothSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.BlueToothMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerBluetooth.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("Earphone");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.EarphoneSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.EarphoneMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerEarphone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("USB");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.UsbSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.UsbMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerUsb.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HDMI");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.HdmiSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.HdmiMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerHdmi.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EHS");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.EhsSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.EhsMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerEhs.toString());
			subElement.appendChild(insertElement);

			// Tone entries carry a single val attribute rather than the spk/mic pair used by the
			// route entries above.
			insertElement = document.createElement("DialTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DialTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDialTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("BusyTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.BusyTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysBusyTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RingBackTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.RingBackTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysRingBackTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CallWaitingTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.CallWaitingTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCallWaitingTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HoldTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.HoldTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysHoldTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IncomingIdentificationTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.IncomingIdentificationTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysIncomingIdentificationTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DialPushTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DialPushTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDialPushTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DialPushToneOfConnect");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DialPushToneOfConnect);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDialPushToneOfConnect.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DtmfTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DtmfTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDtmfTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ServiceSetTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.ServiceSetTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysServiceSetTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HoldConfirmTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.HoldConfirmTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysHoldConfirmTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ComfortNoise");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.ComfortNoise);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysComfortNoise.toString());
			subElement.appendChild(insertElement);

			// The two offset entries go back to the spk/mic pair. The element name "_3GOffset"
			// starts with an underscore, and the element is filled the same way as the rest.
			insertElement = document.createElement("_3GOffset");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.Speaker3GOffset);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.Mic3GOffset);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeaker3GOffset.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("PHSOffset");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.SpeakerPHSOffset);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.MicPHSOffset);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerPHSOffset.toString());
			subElement.appendChild(insertElement);

			// Appended only after all of its children are added, so the section lands in
			// ELM_config with its full contents in the order built above.
			ELM_config.appendChild(subElement);
		}


		// SysAudioSetting is always created and appended, but most of its children are gated. With
		// a write type other than 0 it holds exactly one child, Bluetooth.
		subElement = document.createElement("SysAudioSetting");

		if (prm_writeType == 0) {

			insertElement = document.createElement("AudioMode");
			// The element names in this section do not match the ConfigData field names that feed
			// them (AudioMode reads modeU, AudioSource reads maxRetry). Each pairing is kept as
			// written, so changing one field mapping changes only that element.
			setValueAttribute(insertElement, "val", prm_configData.modeU);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioMode.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioSource");
			setValueAttribute(insertElement, "val", prm_configData.maxRetry);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioSource.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ToneAudioStream");
			setValueAttribute(insertElement, "val", prm_configData.optionW);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysToneAudioStream.toString());
			subElement.appendChild(insertElement);
		}

		// The only SysAudioSetting child written for every write type. It reads optionX.
		insertElement = document.createElement("Bluetooth");
		setValueAttribute(insertElement, "val", prm_configData.optionX);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SysBluetooth.toString());
		subElement.appendChild(insertElement);

		// The long tail of audio tuning elements, from AudioTrackLowLatencyMode through
		// AudioRescueProcessJ, is written only for write type 0, in the order shown.
		if (prm_writeType == 0) {

			insertElement = document.createElement("AudioTrackLowLatencyMode");
			setValueAttribute(insertElement, "val", prm_configData.optionY);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackLowLatencyMode.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackLowLatencyModeStereo");
			setValueAttribute(insertElement, "val", prm_configData.optionZ);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackBufferOptimization");
			setValueAttribute(insertElement, "val", prm_configData.levelA);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackBufferOptimization.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackBufferSize");
			setValueAttribute(insertElement, "val", prm_configData.sizeB);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackBufferSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackWatchInterval");
			setValueAttribute(insertElement, "val", prm_configData.countC);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackWatchInterval.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EHSType");
			setValueAttribute(insertElement, "val", prm_configData.flagD);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioEHSType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("UseHook");
			setValueAttribute(insertElement, "val", prm_configData.stateE);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioUseHook.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RtpPacketLossDetectionThreshold");
			setValueAttribute(insertElement, "val", prm_configData.thresholdF);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.offsetG);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioSocketThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.codeH);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioSocketThreadPriority.toString());
			subElement.appendChild(insertElement);

			// The five JitterBuffer entries, then ControllerType and CopyGain, are written as
			// separate siblings, each with its own DBItemMap key and a single val attribute.
			insertElement = document.createElement("JitterBufferSizeMax");
			setValueAttribute(insertElement, "val", prm_configData.delayI);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferSizeMax.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferUpperLimit");
			setValueAttribute(insertElement, "val", prm_configData.limitJ);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferUpperLimit.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferLowerLimit");
			setValueAttribute(insertElement, "val", prm_configData.limitK);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferLowerLimit.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferUpperSafe");
			setValueAttribute(insertElement, "val", prm_configData.lengthL);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferUpperSafe.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferLowerSafe");
			setValueAttribute(insertElement, "val", prm_configData.countM);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferLowerSafe.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferControllerType");
			setValueAttribute(insertElement, "val", prm_configData.indexN);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferControllerType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferCopyGain");
			setValueAttribute(insertElement, "val", prm_configData.gainO);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferCopyGain.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("SortBufferThreshold");
			setValueAttribute(insertElement, "val", prm_configData.modeP);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSortBufferThreshold.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ComfortNoiseSize");
			setValueAttribute(insertElement, "val", prm_configData.stateQ);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysComfortNoiseSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ComfortNoisePlayGain");
			setValueAttribute(insertElement, "val", prm_configData.valueR);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysComfortNoisePlayGain.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CopyLastDataSize");
			setValueAttribute(insertElement, "val", prm_configData.countS);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCopyLastDataSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CopyLastDataPlayMax");
			setValueAttribute(insertElement, "val", prm_configData.lengthT);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCopyLastDataPlayMax.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CopyLastDataPlayGain");
			setValueAttribute(insertElement, "val", prm_configData.gainU);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCopyLastDataPlayGain.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RtpReceiveQueueSize");
			setValueAttribute(insertElement, "val", prm_configData.sizeV);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysRtpReceiveQueueSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EncLPFType");
			setValueAttribute(insertElement, "val", prm_configData.indexW);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioEndLPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DecLPFType");
			setValueAttribute(insertElement, "val", prm_configData.indexX);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioDecLPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EncHPFType");
			setValueAttribute(insertElement, "val", prm_configData.flagY);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioEndHPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DecHPFType");
			setValueAttribute(insertElement, "val", prm_configData.flagZ);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioDecHPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AcousticEchoCanceler");
			setValueAttribute(insertElement, "val", prm_configData.flagA0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAcousticEchoCanceler.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("NoiseSuppressor");
			setValueAttribute(insertElement, "val", prm_configData.flagB0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAutomaticGainControl.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AutomaticGainControl");
			setValueAttribute(insertElement, "val", prm_configData.flagC0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAutomaticGainControl.toString());
			subElement.appendChild(insertElement);

			// The AudioRescueProcess entries A through J each read one ConfigData field and use
			// the DBItemMap key that carries the same letter.
			insertElement = document.createElement("AudioRescueProcessA");
			setValueAttribute(insertElement, "val", prm_configData.flagD0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessA.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessB");
			setValueAttribute(insertElement, "val", prm_configData.enabledE0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessB.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessC");
			setValueAttribute(insertElement, "val", prm_configData.flagF0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessC.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessD");
			setValueAttribute(insertElement, "val", prm_configData.valueG0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessD.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessE");
			setValueAttribute(insertElement, "val", prm_configData.valueH0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessE.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessF");
			setValueAttribute(insertElement, "val", prm_configData.flagI0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessF.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessG");
			setValueAttribute(insertElement, "val", prm_configData.flagJ0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessG.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessH");
			setValueAttribute(insertElement, "val", prm_configData.flagK0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessH.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessI");
			setValueAttribute(insertElement, "val", prm_configData.flagL0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessI.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessJ");
			setValueAttribute(insertElement, "val", prm_configData.flagM0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessJ.toString());
			subElement.appendChild(insertElement);
		}

		// Appended after the gated block whatever the write type, so ELM_config always contains a
		// SysAudioSetting element.
		ELM_config.appendChild(subElement);

		// SoftwareAecSetting and its seven children are written for every write type. The values
		// come from prm_configData.softwareAecSetting, which must be non-null or the method
		// throws.
		subElement = document.createElement("SoftwareAecSetting");

		insertElement = document.createElement("Type");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.type);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("UseFifo");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.useFifo);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingUseFifo.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("UseNs");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.useNs);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingUseNs.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Aggressiveness");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.aggressiveness);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingAggressiveness.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("TailLength");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.tailLength);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingTailLength.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("PlayLatency");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.playLatency);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingPlayLatency.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("DelayLogMetrics");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.delayLogMetrics);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// Each port entry writes a min and a max attribute from one port range. The entry is
		// passed only the DBItemMap key named for the minimum (for example _SIPPortMin), and that
		// key stands for the whole element.
		subElement = document.createElement("ServicePorts");

		insertElement = document.createElement("SIP");
		setValueAttribute(insertElement, "min", prm_configData.servicePorts.sipPort.min);
		setValueAttribute(insertElement, "max", prm_configData.servicePorts.sipPort.max);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SIPPortMin.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Audio");
		setValueAttribute(insertElement, "min", prm_configData.servicePorts.audioPort.min);
		setValueAttribute(insertElement, "max", prm_configData.servicePorts.audioPort.max);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._AudioPortMin.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Video");
		setValueAttribute(insertElement, "min", prm_configData.servicePorts.videoPort.min);
		setValueAttribute(insertElement, "max", prm_configData.servicePorts.videoPort.max);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoPortMin.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// VideoQuality is a direct child of ELM_config rather than part of VideoSetting. Its value
		// comes from echoMode.
		insertElement = document.createElement("VideoQuality");
		setValueAttribute(insertElement, "val", prm_configData.echoMode);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoQuality.toString());
		ELM_config.appendChild(insertElement);

		// VideoSetting and its three children are always written, using the videoSetting
		// sub-object.
		subElement = document.createElement("VideoSetting");

		insertElement = document.createElement("RevarseAtTopAndBottomOfPreview");
		setValueAttribute(insertElement, "val", prm_configData.videoSetting.revarseAtTopAndBottomOfPreview);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("CameraApiVer");
		setValueAttribute(insertElement, "val", prm_configData.videoSetting.cameraApiVer);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoSettingCameraApiVer.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("EncodeOpenGLES");
		setValueAttribute(insertElement, "val", prm_configData.videoSetting.encodeOpenGLES);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoSettingEncodeOpenGLES.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// PhsSetting always holds nine children: device name, reconnect, two keep-alive intervals,
		// then three pairs of number display type and extension number.
		subElement = document.createElement("PhsSetting");

		insertElement = document.createElement("DeviceName");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.deviceName);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingDeviceName.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("AutoReconnect");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.autoReconnect);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingAutoReconnect.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("KeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.keepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("IncomingCallKeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.incomingCallKeepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os1NumberDisplayType");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os1NumberDisplayType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs1NumberDisplayType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os1ExtensionNumber");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os1ExtensionNumber);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs1ExtensionNumber.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os2NumberDisplayType");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os2NumberDisplayType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs2NumberDisplayType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os2ExtensionNumber");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os2ExtensionNumber);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs2ExtensionNumber.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os3NumberDisplayType");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os3NumberDisplayType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs3NumberDisplayType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os3ExtensionNumber");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os3ExtensionNumber);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs3ExtensionNumber.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// LoginSetting always holds eight children, starting with LogoutDetectTimer and then the
		// SV model flags and the header checks.
		subElement = document.createElement("LoginSetting");

		insertElement = document.createElement("LogoutDetectTimer");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.logoutDetectTimer);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogoutDetectTimer.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8100");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8100);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8100.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8500IM");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8500Im);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8500IM.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8300IM");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8300Im);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8300IM.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8100IM");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8100Im);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8100IM.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ToHeaderCheck");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.toHeaderCheck);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingToHeaderCheck.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("DisplayNameEOLCheck");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.displayNameEolCheck);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingDisplayNameEOLCheck.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("TagParamAlphanum");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.tagParamAlphanum);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingTagParamAlphanum.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// SysTimer is always appended. With a write type other than 0 it contains only
		// WaitMakeCallResponseTimer, which reads registerTimeout.
		subElement = document.createElement("SysTimer");

		insertElement = document.createElement("WaitMakeCallResponseTimer");
		setValueAttribute(insertElement, "val", prm_configData.registerTimeout);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._WaitMakeCallResponseTimer.toString());
		subElement.appendChild(insertElement);

		// WakelockWhenReceiving is added to SysTimer only for write type 0 and reads
		// requestTimeout.
		if (prm_writeType == 0) {

			insertElement = document.createElement("WakelockWhenReceiving");
			setValueAttribute(insertElement, "val", prm_configData.requestTimeout);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._WakelockWhenReceiving.toString());
			subElement.appendChild(insertElement);

		}

		ELM_config.appendChild(subElement);

		// SenserSetting is created and appended only inside this block, so it is absent from
		// ELM_config for any write type other than 0.
		if (prm_writeType == 0) {

			subElement = document.createElement("SenserSetting");

			insertElement = document.createElement("FaceDownThresholdGravity");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceDownThresholdGravity);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceDownThresholdGravity.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceDownThresholdTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceDownThresholdTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceDownThresholdTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceDownThresholdCancelTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceDownThresholdCancelTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceDownThresholdCancelTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceUpThresholdGravity");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceUpThresholdGravity);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceUpThresholdGravity.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceUpThresholdTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceUpThresholdTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceUpThresholdTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceUpThresholdCancelTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceUpThresholdCancelTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceUpThresholdCancelTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("SwingThresholdAcceleration");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.swingThresholdAcceleration);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingSwingThresholdAcceleration.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);

		}

		// PowerSupplyManagement is always appended, with three gated children:
		// NetworkMaintenanceType, RegisterTimerType and WifiScanActive. That gives 14 children for
		// write type 0 and 11 for any other value.
		subElement = document.createElement("PowerSupplyManagement");

		if (prm_writeType == 0) {
			insertElement = document.createElement("NetworkMaintenanceType");
			setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.networkMaintenanceType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PowerManageNetworkMaintenanceType.toString());
			subElement.appendChild(insertElement);
		}

		// Written for every write type. It is the first child of PowerSupplyManagement when
		// prm_writeType is not 0.
		insertElement = document.createElement("ProximityType");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.proximityType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageProximityType.toString());
		subElement.appendChild(insertElement);

		if (prm_writeType == 0) {
			insertElement = document.createElement("RegisterTimerType");
			setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.registerTimerType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PowerManageRegisterTimerType.toString());
			subElement.appendChild(insertElement);
		}

		insertElement = document.createElement("AutoWiFiRestore");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.autoWiFiRestore);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageAutoWiFiRestore.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("AutoBluetoothRestore");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.autoBluetoothRestore);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageAutoBluetoothRestore.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("UDPKeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.udpKeepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageUDPKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("TLSKeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.tlsKeepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageTLSKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ReloginInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.reloginInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageReloginInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ReloginWifiScan");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.reloginWifiScan);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageReloginWifiScan.toString());
		subElement.appendChild(insertElement);

		if (prm_writeType == 0) {
			insertElement = document.createElement("WifiScanActive");
			setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.wifiScanActive);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PowerManageWifiScanActive.toString());
			subElement.appendChild(insertElement);
		}

		insertElement = document.createElement("RetryWifiInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.retryWifiInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageRetryWifiInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("RetryWifiEnableNW");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.retryWifiEnableNW);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageRetryWifiEnableNW.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ULiveConnectAutoWiFiOff");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.uLiveConnectAutoWiFiOff);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("PushPowerSavingMode");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.pushPowerSavingMode);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManagePushPowerSavingMode.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// CallKitSetting, holding UseCallKit and RecordCallHistoryOnPhoneApp, exists only for
		// write type 0.
		if (prm_writeType == 0) {
			subElement = document.createElement("CallKitSetting");

			insertElement = document.createElement("UseCallKit");
			setValueAttribute(insertElement, "val", prm_configData.flagN0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._CallKitSettingUseCallKit.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RecordCallHistoryOnPhoneApp");
			setValueAttribute(insertElement, "val", prm_configData.enabledO0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);
		}

		if (prm_writeType == 0) {
			// BlockingIncomingCall is appended straight to ELM_config, not inside a section, and
			// takes its value from pollInterval.
			insertElement = document.createElement("BlockingIncomingCall");
			setValueAttribute(insertElement, "val", prm_configData.pollInterval);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._BlockingIncomingCall.toString());
			ELM_config.appendChild(insertElement);
		}

		// DisplaySetting and its three children are written only for write type 0.
		if (prm_writeType == 0) {

			subElement = document.createElement("DisplaySetting");

			insertElement = document.createElement("Notification");
			setValueAttribute(insertElement, "val", prm_configData.displaySetting.notification);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DisplaySettingNotification.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ToastLevel");
			setValueAttribute(insertElement, "val", prm_configData.displaySetting.toastLevel);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DisplaySettingToastLevel.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EnableCommunicationStateDisplay");
			setValueAttribute(insertElement, "val",
					prm_configData.displaySetting.enableCommunicationStateDisplay);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);

		}

		if (prm_writeType == 0) {

			// The preset dial plans are written only for write type 0. An empty dialPlans list
			// still produces an empty PresetDialPlanInfo element.
			subElement = document.createElement("PresetDialPlanInfo");

			// Dial plans are written in list order, and the rules of each plan in their list
			// order, so the output mirrors the order stored in ConfigData. For example, two plans
			// with three and zero rules give one DialPlan holding three DialPlanRule children and
			// one empty DialPlan.
			for (int i = 0; i < prm_configData.dialPlans.size(); i++) {

				// Each entry is cast to DialPlanInfo, so the list must hold only that type or a
				// ClassCastException propagates out of the method.
				dialPlanInfo = (DialPlanInfo) prm_configData.dialPlans.get(i);

				dialPlanElement = document.createElement("DialPlan");

				// Dial plans are not passed to setEditableAttribute. Their editable attribute is
				// copied straight from the plan's own editable field.
				setValueAttribute(dialPlanElement, "id", dialPlanInfo.planId);
				setValueAttribute(dialPlanElement, "name", dialPlanInfo.planName);

				setValueAttribute(dialPlanElement, "editable", dialPlanInfo.editable);

				for (int j = 0; j < dialPlanInfo.dialPlanRules.size(); j++) {

					// Each rule is cast to DialPlanRuleInfo in the same way, so a wrong entry type
					// stops the whole write.
					dialPlanRuleInfo = (DialPlanRuleInfo) dialPlanInfo.dialPlanRules.get(j);

					dialPlanRuleElement = document.createElement("DialPlanRule");

					// A rule writes seven attributes on one element: id, name, enable, pattern,
					// prefix_add, prefix_del and editable. Here too editable comes from the data
					// rather than from the category map.
					setValueAttribute(dialPlanRuleElement, "id", dialPlanRuleInfo.ruleId);

					setValueAttribute(dialPlanRuleElement, "name", dialPlanRuleInfo.ruleName);

					setValueAttribute(dialPlanRuleElement, "enable", dialPlanRuleInfo.enable);

					setValueAttribute(dialPlanRuleElement, "pattern", dialPlanRuleInfo.pattern);

					setValueAttribute(dialPlanRuleElement, "prefix_add", dialPlanRuleInfo.prefixAdd);

					setValueAttribute(dialPlanRuleElement, "prefix_del", dialPlanRuleInfo.prefixDel);

					setValueAttribute(dialPlanRuleElement, "editable", dialPlanRuleInfo.editable);

					// The rule is attached to its plan immediately, and the plan is attached to
					// the section only after its last rule, so every plan is complete when it
					// enters the tree.
					dialPlanElement.appendChild(dialPlanRuleElement);

				}

				subElement.appendChild(dialPlanElement);

			}

			// Appended once, after all plans are built.
			ELM_config.appendChild(subElement);

		}

		// Advance is always appended. With a write type other than 0 it holds five children (Log,
		// LogSize, LogGeneration, ZipSize, HistoryMax). With write type 0 it holds fifteen,
		// because the ten gated entries are inserted between ZipSize and HistoryMax.
		subElement = document.createElement("Advance");

		insertElement = document.createElement("Log");
		// Log carries two attributes, level and path, and is passed only the _LogLevel key.
		setValueAttribute(insertElement, "level", prm_configData.advancedInfo.logLevel);
		setValueAttribute(insertElement, "path", prm_configData.advancedInfo.logPath);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogLevel.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("LogSize");
		setValueAttribute(insertElement, "val", prm_configData.advancedInfo.logSize);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogSize.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("LogGeneration");
		setValueAttribute(insertElement, "val", prm_configData.advancedInfo.generation);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogGeneration.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ZipSize");
		setValueAttribute(insertElement, "val", prm_configData.advancedInfo.zipSize);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._ZipSize.toString());
		subElement.appendChild(insertElement);

		if (prm_writeType == 0) {
			// The logcat, thread-priority, rescue and FavoriteMax entries are written only for
			// write type 0 and sit before HistoryMax in the output.
			insertElement = document.createElement("LogcatPass");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.logcatPass);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._LogcatPass.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("LogType");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.logType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._LogType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ConfortNoiseLogcat");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.confortNoiseLogcat);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ConfortNoiseLogcat.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackPositionLog");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.audioTrackPositionLog);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._AudioTrackPositionLog.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HandoverTone");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.handoverTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._HandoverTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("MainThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.mainThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._MainThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("SipThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.sipThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SipThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("PhsThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.phsThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PhsThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("TouchPanelRescueProcessA");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.touchPanelRescueProcessA);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TouchPanelRescueProcessA.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FavoriteMax");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.favoriteMax);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._MaxFavorite.toString());
			subElement.appendChild(insertElement);
		}

		insertElement = document.createElement("HistoryMax");
		// HistoryMax packs four limits into one element (call, im, improtect, immultisend). It is
		// passed only the _MaxCallHistory key.
		setValueAttribute(insertElement, "call", prm_configData.advancedInfo.callHistoryMax);
		setValueAttribute(insertElement, "im", prm_configData.advancedInfo.imHistoryMax);
		setValueAttribute(insertElement, "improtect", prm_configData.advancedInfo.imProtectHistoryMax);
		setValueAttribute(insertElement, "immultisend", prm_configData.advancedInfo.imMultiSendHistoryMax);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._MaxCallHistory.toString());
		subElement.appendChild(insertElement);

		// Appended whatever the write type, after its last child.
		ELM_config.appendChild(subElement);

		if (prm_writeType == 0) {

			// TerminalInfo and its six children, including the two reimport flags, are written
			// only for write type 0.
			subElement = document.createElement("TerminalInfo");

			insertElement = document.createElement("TerminalId");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.terminalId);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoTerminalId.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ModelNo");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.modelNo);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoModelNo.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AndroidVersion");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.androidVersion);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoAndroidVersion.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("BildNo");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.bildNo);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoBildNo.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ImrReimportFlag");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.imrReimportFlag);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoImrReimportFlag.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DialPlanReimportFlag");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.dialPlanReimportFlag);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoDialPlanReimportFlag.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);
		}

		if (prm_writeType == 0) {

			// Everything from here to the end of the method exists only for write type 0. It is a
			// mix of sections and elements that sit directly under ELM_config.
			subElement = document.createElement("ProvisioningInfo");

			insertElement = document.createElement("UseIEM4000");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.useIem4000);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoUseIEM4000.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IEM4000Address");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.iem4000Address);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoIEM4000Address.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IEM4000LocationTag");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.iem4000LocationTag);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IEM4000ID");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.iem4000Id);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoIEM4000ID.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);

			// DoNotDisturb and DoNotDisturbNotification are direct children of ELM_config, taken
			// from flagP0 and flagQ0.
			insertElement = document.createElement("DoNotDisturb");
			setValueAttribute(insertElement, "val", prm_configData.flagP0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DoNotDisturb.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("DoNotDisturbNotification");
			setValueAttribute(insertElement, "val", prm_configData.flagQ0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DoNotDisturbNotification.toString());
			ELM_config.appendChild(insertElement);

			// ProfilePrioritySetting holds a single PriorityList element, and the section is
			// appended right after it.
			subElement = document.createElement("ProfilePrioritySetting");

			insertElement = document.createElement("PriorityList");
			setValueAttribute(insertElement, "val",
					DBControll.getStringFromIntListComma(prm_configData.profilePriority.priorityList));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProfilePrioritySettingPriorityList.toString());

			subElement.appendChild(insertElement);
			ELM_config.appendChild(subElement);

			insertElement = document.createElement("GroupCallRingTone");
			// Unlike the other settings, the three group-call values below are read through
			// GroupCallManager using the passed Context rather than from prm_configData. This is
			// the only use of the context parameter.
			setValueAttribute(insertElement, "val",
					GroupCallManager.getGroupCallNotificationTone(context));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._GroupCallRingTone.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("GroupCallSortMode");
			setValueAttribute(insertElement, "val",
					GroupCallManager.getSortMode(context));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._GroupCallSortMode.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("SecurityLevel");
			setValueAttribute(insertElement, "val",
					GroupCallManager.getSecurityLevel(context));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SecurityLevel.toString());
			ELM_config.appendChild(insertElement);

			// TerminalPushSetting holds only AllowUserContactRewrite.
			subElement = document.createElement("TerminalPushSetting");

			insertElement = document.createElement("AllowUserContactRewrite");
			setValueAttribute(insertElement, "val", prm_configData.terminalPushSetting.allowUserContactRewrite);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._AllowUserContactRewrite.toString());

			subElement.appendChild(insertElement);
			ELM_config.appendChild(subElement);

			insertElement = document.createElement("TerminalInport");
			// TerminalInport and UseProfile are the last elements written, both directly under
			// ELM_config, taken from modeT and flagR0.
			setValueAttribute(insertElement, "val", prm_configData.modeT);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInport.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("UseProfile");
			setValueAttribute(insertElement, "val", prm_configData.flagR0);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._UseProfile.toString());
			ELM_config.appendChild(insertElement);

		}

		// Always returns true when it finishes. Any failure shows up as an exception thrown out of
		// the method rather than as a false result.
		return true;

	}

	// Copies the elements below the root of the profile's custom XML into ELM_root, up to 10 levels deep.
	private boolean writeProfileDataCustomField(Document document, Element ELM_root,
			ProfileData prm_profileData, HashMap<String, Integer> prm_allowedCategories, int prm_writeType) {

		// One slot per nesting level below the root. A slot holds the element currently open at
		// that level until its end tag attaches it to the slot above, or to ELM_root for level 0.
		Element[] insertElement = new Element[10];

		try {
			// A fresh pull parser is made for each call, so no parser state carries over between
			// calls apart from the xmlEventType field.
			XmlPullParser xmlPullParser = Xml.newPullParser();

			// The profile description is parsed as an in-memory string. A null description makes
			// the StringReader constructor throw NullPointerException, which the catch below turns
			// into a logged false result.
			xmlPullParser.setInput(new StringReader(prm_profileData.profileDescription));

			// The first event is START_DOCUMENT, at depth 0.
			xmlEventType = xmlPullParser.getEventType();

			// Every event is visited once. The loop advances at the bottom whether or not the
			// event was used, until the parser reports END_DOCUMENT.
			while (xmlEventType != XmlPullParser.END_DOCUMENT) {

				// Depth 1 is the root element, so its children map to level 0. For <r><a
				// x="1"><b>t</b></a></r>, the events for a have depth 2 and level 0, and the
				// events for b and for its text t have depth 3 and level 1. The root's own tags
				// have level -1.
				int level = xmlPullParser.getDepth() - 2;

				// Events for the root tags, for text directly inside the root, and for anything
				// nested deeper than level 9 (depth 12 or more) are skipped. Their elements and
				// text never reach the output.
				if (0 <= level && level < 10) {

					if (xmlEventType == XmlPullParser.START_TAG) {

						// Opening a tag replaces whatever was in this level's slot. The previous
						// element at this level has already been attached by its own end tag.
						insertElement[level] = document.createElement(xmlPullParser.getName());

						int attrCount = xmlPullParser.getAttributeCount();
						// Every attribute of the source tag is copied by name and value onto the
						// new element, in parser order.
						for (int i = 0; i < attrCount; i++) {
							insertElement[level].setAttribute(xmlPullParser.getAttributeName(i),
									xmlPullParser.getAttributeValue(i));
						}

					} else if (xmlEventType == XmlPullParser.TEXT) {

						// Text is placed on the element opened most recently at the same level. In
						// the example, text t (level 1) goes onto b, which was put in slot 1 when
						// its start tag was read.
						insertElement[level].setTextContent(xmlPullParser.getText());

					} else if (xmlEventType == XmlPullParser.END_TAG) {

						// The pull parser reports an end tag at the same depth as its start tag,
						// so level here names the element being closed. In the example, b's end
						// tag appends b to a, and a's end tag appends a to ELM_root. A child is
						// therefore attached only after it is complete.
						if (level > 0) {
							insertElement[level - 1].appendChild(insertElement[level]);
						} else {
							ELM_root.appendChild(insertElement[level]);
						}

					}

				}

				// Advances to the next event and stores its type for the loop test. A parse error
				// at this point is thrown and handled by the catch.
				xmlPullParser.next();
				xmlEventType = xmlPullParser.getEventType();

			}

		} catch (Exception e) {
			// Any exception during setup, parsing or DOM building is logged and reported as false.
			// Elements appended to ELM_root before the failure stay in the tree.
			logger.e("error", e);
			return false;
		}

		// Returned only when the parser reaches END_DOCUMENT without an exception.
		return true;

	}

}
