package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

/**
 * String tests shared by the engine.
 */
public class StringHelper {

    /** Caller number a group call push carries when the caller withholds the number. */
    private static final String GROUP_CALL_ANONYMOUS = "anonymous";
    /** Caller number a group call push carries for a call from the operator. */
    private static final String GROUP_CALL_OPERATOR = "operator";

    /**
     * True when the text is neither null nor empty.
     */
    public static boolean isNotNullAndNone(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * True when the text holds a right-to-left letter (for example Arabic or Hebrew).
     */
    public static boolean isRtlString(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            byte directionality = Character.getDirectionality(text.charAt(i));
            if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a group call's caller number is withheld: none, or "anonymous".
     */
    public static boolean isGroupCallAnonymous(String number) {
        return !isNotNullAndNone(number) || GROUP_CALL_ANONYMOUS.equalsIgnoreCase(number.trim());
    }

    /**
     * True when a group call comes from the operator rather than from a caller's number.
     */
    public static boolean isGroupCallOperator(String number) {
        return isNotNullAndNone(number) && GROUP_CALL_OPERATOR.equalsIgnoreCase(number.trim());
    }
}
