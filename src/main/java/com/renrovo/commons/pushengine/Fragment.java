/*
 * Holds an ordered, mutable list of change events; each Event pairs a numeric type with scope,
 * key, time and the new and old item.
 */
package com.renrovo.commons.pushengine;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes from one progressive to the next.
 */
public class Fragment<T> {

	private final List<Event> events = new ArrayList<Event>();

	/**
	 * Returns the live list, not a copy, so events are added to it directly.
	 */
	public List<Event> getEvents() {
		return events;
	}

	/**
	 * Event types: 0 reset, 1 remove, 2 add, 3 update.
	 */
	public class Event {
		private final int eventType;
		private final String scope;
		private final String key;
		private final DateTime time;
		private final T newItem;
		private final T oldItem;

		/**
		 * Event is an inner class, so it is created through a Fragment instance, as fragment.new
		 * Event(...).
		 */
		public Event(int eventType, String scope, String key, DateTime time, T newItem, T oldItem) {
			this.eventType = eventType;
			this.scope = scope;
			this.key = key;
			this.time = time;
			this.newItem = newItem;
			this.oldItem = oldItem;
		}

		public int getEventType() {
			return eventType;
		}

		public String getScope() {
			return scope;
		}

		public String getKey() {
			return key;
		}

		public DateTime getTime() {
			return time;
		}

		public T getNew() {
			return newItem;
		}

		public T getOld() {
			return oldItem;
		}
	}
}
