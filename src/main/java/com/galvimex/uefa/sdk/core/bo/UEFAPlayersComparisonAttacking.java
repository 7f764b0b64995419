/*
 * Holds nineteen attacking statistics for a player. Each is a UEFAStatsCenterValue built from the
 * child object of the matching key in the data JSON. Every field is always constructed, because
 * getChildObject turns a missing parent or child into a null argument for UEFAStatsCenterValue.
 * UEFAPlayerStats builds this from its "attacking" section and reads the goals, open play, set
 * pieces and dribbling values from it. Parcel support writes and reads all nineteen values in one
 * fixed order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class UEFAPlayersComparisonAttacking implements Parcelable {

	/**
	 * First group, keys "goals" through "right". UEFAPlayerStats reads goals, openPlay and
	 * setPieces from it and clamps them at 0.
	 */
	@NonNull
	public final UEFAStatsCenterValue goals;
	@NonNull
	public final UEFAStatsCenterValue goalPerGame;
	@NonNull
	public final UEFAStatsCenterValue openPlay;
	@NonNull
	public final UEFAStatsCenterValue setPieces;
	/**
	 * Protected, unlike the other values, so code outside the package and subclasses reads these
	 * through getInsideAreaGoals and getOutsideAreaGoals, which never return less than 0.
	 */
	@NonNull
	protected final UEFAStatsCenterValue insideArea;
	@NonNull
	protected final UEFAStatsCenterValue outsideArea;
	@NonNull
	public final UEFAStatsCenterValue head;
	@NonNull
	public final UEFAStatsCenterValue other;
	@NonNull
	public final UEFAStatsCenterValue left;
	@NonNull
	public final UEFAStatsCenterValue right;

	/**
	 * Second group, keys "shots" through "blocked", exposed raw with no clamping.
	 */
	@NonNull
	public final UEFAStatsCenterValue shots;
	@NonNull
	public final UEFAStatsCenterValue shotsAccuracy;
	@NonNull
	public final UEFAStatsCenterValue shotsOnTarget;
	@NonNull
	public final UEFAStatsCenterValue shotsOffTarget;
	@NonNull
	public final UEFAStatsCenterValue blocked;

	/**
	 * Third group. Of these, UEFAPlayerStats reads only dribblingForMatch, and it clamps that
	 * value at 0.
	 */
	@NonNull
	public final UEFAStatsCenterValue dribblingForMatch;
	@NonNull
	public final UEFAStatsCenterValue shotsForMatch;
	@NonNull
	public final UEFAStatsCenterValue assists;
	@NonNull
	public final UEFAStatsCenterValue penaltiesConceded;

	/**
	 * A null parent, or a key that is missing or not an object, gives null, which the constructor
	 * passes on unchanged.
	 */
	@Nullable
	private static JSONObject getChildObject(@NonNull String key, @Nullable JSONObject parent){
		return parent == null ? null : parent.optJSONObject(key);
	}

	/**
	 * data may be null, in which case all nineteen values are built from null.
	 */
	public UEFAPlayersComparisonAttacking(Context context, @Nullable JSONObject data) {
		// Each value gets the shared context and its own child object. JSON keys are snake_case
		// forms of the field names, for example "goal_per_game" for goalPerGame.
		goals = new UEFAStatsCenterValue(context, getChildObject("goals", data));
		goalPerGame = new UEFAStatsCenterValue(context, getChildObject("goal_per_game", data));
        openPlay = new UEFAStatsCenterValue(context, getChildObject("open_play", data));
        setPieces = new UEFAStatsCenterValue(context, getChildObject("set_pieces", data));
		insideArea = new UEFAStatsCenterValue(context, getChildObject("inside_area", data));
        outsideArea = new UEFAStatsCenterValue(context, getChildObject("outside_area", data));
        head = new UEFAStatsCenterValue(context, getChildObject("head", data));
        other = new UEFAStatsCenterValue(context, getChildObject("other", data));
        left = new UEFAStatsCenterValue(context, getChildObject("left", data));
        right = new UEFAStatsCenterValue(context, getChildObject("right", data));

		shots = new UEFAStatsCenterValue(context, getChildObject("shots", data));
		shotsAccuracy = new UEFAStatsCenterValue(context, getChildObject("shots_accuracy", data));
		shotsOnTarget = new UEFAStatsCenterValue(context, getChildObject("shots_on_target", data));
		shotsOffTarget = new UEFAStatsCenterValue(context, getChildObject("shots_off_target", data));
		blocked = new UEFAStatsCenterValue(context, getChildObject("blocked", data));

		dribblingForMatch = new UEFAStatsCenterValue(context, getChildObject("dribbling_for_match", data));
		shotsForMatch = new UEFAStatsCenterValue(context, getChildObject("shots_for_match", data));
		assists = new UEFAStatsCenterValue(context, getChildObject("assists", data));
		penaltiesConceded = new UEFAStatsCenterValue(context, getChildObject("penalties_conceded", data));
	}

	@Override
    public int describeContents() {
        return 0;
    }

	public float getInsideAreaGoals() {
		// Clamps at 0, so -1 gives 0 and 4 gives 4.
		return Math.max(0, insideArea.value);
	}

	public float getOutsideAreaGoals() {
		return Math.max(0, outsideArea.value);
	}

    /**
     * Nineteen values, written in declaration order. The Parcel constructor reads them in the
     * same sequence, so adding a field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(goals, 0);
		dest.writeParcelable(goalPerGame, 0);
		dest.writeParcelable(openPlay, 0);
		dest.writeParcelable(setPieces, 0);
		dest.writeParcelable(insideArea, 0);
        dest.writeParcelable(outsideArea, 0);
        dest.writeParcelable(head, 0);
        dest.writeParcelable(other, 0);
        dest.writeParcelable(left, 0);
        dest.writeParcelable(right, 0);

		dest.writeParcelable(shots, 0);
		dest.writeParcelable(shotsAccuracy, 0);
		dest.writeParcelable(shotsOnTarget, 0);
		dest.writeParcelable(shotsOffTarget, 0);
		dest.writeParcelable(blocked, 0);

		dest.writeParcelable(dribblingForMatch, 0);
		dest.writeParcelable(shotsForMatch, 0);
		dest.writeParcelable(assists, 0);
		dest.writeParcelable(penaltiesConceded, 0);
    }

	protected UEFAPlayersComparisonAttacking(Parcel in) {
        // Each slot is read with UEFAStatsCenterValue's class loader so values come back as that
        // type.
        goals = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
		goalPerGame = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        openPlay = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        setPieces = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        insideArea = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        outsideArea = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        head = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        other = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        left = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        right = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());

        shots = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsOnTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsOffTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        blocked = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());

        dribblingForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        assists = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        penaltiesConceded = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

	/**
	 * Required by the Parcelable contract; UEFAPlayerStats' readParcelable call for the attacking
	 * section rebuilds this object through it.
	 */
	public static final Creator<UEFAPlayersComparisonAttacking> CREATOR = new Creator<UEFAPlayersComparisonAttacking>() {
		@Override
		public UEFAPlayersComparisonAttacking createFromParcel(Parcel in) {
			return new UEFAPlayersComparisonAttacking(in);
		}

		@Override
		public UEFAPlayersComparisonAttacking[] newArray(int size) {
			return new UEFAPlayersComparisonAttacking[size];
		}
	};

}
