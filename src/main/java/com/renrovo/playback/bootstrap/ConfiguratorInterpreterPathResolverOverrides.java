/*
 * Copies each entry of the pathresolveroverrides section into the path composer as a named entry,
 * composing its value first.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;

import java.util.HashMap;
import java.util.Map;

public class ConfiguratorInterpreterPathResolverOverrides implements IConfiguratorInterpreter {

	@IInjector.Inject
	private IPathComposer pathComposer;
	@IInjector.Inject
	private IProductLogger logger;

	private static final String UNDEFINED = "undefined";

	private Map<String, String> settingsMapPathResolverOverrides = new HashMap<String, String>();

	@Override
	public void settingsInterpreter(Configuration configuration) {
		String cleanedValue;

		// Getting Path resolver overrides configuration map
		settingsMapPathResolverOverrides = configuration.configurationMap
				.get("pathresolveroverrides");
		if (settingsMapPathResolverOverrides != null) {
			for (Map.Entry<String, String> entry : settingsMapPathResolverOverrides
					.entrySet()) {
				// Null values are skipped, and a value that composes to an empty string is stored
				// as "undefined". Entries are set in document order, because the parser builds
				// this map as a LinkedHashMap.
				if (entry.getValue() != null) {
					cleanedValue = pathComposer.compose(entry.getValue());
					cleanedValue = cleanedValue.equals("") ? UNDEFINED : cleanedValue;
					pathComposer.setEntry(entry.getKey(), cleanedValue);
					// Only the key is logged, not the value.
					logger.deliverLog(LoggingLevel.VERBOSE,
							"Path resolver placeholder override: name:'"
									+ entry.getKey() + "'." , "info", "pathresolver");
				}
			}
		}
	}

}
