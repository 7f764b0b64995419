package com.renrovo.analytics.generic;

import com.renrovo.analytics.AnalyticsEvent;

/**
 * Turns an event into the parameters, dimensions and metrics of a tracking service.
 */
public interface IEventMapper {

    MappedEvent mapEvent(AnalyticsEvent e);
}
