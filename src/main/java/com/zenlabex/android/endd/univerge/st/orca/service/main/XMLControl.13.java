/*
 * Reads the child elements of one profile element from an XML pull parser into a ProfileData,
 * checking values as it goes and recording which element failed. The private reader moves the
 * parser one event at a time and acts only on start tags exactly one level below the element it
 * was called on. PhsRingerTransform supplies three numeric attributes, each limited to 0 to 15,
 * and Special01 through Special15 each fill and check one special incoming list slot, 0 to 14.
 * Every recognised tag also copies its editable attribute into the profile's editable map under
 * fixed DBItemMap IDs. The type of the latest parser event is kept in the shared xmlEventType
 * field, and a false return leaves fields read earlier already changed.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * XMLを制御するクラス.
 * 
 */
public class XMLControl implements Parcelable, Cloneable {
    /** Logger */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    
    /** xml タグ名 */
    private static final String XML_TAG_PhsRingerTransform = "PhsRingerTransform";
    /**
     * Special01 to Special15 are matched by the switch below and map to special incoming list
     * indexes 0 to 14, so the tag number is always one more than the index: Special01 is slot 0
     * and Special15 is slot 14.
     */
    private static final String XML_TAG_Special01 = "Special01";
    private static final String XML_TAG_Special02 = "Special02";
    private static final String XML_TAG_Special03 = "Special03";
    private static final String XML_TAG_Special04 = "Special04";
    private static final String XML_TAG_Special05 = "Special05";
    private static final String XML_TAG_Special06 = "Special06";
    private static final String XML_TAG_Special07 = "Special07";
    private static final String XML_TAG_Special08 = "Special08";
    private static final String XML_TAG_Special09 = "Special09";
    private static final String XML_TAG_Special10 = "Special10";
    private static final String XML_TAG_Special11 = "Special11";
    private static final String XML_TAG_Special12 = "Special12";
    private static final String XML_TAG_Special13 = "Special13";
    private static final String XML_TAG_Special14 = "Special14";
    private static final String XML_TAG_Special15 = "Special15";
    /**
     * Read without a namespace from every recognised tag. The one value found on a tag is applied
     * to every DBItemMap ID that tag covers: three IDs for PhsRingerTransform and twelve for each
     * Special tag.
     */
    private static final String XML_ATTR_Editable = "editable";

    /** event type */
    private int xmlEventType = XmlPullParser.START_DOCUMENT;
    
    //
    // Private method.
    //

