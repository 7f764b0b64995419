package com.renrovo.settings;

/**
 * URL tokenisation of the streams; an empty tokenisation means none.
 */
public class StreamingProtectionSettings {
	public String tokenisation = "";
	public String window = "45";
	public String queryStringParameter = "auth";
	public String sharedSecret = "";
	public String ipServiceUrl = "";
	public String timeServiceUrl = "";
	public boolean useIpService = false;
	public boolean useTimeService = true;
}
