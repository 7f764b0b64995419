package com.renrovo.settings;

/**
 * Alerts shown over the video: where they are polled from and how long they show.
 */
public class AlertSettings {
	public boolean enabled = false;
	public String alertsPath = "";
	public int pollingInterval = 60000;
	public int delayTime = 0;
	public int displayTime = 5000;
}
