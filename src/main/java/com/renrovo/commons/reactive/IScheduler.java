/*
 * Runs work once, or repeatedly after an initial delay at a fixed period.
 */
package com.renrovo.commons.reactive;

import java.util.concurrent.TimeUnit;

public interface IScheduler {

	IDisposable schedule(Runnable action);

	IDisposable schedule(Runnable action, long initialDelay, long period, TimeUnit unit);

}
