/*
 * Reads the PHS setting items of a terminal configuration XML document into a ConfigData and
 * checks each value against its allowed range. readTerminalPhsSetting walks the direct children of
 * the element the pull parser is on. For each known child it copies the "val" attribute into
 * configData.phsSetting, records the "editable" attribute and logs any change. A value out of
 * range stops the read, and impErrInfo.element then names the item. Some changes set
 * impErrInfo.relogin. The last parser event is kept in the instance field xmlEventType, not in a
 * local variable.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * The XML Control class, dealing with terminal settings
 */
public class XMLControl implements Parcelable, Cloneable {

    /**
     * Messages from this class are written through the logger named "MainController".
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Holds the event returned by the latest parser.next() call. The child loop switches on this
     * field, so it must be updated every time the parser moves. It starts as START_DOCUMENT until
     * the first read.
     */
    private int xmlEventType = XmlPullParser.START_DOCUMENT;

    /**
     * Nine import-check flags grouped in one object, each starting out false.
     */
    private class TerminalInportChk{
        boolean inportCheckA;
        boolean inportCheckB;
        boolean inportCheckC;
        boolean inportCheckD;
        boolean inportCheckE;
        boolean inportCheckF;
        boolean inportCheckG;
        boolean inportCheckH;
        boolean inportCheckI;

        TerminalInportChk(){
            inportCheckA=false;
            inportCheckB=false;
            inportCheckC=false;
            inportCheckD=false;
            inportCheckE=false;
            inportCheckF=false;
            inportCheckG=false;
            inportCheckH=false;
            inportCheckI=false;
        }
    }

