package com.renrovo.core.interfaces;

public interface IFinderContent {

	/**
	 * The text between the first start tag and the end tag after it; "" when either is missing.
	 */
	String findBetweenTags(String startTag, String endTag, String content);

	/**
	 * The text before the first start tag; all of it when there is no tag.
	 */
	String findContent(String startTag, String content);

}
