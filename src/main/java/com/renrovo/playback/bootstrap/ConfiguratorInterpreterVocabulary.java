package com.renrovo.playback.bootstrap;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.vocabulary.Vocabulary;

import java.util.Map;

/**
 * The "vocabulary" section gives the player's texts: each parameter is a word tag and its text.
 */
public class ConfiguratorInterpreterVocabulary implements IConfiguratorInterpreter {

	@IInjector.Inject
	private Vocabulary vocabulary;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> section = configuration.configurationMap.get("vocabulary");
		if (section != null)
			vocabulary.putWords(section);
	}
}
