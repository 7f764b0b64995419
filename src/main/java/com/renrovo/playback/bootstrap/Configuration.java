package com.renrovo.playback.bootstrap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The remote configuration: flat sections (parameter name to value) and list sections (one such
 * map per item), by section name. The shared instances tell why no configuration could be had.
 */
public class Configuration {

	public static final Configuration empty = new Configuration();
	public static final Configuration signature_invalid = new Configuration();
	public static final Configuration decryption_invalid = new Configuration();

	public Map<String, Map<String, String>> configurationMap = new LinkedHashMap<String, Map<String, String>>();
	public Map<String, List<Map<String, String>>> configurationMapList = new LinkedHashMap<String, List<Map<String, String>>>();
}
