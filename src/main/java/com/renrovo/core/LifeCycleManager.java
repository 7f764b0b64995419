/*
 * Once injection is done, registers activity callbacks for the whole application. Only the
 * injected activity's resume, pause and stop are turned into states, and listeners hear of each
 * real change. Callbacks for other activities are ignored, and destroying the activity unregisters
 * the callbacks. closeWithBroadcast sends the close broadcast first and then finishes the
 * activity.
 */
package com.renrovo.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.ILifeCycleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the player's activity: resumed is Foreground, paused is Background, stopped is Buried.
 */
public class LifeCycleManager implements ILifeCycleManager {
	/**
	 * The broadcast sent when the player closes itself; it carries the extras given to the close.
	 */
	public static final String ACTION_CLOSE = "com.renrovo.diva.CLOSE";

	@IInjector.Inject private Activity activity;

	/**
	 * Being copy-on-write, the list lets listeners be added from any thread while a change is
	 * being delivered; a listener added during delivery misses that change.
	 */
	private final List<ILifeCycleListener> listeners = new CopyOnWriteArrayList<ILifeCycleListener>();
	private State state = State.Created;

	@IInjector.InjectCompleted
	protected void created() {
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
				if (a == activity)
					setState(State.Foreground);
			}

			@Override
			public void onActivityPaused(Activity a) {
				if (a == activity)
					setState(State.Background);
			}

			@Override
			public void onActivityStopped(Activity a) {
				if (a == activity)
					setState(State.Buried);
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity a) {
				// Unregistering here keeps the application from holding the callbacks, and with
				// them this manager and its activity, after the activity is gone.
				if (a == activity)
					a.getApplication().unregisterActivityLifecycleCallbacks(this);
			}
		});
	}

	@Override
	public void addListener(ILifeCycleListener listener) {
		listeners.add(listener);
	}

	private void setState(State current) {
		State previous = state;
		// A call with the state already in place notifies nobody; for example, a second resume
		// while in Foreground is dropped.
		if (previous != current) {
			state = current;
			for (ILifeCycleListener listener : listeners)
				listener.onStatuChanged(previous, current);
		}
	}

	@Override
	public void closeWithBroadcast(Bundle extras) {
		Intent intent = new Intent(ACTION_CLOSE);
		intent.putExtras(extras);
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
