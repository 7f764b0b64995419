package com.renrovo.core.interfaces;

/**
 * Reads the items of push-engine collections of one content class.
 */
public interface IPushCollectionParser {
	Class<?> getContentClass();

	Object parse(String content);
}