    /**
     * プロファイル 着信アクション関連情報の読み込み（xml profileタグ内の物の読み込み）.
     * 
     * @param xmlParser xml解析クラス.
     * @param profileData プロファイルデータ.
     * @param isCheckAll 全チェック中かどうか
     * @param importError エラー情報
     * @return 成否
     */
    private boolean readProfileSpeciaIincomingInfo(XmlPullParser xmlParser, ProfileData profileData
            , boolean isCheckAll, ImportConfigureFileErrorInfo importError) {
        // The caller must leave the parser on the START_TAG of the enclosing element, whose depth
        // d is read here. Its direct children report d + 1 at their START_TAG and END_TAG, so this
        // value marks the events that belong to this element. Example: called on a profile tag at
        // depth 3, TARGET_DEPTH is 4, and the profile's END_TAG at depth 3 ends the loop.
        final int TARGET_DEPTH = xmlParser.getDepth() + 1;
        try {
            // Moves off the enclosing start tag to its first inner event before the loop tests
            // depth. The event type goes into the shared xmlEventType field, which the loop reads
            // to spot start tags. Without this step the loop would still see depth d and stop at
            // once.
            xmlEventType = xmlParser.next();
        } catch (Exception e) {
            // Any exception from next(), such as malformed markup or a read failure, is logged and
            // becomes false. importError.element is not set on this path, so this failure carries
            // no element name.
            logger.e("error", e);
            return false;
        }
        
        // Runs only while the current event reports TARGET_DEPTH. An event at any other depth,
        // such as the enclosing END_TAG, ends the loop and the method returns true. Events at this
        // depth that are not START_TAG, such as a child's END_TAG, skip the switch and go straight
        // to the advance at the bottom.
        while (xmlParser.getDepth() == TARGET_DEPTH) {
            // The switch is entered only on START_TAG. getName() gives a tag name there, and
            // getAttributeValue works only while the parser sits on a start tag. A switch on a
            // null name would throw NullPointerException.
            if (xmlEventType == XmlPullParser.START_TAG) {
               // Matching is exact and case sensitive. A tag spelled any other way falls to the
               // default branch and is skipped without an error.
               switch(xmlParser.getName()) {
               // Reads three attributes in a fixed order: ExLine, Trunk, Extention. Each is
               // checked as soon as it is read, so a failure on Trunk returns with exLine already
               // replaced.
               case XML_TAG_PhsRingerTransform:
           
                   // 現在値を既定値として属性値を読み込む
                   int iValuePT = profileData.phsRingerTransformInfo.exLine;
                   // The field is overwritten before its range is checked, so a rejected value
                   // stays in profileData when false is returned. Example: with a prior exLine of
                   // 2, if getStringToInteger yields 20 for ExLine, exLine becomes 20, the check
                   // below fails and importError.element becomes PhsRingerTransform ExLine.
                   profileData.phsRingerTransformInfo.exLine = getStringToInteger(iValuePT, xmlParser.getAttributeValue(null, "ExLine"));
                   // The accepted range is 0 to 15 inclusive: 0 and 15 pass, while -1 and 16 fail.
                   if(profileData.phsRingerTransformInfo.exLine < 0 || profileData.phsRingerTransformInfo.exLine > 15){
                       logger.e("PhsRingerTransform ExLine error [" + profileData.phsRingerTransformInfo.exLine + "]");
                       // Joins the tag name and the attribute name with a space, giving
                       // PhsRingerTransform ExLine. This lets the caller tell which of the three
                       // attributes failed.
                       importError.element = XML_TAG_PhsRingerTransform +" ExLine";
                       return false;
                   }
         
                   // Runs only after the value passes its check, so a rejected ExLine adds no
                   // editable entry. The tag's editable attribute is stored under the ExLine ID.
                   setProfileEditableMap(profileData, DBItemMap.ID._PhsRingerTransformExLine.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   // isCheckAll only decides whether this informational line is logged; the value
                   // is stored the same way either way. Example: a change from 2 to 5 on profile
                   // index 1 logs Profile 1 PhsRingerTransform ExLine 2->5. An unchanged value
                   // logs nothing.
                   if (isCheckAll && iValuePT != profileData.phsRingerTransformInfo.exLine) {
                       logger.i("Profile " + profileData.profileIndex + " PhsRingerTransform ExLine " + iValuePT + "->" + profileData.phsRingerTransformInfo.exLine);
                   }
                   

                   // iValuePT is reused. It is reset to the current trunk here so the change log
                   // compares trunk with trunk, not with the ExLine result.
                   iValuePT = profileData.phsRingerTransformInfo.trunk;
                   // Trunk follows the same pattern as ExLine. The current trunk is the first
                   // argument, the Trunk attribute text is the second, and the result replaces the
                   // field before it is checked.
                   profileData.phsRingerTransformInfo.trunk = getStringToInteger(iValuePT, xmlParser.getAttributeValue(null, "Trunk"));
                   // Same 0 to 15 bound. Reaching this line means ExLine was already accepted and
                   // stored, so a Trunk failure returns with exLine updated and trunk holding the
                   // rejected value.
                   if(profileData.phsRingerTransformInfo.trunk < 0 || profileData.phsRingerTransformInfo.trunk > 15){
                       logger.e("PhsRingerTransform Trunk error [" + profileData.phsRingerTransformInfo.trunk + "]");
                       // Records PhsRingerTransform Trunk, so the error names this attribute and
                       // not only the tag.
                       importError.element = XML_TAG_PhsRingerTransform +" Trunk";
                       return false;
                   }
         
                   // The editable attribute read for ExLine is read again and stored under the
                   // Trunk ID. All three fields of this tag therefore share one editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._PhsRingerTransformTrunk.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   // Logged only on a change, compared against the trunk value saved just above
                   // the read.
                   if (isCheckAll && iValuePT != profileData.phsRingerTransformInfo.trunk) {
                       logger.i("Profile " + profileData.profileIndex + " PhsRingerTransform Trunk " + iValuePT + "->" + profileData.phsRingerTransformInfo.trunk);
                   }
                   
                   
                   // The attribute is looked up by this exact spelling, Extention. An attribute
                   // written Extension in the XML would not match.
                   iValuePT = profileData.phsRingerTransformInfo.extention;
                   // Reads the third attribute. As with the others, the field takes the result
                   // before the bound is tested.
                   profileData.phsRingerTransformInfo.extention = getStringToInteger(iValuePT, xmlParser.getAttributeValue(null, "Extention"));
                   // The last bound check of this tag. Passing it means all three values are
                   // stored and lie within 0 to 15.
                   if(profileData.phsRingerTransformInfo.extention < 0 || profileData.phsRingerTransformInfo.extention > 15){
                       logger.e("PhsRingerTransform Extention error [" + profileData.phsRingerTransformInfo.extention + "]");
                       // Names the Extention attribute in the error. By this point exLine and
                       // trunk are already committed to profileData.
                       importError.element = XML_TAG_PhsRingerTransform +" Extention";
                       return false;
                   }
         
                   // A third copy of the tag's editable attribute, stored under the Extention ID.
                   setProfileEditableMap(profileData, DBItemMap.ID._PhsRingerTransformExtention.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   // Completes the change log for this tag. When isCheckAll is false, none of the
                   // three fields is ever logged here.
                   if (isCheckAll && iValuePT != profileData.phsRingerTransformInfo.extention) {
                       logger.i("Profile " + profileData.profileIndex + " PhsRingerTransform Extention " + iValuePT + "->" + profileData.phsRingerTransformInfo.extention);
                   }
                   
                   // Leaves the switch. The parser is then advanced once at the bottom of the
                   // loop, to the event after this start tag.
                   break;
               // Special01 fills slot 0. The same index goes to both the build call and the check
               // call, so the check examines the slot that was just built.
               case XML_TAG_Special01:
                   // Receives the parser while it is on the Special01 START_TAG. The editable
                   // attribute is read from the parser after this call, so the call must leave the
                   // parser on that start tag for getAttributeValue to find the attribute.
                   this.createSpecialIncomingList(profileData, 0, xmlParser);

                   // A failed check stops reading of the whole profile at once. Tags after
                   // Special01 are left unread, and tags read earlier keep what they stored.
                   if(this.checkSpecialIncomingList(profileData, 0) == false){
                       logger.e("UserInfo Special01 error");
                       // Special tags record only the tag name. PhsRingerTransform also adds the
                       // attribute name.
                       importError.element = XML_TAG_Special01;
                       return false;
                   }
                   
                   // The one editable attribute of Special01 is copied to the twelve IDs ending in
                   // 01, Sound through MicMute; a Special tag has no editable setting per field.
                   // These entries are written only after slot 0 passes its check.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));

                   // Ends handling of Special01 and goes to the shared parser advance.
                   break;
               // Special02 works like Special01, with slot 1 and the IDs ending in 02.
               case XML_TAG_Special02:
                   // Builds slot 1 while the parser is still on the Special02 start tag.
                   this.createSpecialIncomingList(profileData, 1, xmlParser);

                   // On failure, importError.element becomes Special02 and no tag after this one
                   // is read.
                   if(this.checkSpecialIncomingList(profileData, 1) == false){
                       logger.e("UserInfo Special02 error");
                       importError.element = XML_TAG_Special02;
                       return false;
                   }
                   
                   // Twelve entries take the Special02 editable value, written only after slot 1
                   // passes its check.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special03 maps to slot 2 and the IDs ending in 03.
               case XML_TAG_Special03:
                   this.createSpecialIncomingList(profileData, 2, xmlParser);

                   // On failure, importError.element becomes Special03 and reading stops here.
                   if(this.checkSpecialIncomingList(profileData, 2) == false){
                       logger.e("UserInfo Special03 error");
                       importError.element = XML_TAG_Special03;
                       return false;
                   }
                   
                   // The Special03 editable value is applied to all twelve IDs ending in 03.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special04 maps to slot 3. The index passed to both calls is the tag number minus
               // one.
               case XML_TAG_Special04:
                   this.createSpecialIncomingList(profileData, 3, xmlParser);

                   // A false result for slot 3 returns at once with Special04 as the failing
                   // element.
                   if(this.checkSpecialIncomingList(profileData, 3) == false){
                       logger.e("UserInfo Special04 error");
                       importError.element = XML_TAG_Special04;
                       return false;
                   }

                   // The twelve IDs ending in 04 share the single editable attribute of Special04.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special05 maps to slot 4 and the IDs ending in 05.
               case XML_TAG_Special05:
                   this.createSpecialIncomingList(profileData, 4, xmlParser);

                   // A slot 4 check failure records Special05 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 4) == false){
                       logger.e("UserInfo Special05 error");
                       importError.element = XML_TAG_Special05;
                       return false;
                   }
                   
                   // The Special05 editable value is copied to each of its twelve IDs.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special06 maps to slot 5 and the IDs ending in 06.
               case XML_TAG_Special06:
                   this.createSpecialIncomingList(profileData, 5, xmlParser);

                   // A slot 5 check failure records Special06 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 5) == false){
                       logger.e("UserInfo Special06 error");
                       importError.element = XML_TAG_Special06;
                       return false;
                   }
                   
                   // The twelve IDs ending in 06 receive the Special06 editable attribute, read
                   // again from the same start tag for each call.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special07 maps to slot 6 and the IDs ending in 07.
               case XML_TAG_Special07:
                   this.createSpecialIncomingList(profileData, 6, xmlParser);

                   // A slot 6 check failure records Special07 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 6) == false){
                       logger.e("UserInfo Special07 error");
                       importError.element = XML_TAG_Special07;
                       return false;
                   }
                   
                   // The Special07 editable value goes to all twelve IDs ending in 07.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special08 maps to slot 7 and the IDs ending in 08.
               case XML_TAG_Special08:
                   this.createSpecialIncomingList(profileData, 7, xmlParser);

                   // A slot 7 check failure records Special08 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 7) == false){
                       logger.e("UserInfo Special08 error");
                       importError.element = XML_TAG_Special08;
                       return false;
                   }
                   
                   // The twelve IDs ending in 08 share the Special08 editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special09 maps to slot 8 and the IDs ending in 09.
               case XML_TAG_Special09:
                   this.createSpecialIncomingList(profileData, 8, xmlParser);

                   // A slot 8 check failure records Special09 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 8) == false){
                       logger.e("UserInfo Special09 error");
                       importError.element = XML_TAG_Special09;
                       return false;
                   }
                   
                   // The Special09 editable value is applied to its twelve IDs.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special10 maps to slot 9. The tag number and the ID suffix stay two digits from
               // here on, 10 to 15.
               case XML_TAG_Special10:
                   this.createSpecialIncomingList(profileData, 9, xmlParser);

                   // A slot 9 check failure records Special10 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 9) == false){
                       logger.e("UserInfo Special10 error");
                       importError.element = XML_TAG_Special10;
                       return false;
                   }
                   
