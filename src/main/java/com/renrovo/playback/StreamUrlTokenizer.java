package com.renrovo.playback;

import android.net.Uri;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.StreamingProtectionSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs stream URLs as the streaming protection settings say. With "akamai-v2" the URL gets, in
 * the configured query parameter, an edge authorization token: the client address (from the IP
 * service, when used), start and expiry (start from the time service when used, expiry a window
 * of seconds later), the access list of the stream's folder, and the HMAC-SHA256 of these keyed
 * with the hexadecimal shared secret. Without a tokenisation the URL stays as it is; a
 * tokenisation that cannot be applied is a failure, never an unsigned URL.
 */
public class StreamUrlTokenizer {
	private static final Pattern DIGITS = Pattern.compile("\\d{9,}");

	@IInjector.Inject private ISettingsProvider settings;
	@IInjector.Inject private IPathComposer pathComposer;
	@IInjector.Inject private IProductLogger logger;

	private StreamingProtectionSettings protection;

	@IInjector.InjectCompleted
	protected void created() {
		protection = settings.pull(StreamingProtectionSettings.class);
	}

	/**
	 * Blocks while the time and IP services answer.
	 */
	public Exceptional<String> tokenize(String url) {
		String tokenisation = protection.tokenisation.trim();
		if (tokenisation.isEmpty())
			return Exceptional.right(url);
		if (!tokenisation.equalsIgnoreCase("akamai-v2"))
			return Exceptional.wrong(new IllegalStateException("Tokenisation '" + tokenisation + "' cannot be applied"));
		try {
			long start = protection.useTimeService ? serverTime() : System.currentTimeMillis() / 1000;
			StringBuilder token = new StringBuilder();
			if (protection.useIpService)
				token.append("ip=").append(clientAddress()).append('~');
			String path = Uri.parse(url).getPath();
			String folder = path == null || path.lastIndexOf('/') < 0 ? "" : path.substring(0, path.lastIndexOf('/'));
			token.append("st=").append(start)
					.append("~exp=").append(start + Long.parseLong(protection.window.trim()))
					.append("~acl=").append(folder).append("/*");
			String signature = hmac(token.toString());
			token.append("~hmac=").append(signature);
			return Exceptional.right(url + (url.contains("?") ? "&" : "?") + protection.queryStringParameter + "=" + token);
		} catch (Exception e) {
			logger.deliverLog(LoggingLevel.STANDARD, "Stream URL not signed: " + e.getMessage() + " (Configuration section: stream)", "error", "StreamingProtection");
			return Exceptional.wrong(e);
		}
	}

	private long serverTime() throws Exception {
		Exceptional<String> answer = new HttpTextProvider().getContent(pathComposer.compose(protection.timeServiceUrl));
		if (answer.hasValue()) {
			Matcher seconds = DIGITS.matcher(answer.value());
			if (seconds.find())
				return Long.parseLong(seconds.group());
		}
		logger.deliverLog(LoggingLevel.DETAILED, "Time service gave no time, the device clock is used", "warning", "StreamingProtection");
		return System.currentTimeMillis() / 1000;
	}

	private String clientAddress() throws Exception {
		Exceptional<String> answer = new HttpTextProvider().getContent(pathComposer.compose(protection.ipServiceUrl));
		if (!answer.hasValue() || answer.value().trim().isEmpty())
			throw new IllegalStateException("IP service gave no address");
		return answer.value().trim();
	}

	private String hmac(String text) throws Exception {
		String secret = protection.sharedSecret.trim();
		if (secret.isEmpty() || secret.length() % 2 != 0 || !secret.matches("[0-9a-fA-F]+"))
			throw new IllegalStateException("shared secret is not hexadecimal");
		byte[] key = new byte[secret.length() / 2];
		for (int i = 0; i < key.length; i++)
			key[i] = (byte) Integer.parseInt(secret.substring(2 * i, 2 * i + 2), 16);
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(text.getBytes("UTF-8")))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
