package com.renrovo.core.interfaces;

public interface IDecryptionSection {

	/**
	 * The settings document held by a signed configuration; null when it holds none.
	 */
	String checkDecryptedSection(String content, String masterKey);

}
