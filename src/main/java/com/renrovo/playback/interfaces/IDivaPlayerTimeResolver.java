package com.renrovo.playback.interfaces;

/**
 * Converts between the media's milliseconds and the player's time type.
 */
public interface IDivaPlayerTimeResolver<T> {
	T fromMediaTime(long mediaTimeMillis);

	long toMediaTime(T time);
}
