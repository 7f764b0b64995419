package com.galvimex.uefa.sdk.core.util;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

public final class FormatUtils {

    public static String toUpper(String text) {
        return text != null ? text.toUpperCase() : text;
    }

    public static SpannableString formatSpannedFloat(float value, String units) {
        String formatted;
        if (hasFraction(value)) {
            // Pads to width 4, e.g. 5.5 gives "05.5". The default locale may use a comma as the
            // decimal separator.
            formatted = String.format("%04.1f%s", value, units);
        } else {
            // Only whole values land here; -2.0 prints as "-2".
            int intValue = (int)value;
            formatted = String.format("%02d%s", intValue, units);
        }
        return applyUnitSpan(formatted, units);
    }

    public static SpannableString formatSpannedInt(int value, String units) {
        String formatted = String.format("%02d%s", value, units);
        return applyUnitSpan(formatted, units);
    }

    /**
     * If either part is null or empty, the other is returned unchanged (possibly null or empty).
     * Both empty gives b.
     */
    public static String joinNonEmpty(String a, String b, String separator) {
        String res;
        if (a != null && b != null && !a.isEmpty() && !b.isEmpty()) {
            res = a + separator + b;
        } else {
            res = (a != null && !a.isEmpty()) ? a : b;
        }
        return res;
    }

    private static boolean hasFraction(float value) {
        float mod = value % 1;
        return Math.abs(mod) > 0;
    }

    public static float clampPercent(float value) {
        return Math.min(100.0f, Math.max(value, 0.0f));
    }

    public static String getFormattedValue(float value) {
        String teamValue;
        if (hasFraction(value)) {
            teamValue = String.format("%04.1f", value);
        } else {
            // Only whole values reach this branch.
            int intValue = Math.round(value);
            teamValue = String.format("%02d", intValue);
        }
        return teamValue;
    }

    public static boolean equalsIgnoreCaseNullSafe(String a, String b) {
        // Two nulls are equal; otherwise the comparison ignores case.
        return (a == null && b == null) || (a != null && a.equalsIgnoreCase(b));
    }

    /**
     * Joins two url parts with a single slash. One trailing slash is removed from
     * first and one leading slash is removed from second before joining. If either
     * part is null or empty, the other part is returned.
     *
     * @param first The first string (the trunk of the url).
     * @param second The second string (the branch of the url).
     * @return The joined url.
     */
    public static String joinUrl(String first, String second) {
        if (first != null) {
            if (first.endsWith("/")) {
                first = first.substring(0, first.length() - 1);
            }
        }
        if (second != null) {
            if (second.startsWith("/")) {
                second = second.substring(1, second.length());
            }
        }
        return joinNonEmpty(first, second, "/");
    }

    /**
     * Appends units if value does not already end with them, then shrinks that suffix to half
     * size; e.g. "12" with "%" gives "12%" with a small "%".
     */
    public static SpannableString applyUnitSpan(String value, String units) {
        SpannableString ss = null;
        if (value != null) {
            ss = new SpannableString(value);
            if (!TextUtils.isEmpty(units)) {
                if (!value.endsWith(units)) {
                    value = FormatUtils.joinNonEmpty(value, units, "");
                    ss = new SpannableString(value);
                }
                ss.setSpan(new RelativeSizeSpan(0.5f), value.length() - units.length(), value.length(), 0);
            }
        }
        return ss;
    }

    /**
     * Same behaviour as applyUnitSpan.
     */
    public static SpannableString applyUnitSpanSecond(String value, String units) {
        SpannableString ss = null;
        if (value != null) {
            ss = new SpannableString(value);
            if (!TextUtils.isEmpty(units)) {
                if (!value.endsWith(units)) {
                    value = FormatUtils.joinNonEmpty(value, units, "");
                    ss = new SpannableString(value);
                }
                ss.setSpan(new RelativeSizeSpan(0.5f), value.length() - units.length(), value.length(), 0);
            }
        }
        return ss;
    }

}
