package com.renrovo.entitlement.embedded;

/**
 * The user the entitlement checks are made for: the session credentials the app opened the player
 * with.
 */
public class ModuleEmbeddedEntitlementConfig {
    public String sessionCredentials = "";
}
