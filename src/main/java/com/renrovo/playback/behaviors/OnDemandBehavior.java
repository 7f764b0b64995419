/*
 * Decides how the player acts for on-demand media, with trim bounds in milliseconds of media time
 * that the time resolver turns into instants. onUpdateTimes rebuilds the player context with the
 * trim bounds as its start and end. onSeekCalled clamps a requested position to the start and end
 * of the context the player returns.
 */
package com.renrovo.playback.behaviors;

import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;

import org.joda.time.Instant;

/**
 * An on-demand video plays from its trim in to its trim out (or its end), pauses while the player
 * is away and goes on where it was when it comes back. Seeks stay inside the trimmed window.
 */
public class OnDemandBehavior implements IDivaPlayerBehavior<Instant> {
	/**
	 * Milliseconds after the media's time 0 where playback starts; a value of 0 or less means no
	 * trim in.
	 */
	private final long trimIn;
	/**
	 * Milliseconds after time 0 where playback ends; it is used only when it is greater than
	 * trimIn, otherwise the context's own end is kept.
	 */
	private final long trimOut;

	public OnDemandBehavior(long trimInMillis, long trimOutMillis) {
		this.trimIn = trimInMillis;
		this.trimOut = trimOutMillis;
	}

	@Override
	public void onPlayerReady(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		// With a trim in, start there; otherwise play without moving the position.
		if (trimIn > 0)
			player.playAt(timeResolver.fromMediaTime(trimIn));
		else
			player.play();
	}

	@Override
	public void onPlayerSuspend(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		player.pause();
	}

	@Override
	public void onPlayerBuried(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		// Only pauses, where the live behaviour stops, so the position is still there on resume.
		player.pause();
	}

	@Override
	public void onPlayerResume(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> playerContext, PlayerStatus playerStatus,
			IDivaPlayerTimeResolver<Instant> timeResolver, boolean isLive, Long dvrSize) {
		// Resumes only when the given status was Playing; a video that was paused stays paused.
		if (playerStatus == PlayerStatus.Playing)
			player.play();
	}

	@Override
	public void onVideoEnded(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
	}

	@Override
	public Instant onSeekCalled(IDivaPlayerControl<Instant> player, Instant position, IDivaPlayerTimeResolver<Instant> timeResolver) {
		DivaPlayerContext<Instant> context = player.getPlayerContext();
		// With no context there is no window yet, so the position passes unchanged.
		if (context == null)
			return position;
		// Clamps to the window. Example: with a window of 10 s to 60 s, a seek to 5 s goes to 10
		// s, a seek to 70 s goes to 60 s, and 30 s stays 30 s.
		if (position.isBefore(context.getStartPosition()))
			return context.getStartPosition();
		if (position.isAfter(context.getEndPosition()))
			return context.getEndPosition();
		return position;
	}

	@Override
	public boolean onCanPlay(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		return true;
	}

	@Override
	public void setDvrType(int dvrType) {
	}

	@Override
	public DivaPlayerContext<Instant> onUpdateTimes(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> context,
			IDivaPlayerTimeResolver<Instant> timeResolver) {
		Instant start = timeResolver.fromMediaTime(trimIn);
		// Example: with origin 0, trimIn 10000 and trimOut 60000, the window runs from 10 s to 60
		// s; with trimOut 0, the context's end is kept.
		Instant end = trimOut > trimIn ? timeResolver.fromMediaTime(trimOut) : context.getEndPosition();
		// The end fills both the third and the fifth place; the current position and the original
		// video start are carried over.
		return new DivaPlayerContext<Instant>(start, context.getCurrentPosition(), end, context.getOriginalVideoStart(), end);
	}
}
