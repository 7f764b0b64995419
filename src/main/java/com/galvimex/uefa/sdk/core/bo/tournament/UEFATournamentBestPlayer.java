package com.galvimex.uefa.sdk.core.bo.tournament;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONObject;

/**
 * The leading players: the two top scorers ("leaders") and the player with the top value of the
 * goals figure ("stats").
 */
public class UEFATournamentBestPlayer implements Parcelable {

    /**
     * The first and second players of the ranking.
     */
    public static class Leaders implements Parcelable {
        public final UEFAStatsCenterValue first;
        public final UEFAStatsCenterValue second;

        Leaders(Context context, @Nullable JSONObject json) {
            first = new UEFAStatsCenterValue(context, json != null ? json.optJSONObject("first") : null);
            second = new UEFAStatsCenterValue(context, json != null ? json.optJSONObject("second") : null);
        }

        protected Leaders(Parcel in) {
            first = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
            second = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(first, flags);
            dest.writeParcelable(second, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Leaders> CREATOR = new Creator<Leaders>() {
            @Override
            public Leaders createFromParcel(Parcel in) {
                return new Leaders(in);
            }

            @Override
            public Leaders[] newArray(int size) {
                return new Leaders[size];
            }
        };
    }

    /**
     * The player with the top value.
     */
    public static class Stats implements Parcelable {
        public final UEFAStatsCenterValue topValue;

        Stats(Context context, @Nullable JSONObject json) {
            topValue = new UEFAStatsCenterValue(context, json != null ? json.optJSONObject("top_value") : null);
        }

        protected Stats(Parcel in) {
            topValue = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(topValue, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Stats> CREATOR = new Creator<Stats>() {
            @Override
            public Stats createFromParcel(Parcel in) {
                return new Stats(in);
            }

            @Override
            public Stats[] newArray(int size) {
                return new Stats[size];
            }
        };
    }

    public final Leaders leaders;
    public final Stats stats;

    public UEFATournamentBestPlayer(Context context, @Nullable JSONObject json) {
        leaders = new Leaders(context, json != null ? json.optJSONObject("leaders") : null);
        stats = new Stats(context, json != null ? json.optJSONObject("stats") : null);
    }

    protected UEFATournamentBestPlayer(Parcel in) {
        leaders = in.readParcelable(Leaders.class.getClassLoader());
        stats = in.readParcelable(Stats.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(leaders, flags);
        dest.writeParcelable(stats, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFATournamentBestPlayer> CREATOR = new Creator<UEFATournamentBestPlayer>() {
        @Override
        public UEFATournamentBestPlayer createFromParcel(Parcel in) {
            return new UEFATournamentBestPlayer(in);
        }

        @Override
        public UEFATournamentBestPlayer[] newArray(int size) {
            return new UEFATournamentBestPlayer[size];
        }
    };
}
