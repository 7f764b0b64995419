package com.renrovo.playback.bootstrap;

import com.renrovo.core.interfaces.IGeneratorKeys;

import java.nio.charset.Charset;

/**
 * The signing key is the master key's UTF-8 bytes.
 */
public class GeneratorKeys implements IGeneratorKeys {

	@Override
	public byte[] byteKeySignature(String textKey) {
		return textKey.getBytes(Charset.forName("UTF-8"));
	}
}
