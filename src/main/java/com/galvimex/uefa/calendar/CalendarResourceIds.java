/*
 * Integer resource ids for the calendar screens, grouped by kind: layout, attributes, string,
 * integer, drawable and view ids. The filter adapters read their row layouts from Attr and find
 * their row views through Id.
 */
package com.galvimex.uefa.calendar;

public final class CalendarResourceIds {

    public static final class Layout2 {
        public static final int filterLayout = 0x7f0c0002;
    }

    /**
     * groupItemLayoutAttr and knockoutItemLayoutAttr are what the group and knockout filter
     * adapters return from getLayoutResId.
     */
    public static final class Attr {
        public static final int headerLayoutAttr = 0x7f040099;
        public static final int footerLayoutAttr = 0x7f04009a;
        public static final int emptyLayoutAttr = 0x7f04009b;
        public static final int groupItemLayoutAttr = 0x7f040078;
        public static final int matchdayItemLayoutAttr = 0x7f040079;
        public static final int knockoutItemLayoutAttr = 0x7f04007b;
        public static final int loadingLayoutAttr = 0x7f040085;
    }

    public static final class StringId {
        public final static int itemStringId = 0x7f08013f;
    }

    public static final class IntegerId {
        public final static int itemIntegerId = 0x7f0a0076;
    }

    public static final class Drawable2 {
        public final static int groupFilterIcon = 0x7f0d00aa;
    }

    /**
     * Ids looked up with findViewById inside row views. groupNameId, name and dateId are the ones
     * the filter adapters' view holders read.
     */
    public static final class Id {
        public static final int name = 0x7f0e01de;

        public static final int captionId = 0x7f0e01e1;
        public static final int dateId = 0x7f0e01dd;
        public static final int footnoteId = 0x7f0e01f2;

        public static final int roundId = 0x7f0e01f4;
        public static final int groupNameId = 0x7f0e01ce;
        public static final int teamOneId = 0x7f0e01d1;
        public static final int teamTwoId = 0x7f0e01d2;
        public static final int scoreId = 0x7f0e01d4;
        public static final int venueId = 0x7f0e01f3;
        public static final int timeId = 0x7f0e01d0;
        public static final int statusId = 0x7f0e01d7;

        public static final int goalsId = 0x7f0e01da;
        public static final int cardsId = 0x7f0e01d8;

        public static final int attendanceId = 0x7f0e01d6;
        public static final int refereeId = 0x7f0e01d9;
        public static final int lineupId = 0x7f0e01df;
        public static final int stadiumId = 0x7f0e01d5;
        public static final int cityId = 0x7f0e01e0;
        public static final int countryId = 0x7f0e01db;
        public static final int leaderId = 0x7f0e01dc;
    }
}
