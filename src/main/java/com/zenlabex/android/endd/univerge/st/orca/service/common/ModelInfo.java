/*
 * Static device checks driven by android.os.Build values, plus one resource flag. Manufacturer
 * checks ignore case, while model checks match exactly, except in the GT890 fallback.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common;

import android.content.Context;
import android.os.Build;

import com.zenlabex.android.endd.univerge.st.orca.R;

public class ModelInfo {
    public static boolean necessaryToUseAlarmClockManufacturer() {
        // AlarmClock API を使用する必要があるメーカーか判定
        String manufacturer = Build.MANUFACTURER;

        // Returns true when Build.MANUFACTURER equals any of the four listed names, ignoring case.
        return manufacturer.equalsIgnoreCase(MANUFACTURER_SAMSUNG) ||
                manufacturer.equalsIgnoreCase(MANUFACTURER_XIAOMI) ||
                manufacturer.equalsIgnoreCase(MANUFACTURER_HUAWEI) ||
                manufacturer.equalsIgnoreCase(MANUFACTURER_ASUS);
        }

    public static boolean isGT890(Context context) {
        // リソース "is_gt890" 参照
        if (context != null) {
            // When a Context is given, the resource value alone decides, and the Build fallback
            // below is skipped.
            return context.getResources().getBoolean(R.bool.is_gt890);
        }

        // This fallback runs only for a null Context. It requires both the model constant and the
        // NEC manufacturer, each compared without case.
        boolean isGT890_ = false;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        if ((model != null) && (manufacturer != null)) {

            if (model.equalsIgnoreCase(MODEL_SK06) && manufacturer.equalsIgnoreCase(MANUFACTURER_NEC)) {
                isGT890_ = true;
            }
        }

        return isGT890_;
    }

    // LGE機種か判定
    public static boolean isLGE() {
        return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_LGE);
    }

    public static boolean isNECWhereForcedDisconnectSupport() {
        String model = Build.MODEL;

        // Uses an exact, case-sensitive model match. These four models are a subset of those in
        // isNec.
        return (model != null) && (model.equals("N-02E")
                || model.equals("N-04E")
                || model.equals("N-06E")
                || model.equals("NE-202")
        );
    }

    public static boolean isNec() {
        String model = Build.MODEL;

        // Accepts the four models above plus N-07D.
        return (model != null) && (model.equals("N-07D")
                || model.equals("N-02E")
                || model.equals("N-04E")
                || model.equals("N-06E")
                || model.equals("NE-202"));
    }

    // shとみなして良いか判定
    public static boolean isSharpTone() {
        String model = Build.MODEL;

        // Returns true only for the three listed models, matched exactly.
        return (model != null) && (
                model.equals("SH-M05")
                        || model.equals("SH-M08")
                        || model.equals("SH-M12")
        );
    }

    private static final String MANUFACTURER_NEC = "NEC";
    private static final String MANUFACTURER_SAMSUNG = "samsung";
    private static final String MANUFACTURER_XIAOMI = "xiaomi";
    private static final String MANUFACTURER_HUAWEI = "huawei";
    private static final String MANUFACTURER_ASUS = "asus";
    private static final String MANUFACTURER_LGE = "lge";

    private static final String MODEL_SK06 = "ITX-3370";
}
