package com.renrovo.core.interfaces;

/**
 * Parses the push-engine items of one content class.
 */
public interface IPushCollectionParser
{
	Class<?> getContentClass();

	Object parse(String content);
}
