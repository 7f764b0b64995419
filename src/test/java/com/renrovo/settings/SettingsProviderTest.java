/*
 * Checks that settings objects pushed into a SettingsProvider survive saving to Properties and
 * loading back. Single sections are keyed by class name and field, and list sections by section
 * name and index. Bad or escaped values are read back as the assertions show.
 */
package com.renrovo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsProviderTest {

	/**
	 * The section name, not the class name, prefixes the list keys, as in lists[1].url.
	 */
	@ISettingsProvider.SettingsSection(name = "lists")
	public static class Listed {
		public String url = "";
		public int count;
	}

	@Test
	public void settingsRoundTripThroughPropertiesAndListsKeepTheirSections() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SettingsProvider provider = new SettingsProvider(context);
		AlertSettings alerts = new AlertSettings();
		alerts.enabled = true;
		alerts.alertsPath = "http://127.0.0.1:8765/alerts.json";
		alerts.pollingInterval = 20000;
		provider.push(alerts);
		Listed first = new Listed();
		first.url = "a";
		first.count = 1;
		Listed second = new Listed();
		second.url = "b";
		second.count = 2;
		provider.pushList(Arrays.asList(first, second));

		Properties saved = SettingsProvider.saveToProperties(provider);
		assertEquals("20000", saved.getProperty("com.renrovo.settings.AlertSettings.pollingInterval"));
		assertEquals("b", saved.getProperty("lists[1].url"));

		// An unparsable int leaves the field at its default of 0, and a leading @@ loads as a
		// single @ in the string.
		saved.setProperty("com.renrovo.settings.AlertSettings.delayTime", "not a number");
		saved.setProperty("com.renrovo.settings.AlertSettings.alertsPath", "@@literal");
		SettingsProvider loaded = SettingsProvider.loadFromProperties(context, saved);
		AlertSettings back = loaded.pull(AlertSettings.class);
		assertTrue(back.enabled);
		assertEquals(20000, back.pollingInterval);
		assertEquals(0, back.delayTime);
		assertEquals("@literal", back.alertsPath);
		List<Listed> lists = loaded.pullList(Listed.class);
		assertEquals(2, lists.size());
		// Compared as sets, so the assertion does not depend on the order in which the list items
		// are loaded.
		assertEquals(new HashSet<String>(Arrays.asList("a1", "b2")),
				new HashSet<String>(Arrays.asList(lists.get(0).url + lists.get(0).count, lists.get(1).url + lists.get(1).count)));
		// WizardSettings was never pushed, so pulling it gives an object with enabled false.
		assertFalse(loaded.pull(WizardSettings.class).enabled);
	}
}
