/*
 * Comment buttons, both off by default; ModuleSocial adds its overlay only when one is on.
 */
package com.renrovo.settings;

public class SocialSettings {
	public String messageWordTagFacebook = "";
	public String messageWordTagTwitter = "";
	public boolean buttonFacebookEnable = false;
	public boolean buttonTwitterEnable = false;
}
