/*
 * Reads an overlay description from markup. Jsoup parses the text, the first OD element supplies
 * the entry's text fields, and each PNGOverlay element under it becomes a PngEntry through
 * pngEntryFromElement. Missing pieces keep the defaults of OverlayEntry and PngEntry. A missing
 * document or OD tag logs an error and yields the shared OverlayEntry.Invalid.
 */
package com.renrovo.overlays.parsers;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.reactive.Func;
import com.renrovo.overlays.data.OverlayEntry;
import com.renrovo.overlays.data.OverlayEntry.PngEntry;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class OverlayEntryParser implements IParser<OverlayEntry> {
	private ILogger logger = NullLogger.instance;
	
	private static final String OVERLAY_TAG = "OD";
	
	/**
	 * Attributes give alignment, target and sizes, and child elements give the three URIs; the
	 * XMLUri element is stored in HARXMLUri.
	 */
	private static Func<Element, PngEntry> pngEntryFromElement = new Func<Element, PngEntry>() {
		public final PngEntry invoke(Element e){
			PngEntry pe = new PngEntry();
			
			pe.Alignment = safeAttr(e, "Alignment");
			pe.Target = safeAttr(e, "Target");
			pe.AlignmentBase = safeAttr(e, "AlignmentBase");
			
			pe.TargetWidth = safeAttrInt(e, "TargetWidth");
			pe.TargetHeight = safeAttrInt(e, "TargetHeight");
			pe.Width = safeAttrInt(e, "Width");
			pe.Height = safeAttrInt(e, "Height");
			
			Element tmp = e.select("PNGUri").first();
			if (tmp != null)
				pe.PNGUri = tmp.text();
			
			tmp = e.select("XMLUri").first();
			if (tmp != null)
				pe.HARXMLUri = tmp.text();
			
			tmp = e.select("HTMLUri").first();
			if (tmp != null)
				pe.HTMLUri = tmp.text();
			
			return pe;
		}	
	};

	@Override
	public OverlayEntry parse(String content) {
		Document doc = Jsoup.parse(content);
		
		if (doc == null) {
			logger.error("Parse failed, invalid xml format");
			return OverlayEntry.Invalid;
		}
		
		Element elOd = doc.select(OVERLAY_TAG).first();
		if (elOd == null) {
			logger.error("Parse failed, invalid content format, tag <"+ OVERLAY_TAG +"> is missing");
			return OverlayEntry.Invalid;
		}
		
		// TimeCode is not read from the markup and keeps its epoch default.
		OverlayEntry entry = new OverlayEntry();
		
		// select searches all descendants, so each lookup takes the first match in document order.
		// An HTMLUri inside a PNGOverlay is therefore picked up for the entry when OD has none of
		// its own before it.
		Element el = elOd.select("MsgID").first();
		if (el != null)
			entry.MsgID = el.text();
		
		el = elOd.select("VideoID").first();
		if (el != null)
			entry.VideoID = el.text();
		
		el = elOd.select("TrackID").first();
		if (el != null)
			entry.TrackID = el.text();
		
		el = elOd.select("Title").first();
		if (el != null)
			entry.Title = el.text();
		
		el = elOd.select("Culture").first();
		if (el != null)
			entry.Culture = el.text();
		
		el = elOd.select("HTMLUri").first();
		if (el != null)
			entry.HTMLUri = el.text();
		
		el = elOd.select("DataBlob").first();
		if (el != null)
			entry.DataBlob = el.text();
		
		entry.PngEntries.addAll(Iterables.monoFrom(elOd.select("PNGOverlay")).select(pngEntryFromElement).toList());

		return entry;
	}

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
	
	private static int safeAttrInt(Element e, String a) {
		return safeAttrInt(e, a, 0);
	}
	
	/**
	 * Missing or unparsable values fall back to defaultValue: "640" gives 640, while "abc", " 640"
	 * with a leading space, or an absent attribute gives 0 at the call sites here.
	 */
	private static int safeAttrInt(Element e, String a, int defaultValue) {
		String val = safeAttr(e, a, "");
		if (!val.equals("")) {
			try {
				defaultValue = Integer.parseInt(val);
			} catch (NumberFormatException ex) { }
		}
		return defaultValue;
	}
}
