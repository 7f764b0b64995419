/*
 * Passes the chapters overlay's location and animation names unchanged to the base config.
 */
package com.renrovo.chapter.overlay;

import com.renrovo.core.OverlayConfigBase;

public class OverlayChaptersConfig extends OverlayConfigBase {
    public OverlayChaptersConfig(String overlayLocation, String overlayAnimation) {
        super(overlayLocation, overlayAnimation);
    }
}
