package com.renrovo.playback;

/**
 * One tracking event of a media player: a {@link MediaTrackingParameters} key and its value.
 */
public class PlayerInfo {
	public final String key;
	public final String value;

	public PlayerInfo(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