    /**
     * Returns true once the children have been read, and false if the parser throws or a value is
     * out of range. On a false return for a range error, the rejected value has already been
     * stored in configData.phsSetting, because each case assigns before it checks. The editable
     * entry and the change log for that item are then skipped.
     */
    private boolean readTerminalPhsSetting(XmlPullParser parser ,
                             ConfigData configData ,
                             TerminalInportChk terminalInportChk ,
                             ImportConfigureFileErrorInfo impErrInfo) {
        String beforeStr;
        int iVal1;
        // The parser is expected to sit on the parent start tag at depth d, so its children report
        // depth d + 1.
        int ideepLevel = parser.getDepth() + 1;//next item search depth.
        try {
            // Moves past the parent tag to its first inner event. A parser exception is logged and
            // ends the read with false.
            xmlEventType = parser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }

        // The loop runs only while events are at child depth. Start and end tags of the children
        // both report d + 1. An event at any other depth ends the loop, for example the parent end
        // tag at depth d.
        while( parser.getDepth() == ideepLevel){
            // Only START_TAG events carry the "val" and "editable" attributes. Every other event
            // type just falls through to the parser advance at the end of the loop.
            switch( xmlEventType ){
                case XmlPullParser.START_TAG:
                    String checkProductTag = parser.getName();
                    switch (checkProductTag) {
                        // Unknown tag names are ignored without error, so extra elements in the
                        // file do not fail the import.
                        default:
                            break;
                        case "Os3ExtensionNumber":
                            beforeStr = configData.phsSetting.os3ExtensionNumber;
                            configData.phsSetting.os3ExtensionNumber = getStringToString(beforeStr , parser.getAttributeValue(null, "val"));
                            // Extension numbers may be at most 32 characters long. A 33-character
                            // value returns false with impErrInfo.element set.
                            if(configData.phsSetting.os3ExtensionNumber.length() > 32){
                                impErrInfo.element = "PhsSetting Os3ExtensionNumber";
                                return false;
                            }
                            // The editable flag is recorded only after the value has passed its
                            // range check.
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs3ExtensionNumber.toString() , parser.getAttributeValue(null, "editable"));
                            // A null previous value always counts as a change. A non-null one is
                            // logged only when it differs from the new value.
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.os3ExtensionNumber))) {
                                this.logger.i("Terminal PhsSetting Os3ExtensionNumber " + beforeStr + "->" + configData.phsSetting.os3ExtensionNumber);
                            }
                            break;
                        case "Os3NumberDisplayType":
                            iVal1 = configData.phsSetting.os3NumberDisplayType;
                            configData.phsSetting.os3NumberDisplayType = getStringToInteger(iVal1 , parser.getAttributeValue(null, "val"));
                            // Display types must be 0, 1 or 2. A value of 3 or -1 returns false.
                            if( (0 > configData.phsSetting.os3NumberDisplayType) || (configData.phsSetting.os3NumberDisplayType > 2)) {
                                impErrInfo.element = "PhsSetting Os3NumberDisplayType";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs3NumberDisplayType.toString() , parser.getAttributeValue(null, "editable"));
                            if ((iVal1 != configData.phsSetting.os3NumberDisplayType)) {
                                this.logger.i("Terminal PhsSetting Os3NumberDisplayType " + iVal1 + "->" + configData.phsSetting.os3NumberDisplayType);
                            }
                            break;
                        case "Os1ExtensionNumber":
                            beforeStr = configData.phsSetting.os1ExtensionNumber;
                            configData.phsSetting.os1ExtensionNumber = getStringToString(beforeStr ,parser.getAttributeValue(null, "val"));
                            if(configData.phsSetting.os1ExtensionNumber.length() > 32){
                                impErrInfo.element = "PhsSetting Os1ExtensionNumber";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs1ExtensionNumber.toString() , parser.getAttributeValue(null, "editable"));
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.os1ExtensionNumber))) {
                                this.logger.i("Terminal PhsSetting Os1ExtensionNumber " + beforeStr + "->" + configData.phsSetting.os1ExtensionNumber);
                            }
                            break;
                        case "KeepAliveInterval":
                            iVal1 = configData.phsSetting.keepAliveInterval;
                            configData.phsSetting.keepAliveInterval = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            // The interval must be between 0 and 600 inclusive. For example, 600
                            // is accepted and 601 is rejected.
                            if((0 > configData.phsSetting.keepAliveInterval) || (configData.phsSetting.keepAliveInterval > 600)) {
                                impErrInfo.element = "PhsSetting KeepAliveInterval";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingKeepAliveInterval.toString() , parser.getAttributeValue(null, "editable"));
                            if (iVal1!= configData.phsSetting.keepAliveInterval) {
                                this.logger.i("Terminal PhsSetting KeepAliveInterval " + iVal1 + "->" + configData.phsSetting.keepAliveInterval);
                                // A changed keep-alive interval marks that a relogin is needed by
                                // setting impErrInfo.relogin to 1. Equal values leave relogin
                                // untouched.
                                impErrInfo.relogin = 1;
                            }
                            break;
                        case "Os1NumberDisplayType":
                            iVal1 = configData.phsSetting.os1NumberDisplayType;
                            configData.phsSetting.os1NumberDisplayType = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            if( (0 > configData.phsSetting.os1NumberDisplayType) || (configData.phsSetting.os1NumberDisplayType > 2)) {
                                impErrInfo.element = "PhsSetting Os1NumberDisplayType";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs1NumberDisplayType.toString() , parser.getAttributeValue(null, "editable"));
                            if ((iVal1 != configData.phsSetting.os1NumberDisplayType)) {
                                this.logger.i("Terminal PhsSetting Os1NumberDisplayType " + iVal1 + "->" + configData.phsSetting.os1NumberDisplayType);
                            }
                            break;
                        case "Os2NumberDisplayType":
                            iVal1 = configData.phsSetting.os2NumberDisplayType;
                            configData.phsSetting.os2NumberDisplayType = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            if( (0 > configData.phsSetting.os2NumberDisplayType) || (configData.phsSetting.os2NumberDisplayType > 2)) {
                                impErrInfo.element = "PhsSetting Os2NumberDisplayType";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs2NumberDisplayType.toString() , parser.getAttributeValue(null, "editable"));
                            if ((iVal1 != configData.phsSetting.os2NumberDisplayType)) {
                                this.logger.i("Terminal PhsSetting Os2NumberDisplayType " + iVal1 + "->" + configData.phsSetting.os2NumberDisplayType);
                            }
                            break;
                        case "Os2ExtensionNumber":
                            beforeStr = configData.phsSetting.os2ExtensionNumber;
                            configData.phsSetting.os2ExtensionNumber = getStringToString(beforeStr ,parser.getAttributeValue(null, "val"));
                            if(configData.phsSetting.os2ExtensionNumber.length() > 32){
                                impErrInfo.element = "PhsSetting Os2ExtensionNumber";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs2ExtensionNumber.toString() , parser.getAttributeValue(null, "editable"));
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.os2ExtensionNumber))) {
                                this.logger.i("Terminal PhsSetting Os2ExtensionNumber " + beforeStr + "->" + configData.phsSetting.os2ExtensionNumber);
                            }
                            break;
                        case "IncomingCallKeepAliveInterval":
                            iVal1 = configData.phsSetting.incomingCallKeepAliveInterval;
                            configData.phsSetting.incomingCallKeepAliveInterval = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            // A value of 0 is accepted without the range check. Any other value
                            // must be between 500 and 5000 inclusive. For example, 0 and 500 pass,
                            // while 300 and 5001 return false.
                            if(0 != configData.phsSetting.incomingCallKeepAliveInterval) {
                                if((500 > configData.phsSetting.incomingCallKeepAliveInterval) || (configData.phsSetting.incomingCallKeepAliveInterval > 5000)) {
                                    impErrInfo.element = "PhsSetting IncomingCallKeepAliveInterval";
                                    return false;
                                }
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.toString() , parser.getAttributeValue(null, "editable"));
                            if (iVal1 != configData.phsSetting.incomingCallKeepAliveInterval) {
                                this.logger.i("Terminal PhsSetting IncomingCallKeepAliveInterval " + iVal1 + "->" + configData.phsSetting.incomingCallKeepAliveInterval);
                                // As with KeepAliveInterval, only a real change requests a
                                // relogin.
                                impErrInfo.relogin = 1;
                            }
                            break;
                        // DeviceName has no length or range limit. Any value is stored, and a
                        // change sets relogin.
                        case "DeviceName":
                            beforeStr = configData.phsSetting.deviceName;
                            configData.phsSetting.deviceName = getStringToString(beforeStr , parser.getAttributeValue(null, "val"));
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingDeviceName.toString() , parser.getAttributeValue(null, "editable"));
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.deviceName))) {
                                this.logger.i("Terminal PhsSetting DeviceName " + beforeStr + "->" + configData.phsSetting.deviceName);
                                impErrInfo.relogin = 1;
                            }
                            break;
                        case "AutoReconnect":
                            iVal1 = configData.phsSetting.autoReconnect;
                            configData.phsSetting.autoReconnect = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            // AutoReconnect accepts only 0 or 1. Any other number returns false.
                            if( (0 > configData.phsSetting.autoReconnect) || (configData.phsSetting.autoReconnect > 1)) {
                                impErrInfo.element = "PhsSetting AutoReconnect";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingAutoReconnect.toString() , parser.getAttributeValue(null, "editable"));
                            if (iVal1 != configData.phsSetting.autoReconnect)  {
                                this.logger.i("Terminal PhsSetting AutoReconnect " + iVal1 + "->" + configData.phsSetting.autoReconnect);
                                // A changed auto-reconnect setting also sets relogin to 1.
                                impErrInfo.relogin = 1;
                            }
                            break;
                    }
            }

            try {
                // Advancing here updates both xmlEventType and the depth tested by the loop
                // condition. If this step were skipped, the loop would keep handling the same
                // event forever.
                xmlEventType = parser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // The child depth has been left without any range error, so all items read so far stay in
        // configData.
        return true;
    }

}
