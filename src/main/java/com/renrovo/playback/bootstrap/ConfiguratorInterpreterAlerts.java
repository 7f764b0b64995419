package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.AlertSettings;
import com.renrovo.settings.ISettingsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Pulls the current AlertSettings, overlays the "alerts" section and pushes the result back. All
 * times are in milliseconds.
 */
public class ConfiguratorInterpreterAlerts implements IConfiguratorInterpreter {
	
	private static final int DEFAULT_POLL_INTERVALL = 60 * 1000; //60 seconds
	private static final int MIN_POLL_INTERVALL = 5 * 1000;
	private static final int MINIMUM_DEFAULT_DISPLAY_TIME = 3000;
	private static final int DEFAULT_DISPLAY_TIME = 5 *1000; //5Sec
	private static final int DEFAULT_DELAY_TIME = 0;
	
	@IInjector.Inject
	private ISettingsProvider settingsProvider;
	@IInjector.Inject
	private IProductLogger divaLogger;
	@IInjector.Inject 
	private ITimeParser timeParser;
	
	private Map<String, String> settingsMapAlerts=new HashMap<String,String>();
	private AlertSettings alertSettings;
	
	@Override
	public void settingsInterpreter(Configuration configuration) {
		
		// Getting Alerts configuration map
		settingsMapAlerts=configuration.configurationMap.get("alerts");
		// Getting actual settings
		alertSettings=settingsProvider.pull(AlertSettings.class);
		// If tag exists in configuration file
		if (settingsMapAlerts != null) {
				
				/* alerts_path */
			alertSettings.alertsPath = settingsMapAlerts.get("alertspath") == null ? alertSettings.alertsPath : settingsMapAlerts.get("alertspath");
			  /*enabled alerts*/
			if (alertSettings.alertsPath.equals("")){
				divaLogger.addOnBucket(LoggingLevel.STANDARD, 
						"Settings file: Value missing or empty for alerts path, disabling it. Configuration section: alerts, parameter: alertsPath",  "error", "alerts");
			} else {
				// enabled is only ever set to true here. An empty path leaves whatever enabled
				// value was pulled.
				alertSettings.enabled=true;
			}
			 
				/* polling_interval */
			if (settingsMapAlerts.get("pollinginterval") == null || settingsMapAlerts.get("pollinginterval").equals("") ){
				divaLogger.addOnBucket(LoggingLevel.DETAILED, 
				"Settings file: Value missing or empty, default value '60 secs' is set. Configuration section: alerts, parameter: pollingInterval", 
				"warning", "alerts");
			}
			
			int tmpInt = 0;
			// A missing value reaches parseTime as null. The 60-second default applies only if
			// parseTime throws IllegalArgumentException.
			try{
				tmpInt = timeParser.parseTime(settingsMapAlerts.get("pollinginterval"),false);
				// Short intervals are raised to the floor, for example 2000 becomes 5000.
				if ( tmpInt < MIN_POLL_INTERVALL) {
					tmpInt = MIN_POLL_INTERVALL;
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: alerts polling interval set to '"+settingsMapAlerts.get("pollinginterval")+
							"', using 5 secs as default. Configuration section: alerts, parameter: " +
							"pollingInterval", "warning", "alerts");}
			} catch (IllegalArgumentException e){
				// The fallback value bypasses the floor check, which it already exceeds.
				tmpInt = DEFAULT_POLL_INTERVALL;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Wrong value: '"+settingsMapAlerts.get("pollinginterval")+"', default value '60 secs' is set." +
						" Configuration section: alerts, parameter: pollingInterval", "warning", "alerts");
			}
			alertSettings.pollingInterval = tmpInt;
			
			/* delay_time */
			if (settingsMapAlerts.get("delaytime") == null || settingsMapAlerts.get("delaytime").equals("")){
				divaLogger.addOnBucket(LoggingLevel.DETAILED, 
																"Settings file: Value missing or empty, default value '0 secs' is set." +
																" Configuration section: alerts, parameter: delayTime", "warning", "alerts");
			}
			try{
				// Delay has no lower bound, so whatever parseTime returns, including 0, is kept.
				tmpInt = timeParser.parseTime(settingsMapAlerts.get("delaytime"),false);
			} catch (IllegalArgumentException e){
				tmpInt = DEFAULT_DELAY_TIME;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Wrong value: '"+settingsMapAlerts.get("delaytime")+"', default value '0 secs' is set." +
						" Configuration section: alerts, parameter: delayTime", "warning", "alerts");
			}
			alertSettings.delayTime = tmpInt;
			
			/* display_time */
			if (settingsMapAlerts.get("displaytime") == null || settingsMapAlerts.get("displaytime").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value '5 secs' is set." +
						" Configuration section: alerts, parameter: displayTime", 
																"warning", "alerts");
			// A missing or empty display time is replaced by the text "00:05" before parsing, so
			// the default comes from the parser rather than the catch.
			String myTime = (settingsMapAlerts.get("displaytime") == null) ||  settingsMapAlerts.get("displaytime").equals("") ? "00:05" : settingsMapAlerts.get("displaytime");
			try{
				tmpInt = timeParser.parseTime(myTime, false);
			} catch (IllegalArgumentException e){
				tmpInt=DEFAULT_DISPLAY_TIME;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Wrong value: '"+settingsMapAlerts.get("displaytime")+"', default value '5 secs' is set. Configuration section: alerts, parameter: displaytime", "warning", "alerts");
			}
			// The floor applies after both the parse and the fallback, for example 1000 becomes
			// 3000.
			if (tmpInt < MINIMUM_DEFAULT_DISPLAY_TIME) {
				tmpInt = MINIMUM_DEFAULT_DISPLAY_TIME;
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: alerts displayTime interval set to '"+settingsMapAlerts.get("displaytime")+
						"', using 3 secs as default. Section: alerts. Parameter: displayTime", "warning", "alerts");
			}
			alertSettings.displayTime = tmpInt;
			
			
		} else {
			// An absent section covers disabled ones too, because the parser removes those. The
			// pulled settings are pushed back unchanged.
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'alerts' is disabled", 
					"warning", "alerts");
		}
		settingsProvider.push(alertSettings);
	}	

}
