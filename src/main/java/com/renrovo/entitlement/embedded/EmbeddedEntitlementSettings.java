package com.renrovo.entitlement.embedded;

/**
 * The entitlement server's calls (paths composed before use), the extra text sent with each, and
 * the shared secret that signs requests and answers. Without an entitlement call path no check
 * is made.
 */
public class EmbeddedEntitlementSettings {
    public String entitlementCallPath = "";
    public String processingUrlCallPath = "";
    public String heartBeatCallPath = "";
    public String closeVideoCallPath = "";
    public String other = "";
    public String secretTxt = "";
}
