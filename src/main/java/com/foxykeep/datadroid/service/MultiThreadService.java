/*
 * Runs each start request's Intent on a fixed-size thread pool, calling the subclass's
 * onHandleIntent on a pool thread so several intents can be handled at once. onCreate must run
 * first so the pool, handler and futures list exist; the list is changed only on the main thread,
 * where finished tasks are pruned after each run.
 */
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class MultiThreadService extends Service {
	
	private ExecutorService executor;
	private Handler mHandler;
	private ArrayList<Future> futures;
	private int threadCount;
	
	public MultiThreadService(int threadCount) {
		super();
		this.threadCount = threadCount;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// At most threadCount intents run together; extra ones wait in the pool's queue.
		this.executor = Executors.newFixedThreadPool(this.threadCount);
		this.mHandler = new Handler();
		this.futures = new ArrayList<Future>();
	}

	@Override
	public void onDestroy() {
		// Already queued tasks still run, but no new submissions are accepted.
		this.executor.shutdown();
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		IntentRunnable command = new IntentRunnable(intent);
		Future future = this.executor.submit(command);
		futures.add(future);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.onStart(intent, startId);
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	protected abstract void onHandleIntent(Intent intent);
	
	private final Runnable removeDoneFutures = new Runnable() {
		@Override
		public final void run() {
			ArrayList<Future> futures = MultiThreadService.this.futures;
			for(int i = 0; i < futures.size(); i++) {
				if(futures.get(i).isDone()) {
					futures.remove(i);
					// Stepping back keeps the element shifted into slot i from being skipped.
					i--;
				}
			}
		}
	};

	private final class IntentRunnable implements Runnable {
		private Intent mIntent;
		
		public IntentRunnable(Intent intent) {
			this.mIntent = intent;
		}
		
		@Override
		public final void run() {
			MultiThreadService.this.onHandleIntent(mIntent);
			// The current task's future may not be done yet when this runs, so it can be left for
			// a later pass.
			mHandler.post(removeDoneFutures);
		}
	}
	
	
	
}
