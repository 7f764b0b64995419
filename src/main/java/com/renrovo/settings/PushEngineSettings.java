package com.renrovo.settings;

/**
 * Where the push-engine collections are read: root url, path, scope and its splits (e.g. "2-3"),
 * and how often the sentinel is polled.
 */
public class PushEngineSettings {
	public String root = "";
	public String path = "";
	public String scope = "";
	public String splits = "";
	public String pollMilliseconds = "00:10";
}
