package com.renrovo.social.overlay;

import java.util.List;

/**
 * The social overlay's layout, bound to a SocialPostsViewModel, where it is shown, and the class
 * names of the share activities of each network's own app.
 */
public class ModuleSocialConfig {
	public final int layoutId;
	public final String overlayLocation;
	public final String overlayAnimation;
	public final List<String> clientTwitter;
	public final List<String> clientFacebook;

	public ModuleSocialConfig(int layoutId, String overlayLocation, String overlayAnimation, List<String> clientTwitter, List<String> clientFacebook) {
		this.layoutId = layoutId;
		this.overlayLocation = overlayLocation;
		this.overlayAnimation = overlayAnimation;
		this.clientTwitter = clientTwitter;
		this.clientFacebook = clientFacebook;
	}
}
