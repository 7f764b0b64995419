package com.renrovo.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Typed settings kept as string entries in named sections. A settings class is read from and
 * written to the section named by its {@link SettingsSection}, or by its full class name; a list
 * of settings uses the sections name[0], name[1], ...
 */
public interface ISettingsProvider {

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	@interface SettingsSection {
		String name();
	}

	/**
	 * A new instance filled from its section; a default one when there is no section.
	 */
	<T> T pull(Class<T> clazz);

	<T> List<T> pullList(Class<T> clazz);

	/**
	 * Writes all fields of the settings into its section.
	 */
	<T> T push(T settings);

	<T> List<T> pushList(List<T> listOfSettings);

	String getAsString(String sectionName, String name);

	void setAsString(String sectionName, String name, String value);

	/**
	 * Logs every section and entry.
	 */
	void dump();

}
