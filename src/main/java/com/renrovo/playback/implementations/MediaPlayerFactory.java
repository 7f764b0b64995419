package com.renrovo.playback.implementations;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;

import java.util.Locale;

import renrovo.exoplayer.library.AdaptiveStreamingSettings;
import renrovo.playback.exoplayer.DivaExoplayer;

/**
 * Adaptive streams (an HLS playlist, a Smooth Streaming or a DASH manifest) play on the ExoPlayer
 * engine, with their captions in the root layout's caption container; anything else, a
 * progressive file, plays on the platform's own player.
 */
public class MediaPlayerFactory implements IMediaPlayerFactory {
	private static final String[] FORMATS = { "HLS", "IIS", "MP4", "DASH" };

	@IInjector.Inject private IProductLogger logger;
	@IInjector.Inject private ViewGroup rootView;
	@IInjector.Inject private ModuleDivaConfig divaConfig;

	@Override
	public IMediaPlayer create(Context context, Uri uri) {
		String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
		boolean adaptive = path.endsWith(".m3u8") || path.endsWith(".ism/manifest") || path.endsWith(".isml/manifest")
				|| path.endsWith(".mpd");
		if (adaptive)
			return new DivaExoplayer(context, logger, divaConfig.subtitleContainerId, false, rootView, new AdaptiveStreamingSettings());
		return new NativeMediaPlayer();
	}

	@Override
	public boolean isFormatSupported(String format) {
		for (String supported : FORMATS) {
			if (supported.equalsIgnoreCase(format))
				return true;
		}
		return false;
	}
}
