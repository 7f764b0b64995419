/*
 * Applies the multicam section of a parsed Configuration to the stored MulticamSettings. It pulls
 * the current settings and overwrites fields from the section's lowercased parameter keys. Missing
 * values are logged to the Multicam bucket. The settings are pushed back on every call, also when
 * the section is absent and multicam is switched off.
 */
package com.renrovo.playback.bootstrap;

import android.app.Activity;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.MulticamSettings;

import java.util.HashMap;
import java.util.Map;

public class ConfiguratorInterpreterMulticam implements IConfiguratorInterpreter {
	
	@IInjector.Inject
	private ISettingsProvider settingsProvider;
	@IInjector.Inject
	private IPathComposer pathComposer;
	@IInjector.Inject
	private Activity activity;
	@IInjector.Inject
	private IProductLogger divaLogger;
	@IInjector.Inject
	private ModuleDivaConfig diva;
	private static final String MULTICAM_BUCKET = "Multicam";

	/**
	 * Replaced on each call by the section map, which is null when the section was missing or
	 * removed as disabled.
	 */
	private Map<String, String> settingsMapMulticam=new HashMap<String,String>();
	private MulticamSettings multicamSettings;
	
	@Override
	public void settingsInterpreter(Configuration configuration) {
		
		// Getting MultiCam configuration map
		settingsMapMulticam=configuration.configurationMap.get("multicam");
		// Getting actual settings
		multicamSettings=settingsProvider.pull(MulticamSettings.class);
		// If tag exists in configuration file
		if (settingsMapMulticam != null) {
			String tempURL;
			String tempURL1;
			
			// Getting Multicam Field Feed URL
			tempURL = settingsMapMulticam.get("configurationfieldurl");
			// Getting Multicam Video List URL
			tempURL1 = settingsMapMulticam.get("videolisturl");
			
			// setting png entry target
			if (!(settingsMapMulticam.get("target") == null) && !(settingsMapMulticam.get("target").equals(""))) {
					// A missing or empty target keeps the pulled value; only the log text names a
					// default.
					multicamSettings.pngEntryTarget = settingsMapMulticam.get("target");
			} else {
				divaLogger.addOnBucket(LoggingLevel.DETAILED, 
						"Settings file: Value missing or empty, default value 'Mobile' is set. Section: multicam. Parameter: target", 
						"warning", MULTICAM_BUCKET);
			}
			// setting png field feed path
			if (tempURL==null || tempURL.equals("")) {
				divaLogger.addOnBucket(LoggingLevel.DETAILED, 
						"Settings file: Value missing or empty. Section: multicam. Parameter: configurationFieldURL", 
						"warning", MULTICAM_BUCKET);
				// enabled and enabledFieldIcon are only ever set to false here, so a true value
				// must come from the pulled settings.
				multicamSettings.enabledFieldIcon=false;
			}
			// Assigned even when null or empty, after the field icon has been switched off above.
			multicamSettings.fieldFeedPath = tempURL; 
			
			// setting xml video list src
			if (tempURL1==null || tempURL1.equals("")){
				// This is the only missing value that disables multicam, and it is logged at
				// STANDARD level as an error rather than as a DETAILED warning.
				multicamSettings.enabled=false;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, 
						"Multicam: missing or empty parameter 'videoListURL', configuration section 'multicam'", 
						"error", MULTICAM_BUCKET);
			} 
			multicamSettings.mrssVideoListPath = tempURL1;
		
			// setting fallback image for result file
			multicamSettings.pathThumbnails = ((settingsMapMulticam.get("fallbackimageforlist") == null)) ? multicamSettings.pathThumbnails : settingsMapMulticam.get("fallbackimageforlist");
			// The pulled path is kept only when the key is absent; an empty value in the file
			// replaces it and triggers this warning, as does an empty pulled path.
			if ( multicamSettings.pathThumbnails.equals("")) {
				divaLogger.addOnBucket(LoggingLevel.DETAILED, 
						"Settings file: Value missing or empty. Section: multicam. Parameter: fallBackImageForList", 
						"warning", MULTICAM_BUCKET);
			}
			
		} else {
			multicamSettings.enabled = false;
		}
		settingsProvider.push(multicamSettings);
	}	

}
