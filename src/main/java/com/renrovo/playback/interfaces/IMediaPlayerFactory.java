package com.renrovo.playback.interfaces;

import android.content.Context;
import android.net.Uri;

/**
 * Makes the media player for a stream.
 */
public interface IMediaPlayerFactory {
	IMediaPlayer create(Context context, Uri uri);

	/**
	 * Whether a player of this factory plays the video source format (HLS, IIS, MP4, DASH).
	 */
	boolean isFormatSupported(String format);
}
