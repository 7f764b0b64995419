package com.renrovo.diva.presentation.instatiation.client;

/**
 * Plain field holder read by the client D3DivaStarter: configurationId names the client
 * configuration that gives the configuration URL and master key.
 */
public class DivaPlayerConfiguration
{

	public String configurationId;
	public String videoId;
	public String absoluteDeepLink;
	public String relativeDeepLink;

	public String cs1;
	public String cs2;
	public String cs3;
	public String cs4;
	public String cs5;
	public String cs6;
	public String cs7;
	public String cs8;
	public String cs9;
	public String cs10;
	public String missingConfigurationErrorMsg;
	public String networkErrorMsg;

	public String entitlementUserContext;
}
