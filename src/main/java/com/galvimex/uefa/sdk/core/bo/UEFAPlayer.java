/*
 * Builds one player of a match line-up from a JSON entry. Names come first from a separate lookup
 * object keyed by player id, the role string is resolved to a Position, and thumbnail paths are
 * turned into URLs through ImageLoader. The events list starts empty and is filled only by
 * loadEvents, so callers must call it after construction to see any events. Instances pass between
 * Android components as Parcelables. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, including the Position ordinal and the event list.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.util.JsonUtils;
import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFAPlayer implements Parcelable {

    /**
     * Holds -1 when the JSON has no id. Its decimal string is also the key for looking up names in
     * the constructor and events in loadEvents.
     */
    private final long mId;
    private final boolean mCaptain;
    private final int mNumber;
    /**
     * Raw horizontal coordinate, -1 when missing; getPitchX halves it before use.
     */
    private final int mPosX;
    private final int mPosY;
    private final String mRole;
    /**
     * Derived once from mRole in the constructor; NONE when the role matches no key or code.
     */
    private final Position mPosition;
    private final String mType;
    private final boolean mGoalkeeper;
    /**
     * Never null: both constructors create it empty, loadEvents only appends to it, and getEvents
     * hands out this same list.
     */
    private final ArrayList<UEFAPlayerEvent> mEvents;
    private String mName;
    private String mSurname;
    private String mWebName;
    private final String mThumbSmall;
    private final String mThumbMedium;
    private final String mThumbLarge;

    public UEFAPlayer(Context context, JSONObject json, JSONObject playerNames) {
        mId = json.optLong("id", -1);
        // Read through JsonUtils.getBoolean; the same helper is used for "isgk" below.
        mCaptain = JsonUtils.getBoolean(json, "iscaptain");
        mNumber = json.optInt("bibnum", -1);
        mPosX = json.optInt("xpos", -1);
        mPosY = json.optInt("ypos", -1);
        mRole = json.optString("role");
        // Must run after mRole is assigned, because findPosition reads that field.
        mPosition = findPosition();
        mType = json.optString("type");
        mGoalkeeper = JsonUtils.getBoolean(json, "isgk");

        mName = null;
        mSurname = null;
        mWebName = null;

        // Names from the lookup object take precedence. Each lookup level is optional, so a
        // missing players object or id entry leaves all three names null for the fallbacks below.
        if (playerNames != null) {
            final JSONObject names = playerNames.optJSONObject("players");
            if (names != null) {
                final JSONObject player = names.optJSONObject(String.valueOf(mId));
                if (player != null) {
                    mName = player.optString("name");
                    mSurname = player.optString("surname");
                    mWebName = player.optString("webname");
                }
            }
        }

        // optString gives an empty string for a missing key, so isEmpty covers both missing and
        // blank lookup names. If the entry has "name", even an empty one, it is used and
        // OfficialName is not read.
        if (TextUtils.isEmpty(mName)) {
            mName = json.has("name") ? json.optString("name") : json.optString("OfficialName");
        }

        if (TextUtils.isEmpty(mSurname)) {
            mSurname = json.has("surname") ? json.optString("surname") : json.optString("OfficialSurname");
        }

        if (TextUtils.isEmpty(mWebName)) {
            // Web name falls back to the surname resolved above. For example, no webname anywhere
            // and OfficialSurname "Silva" gives webName "Silva".
            mWebName = json.has("webname") ? json.optString("webname") : mSurname;
        }

        mEvents = new ArrayList<>();
        final JSONObject thumbs = json.optJSONObject("thumbs");
        // With no thumbs object all three URLs stay null. With one, a missing size passes an empty
        // path to buildAltImageUrl.
        mThumbSmall = thumbs != null ? ImageLoader.buildAltImageUrl(context, thumbs.optString("thumb_small")) : null;
        mThumbMedium = thumbs != null ? ImageLoader.buildAltImageUrl(context, thumbs.optString("thumb_medium")) : null;
        mThumbLarge = thumbs != null ? ImageLoader.buildAltImageUrl(context, thumbs.optString("thumb_large")) : null;
    }

    public UEFAPlayer(Parcel source) {
        mId = source.readLong();
        mCaptain = source.readByte() == 1;
        mNumber = source.readInt();
        mPosX = source.readInt();
        mPosY = source.readInt();
        mRole = source.readString();
        // Restores Position from the ordinal written by writeToParcel, so writer and reader depend
        // on the same enum constant order.
        mPosition = Position.values()[source.readInt()];
        mType = source.readString();
        mGoalkeeper = source.readByte() == 1;
        mName = source.readString();
        mSurname = source.readString();
        mWebName = source.readString();
        mThumbSmall = source.readString();
        mThumbMedium = source.readString();
        mThumbLarge = source.readString();
        mEvents = new ArrayList<>();
        // Uses UEFAPlayerEvent's class loader so list elements come back as that type.
        source.readList(mEvents, UEFAPlayerEvent.class.getClassLoader());
    }

    /**
     * Compares mRole case-insensitively with each constant's key or its code as text, and the
     * first hit wins. "Forward" and "3" both give FORWARD; anything else ends at NONE.
     */
    private Position findPosition() {
        for (Position pos : Position.values()) {
            if (FormatUtils.equalsIgnoreCaseNullSafe(pos.key, mRole) || FormatUtils.equalsIgnoreCaseNullSafe(String.valueOf(pos.code), mRole)) {
                return pos;
            }
        }

        return Position.NONE;
    }

    /**
     * Appends one UEFAPlayerEvent for each object element of the array stored under this player's
     * id, skipping elements that are not objects. A missing or empty array adds nothing, and
     * calling this twice with the same data adds every event twice.
     */
    public void loadEvents(Context context, JSONObject data) {
        final JSONArray eventsArray = data.optJSONArray(String.valueOf(mId));
        if ((eventsArray != null) && (eventsArray.length() > 0)) {
            for (int i = 0; i < eventsArray.length(); i++) {
                final JSONObject jsonEvent = eventsArray.optJSONObject(i);
                if (jsonEvent != null) {
                    // Translations are fetched from the TranslationManager singleton again for
                    // each event.
                    final UEFAPlayerEvent event = new UEFAPlayerEvent(jsonEvent, TranslationManager.getInstance(context).getTranslations(context));
                    mEvents.add(event);
                }
            }
        }
    }

    public ArrayList<UEFAPlayerEvent> getEvents() {
        return mEvents;
    }

    public int getNumber() {
        return mNumber;
    }

    public Position getPosition() {
        return mPosition;
    }

    public int getPosY() {
        return mPosY;
    }

    public boolean isCaptain() {
        return mCaptain;
    }

    public String getWebName() {
        return mWebName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isBench() {
        return FormatUtils.equalsIgnoreCaseNullSafe(mType, "bench");
    }

    public boolean isLineup() {
        return FormatUtils.equalsIgnoreCaseNullSafe(mType, "lineup");
    }

    public long getId() {
        return mId;
    }

    /**
     * Halves the raw x with integer division and adds 500 for the away side. mPosX 300 gives 150
     * for home and 650 for away; the missing value -1 gives 0 and 500.
     */
    public int getPitchX(boolean home) {
        final int x = mPosX / 2;
        return home ? x : 500 + x;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeByte(mCaptain ? (byte) 1 : (byte) 0);
        dest.writeInt(mNumber);
        dest.writeInt(mPosX);
        dest.writeInt(mPosY);
        dest.writeString(mRole);
        dest.writeInt(mPosition.ordinal());
        dest.writeString(mType);
        dest.writeByte(mGoalkeeper ? (byte) 1 : (byte) 0);
        dest.writeString(mName);
        dest.writeString(mSurname);
        dest.writeString(mWebName);
        dest.writeString(mThumbSmall);
        dest.writeString(mThumbMedium);
        dest.writeString(mThumbLarge);
        dest.writeList(mEvents);
    }

    public static final Creator<UEFAPlayer> CREATOR = new Creator<UEFAPlayer>() {
        public UEFAPlayer createFromParcel(Parcel source) {
            return new UEFAPlayer(source);
        }

        public UEFAPlayer[] newArray(int size) {
            return new UEFAPlayer[size];
        }
    };

    /**
     * Returns the first event in list order whose code is 4, or null if there is none, which
     * includes the case before loadEvents has run.
     */
    public UEFAPlayerEvent findEventCode4() {
        for (UEFAPlayerEvent event : mEvents) {
            if (event.getCode() == 4) {
                return event;
            }
        }

        return null;
    }

    /**
     * Tries large, then medium, then small. A null or empty URL counts as absent, so the result
     * can still be null or empty.
     */
    public String getBestThumbUrl() {
        return TextUtils.isEmpty(mThumbLarge) ? TextUtils.isEmpty(mThumbMedium) ? mThumbSmall : mThumbMedium : mThumbLarge;
    }

    public enum Position {
        /**
         * NONE has a null key and code -1 and is the fallback result of findPosition.
         */
        GOALKEEPER("goalkeeper", 0), DEFENDER("defender", 1), MIDFIELDER("midfielder", 2), FORWARD("forward", 3), NONE(null, -1);

        private final String key;
        private final int code;

        Position(String key, int code) {
            this.key = key;
            this.code = code;
        }

        /**
         * Looks up the translated label by key first, then by code. NONE matches neither switch
         * and returns its null key.
         */
        public String getLocalizedName(Context context) {
            if (key != null) {
                switch (key) {
                    case "goalkeeper":
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_GOALKEEPER);
                    case "defender":
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_DEFENDER);
                    case "midfielder":
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_MIDFIELDER);
                    case "forward":
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_FORWARD);
                }
            }

            if (code >= 0) {
                switch (code) {
                    case 0:
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_GOALKEEPER);
                    case 1:
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_DEFENDER);
                    case 2:
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_MIDFIELDER);
                    case 3:
                        return TranslationManager.getTranslatedString(context, AppResources.Strings.POSITION_FORWARD);
                }
            }

            return key;
        }
    }
}
