/*
 * Checks that a piece of content carries a matching HMAC-SHA1 signature. The text between the
 * start and end comment tags is taken as the expected value. It is compared with a Base64 HMAC
 * computed over the content the finder returns for the start tag. The HMAC key is the bytes the
 * key generator derives from the caller's text key.
 */
package com.renrovo.playback.bootstrap;

import android.util.Base64;
import android.util.Log;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IFinderContent;
import com.renrovo.core.interfaces.IGeneratorKeys;
import com.renrovo.core.interfaces.ISignatureCheck;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureCheck implements ISignatureCheck {

	@IInjector.Inject
	private IFinderContent finderContent;
	@IInjector.Inject
	private IGeneratorKeys generatorKeys;

	private static final String startTag = "<!--DivaS:";
	private static final String endTag = "-->";
	private String signature = "";

	private static final String algo_HMAC = "HmacSHA1";

	@Override
	public boolean checkSignature(String content, String textKey) {

		// Stored in a field rather than a local, so each call overwrites the value extracted by
		// the previous one.
		signature = finderContent.findBetweenTags(startTag, endTag, content);

		String signValue = "";
		try {
			// Key derivation, content extraction and HMAC are in one try block, so if any of them
			// throws SignatureException, signValue keeps its initial value.
			byte[] keyStart = generatorKeys.byteKeySignature(textKey);
			String contentBeforeSignature = finderContent.findContent(startTag, content);
			signValue = encodeContentWithHMAC(keyStart, contentBeforeSignature);
		} catch (SignatureException e) {
			Log.e("Signature", "Exception to extract signature from tags");
			e.printStackTrace();
		}

		// Exact string comparison, so the extracted text must match the newline-stripped Base64
		// produced by encodeContentWithHMAC.
		if (signValue.equals(signature)) {
			return true;
		}

		return false;

	}

	/**
	 * Runs HMAC-SHA1 over the UTF-8 bytes of data and Base64-encodes the result. Any exception
	 * from key setup, algorithm lookup or encoding is rethrown as SignatureException with the
	 * cause's message.
	 */
	private String encodeContentWithHMAC(byte[] key, String data) throws SignatureException {

		try {
			SecretKeySpec signingKey = new SecretKeySpec(key, algo_HMAC);
			Mac mac = Mac.getInstance(algo_HMAC);
			mac.init(signingKey);
			byte[] rawHmac;
			rawHmac = mac.doFinal(data.getBytes("UTF-8"));

			// Base64.DEFAULT ends its output with a line break. A 20-byte SHA-1 MAC gives 28
			// characters plus that newline, so removing the newline leaves the 28 characters.
			String finalEncoded = Base64.encodeToString(rawHmac, Base64.DEFAULT).replace("\n", "");

			Log.d("HMAC", "HMAC computed");

			return finalEncoded;

		} catch (Exception e) {
			throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
		}
	}
}
