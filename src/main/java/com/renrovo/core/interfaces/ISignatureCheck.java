package com.renrovo.core.interfaces;

public interface ISignatureCheck {

	/**
	 * Whether the content carries a valid signature for the key.
	 */
	boolean checkSignature(String content, String textKey);

}
