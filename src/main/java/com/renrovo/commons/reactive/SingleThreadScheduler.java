package com.renrovo.commons.reactive;

/**
 * Runs all its work, in order, on one thread of its own.
 */
public class SingleThreadScheduler extends ExecutorScheduler {
	private SingleThreadScheduler() {
		super(1, "SingleThreadScheduler");
	}

	public static IScheduler newInstance() {
		return new SingleThreadScheduler();
	}
}
