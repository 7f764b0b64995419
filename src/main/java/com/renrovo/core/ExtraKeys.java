/*
 * Holds the names of the intent extras as constants, so the sender and the receiver read the same
 * keys. Every name uses the same prefix followed by the upper-case key, and both sides must keep
 * using these exact strings.
 */
package com.renrovo.core;

/**
 * Names of the extras the starters hand to DivaLauncher.
 */
public final class ExtraKeys {

	private ExtraKeys() { }

	public static final String EXTRA_URL_CONFIGURATION = "com.renrovo.diva.URL_CONFIGURATION";
	public static final String EXTRA_MASTER_KEY = "com.renrovo.diva.MASTER_KEY";
	public static final String EXTRA_VIDEO_ID = "com.renrovo.diva.VIDEO_ID";
	public static final String EXTRA_DEEPLINK_RELATIVE = "com.renrovo.diva.DEEPLINK_RELATIVE";
	public static final String EXTRA_DEEPLINK_ABSOLUTE = "com.renrovo.diva.DEEPLINK_ABSOLUTE";
	/**
	 * CS1 through CS10 follow one pattern, the prefix plus CS and the number, and each is a
	 * separate extra name.
	 */
	public static final String EXTRA_CS1 = "com.renrovo.diva.CS1";
	public static final String EXTRA_CS2 = "com.renrovo.diva.CS2";
	public static final String EXTRA_CS3 = "com.renrovo.diva.CS3";
	public static final String EXTRA_CS4 = "com.renrovo.diva.CS4";
	public static final String EXTRA_CS5 = "com.renrovo.diva.CS5";
	public static final String EXTRA_CS6 = "com.renrovo.diva.CS6";
	public static final String EXTRA_CS7 = "com.renrovo.diva.CS7";
	public static final String EXTRA_CS8 = "com.renrovo.diva.CS8";
	public static final String EXTRA_CS9 = "com.renrovo.diva.CS9";
	public static final String EXTRA_CS10 = "com.renrovo.diva.CS10";
	public static final String EXTRA_ERROR_MESSAGE = "com.renrovo.diva.ERROR_MESSAGE";
	public static final String EXTRA_NETWORK_ERROR_MESSAGE = "com.renrovo.diva.NETWORK_ERROR_MESSAGE";
	public static final String EXTRA_ENTITLEMENT_SESSION_CREDENTIALS = "com.renrovo.diva.ENTITLEMENT_SESSION_CREDENTIALS";
}
