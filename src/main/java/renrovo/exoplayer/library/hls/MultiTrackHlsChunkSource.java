/*
 * Wraps several HLS chunk sources and forwards the chunk, playlist and timing queries to whichever
 * one is currently selected. The selection starts at the default index given to the constructor.
 * It changes only when a MSG_SELECT_TRACK message reaches handleMessage, which selectTrack posts
 * through the player rather than switching directly. Only the track count comes from the whole
 * array; the other values come from the selected source alone.
 */
package renrovo.exoplayer.library.hls;

import renrovo.exoplayer.library.ExoPlaybackException;
import renrovo.exoplayer.library.ExoPlayer;
import renrovo.exoplayer.library.MediaFormat;
import renrovo.exoplayer.library.MultiTrackSource;
import renrovo.exoplayer.library.chunk.Chunk;
import renrovo.exoplayer.library.util.Assertions;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class MultiTrackHlsChunkSource implements ExoPlayer.ExoPlayerComponent, MultiTrackSource, HlsChunkSource {

	public static final int MSG_SELECT_TRACK = 1;
	
	/**
	 * Array order defines track numbers, so an out-of-range index in the constructor or in a
	 * select message throws ArrayIndexOutOfBoundsException.
	 */
	private final HlsChunkSource[] allSources;

	private HlsChunkSource selectedSource;
	private boolean enabled;
	
	public MultiTrackHlsChunkSource(int defaultTrackIndex, HlsChunkSource ... sources) {
		allSources = sources;
		// For example, with three sources and defaultTrackIndex 1, the second source answers every
		// forwarded call until a switch.
		selectedSource = allSources[defaultTrackIndex];
	}
	
	public MultiTrackHlsChunkSource(List<HlsChunkSource> sources, int defaultTrackIndex) {
		this(defaultTrackIndex, toHlsChunkSourceArray(sources));
	}
	
	@Override
	public int getTrackCount() {
		return allSources.length;
	}
	
	@Override
	public long getDurationUs() {
		return selectedSource.getDurationUs();
	}
	
	// ----------------- HlsChunkSource implementation, forward to inner selected source
	
	@Override
	public Chunk getChunkOperation(TsChunk current, long positionUs, long nextSampleTime) {
		return selectedSource.getChunkOperation(current, positionUs, nextSampleTime);
	}

	@Override
	public void getMaxVideoDimensions(MediaFormat out) {
		selectedSource.getMaxVideoDimensions(out);
	}

	// ----------------- ExoPlayerComponent implementation
	
	@Override
	public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
		Assertions.checkState(!this.enabled);
		if (messageType == MSG_SELECT_TRACK) {
			// The message must be an Integer track index, otherwise a ClassCastException is
			// thrown; other message types leave the selection unchanged.
			selectedSource = allSources[((Integer)message).intValue()];
		}
	}

	// ------------------ chunk events, forward to inner selected source
	
	@Override
	public boolean onChunkLoadError(Chunk chunk, IOException e) {
		 return selectedSource.onChunkLoadError(chunk, e);
	}

	@Override
	public void onChunkLoadCompleted(Chunk chunk) {
		selectedSource.onChunkLoadCompleted(chunk);
	}
	
	// -------------- forwarding to inner selectedSource
	
	@Override
	public boolean isLive() {
		return selectedSource.isLive();
	}
	
	@Override
	public long getChunkDurationUs() {
		return selectedSource.getChunkDurationUs();
	}
	
	@Override
	public long getApplicativeLiveBackOff() {
		return selectedSource.getApplicativeLiveBackOff();
	}
	
	@Override
	public long getSlidingStartUs() {
		return selectedSource.getSlidingStartUs();
	}
	
	@Override
	public long getStarTimeUs() {
		return selectedSource.getStarTimeUs();
	}
	
	private static HlsChunkSource[] toHlsChunkSourceArray (List<HlsChunkSource> sources){
		HlsChunkSource[] array = new HlsChunkSource[sources.size()];
		// The array is presized to the list length, so toArray fills it in place and keeps the
		// list order as track order.
		sources.toArray(array);
		return array;
	}
	
	@Override
	public void selectTrack(ExoPlayer player, int trackIndex) {
		// The switch takes effect only when the player delivers this message to handleMessage, so
		// calls made before then still reach the previous source.
		player.sendMessage(this, MSG_SELECT_TRACK, trackIndex);
	}


	@Override
	public Date getProgramDate() {
		return selectedSource.getProgramDate();
	}


	@Override
	public boolean isProgramDateRead() {
		return selectedSource.isProgramDateRead();
	}


	@Override
	public int getBitrate() {
		return selectedSource.getBitrate();
	}
}
