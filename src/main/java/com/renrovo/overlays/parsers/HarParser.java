/*
 * Turns markup text into a Har by parsing it with Jsoup, selecting every HAR element and mapping
 * each through harEntryFromElement, which copies four attributes into a Har.HarEntry. Failures are
 * logged and answered with the shared Har.Invalid.
 */
package com.renrovo.overlays.parsers;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.reactive.Func;
import com.renrovo.overlays.data.Har;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HarParser implements IParser<Har> {

	private ILogger logger = NullLogger.instance;
	
	private static final String OVERLAY_HAR_TAG = "HAR";
	
	/**
	 * Missing attributes become empty strings through safeAttr, so every HarEntry field set here
	 * is non-null.
	 */
	private static Func<Element, Har.HarEntry> harEntryFromElement = new Func<Element, Har.HarEntry>() {
		public final Har.HarEntry invoke(Element e){
			Har.HarEntry h = new Har.HarEntry();
			h.Title = safeAttr(e, "title");
			h.trackingId = safeAttr(e, "trackingid");
			h.action = safeAttr(e, "navigation_link");
			h.actionFX = safeAttr(e, "navigation_fx");
			
			return h;
		}	
	};

	@Override
	public Har parse(String content) {
		if (Jsoup.parse(content) == null) {
			logger.error("Parse failed, invalid xml format");
			return Har.Invalid;
		}
		
		// The content is parsed a second time here; the earlier result is used only for the null
		// check.
		Elements doc = Jsoup.parse(content).select(OVERLAY_HAR_TAG);
		if (doc == null) {
			logger.error("Parse failed, invalid content format, tags <"+ OVERLAY_HAR_TAG +"> are missing");
			return Har.Invalid;
		}
		
		Har har = new Har();
		har.HarEntries.addAll(Iterables.monoFrom(doc).select(harEntryFromElement).toList());
	
		return har;
	}

	/**
	 * A null value keeps the current logger; otherwise the logger obtained from value for this
	 * instance is stored, not value itself.
	 */
	public void setLogger(ILogger value) {
		if (value != null)
			logger = value.getLogger(this);
	}

	private static String safeAttr(Element e, String a) {
		return safeAttr(e, a, "");
	}

	private static String safeAttr(Element e, String a, String defaultValue) {
		return ((e != null) && e.hasAttr(a)) ? e.attr(a) : defaultValue;
	}
	
	
}
