/*
 * Collects analytics payloads and fans them out. After injection, created builds the receiver list
 * and the generic-argument map and picks the external tracking settings. On the first track call
 * the four settings go once through the path composer. Every payload then gets the generic
 * arguments and path composer entries. When external settings exist, it also gets those settings
 * and is broadcast on the shared AnalyticTrackObservableObject. Finally it is handed to each
 * registered receiver in registration order. After dispose, track does nothing.
 */
package com.renrovo.analytics;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.AnalyticsSettings;
import com.renrovo.settings.ISettingsProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsEventCollector implements IAnalyticsEventCollector {

    public static String RESULT_ANALYTICS_EVENT_PAYLOAD = "DIVA.ANALYTICS.EVENT.RESULT.PAYLOAD";

    @IInjector.Inject
    private ISettingsProvider settingsProvider;

    @IInjector.Inject
    private IPathComposer pathComposer;

    @IInjector.Inject
    private IProductLogger logger;

    /**
     * Created in created, so every method that walks or fills it relies on injection having
     * completed first.
     */
    private List<IAnalyticsEventReceiver> receivers;
    private List<AnalyticsSettings> listSettings;
    private AnalyticsSettings analyticSetting;
    /**
     * Keys persist across payloads until overwritten by a later setGenerigArgument or cleared by
     * dispose.
     */
    private Map<String, String> genericArguments;
    /**
     * Set on the first track call even when no external settings were found, so the composing step
     * and its log run only once.
     */
    private boolean analyticsParametersComposed;
    private boolean disposed;

    @SuppressWarnings("unused")
    @IInjector.InjectCompleted
    protected void created(){
        this.receivers = new ArrayList<IAnalyticsEventReceiver>();
        this.genericArguments = new ConcurrentHashMap<String, String>();

        listSettings = settingsProvider.pullList(AnalyticsSettings.class);
        // There is no break, so when several entries match, the last one in the list wins; with
        // none, analyticSetting stays null and external tracking is off.
        for(AnalyticsSettings analyticsSetting: listSettings){
            if(analyticsSetting.type.equalsIgnoreCase("externaltracking-android"))
                analyticSetting = analyticsSetting;
        }

    }

    @Override
    public void setGenerigArgument(String key, String value){
        // A missing value is stored as "", since the map takes no null.
        this.genericArguments.put(key, value == null ? "" : value);
    }

    @Override
    public void track(AnalyticsPayload analyticsPayload) {
        if(!this.disposed) {
            if (!analyticsParametersComposed){
                if(analyticSetting != null) {
                    // Each value is replaced in place on the settings object, so the flag keeps
                    // this to a single pass per collector.
                    this.analyticSetting.setting1 = this.pathComposer.compose(analyticSetting.setting1);
                    this.analyticSetting.setting2 = this.pathComposer.compose(analyticSetting.setting2);
                    this.analyticSetting.setting3 = this.pathComposer.compose(analyticSetting.setting3);
                    this.analyticSetting.setting4 = this.pathComposer.compose(analyticSetting.setting4);
                }else{
                    logger.deliverLog(LoggingLevel.DEBUG, "External tracking disabled", "info", "tracking");
                }
                analyticsParametersComposed = true;
            }
            // category must be non-null; any category other than CATEGORY_EVENT is treated as a
            // view.
            if(analyticsPayload.category.equals(AnalyticsPayload.CATEGORY_EVENT)){
                AnalyticsEvent event = analyticsPayload.getAnalyticsEvent();
                // Generic arguments go in before the observable broadcast and the receivers, so
                // both see them.
                setBaseParameter(event);
                logger.deliverLog(LoggingLevel.DEBUG, "track event: "+event.toString(), "info", "Event collector");
                if(analyticSetting!=null) {
                    setSettingExternalTracking(event);
                    // Observers get the whole payload, not just the event, and only when external
                    // settings exist.
                    AnalyticTrackObservableObject.getInstance().updateValue(analyticsPayload);
                }
            }else{
                TrackView view = analyticsPayload.getTrackView();
                setBaseParameter(view);
                logger.deliverLog(LoggingLevel.DEBUG, "track view: "+view.toString(), "info", "Event collector");
                if(analyticSetting!=null){
                    setSettingExternalTracking(view);
                    AnalyticTrackObservableObject.getInstance().updateValue(analyticsPayload);
                }
            }
            // Receivers get the payload whether or not external tracking is configured.
            Iterator<IAnalyticsEventReceiver> it = this.receivers.iterator();
            while(it.hasNext()){
                IAnalyticsEventReceiver receiver = it.next();
                receiver.track(analyticsPayload);
            }
        }
    }

    private void setBaseParameter(BaseAnalyticsObject baseAnalyticsVariable) {
        // putAll overwrites any argument the object already has under the same key with the
        // generic value.
        baseAnalyticsVariable.getEventArgumentsMap().putAll(this.genericArguments);
        baseAnalyticsVariable.setPathComposerEntries(this.pathComposer.getEntries());
    }

    private void setSettingExternalTracking(BaseAnalyticsObject baseAnalyticsVariable){
        baseAnalyticsVariable.setSetting1(analyticSetting.setting1);
        baseAnalyticsVariable.setSetting2(analyticSetting.setting2);
        baseAnalyticsVariable.setSetting3(analyticSetting.setting3);
        baseAnalyticsVariable.setSetting4(analyticSetting.setting4);
    }

    @Override
    public void dispose() {
        // A second dispose does nothing; after clearing, session and readiness calls reach no
        // receiver until new ones register.
        if(!this.disposed){
            this.disposed = true;
            this.genericArguments.clear();
            this.receivers.clear();
        }
    }

    @Override
    public void trackingReady() {
        logger.deliverLog(LoggingLevel.DEBUG, "size receivers: "+this.receivers.size(), "info", "analytics");
        Iterator<IAnalyticsEventReceiver> it = this.receivers.iterator();
        while (it.hasNext()){
            IAnalyticsEventReceiver receiver = it.next();
            logger.deliverLog(LoggingLevel.DEBUG, "finish for", "info", "analytics");
            receiver.isFinished();
        }

    }

    @Override
    public void registerReceiver(IAnalyticsEventReceiver receiver) {
        // Duplicates are detected with equals, so a receiver registered twice is still called once
        // per payload.
        if(!this.receivers.contains(receiver)){
            this.receivers.add(receiver);
        }
    }

    @Override
    public void startSession() {
        Iterator<IAnalyticsEventReceiver> it = this.receivers.iterator();
        while (it.hasNext()){
            IAnalyticsEventReceiver receiver = it.next();
            logger.deliverLog(LoggingLevel.DEBUG, "start session for receiver registered: "+receiver, "info", "event collector");
            receiver.startSession();
        }
    }

    @Override
    public void stopSession() {
        Iterator<IAnalyticsEventReceiver> it = this.receivers.iterator();
        while (it.hasNext()){
            IAnalyticsEventReceiver receiver = it.next();
            logger.deliverLog(LoggingLevel.DEBUG, "stop session for receiver registered: "+receiver, "info", "event collector");
            receiver.stopSession();
        }
    }
}
