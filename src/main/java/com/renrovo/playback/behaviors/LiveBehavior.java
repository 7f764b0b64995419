package com.renrovo.playback.behaviors;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;

import org.joda.time.Instant;

/**
 * A live video starts at the live edge. Without DVR the window is the live edge only and every
 * seek goes there; with DVR (full or limited) seeks stay between the window's start and the live
 * edge. Away, the player stops; back, it plays live again, or goes on where it was when it was
 * only paused on a DVR stream.
 */
public class LiveBehavior implements IDivaPlayerBehavior<Instant> {
	private int dvrType = VideoData.VideoSource.DVRTYPE_FULL;

	@Override
	public void onPlayerReady(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		player.playLive();
	}

	@Override
	public void onPlayerSuspend(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		player.pause();
	}

	@Override
	public void onPlayerBuried(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		player.stop();
	}

	@Override
	public void onPlayerResume(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> playerContext, PlayerStatus playerStatus,
			IDivaPlayerTimeResolver<Instant> timeResolver, boolean isLive, Long dvrSize) {
		if (player.getPlayerStatus() == PlayerStatus.Paused && dvrType != VideoData.VideoSource.DVRTYPE_NONE) {
			if (playerStatus == PlayerStatus.Playing)
				player.play();
		} else {
			player.playLive();
		}
	}

	@Override
	public void onVideoEnded(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
	}

	@Override
	public Instant onSeekCalled(IDivaPlayerControl<Instant> player, Instant position, IDivaPlayerTimeResolver<Instant> timeResolver) {
		DivaPlayerContext<Instant> context = player.getPlayerContext();
		if (context == null)
			return position;
		if (dvrType == VideoData.VideoSource.DVRTYPE_NONE || position.isAfter(context.getLiveEdge()))
			return context.getLiveEdge();
		if (position.isBefore(context.getStartPosition()))
			return context.getStartPosition();
		return position;
	}

	@Override
	public boolean onCanPlay(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
		return true;
	}

	@Override
	public void setDvrType(int dvrType) {
		this.dvrType = dvrType;
	}

	@Override
	public DivaPlayerContext<Instant> onUpdateTimes(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> context,
			IDivaPlayerTimeResolver<Instant> timeResolver) {
		if (dvrType != VideoData.VideoSource.DVRTYPE_NONE)
			return context;
		return new DivaPlayerContext<Instant>(context.getLiveEdge(), context.getCurrentPosition(), context.getLiveEdge(),
				context.getOriginalVideoStart(), context.getLiveEdge());
	}
}
