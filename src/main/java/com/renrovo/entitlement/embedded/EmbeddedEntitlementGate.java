package com.renrovo.entitlement.embedded;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.settings.ISettingsProvider;

import java.util.concurrent.TimeUnit;

/**
 * Lets a video play only when the entitlement server grants it, when an entitlement call path is
 * configured. A grant gives the URL to play (the content URL of the answer, processed by the token
 * call when one is configured) and starts the heartbeats; a refusal, or a refused heartbeat, goes
 * to the failure handler.
 */
public class EmbeddedEntitlementGate {
    @IInjector.Inject private IEmbeddedEntitlementRequestManager requestManager;
    @IInjector.Inject private EmbeddedEntitlementFailureHandler failureHandler;
    @IInjector.Inject private IFailureManager failureManager;
    @IInjector.Inject private ISettingsProvider settingsProvider;
    @IInjector.Inject private ModuleEmbeddedEntitlementConfig config;
    @IInjector.Inject private IProductLogger logger;

    private EmbeddedEntitlementSettings settings;
    private VideoData granted;
    private IDisposable heartbeats;

    @IInjector.InjectCompleted
    protected void created() {
        settings = settingsProvider.pull(EmbeddedEntitlementSettings.class);
        failureManager.addHandler(EmbeddedEntitlementFailure.class, failureHandler);
    }

    /**
     * Blocks while the server answers. Returns the URL to play, or null when the video may not
     * play.
     */
    public String grant(final VideoData video) {
        if (settings.entitlementCallPath.isEmpty())
            return video.videosource;
        EmbeddedEntitlementResult open = requestManager.open(video, config.sessionCredentials);
        if (!open.isSuccess()) {
            failureManager.sendFailure(open.failure);
            return null;
        }
        String url = open.contentUrl.isEmpty() ? video.videosource : open.contentUrl;
        if (!settings.processingUrlCallPath.isEmpty()) {
            EmbeddedEntitlementResult token = requestManager.token(video, config.sessionCredentials);
            if (!token.isSuccess()) {
                failureManager.sendFailure(token.failure);
                return null;
            }
            if (!token.contentUrl.isEmpty())
                url = token.contentUrl;
        }
        synchronized (this) {
            stopHeartbeats();
            granted = video;
            if (open.heartBeatTime > 0 && !settings.heartBeatCallPath.isEmpty()) {
                heartbeats = ThreadPoolScheduler.instance.schedule(new Runnable() {
                    @Override
                    public void run() {
                        heartbeat(video);
                    }
                }, open.heartBeatTime, open.heartBeatTime, TimeUnit.SECONDS);
            }
        }
        logger.deliverLog(LoggingLevel.DETAILED, "Entitlement granted for video '" + video.videoid + "'", "info", "ENTITLEMENT");
        return url;
    }

    private void heartbeat(VideoData video) {
        EmbeddedEntitlementResult beat = requestManager.heartbeat(video, config.sessionCredentials);
        if (!beat.isSuccess()) {
            synchronized (this) {
                if (granted != video)
                    return;
                stopHeartbeats();
                granted = null;
            }
            failureManager.sendFailure(beat.failure);
        }
    }

    /**
     * Ends the granted session of the video, if any: the heartbeats stop and the server is told
     * the video closed.
     */
    public void release(final VideoData video) {
        synchronized (this) {
            if (video == null || granted != video)
                return;
            stopHeartbeats();
            granted = null;
        }
        if (!settings.closeVideoCallPath.isEmpty()) {
            ThreadPoolScheduler.instance.schedule(new Runnable() {
                @Override
                public void run() {
                    requestManager.close(video, config.sessionCredentials);
                }
            });
        }
    }

    private void stopHeartbeats() {
        if (heartbeats != null) {
            heartbeats.dispose();
            heartbeats = null;
        }
    }
}
