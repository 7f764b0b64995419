/*
 * Immutable per-overlay settings for one video list, added on top of the location and animation
 * kept by OverlayConfigBase.
 */
package com.renrovo.videolist.overlay;

import com.renrovo.core.OverlayConfigBase;

public class OverlayVideoListConfig extends OverlayConfigBase {
	public final String url;
	public final String behavior;
	public final String wordTag;
	public final String feedFormat;
	public final String analyticTag;
	/**
	 * The position of this entry in the module's settings list, used to match the entry to its
	 * action item name.
	 */
	public final int id;
	public final String analyticBehavior;
	
	 /**
	  * analyticBehavior is taken sixth, right after behavior, but is assigned last. Callers must
	  * keep this positional order.
	  */
	 public OverlayVideoListConfig(String overlayLocation,
			 String overlayAnimation,
			 final String url,
			 final String wordTag,
			 final String behavior,
			 final String analyticBehavior,
			 final String feedFormat,
			 final String analyticTag,
			 final int id)
	 {
	      super(overlayLocation, overlayAnimation);
	      this.url = url;
	      this.behavior = behavior;
	      this.wordTag = wordTag;
	      this.feedFormat = feedFormat;
	      this.analyticTag = analyticTag;
	      this.id = id;
	      this.analyticBehavior = analyticBehavior;
	 }

}
