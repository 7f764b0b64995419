package com.renrovo.videolist.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an MRSS video feed.
 */
public class MRSS {
	public List<Item> items = new ArrayList<Item>();

	public static class Item {
		public final String title;
		public final String url;
		public final String id;
		public final String videoThumbnail;
		public final String label;

		public Item(String title, String url, String id, String videoThumbnail, String label) {
			this.title = title;
			this.url = url;
			this.id = id;
			this.videoThumbnail = videoThumbnail;
			this.label = label;
		}
	}
}
