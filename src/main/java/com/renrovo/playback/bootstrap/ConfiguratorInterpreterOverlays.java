/*
 * Runs four independent steps, one per overlay service, each pulling its settings, overlaying the
 * section's lowercase-keyed values and pushing the result back, even when the section is absent.
 * The push engine, social and wizard steps work on flat sections. The analytics step builds a new
 * list from the list section, one fresh AnalyticsSettings per item, so its values start from the
 * class defaults and not from stored settings.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.AnalyticsSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;
import com.renrovo.settings.SocialSettings;
import com.renrovo.settings.WizardSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Overlays the sections of the overlays' services onto their settings: "pushEngine" (root, path,
 * scope, splits, pollingInterval), "social" (messageWordTagFacebook, messageWordTagTwitter,
 * buttonFacebookEnable, buttonTwitterEnable), "wizard" (automaticEnabled, cookieName; the section
 * enables the wizard) and the "analytics" items (type, setting1 to setting4). A missing value
 * keeps the pulled one; without the "analytics" section there are no analytics settings.
 */
public class ConfiguratorInterpreterOverlays implements IConfiguratorInterpreter {

	@IInjector.Inject
	private ISettingsProvider settingsProvider;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> section = configuration.configurationMap.get("pushEngine");
		PushEngineSettings pushEngine = settingsProvider.pull(PushEngineSettings.class);
		if (section != null) {
			pushEngine.root = valueOf(section, "root", pushEngine.root);
			pushEngine.path = valueOf(section, "path", pushEngine.path);
			pushEngine.scope = valueOf(section, "scope", pushEngine.scope);
			pushEngine.splits = valueOf(section, "splits", pushEngine.splits);
			// The pollinginterval parameter is stored as pollMilliseconds, kept as a string.
			pushEngine.pollMilliseconds = valueOf(section, "pollinginterval", pushEngine.pollMilliseconds);
		}
		settingsProvider.push(pushEngine);

		section = configuration.configurationMap.get("social");
		SocialSettings social = settingsProvider.pull(SocialSettings.class);
		if (section != null) {
			social.messageWordTagFacebook = valueOf(section, "messagewordtagfacebook", social.messageWordTagFacebook);
			social.messageWordTagTwitter = valueOf(section, "messagewordtagtwitter", social.messageWordTagTwitter);
			// Booleans go through text: a missing or empty value gives back the current flag as
			// "true" or "false", so it is kept; any other value than "true" in any case, such as
			// "yes", gives false.
			social.buttonFacebookEnable = valueOf(section, "buttonfacebookenable", Boolean.toString(social.buttonFacebookEnable)).equalsIgnoreCase("true");
			social.buttonTwitterEnable = valueOf(section, "buttontwitterenable", Boolean.toString(social.buttonTwitterEnable)).equalsIgnoreCase("true");
		}
		settingsProvider.push(social);

		section = configuration.configurationMap.get("wizard");
		WizardSettings wizard = settingsProvider.pull(WizardSettings.class);
		if (section != null) {
			// The section's presence alone enables the wizard, even when it has no parameters.
			wizard.enabled = true;
			wizard.automaticEnabled = valueOf(section, "automaticenabled", Boolean.toString(wizard.automaticEnabled)).equalsIgnoreCase("true");
			wizard.cookieName = valueOf(section, "cookiename", wizard.cookieName);
		}
		settingsProvider.push(wizard);

		List<Map<String, String>> items = configuration.configurationMapList.get("analytics");
		// Built fresh on each call, so earlier analytics entries are not merged in.
		List<AnalyticsSettings> analytics = new ArrayList<AnalyticsSettings>();
		if (items != null) {
			for (Map<String, String> item : items) {
				AnalyticsSettings settings = new AnalyticsSettings();
				settings.type = valueOf(item, "type", settings.type);
				settings.setting1 = valueOf(item, "setting1", settings.setting1);
				settings.setting2 = valueOf(item, "setting2", settings.setting2);
				settings.setting3 = valueOf(item, "setting3", settings.setting3);
				settings.setting4 = valueOf(item, "setting4", settings.setting4);
				analytics.add(settings);
			}
		}
		// An empty list is pushed when the section is missing or has no items.
		settingsProvider.pushList(analytics);
	}

	private static String valueOf(Map<String, String> section, String name, String current) {
		String value = section.get(name);
		// Empty strings count as missing, so a blank value never clears a setting.
		return value == null || value.equals("") ? current : value;
	}
}
