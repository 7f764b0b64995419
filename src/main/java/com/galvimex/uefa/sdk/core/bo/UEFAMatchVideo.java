/*
 * Parses a match's videos from JSON into three parcelable lists, live videos, replays and other
 * videos, plus the match id. Each list is located by getVideoArray, which accepts the array either
 * at the top level or inside a "videos" object, and filled by addVideos; parcelling writes the id
 * and then the three lists in one fixed order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFAMatchVideo implements Parcelable {

    private final ArrayList<UEFAVideo> liveVideos = new ArrayList<>();
    private final ArrayList<UEFAVideo> replays = new ArrayList<>();
    private final ArrayList<UEFAVideo> videos = new ArrayList<>();

    private final long matchId;

    public UEFAMatchVideo(JSONObject obj) {
        // A missing "match_id" gives -1.
        matchId = obj.optLong("match_id", -1);

        JSONArray liveVideo = getVideoArray(obj, "livevideo");
        JSONArray replay = getVideoArray(obj, "replay");
        JSONArray videos = getVideoArray(obj, "videos");

        addVideos(liveVideo, this.liveVideos);
        addVideos(replay, this.replays);
        addVideos(videos, this.videos);
    }

    /**
     * Appends one UEFAVideo per array entry that is a JSON object, skipping other entries; a null
     * or empty array adds nothing.
     */
    private static void addVideos(JSONArray video, List<UEFAVideo> videos) {
        if (video != null && video.length() > 0) {
            for (int idx = 0; idx < video.length(); idx++) {
                final JSONObject videoObj = video.optJSONObject(idx);
                if (videoObj != null) {
                    videos.add(new UEFAVideo(videoObj));
                }
            }
        }
    }

    /**
     * The top-level array wins; only when it is absent and "videos" is an object is the key looked
     * up inside that object. For {"videos":{"replay":[...]}}, "replay" resolves to the inner
     * array; with no array in either place, null is returned.
     */
    private static JSONArray getVideoArray(JSONObject obj, String key) {
        if (obj.optJSONArray(key) == null && obj.optJSONObject("videos") != null) {
            return obj.optJSONObject("videos").optJSONArray(key);
        } else {
            return obj.optJSONArray(key);
        }
    }

    public final ArrayList<UEFAVideo> getVideos() {
        return videos;
    }

    public final long getMatchId() {
        return matchId;
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this object.
     */
    public final ArrayList<UEFAVideo> getLiveVideos() {
        return liveVideos;
    }

    public final ArrayList<UEFAVideo> getReplays() {
        return replays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.matchId);
        dest.writeList(this.liveVideos);
        dest.writeList(this.replays);
        dest.writeList(this.videos);
    }

    /**
     * The lists are already empty from their initializers, so readList only appends, in the order
     * writeToParcel wrote them.
     */
    protected UEFAMatchVideo(Parcel in) {
        this.matchId = in.readLong();
        in.readList(this.liveVideos, UEFAVideo.class.getClassLoader());
        in.readList(this.replays, UEFAVideo.class.getClassLoader());
        in.readList(this.videos, UEFAVideo.class.getClassLoader());
    }

    public static final Parcelable.Creator<UEFAMatchVideo> CREATOR = new Parcelable.Creator<UEFAMatchVideo>() {
        public UEFAMatchVideo createFromParcel(Parcel source) {
            return new UEFAMatchVideo(source);
        }

        public UEFAMatchVideo[] newArray(int size) {
            return new UEFAMatchVideo[size];
        }
    };
}
