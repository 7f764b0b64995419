/*
 * Defines the events the player's modules track, each as an AnalyticsEvent subclass with a fixed
 * type name. Every one passes through CoreEvent, which records the caller's nonInteraction flag as
 * an argument before the subclass adds its own arguments. Each event keeps a fixed type, while the
 * flag is decided at each construction.
 */
package com.renrovo.analytics.core;

import com.renrovo.analytics.AnalyticsEvent;

/**
 * The events the player's own modules track.
 */
public final class AnalyticsCoreEvents {

    /**
     * The class is only a holder of nested types and cannot be instantiated.
     */
    private AnalyticsCoreEvents() {
    }

    /**
     * Events that the user did not cause directly carry nonInteraction=true.
     */
    private static class CoreEvent extends AnalyticsEvent {
        /**
         * The flag is stored as the string true or false under nonInteraction in the inherited
         * argument map.
         */
        CoreEvent(String type, boolean nonInteraction) {
            super(type);
            getEventArgumentsMap().put("nonInteraction", Boolean.toString(nonInteraction));
        }
    }

    /**
     * The auto-open event differs from wizardOpen only in its type, and both leave the flag to the
     * caller.
     */
    public static class AnalyticsWizardAutoOpen extends CoreEvent {
        public AnalyticsWizardAutoOpen(boolean nonInteraction) {
            super("wizardAutoOpen", nonInteraction);
        }
    }

    public static class AnalyticsWizardOpen extends CoreEvent {
        public AnalyticsWizardOpen(boolean nonInteraction) {
            super("wizardOpen", nonInteraction);
        }
    }

    public static class AnalyticsWizardClose extends CoreEvent {
        public AnalyticsWizardClose(boolean nonInteraction) {
            super("wizardClose", nonInteraction);
        }
    }

    /**
     * Behavior and tag go into the arguments as given, and a null value is kept as a null entry in
     * the HashMap.
     */
    public static class AnalyticsVideoListItemClick extends CoreEvent {
        public AnalyticsVideoListItemClick(String behavior, String tag, boolean nonInteraction) {
            super("videoListItemClick", nonInteraction);
            getEventArgumentsMap().put("behavior", behavior);
            getEventArgumentsMap().put("tag", tag);
        }
    }

    /**
     * A chapter click carries its title argument alongside nonInteraction.
     */
    public static class AnalyticsChapterClick extends CoreEvent {
        public AnalyticsChapterClick(String title, boolean nonInteraction) {
            super("chapterClick", nonInteraction);
            getEventArgumentsMap().put("title", title);
        }
    }
}
