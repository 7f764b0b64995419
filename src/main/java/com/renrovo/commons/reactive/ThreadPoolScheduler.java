package com.renrovo.commons.reactive;

/**
 * Shared pool for background and timed work.
 */
public class ThreadPoolScheduler extends ExecutorScheduler {
	public static final ThreadPoolScheduler instance = new ThreadPoolScheduler();

	private ThreadPoolScheduler() {
		super(4, "ThreadPoolScheduler");
	}
}
