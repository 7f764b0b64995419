/*
 * Holds the four tournament statistic sections rebuilt from a parcel. It has no JSON constructor,
 * so instances come only from a parcel. It reads disciplinary, performance, defending and
 * attacking in the same order UEFATournamentTournament writes them, and writeToParcel keeps that
 * order.
 */
package com.galvimex.uefa.sdk.core.bo.tournament;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("CanBeFinal")
public class UEFATournamentValuesContainer implements Parcelable {

    public final UEFATournamentDisciplinary disciplinary;

    public final UEFATournamentPerformance performance;

    public final UEFATournamentDefending defending;

    public final UEFATournamentAttacking attacking;

    public UEFATournamentValuesContainer(final Parcel parcel) {
        // A section written as null comes back null, so callers should check each one before use.
        disciplinary = parcel.readParcelable(UEFATournamentDisciplinary.class.getClassLoader());
        performance = parcel.readParcelable(UEFATournamentPerformance.class.getClassLoader());
        defending = parcel.readParcelable(UEFATournamentDefending.class.getClassLoader());
        attacking = parcel.readParcelable(UEFATournamentAttacking.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Order must match the parcel constructor above.
        parcel.writeParcelable(disciplinary, 0);
        parcel.writeParcelable(performance, 0);
        parcel.writeParcelable(defending, 0);
        parcel.writeParcelable(attacking, 0);
    }

    public static final Creator<UEFATournamentValuesContainer> CREATOR = new Creator<UEFATournamentValuesContainer>() {
        public UEFATournamentValuesContainer createFromParcel(final Parcel source) {
            return new UEFATournamentValuesContainer(source);
        }

        public UEFATournamentValuesContainer[] newArray(final int size) {
            return new UEFATournamentValuesContainer[size];
        }
    };
}
