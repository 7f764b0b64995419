/*
 * Holds the items of an MRSS channel as plain mutable fields. The list starts empty, and each Item
 * keeps the five values given to its constructor.
 */
package com.renrovo.videolist.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an MRSS channel as read.
 */
public class MRSS {
	public List<Item> items = new ArrayList<Item>();

	public static class Item {
		public String title;
		public String url;
		public String id;
		public String videoThumbnail;
		public String label;

		public Item(String title, String url, String id, String videoThumbnail, String label) {
			this.title = title;
			this.url = url;
			this.id = id;
			this.videoThumbnail = videoThumbnail;
			this.label = label;
		}
	}
}
