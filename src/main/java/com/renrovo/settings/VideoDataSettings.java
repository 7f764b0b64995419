package com.renrovo.settings;

/**
 * Where the video data of the video to play is polled, and how often (clock text).
 */
public class VideoDataSettings {
	public String url = "";
	public String videoId = "";
	public String pollMilliseconds = "00:30";
}
