/*
 * Extracts text around tags: what lies between two tags, or all the text before one tag.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.core.interfaces.IFinderContent;

public class FinderContent implements IFinderContent {

	@Override
	public String findBetweenTags(String startTag, String endTag, String content) {
		int start = content.indexOf(startTag);
		if (start < 0)
			return "";
		start += startTag.length();
		// The end tag is searched only after the start tag, so "a[x]b" with "[" and "]" gives "x";
		// a missing tag gives "".
		int end = content.indexOf(endTag, start);
		return end < 0 ? "" : content.substring(start, end);
	}

	@Override
	public String findContent(String startTag, String content) {
		int start = content.indexOf(startTag);
		return start < 0 ? content : content.substring(0, start);
	}
}
