package com.renrovo.core.interfaces;

public interface IGeneratorKeys {

	/**
	 * The signing key made from a master key.
	 */
	byte[] byteKeySignature(String textKey);

}
