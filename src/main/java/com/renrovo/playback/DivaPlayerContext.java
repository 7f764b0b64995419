package com.renrovo.playback;

/**
 * The playable window of the current video and the position in it: start, current and end
 * positions, the video's original start and the live edge, in the player's time type.
 */
public class DivaPlayerContext<T> {
	private final T startPosition;
	private final T currentPosition;
	private final T endPosition;
	private final T originalVideoStart;
	private final T liveEdge;

	public DivaPlayerContext(T startPosition, T currentPosition, T endPosition, T originalVideoStart, T liveEdge) {
		this.startPosition = startPosition;
		this.currentPosition = currentPosition;
		this.endPosition = endPosition;
		this.originalVideoStart = originalVideoStart;
		this.liveEdge = liveEdge;
	}

	public T getStartPosition() {
		return startPosition;
	}

	public T getCurrentPosition() {
		return currentPosition;
	}

	public T getEndPosition() {
		return endPosition;
	}

	public T getOriginalVideoStart() {
		return originalVideoStart;
	}

	public T getLiveEdge() {
		return liveEdge;
	}
}
