package com.renrovo.overlays.data;

import org.joda.time.DateTime;

/**
 * A push-engine overlay item: which overlay, when it appears on the video's timeline, its title,
 * and where its overlay description (an OD document) is.
 */
public class OverlayData {
	public static final OverlayData Empty = new OverlayData();
	public static final OverlayData Invalid = new OverlayData();

	public String Id = "";
	public DateTime TimeCode;
	public String Title = "";
	public String OverlayUri = "";
}
