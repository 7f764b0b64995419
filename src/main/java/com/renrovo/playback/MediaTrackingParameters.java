/*
 * Holds the sixteen string keys that a PlayerInfo event can carry in its key field; each value is
 * the constant's name in lowercase.
 */
package com.renrovo.playback;

/**
 * Keys of the tracking events a media player reports through {@link PlayerInfo}.
 */
public final class MediaTrackingParameters {
	public static final String D3_BUFFER_START = "d3_buffer_start";
	public static final String D3_DURATION = "d3_duration";
	public static final String D3_END_PLAY = "d3_end_play";
	public static final String D3_ERROR = "d3_error";
	public static final String D3_HEAD_POSITION = "d3_head_position";
	public static final String D3_IS_PLAYING = "d3_is_playing";
	public static final String D3_LIVE = "d3_live";
	public static final String D3_PAUSE = "d3_pause";
	public static final String D3_PLAY = "d3_play";
	public static final String D3_PLAYBACK_RATE = "d3_playback_rate";
	public static final String D3_RESUME = "d3_resume";
	public static final String D3_SEEK_END = "d3_seek_end";
	public static final String D3_SEEK_START = "d3_seek_start";
	public static final String D3_STREAM_URL = "d3_stream_url";
	public static final String D3_VIDEO_SIZE = "d3_video_size";
	public static final String D3_VIEW_SIZE = "d3_view_size";

	/**
	 * Private so that no instance can be made and the class only holds constants.
	 */
	private MediaTrackingParameters() {
	}
}
