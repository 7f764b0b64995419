/*
 * Pulls DivaCoreSettings, overlays the video section's lowercase-keyed values when the section
 * exists, and pushes the settings back in every case. Each parameter counts as set only when it is
 * present and not empty, so blank values keep the pulled ones.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;

import java.util.Map;

/**
 * Overlays the "video" section (liveBackOff, applicativeLiveBackOff, trimmedChapters) onto
 * DivaCoreSettings; a missing value keeps the pulled one.
 */
public class ConfiguratorInterpreterVideo implements IConfiguratorInterpreter {

	@IInjector.Inject
	private ISettingsProvider settingsProvider;
	@IInjector.Inject
	private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> section = configuration.configurationMap.get("video");
		DivaCoreSettings settings = settingsProvider.pull(DivaCoreSettings.class);
		if (section != null) {
			// Only liveBackOff logs when it is missing; a missing applicativeLiveBackOff or
			// trimmedChapters is silently kept.
			if (isSet(section, "livebackoff"))
				settings.liveBackoff = section.get("livebackoff");
			else
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value '" + settings.liveBackoff + "' is set. Section: video. Parameter: liveBackOff", "warning", "video");
			if (isSet(section, "applicativelivebackoff"))
				settings.applicativeLiveBackOff = section.get("applicativelivebackoff");
			if (isSet(section, "trimmedchapters"))
				settings.trimmedChapters = section.get("trimmedchapters").equalsIgnoreCase("true");
		}
		settingsProvider.push(settings);
	}

	private static boolean isSet(Map<String, String> section, String name) {
		// A null or empty value counts as not set.
		return section.get(name) != null && !section.get(name).equals("");
	}
}
