package com.renrovo.playback.behaviors;

import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;

import org.joda.time.Instant;

/**
 * The media's time 0 is the video's time code in; every other time is counted from there.
 */
public class InstantTimeResolver implements IDivaPlayerTimeResolver<Instant> {
	private final long originMillis;

	public InstantTimeResolver(long originMillis) {
		this.originMillis = originMillis;
	}

	@Override
	public Instant fromMediaTime(long mediaTimeMillis) {
		return new Instant(originMillis + mediaTimeMillis);
	}

	@Override
	public long toMediaTime(Instant time) {
		return time.getMillis() - originMillis;
	}
}
