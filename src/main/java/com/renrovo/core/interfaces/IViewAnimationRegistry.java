package com.renrovo.core.interfaces;

/**
 * The animations by name; a location may have its own version of a name.
 */
public interface IViewAnimationRegistry
{
	IViewAnimation getAnimation(String animation, String location);

	/**
	 * The same animation played backwards, for leaving.
	 */
	IViewAnimation getReverseAnimation(String animation, String location);
}
