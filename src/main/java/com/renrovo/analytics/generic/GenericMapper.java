/*
 * Turns an event's argument map into output parameters, custom metrics and custom dimensions by
 * filling brace templates. Templates are registered by output key or numeric index through the put
 * methods. mapEvent fills each of the three template maps against the same event arguments to
 * build a MappedEvent. Placeholders are matched case-insensitively, and unknown ones become
 * "undefined".
 */
package com.renrovo.analytics.generic;

import com.renrovo.analytics.AnalyticsEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenericMapper implements IEventMapper {
    /**
     * Shared result for empty metric or dimension tables, so every mapped event from such a mapper
     * points to this one map.
     */
    private final static Map<Integer, String> emptyIntegerMap = new HashMap<Integer, String>();
    /**
     * Captures the text inside one pair of braces that holds no other brace, e.g. "a{b}c" yields
     * b.
     */
    private final Pattern keyPattern = Pattern.compile("\\{([^\\{\\}]*)\\}", Pattern.CASE_INSENSITIVE);
    private static final String UNDEFINED = "undefined";

    /**
     * Output parameter name to template; a later put with the same key replaces the template.
     */
    private Map<String, String> ga2daParamMap = new HashMap<String, String>();
    private Map<Integer, String> customDimension = new HashMap<Integer, String>();
    private Map<Integer, String> customMetrics = new HashMap<Integer, String>();

    @Override
    public MappedEvent mapEvent(AnalyticsEvent e)
    {
        MappedEvent event = MappedEvent.from(
                mapArguments(e.getEventArgumentsMap()),
                mapMetrics(e.getEventArgumentsMap()),
                mapDimension(e.getEventArgumentsMap()));
        return event;
    }

    public void putParamMapping(String key, String format)
    {
        this.ga2daParamMap.put(key, format);
    }
    public void putDimension(Integer index, String format)
    {
        this.customDimension.put(index, format);
    }
    public void putMetric(Integer index, String format)
    {
        this.customMetrics.put(index, format);
    }

    private Map<String, String> mapArguments(Map<String, String> from)
    {
        Map<String, String> result = new HashMap<String, String>();
        // Every template yields an entry, even when none of its placeholders resolve.
        for (String key : this.ga2daParamMap.keySet()) {
            String format = this.ga2daParamMap.get(key);
            String v = this.fillFormat(format, from);
            result.put(key, v);
        }
        return result;
    }

    private Map<Integer, String> mapDimension(Map<String, String> from)
    {
        Map<Integer, String> result = this.customDimension.size() <= 0
                ? emptyIntegerMap
                : new HashMap<Integer, String>();

        for (Integer index : this.customDimension.keySet()) {
            String format = this.customDimension.get(index);
            String value = this.fillFormat(format, from);
            result.put(index, value);
        }
        return result;
    }

    private Map<Integer, String> mapMetrics(Map<String, String> from)
    {
        Map<Integer, String> result = this.customMetrics.size() <= 0
                                        ? emptyIntegerMap
                                        : new HashMap<Integer, String>();

        for (Integer index : this.customMetrics.keySet()) {
            String format = this.customMetrics.get(index);
            String value = this.fillFormat(format, from);
            result.put(index, value);
        }
        return result;
    }

    private Set<String> keysFromFormat(String format) {
        Set<String> keys = new HashSet<String>();
        final Matcher matcher = keyPattern.matcher(format);
        while(matcher.find()) {
            keys.add(matcher.group(1));
        }

        return keys;
    }

    // A format without placeholders is returned unchanged; otherwise the lowercased, filled-in format.
    private String fillFormat(String format, Map<String, String> originMap) {
        // For format "{Section}/Home" and arguments {section=Sports}, the format becomes
        // "{section}/home", the key section resolves, and the result is "Sports/home": literal
        // text is lowercased but values keep their case.
        String lowerFormat = format.toLowerCase();
        Set<String> keys = keysFromFormat(lowerFormat);
        if(!keys.isEmpty()) {
            // Argument keys are lowercased into a copy; if two keys differ only in case, which
            // value survives depends on HashMap order.
            originMap = transformKeyInMapToLowerCase(originMap);
            for(String key : keys) {
                key = key.toLowerCase();
                if(!originMap.containsKey(key))
                {
                    // An unknown key, e.g. {team} with no team argument, becomes "undefined";
                    // replace hits every occurrence, so repeated placeholders are all filled.
                    lowerFormat = lowerFormat.replace("{"+key+"}", UNDEFINED);
                    continue;
                }

                String value = originMap.get(key).toString();
                lowerFormat = lowerFormat.replace("{"+key+"}", value);
            }
            format = lowerFormat;
        }

        return format;
    }

    private Map<String, String> transformKeyInMapToLowerCase(Map<String, String> map) {
        Map<String, String> fixedMap = new HashMap<String, String>();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            fixedMap.put(entry.getKey().toLowerCase(), entry.getValue());
        }

        return fixedMap;
    }
}
