package com.renrovo.playback.behaviors;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;

import org.joda.time.Instant;

/**
 * Live videos get the live behaviour, on-demand ones the on-demand behaviour with their trim.
 */
public class DivaPlayerBehaviorSelector implements IDivaPlayerBehaviorSelector<Instant> {
	@Override
	public IDivaPlayerBehavior<Instant> getBehavior(VideoData videoData) {
		if (videoData.assetState == VideoData.LIVE)
			return new LiveBehavior();
		return new OnDemandBehavior(videoData.trimIn.toStandardDuration().getMillis(), videoData.trimOut.toStandardDuration().getMillis());
	}
}
