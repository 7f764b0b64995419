/*
 * Holds one track's id, type and name in final fields; Audio is the only type.
 */
package com.renrovo.playback;

/**
 * A selectable track of the media.
 */
public class TrackInfo {
	public enum TrackType {
		Audio
	}

	public final int id;
	public final TrackType type;
	public final String name;

	public TrackInfo(int id, TrackType type, String name) {
		this.id = id;
		this.type = type;
		this.name = name;
	}
}
