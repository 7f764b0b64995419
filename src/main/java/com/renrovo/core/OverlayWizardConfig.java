/*
 * Marks an overlay config as one OverlayWizardFactory builds; location and animation only.
 */
package com.renrovo.core;

public class OverlayWizardConfig extends OverlayConfigBase {
	public OverlayWizardConfig(String overlayLocation, String overlayAnimation) {
		super(overlayLocation, overlayAnimation);
	}
}
