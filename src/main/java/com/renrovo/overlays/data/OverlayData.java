package com.renrovo.overlays.data;

import org.joda.time.DateTime;

/**
 * A push-engine overlay: when it starts, its title, and the address of its description (an OD
 * document, read by OverlayEntryParser).
 */
public class OverlayData {
	public static final OverlayData Empty = new OverlayData();
	public static final OverlayData Invalid = new OverlayData();

	public String Id;
	public DateTime TimeCode;
	public String Title;
	public String Uri;
}
