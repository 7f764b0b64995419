package com.renrovo.analytics.generic;

import com.renrovo.analytics.AnalyticsEvent;

/**
 * Maps events by their type; an event of a type without a mapping maps to nothing.
 */
public interface ITranslator {

    MappedEvent translate(AnalyticsEvent event);
}
