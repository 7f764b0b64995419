package com.renrovo.settings;

/**
 * The discovery wizard, and the name of the preference that remembers it was shown.
 */
public class WizardSettings {
	public boolean enabled = false;
	public boolean automaticEnabled = false;
	public String cookieName = "";
}
