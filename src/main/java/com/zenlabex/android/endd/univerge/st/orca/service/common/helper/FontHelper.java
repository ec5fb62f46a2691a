package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads the fonts in the assets once and hands out the same Typeface after that.
 */
public class FontHelper {

    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * The font in the assets under the given file name, or null when it cannot be read.
     */
    public static synchronized Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = cache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                cache.put(fontName, typeface);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }
}
