package com.renrovo.playback.bootstrap;

/**
 * Where the launcher's configuration comes from, and the key that signs it.
 */
public class ModuleDivaLauncherConfig {
	public String urlConfiguration;
	public String masterKey;
}
