package com.renrovo.settings;

/**
 * Player behaviour. Times are clock text ("00:30").
 */
public class DivaCoreSettings {
	public String liveBackoff = "00:30";
	public String applicativeLiveBackOff = "00:20";
	public boolean trimmedChapters = false;
}
