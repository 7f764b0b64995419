/*
 * Shows and hides a single loading cue. showCue and hideCue only queue work on UiThreadScheduler;
 * the queued code inflates config.visualCueLayoutId through the view binder onto rootView, or
 * removes that view and clears its bindings. Because current holds the shown view, a show while
 * one is up does nothing, and so does a hide with nothing shown.
 */
package com.renrovo.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.interfaces.IVisualCueService;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;

public class VisualCueService implements IDisposable, IVisualCueService {
	
	@IInjector.Inject private Activity activity;
	@IInjector.Inject private Context context;
	@IInjector.Inject private ViewGroup rootView;
	@IInjector.Inject private IViewBinder viewBinder;
	@IInjector.Inject private ModuleDivaConfig config;
	
	/**
	 * Read and written only inside the runnables queued on the UI thread scheduler.
	 */
	private View current;

	@IInjector.InjectCompleted
	protected void created() {
		
	}

	@Override
	public void showCue() {
		UiThreadScheduler.instance.schedule(new Runnable() {
			
			@Override
			public void run() {
				createLoader();
			}
		});
	}

	@Override
	public void hideCue() {
		UiThreadScheduler.instance.schedule(new Runnable() {
			
			@Override
			public void run() {
				destroyLoader();
			}
		});
	}

	private void createLoader() {
		if (current != null) return;
		
		current = viewBinder.inflate(context, new Object(), config.visualCueLayoutId, null);
		rootView.addView(current);
		
		current.bringToFront();
	}

	private void destroyLoader() {
		if (current == null) return;
		
		rootView.removeView(current);
		viewBinder.clearBindingForViewAndChildren(current);
		
		current = null;
	}

	@Override
	public void dispose() {

	}
}
