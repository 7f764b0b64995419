/*
 * Opens a wizard overlay on request, and also once automatically when the player first reports
 * being prepared or playing, if the settings allow it. created resolves the cookie name, arms the
 * one-shot auto-open and opens the preferences file. open and close show or hide the
 * "wizard.overlay" overlay, send analytics events and publish true or false through the subject
 * from getSubjectWizardOpen. A stored false under the cookie name stops later auto-opens.
 */
package com.renrovo.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IWizardManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.WizardSettings;

import org.joda.time.Instant;

public class WizardManager implements IWizardManager {
	@IInjector.Inject private Context context;
	@IInjector.Inject private IDivaPlayerControl<Instant> player;
	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IOverlayManager overlayManager;
	@IInjector.Inject private IAnalyticsEventTracker eventTracker;
	@IInjector.Inject private IProductLogger logger;

	private WizardSettings wizardSettings;
	private SharedPreferences settings;    
    private ISubject<Boolean> wizardOpen;
    private String cookieName;
    private long startTime;
    private long elapsedTime;
    
    @IInjector.InjectCompleted
    private void created() {
    	wizardSettings = settingsProvider.pull(WizardSettings.class);
        cookieName = pathComposer.compose(wizardSettings.cookieName);
        this.logger.deliverLog(LoggingLevel.DEBUG, "cookieName passed through path resolver : " + cookieName, "warning", "discoverywizard");

        if (wizardSettings.enabled) {
	    	// The player emits property names. take(1) keeps only the first "playerstatus" change,
	    	// compared ignoring case, whose status is Prepared or Playing, and handles it on the
	    	// UI thread. A missing cookie reads as true, so auto-open stays possible until
	    	// open(true) writes false.
	    	Observables.from(player)
	    		.where(new Predicate<String>() {
					@Override
					public Boolean invoke(String argument) {
						return (argument.equalsIgnoreCase("playerstatus") &&
								(player.getPlayerStatus().equals(PlayerStatus.Prepared) || player.getPlayerStatus().equals(PlayerStatus.Playing)) );
					}
				}).observeOn(UiThreadScheduler.instance)		
		    	.take(1)
			    .subscribe(new Observer<String>() {			
					@Override
					public void onNext(String argument) {
						if (wizardSettings.automaticEnabled && settings.getBoolean(cookieName, true))
                            open(true);
					}
				});	    	
        }
        settings = context.getSharedPreferences("com.renrovo.diva.core", Context.MODE_PRIVATE);
        wizardOpen = new Subject<Boolean>();        
    }

	@Override
    public void open(boolean auto) {
        startTime = System.currentTimeMillis();
        // An automatic open writes false under the cookie with commit, a synchronous write, so the
        // wizard is not auto-opened again while that preference remains.
        if (auto) {
            eventTracker.track(
                    new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsWizardAutoOpen(false)));
            settings.edit().putBoolean(cookieName, false).commit();
        }        
        eventTracker.track(
                new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsWizardOpen(false)));
        wizardOpen.onNext(true);        
		overlayManager.begin().show("wizard.overlay").commit();
    }
    
	@Override
    public void close() {
		// Milliseconds since the last open: for example, an open at 1000 and a close at 4500 give
		// 3500. With no earlier open, startTime is 0 and the value is the raw clock reading.
		elapsedTime = System.currentTimeMillis() - startTime;
        wizardOpen.onNext(false);
    	eventTracker.track(
           new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsWizardClose(false)));
		overlayManager.begin().hide("wizard.overlay").commit();
    }

    @Override
    public IObservable<Boolean> getSubjectWizardOpen() {
    	return wizardOpen;
    }
}
