/*
 * Holds only the overlay's location and animation, passed straight to OverlayConfigBase.
 */
package com.renrovo.social.overlay;

import com.renrovo.core.OverlayConfigBase;

public class OverlaySocialConfig extends OverlayConfigBase {
	public OverlaySocialConfig(String overlayLocation, String overlayAnimation) {
		super(overlayLocation, overlayAnimation);
	}
}
