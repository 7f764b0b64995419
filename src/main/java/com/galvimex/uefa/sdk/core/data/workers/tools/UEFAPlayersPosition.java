/*
 * Holds one position group: its raw name, the players in it, the PositionGroup derived from that
 * name and the index range assigned by setIndex. PlayerPositionGrouper creates one per distinct
 * name, adds players, sorts by group and only then calls setIndex. The whole state can be written
 * to and rebuilt from an Android Parcel.
 */
package com.galvimex.uefa.sdk.core.data.workers.tools;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

public class UEFAPlayersPosition implements Parcelable {

    private final String mName;

    private ArrayList<UEFAStatsCenterPlayer> players;

    public final PositionGroup group;

    private int startIndex;
    private int endIndex;

    public UEFAPlayersPosition(String name) {
        this.mName = name;
        this.players = new ArrayList<>();
        // Any name other than the four fixed words maps to OTHER, which sorts last and has no
        // translated display name.
        this.group = FormatUtils.equalsIgnoreCaseNullSafe(mName, "midfielders") ? PositionGroup.MIDFIELDERS :
                FormatUtils.equalsIgnoreCaseNullSafe(mName, "defenders") ? PositionGroup.DEFENDERS :
                        FormatUtils.equalsIgnoreCaseNullSafe(mName, "forwards") ? PositionGroup.FORWARDS :
                                FormatUtils.equalsIgnoreCaseNullSafe(mName, "goalkeepers") ? PositionGroup.GOALKEEPERS :
                                        PositionGroup.OTHER;
    }

    public final void addPlayer(UEFAStatsCenterPlayer player) {
        players.add(player);
    }

    public final String getDisplayName(Context context) {
        int nameRes = 0;
        // OTHER has no case here, so nameRes stays 0; Android resource ids are never 0, which
        // keeps the check below unambiguous.
        switch (group) {
            case GOALKEEPERS:
                nameRes = AppResources.string.positionGoalkeepers;
                break;
            case DEFENDERS:
                nameRes = AppResources.string.positionDefenders;
                break;
            case MIDFIELDERS:
                nameRes = AppResources.string.positionMidfielders;
                break;
            case FORWARDS:
                nameRes = AppResources.string.positionForwards;
                break;
        }

        // Unknown groups fall back to the raw position name
        return nameRes == 0 ? mName : TranslationManager.getTranslatedString(context, nameRes);
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public final String getName() {
        return mName;
    }

    public final ArrayList<UEFAStatsCenterPlayer> getPlayers() {
        return players;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    /**
     * Reads the player count at call time, so all addPlayer calls must come first; for example,
     * start 4 with 2 players gives end 6.
     */
    public final void setIndex(int startIndex) {
        this.startIndex = startIndex;
        this.endIndex = startIndex + players.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly; changing one
        // side alone misreads every later field.
        dest.writeString(this.mName);
        dest.writeTypedList(this.players);
        // The group travels as its ordinal, so reordering the PositionGroup constants changes what
        // a stored value decodes to.
        dest.writeInt(this.group.ordinal());
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
    }

    protected UEFAPlayersPosition(Parcel in) {
        this.mName = in.readString();
        this.players = in.createTypedArrayList(UEFAStatsCenterPlayer.CREATOR);
        this.group = PositionGroup.values()[in.readInt()];
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
    }

    public static final Parcelable.Creator<UEFAPlayersPosition> CREATOR = new Parcelable.Creator<UEFAPlayersPosition>() {
        @Override
        public UEFAPlayersPosition createFromParcel(Parcel source) {
            return new UEFAPlayersPosition(source);
        }

        @Override
        public UEFAPlayersPosition[] newArray(int size) {
            return new UEFAPlayersPosition[size];
        }
    };

    /**
     * Declaration order is also the sort order used by PlayerPositionGrouper, from goalkeepers
     * first to OTHER last.
     */
    public enum PositionGroup {
        GOALKEEPERS, DEFENDERS, MIDFIELDERS, FORWARDS, OTHER;
    }
}
