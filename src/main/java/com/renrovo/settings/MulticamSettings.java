/*
 * Multicam settings, read from the section of their full class name. Enabled by default, with
 * empty paths.
 */
package com.renrovo.settings;

public class MulticamSettings {
	public boolean enabled = true;
	public String pngEntryTarget = "Mobile";
	public String fieldFeedPath = "";
	public String mrssVideoListPath = "";
	public String pathThumbnails = "";
	public boolean enabledFieldIcon = true;
}
