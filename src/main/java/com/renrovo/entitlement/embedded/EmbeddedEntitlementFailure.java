package com.renrovo.entitlement.embedded;

import com.renrovo.failure.Failure;

/**
 * A refused or failed entitlement check, with the server's return code, action and action
 * parameters.
 */
public class EmbeddedEntitlementFailure extends Failure {
    public final int returnCode;
    public final String videoId;
    public final String action;
    public final String actionParameters;

    public EmbeddedEntitlementFailure(String message, int returnCode, String videoId, String action, String actionParameters) {
        super(Severity.Severe, message);
        this.returnCode = returnCode;
        this.videoId = videoId;
        this.action = action;
        this.actionParameters = actionParameters;
    }
}
