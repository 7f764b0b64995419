package com.renrovo.overlays.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of an overlay: what each shows, how it is tracked, and where it leads.
 */
public class Har {
	public static final Har Invalid = new Har();

	public List<HarEntry> HarEntries = new ArrayList<HarEntry>();

	public static class HarEntry {
		public String Title = "";
		public String trackingId = "";
		public String action = "";
		public String actionFX = "";
	}
}
