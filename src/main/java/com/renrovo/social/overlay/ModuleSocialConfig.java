package com.renrovo.social.overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The social overlay's layout, and the activity class names of the Twitter and Facebook clients
 * that may share a comment.
 */
public class ModuleSocialConfig {
	public int layoutId;
	public List<String> clientTwitter = new ArrayList<String>();
	public List<String> clientFacebook = new ArrayList<String>();
}
