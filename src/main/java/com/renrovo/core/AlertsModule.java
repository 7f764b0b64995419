/*
 * The lifecycle order matters: init reads the alert settings, initUI starts polling only when they
 * are enabled, and dispose stops the polling and drops pending shows. Each tick fetches and parses
 * the list on its own thread, and the result then moves to the UI thread, where the ids are
 * recorded so that each alert shows at most once per module.
 */
package com.renrovo.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.SingleThreadScheduler;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.AlertSettings;
import com.renrovo.settings.ISettingsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Polls the alerts path (composed) when alerts are enabled. The answer is a JSON list of alerts,
 * [{"id":..,"title":..,"message":..}]; each alert not shown before is shown after the delay time
 * and taken away after the display time.
 */
public class AlertsModule implements IModule {
	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IPathComposer pathComposer;
	@IInjector.Inject private IAlertManager alertManager;
	@IInjector.Inject private IProductLogger logger;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<String> shown = new HashSet<String>();
	private AlertSettings settings;
	private IDisposable polling;

	@Override
	public void preInit() {
	}

	@Override
	public void init() {
		settings = settingsProvider.pull(AlertSettings.class);
	}

	@Override
	public void initUI() {
		if (!settings.enabled)
			return;
		final String url = pathComposer.compose(settings.alertsPath);
		final HttpTextProvider content = new HttpTextProvider();
		// every sends its first tick at once, so the first fetch runs on start and the next ones
		// follow every pollingInterval milliseconds on a single-thread scheduler made just for
		// this polling.
		polling = Observables.every(settings.pollingInterval, TimeUnit.MILLISECONDS, SingleThreadScheduler.newInstance())
				.select(new Func<Long, List<Alert>>() {
					@Override
					public List<Alert> invoke(Long tick) {
						Exceptional<String> answer = content.getContent(url);
						// A failed fetch gives an empty list, so that tick shows nothing and the
						// next tick tries again.
						if (!answer.hasValue())
							return new ArrayList<Alert>();
						try {
							Alert[] alerts = new Gson().fromJson(answer.value(), Alert[].class);
							// Gson can return null, for example for an empty body, and that too
							// becomes an empty list.
							return alerts == null ? new ArrayList<Alert>() : Arrays.asList(alerts);
						} catch (JsonParseException e) {
							logger.deliverLog(LoggingLevel.STANDARD, "Unreadable alerts at '" + url + "' (Configuration section: alerts, parameter: alertsPath)", "error", "alerts");
							return new ArrayList<Alert>();
						}
					}
				})
				.observeOn(UiThreadScheduler.instance)
				.subscribe(new Observer<List<Alert>>() {
					@Override
					public void onNext(List<Alert> alerts) {
						for (Alert alert : alerts) {
							// shown is touched only on the UI thread. add returns false for an id
							// seen before, so alerts repeated across polls are skipped, and alerts
							// without an id are never shown.
							if (alert.id != null && shown.add(alert.id))
								show(alert);
						}
					}
				});
	}

	private void show(final Alert alert) {
		// Both delays run on the main looper's handler, so dispose can cancel them. Example: with
		// delayTime 2000 and displayTime 5000, an alert appears 2 s after it arrives and goes away
		// 7 s after it arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final IAlertManager.IAlert shownAlert = alertManager.build().setTitle(alert.title).setMessage(alert.message).create();
				shownAlert.show();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						shownAlert.dismiss();
					}
				}, settings.displayTime);
			}
		}, settings.delayTime);
	}

	@Override
	public void dispose() {
		if (polling != null)
			polling.dispose();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Gson fills these fields by their names from the JSON objects; keys that are missing leave
	 * them null.
	 */
	private static class Alert {
		String id;
		String title;
		String message;
	}
}
