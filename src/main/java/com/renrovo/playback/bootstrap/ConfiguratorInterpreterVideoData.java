/*
 * Pulls VideoDataSettings, overlays the videoData section's path and polling interval, and pushes
 * the settings back in every case. A missing path or a missing section is logged at standard level
 * as an error, while a missing interval is logged at detailed level as a warning, since the pulled
 * default is still used.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideoDataSettings;

import java.util.Map;

/**
 * Overlays the "videoData" section (videoDataPath, pollingInterval) onto VideoDataSettings.
 */
public class ConfiguratorInterpreterVideoData implements IConfiguratorInterpreter {

	@IInjector.Inject
	private ISettingsProvider settingsProvider;
	@IInjector.Inject
	private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> section = configuration.configurationMap.get("videoData");
		VideoDataSettings settings = settingsProvider.pull(VideoDataSettings.class);
		if (section != null) {
			String path = section.get("videodatapath");
			// An empty path is treated like a missing one, so the pulled url is kept.
			if (path == null || path.equals("")) {
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Value missing or empty. Section: videoData. Parameter: videoDataPath", "error", "VideoData");
			} else {
				settings.url = path;
			}
			String interval = section.get("pollinginterval");
			if (interval == null || interval.equals("")) {
				// The message quotes the pulled interval that stays in use.
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value '" + settings.pollMilliseconds + "' is set. Section: videoData. Parameter: pollingInterval", "warning", "VideoData");
			} else {
				settings.pollMilliseconds = interval;
			}
		} else {
			// Without the section the pulled settings are pushed unchanged.
			divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: section 'videoData' is missing", "error", "VideoData");
		}
		settingsProvider.push(settings);
	}
}
