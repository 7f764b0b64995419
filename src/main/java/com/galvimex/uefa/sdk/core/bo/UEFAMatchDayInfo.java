/*
 * Builds a parcelable description of one match day from a JSON object: ids, a translated display
 * name, a round name, the listed dates, VOD sessions and a precomputed date-range label. The JSON
 * constructor does all of this derivation once, and the getters only return the stored results.
 * The Parcel constructor and writeToParcel handle the same fields in the same order, so a new
 * field must be written and read at the same position in both. findSession looks up a session by
 * exact timestamp, and isSameDay compares two match days by name and id.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Time;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UEFAMatchDayInfo implements Parcelable {

    private final ArrayList<UEFAMatchDayDateInfo> dates;
    private final ArrayList<UEFAVodMatchdaySession> sessions;
    private final String dateRange;
    private final String roundName;
    private final String roundCode;
    private final String name;
    private final String url;
    private final long matchdayId;
    private final long roundId;

    public UEFAMatchDayInfo(Context context, JSONObject json) {
        super();

        // Missing ids become -1, and that -1 then appears in the display name built below, because
        // the id is turned into text with String.valueOf.
        roundId = json.optLong("round_id", -1);
        matchdayId = json.optLong("matchday_id", -1);
        url = json.optString("url");
        dates = new ArrayList<>();

        String matchDayName = TranslationManager.getTranslatedString(context, AppResources.Strings.MATCHDAY_NAME);
        // With matchday_id 3, name is the translated matchday label and "3", joined by a space.
        name = FormatUtils.joinNonEmpty(matchDayName, String.valueOf(matchdayId), " ");

        roundCode = json.optString("round_code");
        final String roundNumber = json.optString("round_n");
        // This local name shadows the field, which is why the date loop below passes this.name
        // (the matchday name) rather than the round name. When no translation exists, the raw
        // round_n text is used instead.
        final String name = TranslationManager.getInstance(context).getRoundName(roundCode, roundNumber);
        roundName = TextUtils.isEmpty(name) ? roundNumber : name;
        JSONArray dates_ = json.optJSONArray("dates");
        if (dates_ != null) {
            for (int i = 0; i < dates_.length(); i++) {
                // Each date string is wrapped together with the matchday name, so this loop must
                // stay after name is assigned above.
                dates.add(new UEFAMatchDayDateInfo(dates_.optString(i), this.name));
            }
        }

        JSONArray sessionsJSON = json.optJSONArray("sessions");
        sessions = new ArrayList<>();
        if (sessionsJSON != null) {
            // An entry that is not a JSON object throws inside the try and is skipped, while the
            // sessions around it are kept in order.
            for (int i = 0; i < sessionsJSON.length(); i++) {
                final JSONObject sessionJSON;
                try {
                    sessionJSON = sessionsJSON.getJSONObject(i);
                    sessions.add(new UEFAVodMatchdaySession(sessionJSON));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // dates is always created above and is never null, so only the empty case applies here,
        // and it leaves dateRange null.
        if ((dates == null) || (dates.size() == 0)) {
            dateRange = null;
        } else {
            if (dates.size() == 1) {
                UEFAMatchDayDateInfo date = dates.get(0);
                dateRange = FormatUtils.joinNonEmpty(date.getDayText(), date.getMonthYearText(), " ");
            } else {
                // The range spans only the first and last entries in JSON order, with no sorting.
                // The dates in between never affect the label.
                UEFAMatchDayDateInfo firstDate = dates.get(0);
                UEFAMatchDayDateInfo lastDate = dates.get(dates.size() - 1);

                long firstDateInt = firstDate.getTimestamp();
                long lastDateInt = lastDate.getTimestamp();

                Time firstTime = new Time();
                // Time.set(long) interprets the millis in the device's default time zone, so dates
                // near midnight can fall in a different month than in UTC.
                firstTime.set(firstDateInt);

                final boolean sameMonth;
                final boolean sameYear;

                final int firstMonth = firstTime.month;
                final int firstYear = firstTime.year;

                Time lastTime = new Time();
                lastTime.set(lastDateInt);

                final int lastMonth = lastTime.month;
                final int lastYear = lastTime.year;

                // Months and years are only compared for equality here, so Time's zero-based month
                // numbering does not matter.
                sameYear = firstYear == lastYear;
                sameMonth = firstMonth == lastMonth;

                // The else branch also covers dates in the same month number of different years.
                // That label uses month text only, with no year.
                if (sameYear && sameMonth) {
                    // Month shown once, after the last day
                    dateRange = FormatUtils.joinNonEmpty(
                            FormatUtils.joinNonEmpty(
                                    FormatUtils.joinNonEmpty(firstDate.getDayText(), "-", " "),
                                    lastDate.getDayText(), " "),
                            lastDate.getMonthYearText(), " ");

                } else {
                    // Month shown after each day
                    dateRange = FormatUtils.joinNonEmpty(
                            FormatUtils.joinNonEmpty(
                                    FormatUtils.joinNonEmpty(
                                            FormatUtils.joinNonEmpty(firstDate.getDayText(), firstDate.getMonthText(), " "),
                                            "-", " "),
                                    lastDate.getDayText(), " "),
                            lastDate.getMonthText(), " ");
                }
            }
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. readList fills the freshly
     * created lists, using each element type's class loader.
     */
    public UEFAMatchDayInfo(Parcel parcel) {
        this.roundId = parcel.readLong();
        this.matchdayId = parcel.readLong();
        this.url = parcel.readString();
        this.roundName = parcel.readString();
        this.roundCode = parcel.readString();
        this.dates = new ArrayList<>();
        this.sessions = new ArrayList<>();
        parcel.readList(this.dates, UEFAMatchDayDateInfo.class.getClassLoader());
        parcel.readList(this.sessions, UEFAVodMatchdaySession.class.getClassLoader());
        this.name = parcel.readString();
        this.dateRange = parcel.readString();
    }

    /**
     * Matching uses exact millisecond equality, and the first matching session wins. A null date,
     * sessions without a date, or no match all give null.
     */
    public final UEFAVodMatchdaySession findSession(Date date) {
        if (date != null) {
            for (UEFAVodMatchdaySession session : sessions) {
                if (session.getDate() != null && session.getDate().getTime() == date.getTime()) {
                    return session;
                }
            }
        }

        return null;
    }

    /**
     * Both names must be non-null and equal and the ids must match. An instance with a null name
     * therefore never counts as the same day, not even as itself.
     */
    public final boolean isSameDay(UEFAMatchDayInfo matchday) {
        return (matchday != null
                && matchday.name != null
                && this.name != null
                && matchday.name.equals(this.name)
                && this.matchdayId == matchday.matchdayId);
    }

    public final String getUrl() {
        return url;
    }

    public final String getRoundName() {
        return roundName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roundId);
        dest.writeLong(this.matchdayId);
        dest.writeString(this.url);
        dest.writeString(this.roundName);
        dest.writeString(this.roundCode);
        dest.writeList(this.dates);
        dest.writeList(this.sessions);
        dest.writeString(this.name);
        dest.writeString(this.dateRange);
    }

    /**
     * Android calls this to rebuild instances from a Parcel, through the Parcel constructor.
     */
    public static final Creator<UEFAMatchDayInfo> CREATOR = new Creator<UEFAMatchDayInfo>() {
        public UEFAMatchDayInfo createFromParcel(Parcel source) {
            return new UEFAMatchDayInfo(source);
        }

        public UEFAMatchDayInfo[] newArray(int size) {
            return new UEFAMatchDayInfo[size];
        }
    };

    /**
     * The internal list itself is returned, so changes made by a caller change this object too.
     */
    public final ArrayList<UEFAMatchDayDateInfo> getDates() {
        return dates;
    }

    public final long getMatchdayId() {
        return matchdayId;
    }

    public final String getName() {
        return name;
    }

    public final String getDateRange() {
        return dateRange;
    }
}
