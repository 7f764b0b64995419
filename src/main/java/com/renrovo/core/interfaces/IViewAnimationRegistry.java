package com.renrovo.core.interfaces;

/**
 * The animations by name, as they apply at a location.
 */
public interface IViewAnimationRegistry {
	IViewAnimation getAnimation(String animation, String location);

	IViewAnimation getReverseAnimation(String animation, String location);
}
