/*
 * Holds a snapshot: a progressive number and a mutable list of items, each with scope, key, time
 * and value.
 */
package com.renrovo.commons.pushengine;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole content of a collection at a progressive.
 */
public class Full<T> {

	private final long progressive;
	private final List<Item> items = new ArrayList<Item>();

	public Full(long progressive) {
		this.progressive = progressive;
	}

	public long getProgressive() {
		return progressive;
	}

	/**
	 * The live list is returned, so items are added to it directly.
	 */
	public List<Item> getItems() {
		return items;
	}

	/**
	 * An inner class, created through a Full instance as full.new Item(...).
	 */
	public class Item {
		private final String scope;
		private final String key;
		private final DateTime time;
		private final T item;

		public Item(String scope, String key, DateTime time, T item) {
			this.scope = scope;
			this.key = key;
			this.time = time;
			this.item = item;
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

		public T getItem() {
			return item;
		}
	}
}
