package com.renrovo.analytics.generic;

import com.renrovo.analytics.AnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The mappers of a translation file, by event type; a later mapper of a type replaces the earlier
 * one.
 */
public class Translator implements ITranslator {

    private final Map<String, IEventMapper> mappers = new HashMap<String, IEventMapper>();

    public void registerMapper(String type, GenericMapper mapper) {
        mappers.put(type, mapper);
    }

    @Override
    public MappedEvent translate(AnalyticsEvent event) {
        IEventMapper mapper = mappers.get(event.getType());
        return mapper == null ? MappedEvent.empty : mapper.mapEvent(event);
    }
}
