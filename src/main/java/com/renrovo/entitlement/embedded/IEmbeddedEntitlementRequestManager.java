package com.renrovo.entitlement.embedded;

import com.renrovo.commons.interactive.VideoData;

/**
 * The calls to the entitlement server for a video and a user: open before playing, token to have
 * the content URL processed, heartbeat while playing, close after.
 */
public interface IEmbeddedEntitlementRequestManager {
    EmbeddedEntitlementResult open(VideoData video, String user);

    EmbeddedEntitlementResult token(VideoData video, String user);

    EmbeddedEntitlementResult heartbeat(VideoData video, String user);

    EmbeddedEntitlementResult close(VideoData video, String user);
}
