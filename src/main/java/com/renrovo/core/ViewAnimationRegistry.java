package com.renrovo.core;

import com.renrovo.core.interfaces.IViewAnimation;
import com.renrovo.core.interfaces.IViewAnimationRegistry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * "fade" and the slides from each side ("slideleft", "slideright", "slidetop", "slidebottom");
 * any other name, or none, shows and hides the view at once.
 */
public class ViewAnimationRegistry implements IViewAnimationRegistry
{
	private static final long DURATION = 300;
	private static final ViewAnimation NONE = new ViewAnimation(1f, 1f, 0f, 0f, 0f, 0f, 0);

	private final Map<String, ViewAnimation> animations = new HashMap<String, ViewAnimation>();

	public ViewAnimationRegistry()
	{
		animations.put("fade", new ViewAnimation(0f, 1f, 0f, 0f, 0f, 0f, DURATION));
		animations.put("slideleft", new ViewAnimation(1f, 1f, -1f, 0f, 0f, 0f, DURATION));
		animations.put("slideright", new ViewAnimation(1f, 1f, 1f, 0f, 0f, 0f, DURATION));
		animations.put("slidetop", new ViewAnimation(1f, 1f, 0f, 0f, -1f, 0f, DURATION));
		animations.put("slidebottom", new ViewAnimation(1f, 1f, 0f, 0f, 1f, 0f, DURATION));
	}

	@Override
	public IViewAnimation getAnimation(String animation, String location)
	{
		ViewAnimation found = animation == null ? null : animations.get(animation.toLowerCase(Locale.US));
		return found == null ? NONE : found;
	}

	@Override
	public IViewAnimation getReverseAnimation(String animation, String location)
	{
		return ((ViewAnimation) getAnimation(animation, location)).reverse();
	}
}
