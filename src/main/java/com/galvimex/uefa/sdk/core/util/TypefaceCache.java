/*
 * Loads the three bundled font files from assets on demand and keeps them in a WeakHashMap keyed
 * by file name. A singleton holds the map and the application context used to reach the assets.
 */
package com.galvimex.uefa.sdk.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.WeakHashMap;

public final class TypefaceCache {

    public enum FontStyle {
        BOLD("champions_bold.ttf"),
        EXTRA_BOLD("champions_extra_bold.ttf"),
        REGULAR("champions_regular.ttf");

        private final String key;

        FontStyle(String key) {
            this.key = key;
        }
    }

    private static TypefaceCache instance;
    private Context mContext;
    private WeakHashMap<String, Typeface> typefaceCache;

    private TypefaceCache(Context context) {
        mContext = context;
        typefaceCache = new WeakHashMap<>();
    }

    public static TypefaceCache getInstance(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        if (instance == null) instance = new TypefaceCache(context.getApplicationContext());
        return instance;
    }

    /**
     * Indexes follow enum order: 0 is BOLD, 1 is EXTRA_BOLD and 2 is REGULAR. Any other index
     * gives null.
     */
    public Typeface getTypefaceByIndex(int index) {
        return (index >= 0 && index < FontStyle.values().length) ? getTypeface(FontStyle.values()[index]) : null;
    }

    public Typeface getTypeface(FontStyle fontStyle) {
        Typeface tf;
        // A cached null counts as missing, so a failed load is tried again on the next call.
        if (typefaceCache.containsKey(fontStyle.key) && typefaceCache.get(fontStyle.key) != null) {
            tf = typefaceCache.get(fontStyle.key);
        } else {
            AssetManager assets = mContext.getAssets();
            String filename = fontStyle.key;
            tf = (assets == null || filename == null) ? null : Typeface.createFromAsset(assets, filename);
            typefaceCache.put(fontStyle.key, tf);
        }
        return tf;
    }

}
