/*
 * Reads the entitlementCheck section of the remote configuration and writes each value it holds
 * over the pulled EmbeddedEntitlementSettings. Parameters are looked up by lowercase name, so the
 * section map must use lowercase keys. The settings are pushed back in every case.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementSettings;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;

import java.util.Map;

/**
 * Overlays the "entitlementCheck" section (entitlementCallPath, processingUrlCallPath,
 * heartBeatCallPath, closeVideoCallPath, other, secretTxt) onto EmbeddedEntitlementSettings.
 * Without the section, or without an entitlement call path, no check is made.
 */
public class ConfiguratorInterpreterEntitlementCheck implements IConfiguratorInterpreter {

	@IInjector.Inject
	private ISettingsProvider settingsProvider;
	@IInjector.Inject
	private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> section = configuration.configurationMap.get("entitlementCheck");
		EmbeddedEntitlementSettings settings = settingsProvider.pull(EmbeddedEntitlementSettings.class);
		if (section != null) {
			settings.entitlementCallPath = valueOf(section, "entitlementcallpath", settings.entitlementCallPath);
			settings.processingUrlCallPath = valueOf(section, "processingurlcallpath", settings.processingUrlCallPath);
			settings.heartBeatCallPath = valueOf(section, "heartbeatcallpath", settings.heartBeatCallPath);
			settings.closeVideoCallPath = valueOf(section, "closevideocallpath", settings.closeVideoCallPath);
			settings.other = valueOf(section, "other", settings.other);
			settings.secretTxt = valueOf(section, "secrettxt", settings.secretTxt);
			// Checked after the overlay, so an empty value from the section, or an empty pulled
			// value left in place, both log the warning.
			if (settings.entitlementCallPath.equals(""))
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Value missing or empty, no entitlement check is made. Section: entitlementCheck. Parameter: entitlementCallPath", "warning", "ENTITLEMENT");
		}
		// Also runs without the section, and then stores the pulled settings unchanged.
		settingsProvider.push(settings);
	}

	private static String valueOf(Map<String, String> section, String name, String current) {
		// Only a missing key keeps the current value; an empty string replaces it, unlike the
		// helper in the overlays interpreter.
		return section.get(name) == null ? current : section.get(name);
	}
}
