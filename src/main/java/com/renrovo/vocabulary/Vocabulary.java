package com.renrovo.vocabulary;

import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.HashMap;
import java.util.Map;

public class Vocabulary implements IVocabulary {

	private final Map<String, String> words = new HashMap<String, String>();

	@Override
	public synchronized String getWord(String tag) {
		String word = words.get(tag);
		return word != null ? word : tag;
	}

	@Override
	public synchronized Map<String, String> getWords() {
		return new HashMap<String, String>(words);
	}

	public synchronized void putWords(Map<String, String> more) {
		words.putAll(more);
	}
}
