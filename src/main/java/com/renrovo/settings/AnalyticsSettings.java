package com.renrovo.settings;

/**
 * One analytics receiver: its type and up to four settings of its own.
 */
public class AnalyticsSettings {
	public String type = "";
	public String setting1 = "";
	public String setting2 = "";
	public String setting3 = "";
	public String setting4 = "";
}
