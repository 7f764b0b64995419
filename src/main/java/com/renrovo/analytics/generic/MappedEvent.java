/*
 * Holds one mapped event as three maps: named event parameters, custom metrics by index and custom
 * dimensions by index. The factories fill any map not given with a shared empty map.
 */
package com.renrovo.analytics.generic;

import java.util.HashMap;
import java.util.Map;

public class MappedEvent {

    private static final Map<String, String> emptyStringMap = new HashMap<String, String>();
    private static final Map<Integer, String> emptyIntegerMap = new HashMap<Integer, String>();
    /**
     * A ready-made event with no parameters; its metric and dimension fields are the same map
     * object.
     */
    public static final MappedEvent empty = new MappedEvent(emptyStringMap, emptyIntegerMap, emptyIntegerMap);
    public final Map<String, String> event;
    public final Map<Integer, String> customMetric;
    public final Map<Integer, String> customDimension;

    public static MappedEvent fromEvent(final Map<String, String> event) {
        return new MappedEvent(event, emptyIntegerMap, emptyIntegerMap);
    }

    public static MappedEvent fromEventAndMetric(final Map<String, String> event, final Map<Integer, String> customMetric) {
        return new MappedEvent(event, customMetric, emptyIntegerMap);
    }

    public static MappedEvent fromEventAndDimension(final Map<String, String> event, final Map<Integer, String> customDimension) {
        return new MappedEvent(event, emptyIntegerMap, customDimension);
    }

    public static MappedEvent from(final Map<String, String> event, final Map<Integer, String> customMetric, final Map<Integer, String> customDimension) {
        return new MappedEvent(event, customMetric, customDimension);
    }

    /**
     * The maps are stored as passed, not copied, so final fixes only the references and later
     * changes to the caller's maps show through.
     */
    private MappedEvent(final Map<String, String> event, final Map<Integer, String> customMetric, final Map<Integer, String> customDimension) {
        this.event = event;
        this.customMetric = customMetric;
        this.customDimension = customDimension;
    }
}
