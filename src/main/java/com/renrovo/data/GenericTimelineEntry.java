package com.renrovo.data;

import org.joda.time.DateTime;

/**
 * A push-engine timeline item: its kind ("chapter", ...) and its time.
 */
public class GenericTimelineEntry {
	public String Type;
	public DateTime TimeCode;
}
