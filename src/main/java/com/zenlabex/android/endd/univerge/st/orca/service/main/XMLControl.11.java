/*
 * Reads a group of ringtone settings from an XML pull parser into a profile. The method starts on
 * a container element and walks only the events one level below it. Each recognised child tag
 * selects one slot of the profile's ringtone array: Extention 0, Trunk 1, ExLine 2, Anonymous 3,
 * IM 4, VM 5, UCIM 6. For each slot it fills the entry through createRingToneList, validates it
 * with checkRingtoneInfo, and records the child's editable attribute for that slot's six settings,
 * then optionally logs what changed. The current parser event is kept in the xmlEventType field,
 * so the loop condition, the event switch and the parser advance all work on shared state.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the parser event last read in xmlEventType, and the ringtone import routine that reads
 * from and writes to it.
 */
public class XMLControl implements Parcelable, Cloneable {

    /** ロガー. */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Last event type returned by the parser's next(). It starts as START_DOCUMENT and is
     * overwritten on every advance. After readProfileRingTone returns true, it holds the first
     * event that was not at the child depth.
     */
    private int xmlEventType = XmlPullParser.START_DOCUMENT;

    /**
     * Returns true once the parser has left the child level with every recognised ringtone element
     * passing checkRingtoneInfo. Returns false on a parser exception, or when a ringtone element
     * fails validation; in that case errinfo.element is set to the tag name. The parser is
     * expected to sit on the container's start tag when called. The edit flag only controls change
     * logging, not what is stored in writeProfile.
     */
    private boolean readProfileRingTone(XmlPullParser xpp, ProfileData writeProfile, boolean edit, ImportConfigureFileErrorInfo errinfo) {

        // The depth of the container's direct children. For example, if the container's start tag
        // reports depth 3, its child start tags report 4, and the loop runs only while getDepth()
        // is 4.
        int depth = xpp.getDepth() + 1;

        try {
        // Moves off the container's start tag before the first depth test. Without this step
        // getDepth() would still report the container's own depth and the loop would not run.
        xmlEventType = xpp.next();

        } catch(Exception pe) {
            // Any exception from next(), such as malformed XML or an I/O failure, is logged and
            // turned into a false result. errinfo is left untouched here, so only validation
            // failures name an element.
            logger.e("error", pe);
            return false;
        }

        // The condition is checked only after each advance, so the loop ends at the first event
        // whose depth is not exactly one below the container. Nothing is read past that event
        // here.
        while(xpp.getDepth() == depth) {
            // Only START_TAG events do work. Every other event type falls through to a break and
            // the loop simply advances.
            switch (xmlEventType) {
            // A start-of-document event needs no handling here; it is listed only so it is skipped
            // explicitly.
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG: {

                // The switch below compares names exactly and case-sensitively. A differently
                // spelled or cased name drops to the default branch and is ignored.
                String tag = xpp.getName();
                // Each case uses a fixed index into writeProfile.ringtones, so the array must have
                // at least seven entries. The DBItemMap IDs in each case must match that same
                // slot.
                switch (tag) {
                case "Anonymous":{
                    // The current values are copied into locals before createRingToneList runs.
                    // The ints and the String reference are captured now, so the later comparisons
                    // still see the old values even if the entry at index 3 is changed or
                    // replaced.
                    RingtoneInfo info = writeProfile.ringtones[3];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    // Fills ringtone slot 3 from the parser's current position. Its result is
                    // validated immediately on the next line.
                    createRingToneList(writeProfile, 3, xpp);
                    // On a failed check the method returns at once. The six editable entries for
                    // this element are then never set, and nothing written into slot 3 by
                    // createRingToneList is rolled back here.
                    if(!checkRingtoneInfo(writeProfile.ringtones[3])) {
                        // Records which child element failed, so the caller can report it. The
                        // remaining children of the container are not read.
                        errinfo.element = "Anonymous";
                        return false;
                    }

                    // All six settings of this ringtone slot take the same editable value, from
                    // the single editable attribute of the parser's current element.
                    // getAttributeValue returns null when the attribute is absent, and that null
                    // is passed on as is.
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Change logging runs only in edit mode and only after validation succeeded.
                    // Each setting is compared with the snapshot taken before createRingToneList,
                    // and one info line is written per setting that differs.
                    if(edit) {
                        // The sound name is logged only when both the old and the new names are
                        // non-null and differ. A change from null to a name, or from a name to
                        // null, produces no log line.
                        if(oldSound != null && writeProfile.ringtones[3].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[3].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous sound "+oldSound +"->"+writeProfile.ringtones[3].ringtoneName);
                        }
                        // The int settings are compared by value, so any difference is logged,
                        // including a change to or from zero.
                        if(oldUseSound != writeProfile.ringtones[3].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous usesound "+oldUseSound +"->"+writeProfile.ringtones[3].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[3].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous vibe "+oldVibration +"->"+writeProfile.ringtones[3].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[3].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[3].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[3].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous time "+oldTime +"->"+writeProfile.ringtones[3].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[3].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous lamp "+oldLamp +"->"+writeProfile.ringtones[3].lampId);
                        }
                    }

                    // This break leaves only the tag-name switch. Control then reaches the outer
                    // START_TAG case's break and then the parser advance at the bottom of the
                    // loop.
                    break;
                }
                // Same steps as the Anonymous case, for ringtone slot 4 with the IM item IDs. A
                // failure here reports "IM".
                case "IM":{
                    RingtoneInfo info = writeProfile.ringtones[4];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 4, xpp);
                    // On failure the method returns before the IM editable entries are written,
                    // exactly as in the other cases.
                    if(!checkRingtoneInfo(writeProfile.ringtones[4])) {
                        errinfo.element = "IM";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampIM.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs IM changes against the values captured before createRingToneList
                    // overwrote slot 4.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[4].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[4].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM sound "+oldSound +"->"+writeProfile.ringtones[4].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[4].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM usesound "+oldUseSound +"->"+writeProfile.ringtones[4].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[4].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM vibe "+oldVibration +"->"+writeProfile.ringtones[4].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[4].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[4].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[4].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM time "+oldTime +"->"+writeProfile.ringtones[4].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[4].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM lamp "+oldLamp +"->"+writeProfile.ringtones[4].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 5 with the VM item IDs. A failure reports "VM".
                case "VM":{
                    RingtoneInfo info = writeProfile.ringtones[5];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 5, xpp);
                    // A failed VM check stops the whole method. Any ringtone elements that follow
                    // VM in the file are not processed.
                    if(!checkRingtoneInfo(writeProfile.ringtones[5])) {
                        errinfo.element = "VM";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampVM.toString(),
                            xpp.getAttributeValue(null, "editable"));


                    // Logs VM changes, using the same null rule for the sound name as the other
                    // cases.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[5].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[5].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM sound "+oldSound +"->"+writeProfile.ringtones[5].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[5].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM usesound "+oldUseSound +"->"+writeProfile.ringtones[5].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[5].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM vibe "+oldVibration +"->"+writeProfile.ringtones[5].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[5].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[5].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[5].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM time "+oldTime +"->"+writeProfile.ringtones[5].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[5].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM lamp "+oldLamp +"->"+writeProfile.ringtones[5].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 6 with the UCIM item IDs. A failure reports "UCIM".
                case "UCIM":{
                    RingtoneInfo info = writeProfile.ringtones[6];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 6, xpp);
                    // Returns false with errinfo naming UCIM. Earlier children that already passed
                    // keep their stored values and editable entries.
                    if(!checkRingtoneInfo(writeProfile.ringtones[6])) {
                        errinfo.element = "UCIM";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs UCIM changes in the same order as the other cases: sound, use-sound,
                    // vibe, vibe effect, time, lamp.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[6].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[6].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM sound "+oldSound +"->"+writeProfile.ringtones[6].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[6].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM usesound "+oldUseSound +"->"+writeProfile.ringtones[6].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[6].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM vibe "+oldVibration +"->"+writeProfile.ringtones[6].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[6].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[6].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[6].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM time "+oldTime +"->"+writeProfile.ringtones[6].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[6].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM lamp "+oldLamp +"->"+writeProfile.ringtones[6].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 1 with the Trunk item IDs. The cases are not in
                // index order, and the order of children in the XML does not matter either,
                // because every tag maps to a fixed slot.
                case "Trunk":{
                    RingtoneInfo info = writeProfile.ringtones[1];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 1, xpp);
                    // A failed Trunk check returns false with errinfo naming "Trunk".
                    if(!checkRingtoneInfo(writeProfile.ringtones[1])) {
                        errinfo.element = "Trunk";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));


                    // Logs Trunk changes compared with the snapshot of slot 1.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[1].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[1].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk sound "+oldSound +"->"+writeProfile.ringtones[1].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[1].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk usesound "+oldUseSound +"->"+writeProfile.ringtones[1].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[1].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk vibe "+oldVibration +"->"+writeProfile.ringtones[1].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[1].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[1].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[1].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk time "+oldTime +"->"+writeProfile.ringtones[1].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[1].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk lamp "+oldLamp +"->"+writeProfile.ringtones[1].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 0, matched by the exact tag text "Extention" and
                // paired with the Ext item IDs. The same spelling is used when reporting a failure
                // and in the log lines.
                case "Extention":{
                    RingtoneInfo info = writeProfile.ringtones[0];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 0, xpp);
                    // Validation of slot 0. On failure it returns false with errinfo naming the
                    // element as spelled in the tag.
                    if(!checkRingtoneInfo(writeProfile.ringtones[0])) {
                        errinfo.element = "Extention";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampExt.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs changes to slot 0 under the Extention label.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[0].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[0].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention sound "+oldSound +"->"+writeProfile.ringtones[0].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[0].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention usesound "+oldUseSound +"->"+writeProfile.ringtones[0].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[0].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention vibe "+oldVibration +"->"+writeProfile.ringtones[0].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[0].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[0].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[0].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention time "+oldTime +"->"+writeProfile.ringtones[0].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[0].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention lamp "+oldLamp +"->"+writeProfile.ringtones[0].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 2 with the ExLine item IDs. A failure reports
                // "ExLine".
                case "ExLine":{
                    RingtoneInfo info = writeProfile.ringtones[2];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 2, xpp);
                    // A failed ExLine check returns false before any ExLine editable entries are
                    // written.
                    if(!checkRingtoneInfo(writeProfile.ringtones[2])) {
                        errinfo.element = "ExLine";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // The lamp entry also takes the element's editable attribute, like the other
                    // five ExLine settings.
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs ExLine changes compared with the snapshot of slot 2.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[2].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[2].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine sound "+oldSound +"->"+writeProfile.ringtones[2].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[2].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine usesound "+oldUseSound +"->"+writeProfile.ringtones[2].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[2].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine vibe "+oldVibration +"->"+writeProfile.ringtones[2].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[2].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[2].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[2].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine time "+oldTime +"->"+writeProfile.ringtones[2].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[2].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine lamp "+oldLamp +"->"+writeProfile.ringtones[2].lampId);
                        }
                    }

                    break;
                }
                // Unrecognised child tags are skipped without error and change nothing in
                // writeProfile. The loop then advances past that start tag.
                default:
                    break;
                }
                // Ends the START_TAG case, so every path through a child start tag reaches the
                // advance below.
                break;
            }
            // End tags, text and other events at the child depth are ignored.
            default:
                break;
            }
            try {
                // Advances exactly one event per iteration. The new event's depth is then tested
                // by the loop condition, which ends the loop when the parser leaves the child
                // level.
                xmlEventType = xpp.next();
            } catch(Exception pe) {
                // An exception during the advance is logged and ends the method with false. The
                // values stored for children already processed stay in writeProfile.
                logger.e("error", pe);
                return false;
            }
        }
        // Reached only when the depth test fails, so every recognised child seen along the way
        // passed checkRingtoneInfo. xmlEventType now holds the event that ended the loop.
        return true;
    }
}
