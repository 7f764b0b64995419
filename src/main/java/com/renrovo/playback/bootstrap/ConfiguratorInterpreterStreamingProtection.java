/*
 * Validates the stream section of a parsed Configuration into StreamingProtectionSettings. The
 * settings are pulled first. Each parameter is then copied or replaced by a default, with a log
 * entry in the STREAMPROTECTION bucket, and the result is pushed back. Missing values are logged
 * at DETAILED level, unusable ones at STANDARD level. When the section is absent, the pulled
 * settings are pushed back unchanged.
 */
package com.renrovo.playback.bootstrap;

import android.content.Context;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.StreamingProtectionSettings;

import java.util.HashMap;
import java.util.Map;

public class ConfiguratorInterpreterStreamingProtection implements
		IConfiguratorInterpreter {

	@IInjector.Inject 
	private Context context;
	@IInjector.Inject
	private ISettingsProvider settingsProvider;
	@IInjector.Inject
	private IProductLogger divaLogger;
	private StreamingProtectionSettings settings;
	
	/**
	 * Null after a call when the section was missing or removed as disabled.
	 */
	private Map<String, String> settingsMapStreamingProtection = new HashMap<String, String>();

	@Override
	public void settingsInterpreter(Configuration configuration) {
		// Getting Streaming Protection configuration map
		settingsMapStreamingProtection = configuration.configurationMap.get("stream");
		
		settings = settingsProvider.pull(StreamingProtectionSettings.class);
		
		if (settingsMapStreamingProtection != null) {
			// tokenisationType
			if (!isValidStringTag(settingsMapStreamingProtection, "tokenisation")){
				settings.tokenisation = "";
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: tokenisation type value missing or empty." +
						"\nSection: stream. Parameter: tokenisation", "warning", "STREAMPROTECTION");
			} else if (!settingsMapStreamingProtection.get("tokenisation").toLowerCase().equals("akamai-v1") &&
					!settingsMapStreamingProtection.get("tokenisation").toLowerCase().equals("akamai-v2") &&
					!settingsMapStreamingProtection.get("tokenisation").toLowerCase().equals("edgecast")){
				// Any type other than the three names, such as "akamai-v3", is cleared.
				settings.tokenisation = "";
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: " +
						" tokenisation type value wrong '" + settingsMapStreamingProtection.get("tokenisation")
						+ "'.\nSection: stream. Parameter: tokenisation", "warning", 
						"STREAMPROTECTION");
			} else {
				// Stored as written, so "Akamai-V1" passes the case-insensitive check and keeps
				// its capitals.
				settings.tokenisation = settingsMapStreamingProtection.get("tokenisation");
			}
			
			// window
			if (isValidStringTag(settingsMapStreamingProtection, "window"))
				settings.window = settingsMapStreamingProtection.get("window");
			else {
				// Window is kept as a string and not checked to be numeric; any non-empty value is
				// accepted.
				settings.window = "45";
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value '45' is set." +
						"\nSection: stream. Parameter: window", "warning", "STREAMPROTECTION");
			}
			
			// queryStringParameter
			if (isValidStringTag(settingsMapStreamingProtection, "querystringparameter"))
				settings.queryStringParameter = settingsMapStreamingProtection.get("querystringparameter");
			else  {
				// queryStringParameter, ipServiceUrl and timeServiceUrl follow the same rule: only
				// a missing or empty value brings in the default.
				settings.queryStringParameter = "auth";
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value 'auth' is set.\nSection: stream." +
						" Parameter: queryStringParameter", "warning", "STREAMPROTECTION");
			}
			
			// sharedSecret
			settings.sharedSecret = settingsMapStreamingProtection.get("sharedsecret") == null ? settings.sharedSecret : settingsMapStreamingProtection.get("sharedsecret");
			
			// ipServiceUrl
			if (isValidStringTag(settingsMapStreamingProtection, "ipserviceurl"))
				settings.ipServiceUrl = settingsMapStreamingProtection.get("ipserviceurl");
			else {
				settings.ipServiceUrl = "http://whatismyip.akamai.com/";
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value 'http://whatismyip.akamai.com/' is set.\nSection: stream." +
						" Parameter: ipServiceUrl", "warning", "STREAMPROTECTION");
			}
			
			// timeServiceUrl
			if (isValidStringTag(settingsMapStreamingProtection, "timeserviceurl"))
				settings.timeServiceUrl = settingsMapStreamingProtection.get("timeserviceurl");
			else {
				settings.timeServiceUrl = "http://time.akamai.com/?xml&v={Run.Random}";
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value 'http://time.akamai.com/?xml&v={Run.Random}' is set.\nSection: stream." +
						" Parameter: timeServiceUrl", "warning", "STREAMPROTECTION");
			}
			
			// useIpService
			if (!isValidStringTag(settingsMapStreamingProtection, "useipservice")) {
				// Boolean parameters have three outcomes. A missing or empty value gives the
				// default with a warning. "true" or "false" in any case is parsed. Anything else,
				// such as "yes", gives the default with an error.
				settings.useIpService = false;
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value 'false' is set.\nSection: stream." +
						" Parameter: useIpService", "warning", "STREAMPROTECTION");
			} else if (isValidBooleanTag(settingsMapStreamingProtection, "useipservice")) {
				settings.useIpService = checkIfTrueOrFalse(settingsMapStreamingProtection.get("useipservice"));
			} else {
				settings.useIpService = false;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: error parsing boolean value: '" +
						settingsMapStreamingProtection.get("useipservice") + "'. Using 'false' as default.\nSection: stream." +
						" Parameter: useIpService", "error", "STREAMPROTECTION");
			}
			
			// useTimeService
			if (!isValidStringTag(settingsMapStreamingProtection, "usetimeservice")) {
				// useTimeService defaults to true in both fallback cases, so "no" yields true plus
				// an error, while "FALSE" yields false.
				settings.useTimeService = true;
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value 'true' is set.\nSection: stream." +
						" Parameter: useTimeService", "warning", "STREAMPROTECTION");
			} else if (isValidBooleanTag(settingsMapStreamingProtection, "usetimeservice")) {
				settings.useTimeService = checkIfTrueOrFalse(settingsMapStreamingProtection.get("usetimeservice"));
			} else {
				settings.useTimeService = true;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: error parsing boolean value: '" +
						settingsMapStreamingProtection.get("usetimeservice") + "'. Using 'true' as default.\nSection: stream." +
						" Parameter: useTimeService", "error", "STREAMPROTECTION");
			}
			
		} else {
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'stream' is missing or disabled, the stream protection can not be applied", 
					"warning", "STREAMPROTECTION");
		}
		// Pushed in every case, so defaults set above replace earlier stored values even when the
		// file omits the parameter.
		settingsProvider.push(settings);
	}
	
	/**
	 * Treats null and the empty string alike as missing; the Boolean result is unboxed in the if
	 * conditions.
	 */
	private Boolean isValidStringTag(Map<String, String> map, String key) {
			return ((map.get(key) != null) && !map.get(key).equals(""));
	}
	/**
	 * Accepts only true or false, ignoring case. This guards checkIfTrueOrFalse, which calls
	 * toLowerCase on its argument and must not get null.
	 */
	private Boolean isValidBooleanTag(Map<String, String> map, String key) {
		return ((map.get(key) != null) && (map.get(key).toLowerCase().equals("true") || map.get(key).toLowerCase().equals("false")));
}
	/**
	 * Anything other than true in any case yields false; isValidBooleanTag decides validity
	 * beforehand.
	 */
	private boolean checkIfTrueOrFalse(String s) {
		return s.toLowerCase().equals("true");
	}
}
