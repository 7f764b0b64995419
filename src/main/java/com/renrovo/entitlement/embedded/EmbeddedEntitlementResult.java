package com.renrovo.entitlement.embedded;

/**
 * The answer to an entitlement call: granted with the content URL to play and the heartbeat
 * period in seconds, or refused with its failure.
 */
public class EmbeddedEntitlementResult {
    public final String contentUrl;
    public final int heartBeatTime;
    public final EmbeddedEntitlementFailure failure;

    private EmbeddedEntitlementResult(String contentUrl, int heartBeatTime, EmbeddedEntitlementFailure failure) {
        this.contentUrl = contentUrl;
        this.heartBeatTime = heartBeatTime;
        this.failure = failure;
    }

    public static EmbeddedEntitlementResult Success(String contentUrl, int heartBeatTime) {
        return new EmbeddedEntitlementResult(contentUrl, heartBeatTime, null);
    }

    public static EmbeddedEntitlementResult Fail(EmbeddedEntitlementFailure failure) {
        return new EmbeddedEntitlementResult("", 0, failure);
    }

    /**
     * A refused URL processing (token) call.
     */
    public static EmbeddedEntitlementResult TokenFail(EmbeddedEntitlementFailure failure) {
        return new EmbeddedEntitlementResult("", 0, failure);
    }

    public boolean isSuccess() {
        return failure == null;
    }
}
