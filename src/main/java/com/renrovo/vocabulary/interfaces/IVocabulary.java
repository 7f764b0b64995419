package com.renrovo.vocabulary.interfaces;

import java.util.Map;

/**
 * The texts the player shows, by word tag.
 */
public interface IVocabulary {

	/**
	 * The text of the tag; the tag itself when there is none.
	 */
	String getWord(String tag);

	Map<String, String> getWords();

}
