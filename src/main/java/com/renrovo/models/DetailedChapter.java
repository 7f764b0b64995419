package com.renrovo.models;

import com.renrovo.data.GenericTimelineEntry;

/**
 * A chapter of the video, read from the push engine.
 */
public class DetailedChapter extends GenericTimelineEntry {

	public Body body;

	public static class Body {
		public String Title;
		public String Subtitle;
	}
}
