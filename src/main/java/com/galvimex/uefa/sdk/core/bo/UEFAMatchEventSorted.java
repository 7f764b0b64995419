/*
 * Holds up to two events shown together as one timeline row, and either of them may be null. The
 * minute and time getters read the first event when it is present and otherwise the second, so the
 * row's timing always comes from a single event. getCodes reports the codes of both events. Each
 * event is parcelled as a nested parcelable, in first-then-second order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UEFAMatchEventSorted implements Parcelable {

    private UEFAMatchEvent first;
    private UEFAMatchEvent second;

    public UEFAMatchEventSorted(Parcel parcel) {
        this.first = parcel.readParcelable(UEFAMatchEvent.class.getClassLoader());
        this.second = parcel.readParcelable(UEFAMatchEvent.class.getClassLoader());
    }

    public UEFAMatchEventSorted(UEFAMatchEvent one, UEFAMatchEvent two) {
        this.first = one;
        this.second = two;
    }

    public final String getMinuteText() {
        final UEFAMatchEvent matchEvent = first != null ? first : second;
        // With both events null, this returns null. For minute 90 it returns "90'", and
        // String.format uses the default locale's digits.
        return matchEvent == null ? null : String.format("%d'", matchEvent.getMinute());
    }

    public final int getTotalMinute() {
        // Returns -1 when both events are null. Otherwise it is minute plus injury minute of the
        // chosen event.
        final int totalMinuteFirst =
                (first != null ? first.getTotalMinute() : (second != null ? second.getTotalMinute() : -1));
        return totalMinuteFirst;
    }

    /**
     * Applies the same 13-or-14 test as UEFAMatchEvent.isShootoutKick to the chosen event. Returns
     * false when both events are null.
     */
    public final boolean isShootoutKick() {
        boolean result = false;
        if (first != null) {
            result = first.getCode() == 13 || first.getCode() == 14;
        } else if (second != null) {
            result = second.getCode() == 13 || second.getCode() == 14;
        }

        return result;
    }

    public final UEFAMatchEvent getFirst() {
        return first;
    }

    public final UEFAMatchEvent getSecond() {
        return second;
    }

    public final String getInjuryText() {
        final UEFAMatchEvent matchEvent = first != null ? first : second;
        // Only a positive injury minute produces text: 3 gives "+3", and 0 gives null.
        return (matchEvent != null && matchEvent.getInjuryMinute() > 0) ?
                String.format("+%d", matchEvent.getInjuryMinute()) : null;
    }

    public final String getTimeText() {
        final UEFAMatchEvent matchEvent = first != null ? first : second;
        // With minute 90 and injuryMinute 3, this returns "90'+3'". Without injury time it returns
        // "90'".
        return matchEvent == null ? null :
                matchEvent.getInjuryMinute() > 0 ? String.format(
                        "%d'+%d'", matchEvent.getMinute(), matchEvent.getInjuryMinute())
                : String.format("%d'", matchEvent.getMinute());
    }

    /**
     * Codes are added first, then second, so the list holds between zero and two entries.
     */
    public final ArrayList<Integer> getCodes() {
        final ArrayList<Integer> result = new ArrayList<>();
        if (first != null) {
            result.add(first.getCode());
        }
        if (second != null) {
            result.add(second.getCode());
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.first, flags);
        dest.writeParcelable(this.second, flags);
    }

    public static final Creator<UEFAMatchEventSorted> CREATOR = new Creator<UEFAMatchEventSorted>() {
        public UEFAMatchEventSorted createFromParcel(Parcel source) {
            return new UEFAMatchEventSorted(source);
        }

        public UEFAMatchEventSorted[] newArray(int size) {
            return new UEFAMatchEventSorted[size];
        }
    };
}