                   // The twelve IDs ending in 10 share the Special10 editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special11 maps to slot 10 and the IDs ending in 11.
               case XML_TAG_Special11:
                   this.createSpecialIncomingList(profileData, 10, xmlParser);

                   // A slot 10 check failure records Special11 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 10) == false){
                       logger.e("UserInfo Special11 error");
                       importError.element = XML_TAG_Special11;
                       return false;
                   }
                   
                   // The Special11 editable value goes to all twelve IDs ending in 11.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special12 maps to slot 11 and the IDs ending in 12.
               case XML_TAG_Special12:
                   this.createSpecialIncomingList(profileData, 11, xmlParser);

                   // A slot 11 check failure records Special12 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 11) == false){
                       logger.e("UserInfo Special12 error");
                       importError.element = XML_TAG_Special12;
                       return false;
                   }
                   
                   // The twelve IDs ending in 12 receive the Special12 editable attribute.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special13 maps to slot 12 and the IDs ending in 13.
               case XML_TAG_Special13:
                   this.createSpecialIncomingList(profileData, 12, xmlParser);

                   // A slot 12 check failure records Special13 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 12) == false){
                       logger.e("UserInfo Special13 error");
                       importError.element = XML_TAG_Special13;
                       return false;
                   }
                   
                   // The Special13 editable value is copied to its twelve IDs.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special14 maps to slot 13 and the IDs ending in 14.
               case XML_TAG_Special14:
                   this.createSpecialIncomingList(profileData, 13, xmlParser);

                   // A slot 13 check failure records Special14 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 13) == false){
                       logger.e("UserInfo Special14 error");
                       importError.element = XML_TAG_Special14;
                       return false;
                   }
                   
                   // The twelve IDs ending in 14 share the Special14 editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special15 maps to slot 14, the highest index this switch uses. No tag here
               // reaches index 15.
               case XML_TAG_Special15:
                   this.createSpecialIncomingList(profileData, 14, xmlParser);

                   // A slot 14 check failure records Special15 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 14) == false){
                       logger.e("UserInfo Special15 error");
                       importError.element = XML_TAG_Special15;
                       return false;
                   }
                   
                   // The last set of editable entries: the Special15 value goes to the twelve IDs
                   // ending in 15.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;

               // Any other tag name at this depth is ignored along with its attributes. It leaves
               // profileData and importError untouched, and the loop moves on by one event.
               default :
                   break;
               }
            }
            
            // The one place the loop advances. Every pass, whether a tag matched or not, moves
            // exactly one event after any case work, and the new type replaces xmlEventType before
            // the depth test runs again.
            try {
                xmlEventType = xmlParser.next();
            } catch (Exception e) {
                // A parser failure partway through returns false. Tags read so far stay in
                // profileData, and importError.element keeps whatever it held before.
                logger.e("error", e);
                return false;
            }
        }
        
        // Reached only when an event at a depth other than TARGET_DEPTH appears, normally the
        // enclosing element's END_TAG. The parser is left on that event for the caller, with its
        // type in xmlEventType.
        return true;
    }
}
