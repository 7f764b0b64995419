/*
 * Mutable holder for the values D3DivaStarter copies into the launch Intent; every field is a
 * public string with no validation, and relativeDeepLink becomes an int only at launch.
 */
package com.renrovo.diva.presentation.instantiation.project;

public class DivaPlayerConfiguration {

	public String configurationFileUrl;
	public String configurationKey;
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
