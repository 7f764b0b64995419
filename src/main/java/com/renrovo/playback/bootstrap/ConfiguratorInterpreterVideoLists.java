/*
 * Builds a fresh list of VideolistSettings from the items of the videoLists list section, reading
 * lowercase keys, and pushes it, even when it is empty. The feed URL is the only required value;
 * each of the other values defaults to an empty string, not to a pulled setting.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideolistSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns each item of the "videoLists" section into a VideolistSettings entry; items without a
 * feedUrl are left out. Without the section there are no video lists.
 */
public class ConfiguratorInterpreterVideoLists implements IConfiguratorInterpreter {

	@IInjector.Inject
	private ISettingsProvider settingsProvider;
	@IInjector.Inject
	private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		List<Map<String, String>> items = configuration.configurationMapList.get("videoLists");
		List<VideolistSettings> lists = new ArrayList<VideolistSettings>();
		if (items != null) {
			for (Map<String, String> item : items) {
				VideolistSettings settings = new VideolistSettings();
				// A missing or empty feed URL logs an error and skips only this item; the later
				// items are still read.
				if (item.get("feedurl") == null || item.get("feedurl").equals("")) {
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Value missing or empty. Section: videoLists. Parameter: feedUrl", "error", "videolist");
					continue;
				}
				settings.url = item.get("feedurl");
				// Each missing optional value becomes an empty string, so no field is left null;
				// an empty value in the item stays empty.
				settings.wordTag = valueOf(item, "wordtag");
				settings.behavior = valueOf(item, "behavior");
				settings.behaviorAnalytic = valueOf(item, "behavioranalytic");
				settings.feedFormat = valueOf(item, "feedformat");
				settings.analyticTag = valueOf(item, "analytictag");
				lists.add(settings);
			}
		}
		// With no section, or with every item skipped, an empty list is pushed.
		settingsProvider.pushList(lists);
	}

	private static String valueOf(Map<String, String> item, String name) {
		return item.get(name) == null ? "" : item.get(name);
	}
}
