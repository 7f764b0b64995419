/*
 * Holds one video's metadata read from JSON: ids, title, description, thumbnail, date text and
 * event id. The date is kept as raw text and parsed again on each getDate call, which returns null
 * when parsing fails. The Parcel constructor reads the fields in the order writeToParcel writes
 * them, which is different from the order the fields are declared in.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.util.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class UEFAVideo implements Parcelable {

    private final String description;
    private final long matchId;
    private final String title;
    private final String date;
    private final String thumbUrl;
    private final String videoId;
    private final String eventId;

    /**
     * Order is matchId, videoId, description, title, thumbUrl, date, eventId, matching
     * writeToParcel.
     */
    protected UEFAVideo(Parcel in) {
        matchId = in.readLong();
        videoId = in.readString();
        description = in.readString();
        title = in.readString();
        thumbUrl = in.readString();
        date = in.readString();
        eventId = in.readString();
    }

    public UEFAVideo(JSONObject jsonObject) {
        // matchId is -1 when "match_id" is missing.
        matchId = jsonObject.optLong("match_id", -1);
        // The null fallback makes videoId null, not empty, when "video_id" is missing; the other
        // text fields fall back to an empty string.
        videoId = jsonObject.optString("video_id", null);
        description = jsonObject.optString("video_descr");
        title = jsonObject.optString("video_title");
        date = jsonObject.optString("video_date");
        thumbUrl = jsonObject.optString("video_thumb");
        eventId = JsonUtils.getString(jsonObject, "event_id");
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final String getEventId() {
        return eventId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new formatter is built on each call. The pattern expects milliseconds and a numeric zone
     * offset such as +0200. An empty or badly formed string throws ParseException, which is
     * swallowed, so the method returns null.
     */
    public final Date getDate() {
        Date result = null;
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            try {
                result = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                // Do nothing...
            }
        }
        return result;
    }

    public final String getDescription() {
        return description;
    }

    public final String getTitle() {
        return title;
    }

    public final String getVideoId() {
        return videoId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(matchId);
        dest.writeString(videoId);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(thumbUrl);
        dest.writeString(date);
        dest.writeString(eventId);
    }

    public static final Creator<UEFAVideo> CREATOR = new Creator<UEFAVideo>() {
        @Override
        public UEFAVideo createFromParcel(Parcel in) {
            return new UEFAVideo(in);
        }

        @Override
        public UEFAVideo[] newArray(int size) {
            return new UEFAVideo[size];
        }
    };

}
