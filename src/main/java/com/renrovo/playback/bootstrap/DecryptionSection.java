package com.renrovo.playback.bootstrap;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IDecryptionSection;
import com.renrovo.core.interfaces.IFinderContent;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/**
 * The signed section is the text before the signature tag, sent in clear: it is taken when it is
 * a document with a settings element.
 */
public class DecryptionSection implements IDecryptionSection {

	private static final String signatureTag = "<!--DivaS:";

	@IInjector.Inject
	private IFinderContent finderContent;

	@Override
	public String checkDecryptedSection(String content, String masterKey) {
		String section = finderContent.findContent(signatureTag, content);
		Document doc = Jsoup.parse(section, "", Parser.xmlParser());
		return doc.select("settings").first() == null ? null : section;
	}
}
