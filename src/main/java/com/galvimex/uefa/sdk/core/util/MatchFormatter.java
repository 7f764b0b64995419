/*
 * Builds display strings for a match from its stage, matchday, group, stadium and city names, and
 * picks the earliest upcoming draw from a list.
 */
package com.galvimex.uefa.sdk.core.util;

import com.galvimex.uefa.sdk.core.bo.UEFADraw;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;

import java.util.ArrayList;
import java.util.Date;

public final class MatchFormatter {

    /**
     * The group name is upper-cased, and title parts are joined with " - ", with the location
     * after a line break. joinNonEmpty drops null or empty parts.
     */
    public static String getMatchTitle(UEFAMatch uefaMatch) {
        return FormatUtils.joinNonEmpty(
                FormatUtils.joinNonEmpty(uefaMatch.getStageName(),
                        FormatUtils.joinNonEmpty(uefaMatch.getMatchdayName(),
                                FormatUtils.toUpper(uefaMatch.getGroupName()), " - "), " - "),
                getMatchLocation(uefaMatch), "\n");
    }

    public static String getMatchLocation(UEFAMatch uefaMatch) {
        if (uefaMatch == null) return null;
        return FormatUtils.joinNonEmpty(uefaMatch.getStadiumName(), uefaMatch.getCityName(), ", ");
    }

    public static String getMatchRound(UEFAMatch uefaMatch) {
        return (uefaMatch != null && uefaMatch.getRound() != null) ? uefaMatch.getRound().getName() : null;
    }

    // Returns the earliest draw that is still in the future
    public static UEFADraw getCurrentDraw(ArrayList<UEFADraw> draws) {
        if (draws == null) throw new NullPointerException("draws must not be null");
        UEFADraw tmpFeaturedDraw = null;
        long now = new Date().getTime();
        // A draw replaces the candidate only when it lies in the future and is strictly earlier.
        // Example: with now at 100 and dates 50, 300 and 200, the result is the 200 draw. An empty
        // list or an all-past list gives null.
        for (UEFADraw rawDraw : draws) {
            if (rawDraw.getDate() <= now || (tmpFeaturedDraw != null
                    && rawDraw.getDate() >= tmpFeaturedDraw.getDate())) {
                rawDraw = tmpFeaturedDraw;
            }
            tmpFeaturedDraw = rawDraw;

        }
        return tmpFeaturedDraw;
    }

}
