package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;

import org.joda.time.Period;

/**
 * Completes video data for playback: the first video source whose format the media players play
 * becomes the source to play, with its format and DVR type, and the duration is the trimmed
 * length when the video is trimmed.
 */
public class LogicVideoData {
	protected VideoData buildVideoData(VideoData video, IProductLogger logger, ITimeParser timeParser, IMediaPlayerFactory factory) {
		long trimIn = video.trimIn.toStandardDuration().getMillis();
		long trimOut = video.trimOut.toStandardDuration().getMillis();
		if (trimOut > trimIn) {
			video.duration = new Period(trimOut - trimIn);
		}

		for (VideoData.VideoSource source : video.videosources.videosources) {
			if (factory.isFormatSupported(source.format)) {
				video.videosource = source.uri;
				video.originaVideoSource = source.uri;
				video.videoFormat = source.format;
				video.dvrType = source.dvrType;
				logger.deliverLog(LoggingLevel.DETAILED, "Video source to play: " + source.uri + " (" + source.format + ")", "info", "VideoData");
				return video;
			}
		}
		logger.deliverLog(LoggingLevel.STANDARD, "No video source of a playable format in the video data of '" + video.videoid + "'", "error", "VideoData");
		return video;
	}
}
