package com.renrovo.settings;

/**
 * One video list overlay: its feed, the word of its label and how it reports.
 */
public class VideolistSettings {
	public String url = "";
	public String wordTag = "";
	public String behavior = "";
	public String behaviorAnalytic = "";
	public String feedFormat = "";
	public String analyticTag = "";
}
