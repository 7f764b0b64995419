package com.renrovo.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * What every tracked event or view carries: its arguments, the path composer's entries at the
 * time of tracking and the four external tracking settings.
 */
public abstract class BaseAnalyticsObject {

    private final Map<String, String> eventArguments = new HashMap<String, String>();
    private Map<String, String> pathComposerEntries = new HashMap<String, String>();
    private String setting1;
    private String setting2;
    private String setting3;
    private String setting4;

    public Map<String, String> getEventArgumentsMap() {
        return eventArguments;
    }

    public void setPathComposerEntries(Map<String, String> entries) {
        this.pathComposerEntries = new HashMap<String, String>(entries);
    }

    public void setSetting1(String setting1) {
        this.setting1 = setting1;
    }

    public void setSetting2(String setting2) {
        this.setting2 = setting2;
    }

    public void setSetting3(String setting3) {
        this.setting3 = setting3;
    }

    public void setSetting4(String setting4) {
        this.setting4 = setting4;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + eventArguments;
    }
}
