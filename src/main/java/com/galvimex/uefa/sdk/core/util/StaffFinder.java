package com.galvimex.uefa.sdk.core.util;

import com.galvimex.uefa.sdk.core.bo.UEFAStaff;

import java.util.ArrayList;

public final class StaffFinder {

    public enum StaffType {
        /**
         * HOME_COACH and AWAY_COACH both map to "COA", so findStaff returns the same first "COA"
         * entry for either.
         */
        RR("RR"), ARF1("ARF1"), ARF2("ARF2"), HOME_COACH("COA"), AWAY_COACH("COA");
        public final String type;
        StaffType(String type) {
            this.type = type;
        }
    }

    /**
     * Returns the first match, or null for a null list or no match.
     */
    public static UEFAStaff findStaff(ArrayList<UEFAStaff> teamStaff, StaffType staffType) {
        if (teamStaff != null) {
            for (UEFAStaff staff : teamStaff) {
                if (staff.getType().equals(staffType.type)) {
                    return staff;
                }
            }
        }
        return null;
    }

}
