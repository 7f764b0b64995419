/*
 * Finds the first staff member in a list whose type code matches a StaffType.
 */
package com.galvimex.uefa.sdk.core.util;

import com.galvimex.uefa.sdk.core.bo.UEFAStaff;

import java.util.ArrayList;

public final class StaffFinder {

    public enum StaffType {
        /**
         * CH and CA share the code "COA", so findStaff returns the same first matching member for
         * either.
         */
        RR("RR"), ARF1("ARF1"), ARF2("ARF2"), CH("COA"), CA("COA");
        public final String type;
        StaffType(String type) {
            this.type = type;
        }
    }

    /**
     * A null list or no match returns null.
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
