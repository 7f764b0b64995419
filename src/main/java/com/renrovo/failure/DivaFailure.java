/*
 * Groups Failure subclasses that differ only by type, so a handler registered with the failure
 * manager for one class receives only that kind; each passes severity and message unchanged to
 * Failure.
 */
package com.renrovo.failure;

/**
 * The player's own failures.
 */
public final class DivaFailure {

	/**
	 * The private constructor keeps the holder itself from being instantiated.
	 */
	private DivaFailure() { }

	public static class VideoPlayerFailed extends Failure {
		public VideoPlayerFailed(Severity severity, String message) {
			super(severity, message);
		}
	}

	public static class VideoDataRequestFailed extends Failure {
		public VideoDataRequestFailed(Severity severity, String message) {
			super(severity, message);
		}
	}

	public static class VideoDataInvalidFormat extends Failure {
		public VideoDataInvalidFormat(Severity severity, String message) {
			super(severity, message);
		}
	}

	public static class VideoDataInvalidAssetState extends Failure {
		public VideoDataInvalidAssetState(Severity severity, String message) {
			super(severity, message);
		}
	}
}
