/*
 * Turns an MRSS-style XML feed into a Videos list: jsoup parses the text as XML, each "item"
 * element directly under a "channel" becomes an MRSS.Item, and each item is then mapped to a
 * Video. The video link is built by the injected path composer from the base URL plus a "V.ID"
 * entry holding the item's id. Missing child elements become empty strings instead of nulls.
 */
package com.renrovo.videolist.dataretrievers;

import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.reactive.Func;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathEntry;
import com.renrovo.videolist.models.MRSS;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Videos;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class VideoParserMRSS 
implements IParser<Videos> {
	
	private IProductLogger logger;
	private IPathComposer pathComposer;
	private String baseUrl;
	
	public VideoParserMRSS(IProductLogger logger, String baseUrl, final IPathComposer pathComposer){
		this.logger = logger;
		this.pathComposer = pathComposer;
		this.baseUrl = baseUrl;
	}

	@Override
	public Videos parse(final String str){
		//Parse Document
		ArrayList<Video> ret = new ArrayList<Video>();
	    Document doc = Jsoup.parse(str, "", Parser.xmlParser());
	    MRSS model = new MRSS();
    	
	    if (doc == null) throw new IllegalArgumentException();
    	
    	Elements elems = doc.select("channel > item");
	    for (Element elem : elems) {
	    	// The five values are title text, the composed video URL, the raw id, the composed
	    	// "url" attribute of the videoThumbnail element, and label text, in the order the
	    	// MRSS.Item constructor takes them.
	    	MRSS.Item modelChild = new MRSS.Item(
					safeTag(elem, "title"),
					pathComposer.compose(baseUrl,PathEntry.of("V.ID", safeTag(elem, "id"))),
					safeTag(elem, "id"),
					pathComposer.compose(elem.getElementsByTag("videoThumbnail").attr("url")),
					safeTag(elem, "label"));
	    	
	    	model.items.add(modelChild);
	    }
	    
		return new Videos(Iterables.monoFrom(model.items).select(videoFromItem()).toList());
	}
	
	/**
	 * Maps each parsed item to a Video by passing the item's fields in the order the Video
	 * constructor expects: title, image, video URL, id, label.
	 */
	private static com.renrovo.commons.reactive.Func<MRSS.Item, Video> videoFromItem(){
		return new com.renrovo.commons.reactive.Func<MRSS.Item, Video>(){
			@Override
			public Video invoke(MRSS.Item item) {
				return new Video(item.title, item.videoThumbnail, item.url, item.id, item.label);
			}};
	}

	/**
	 * Returns the text of the first element matching the CSS selector key, searched at any depth
	 * under elem and in document order, or "" when nothing matches. For example, an item with no
	 * label child gives "".
	 */
	private String safeTag(final Element elem, final String key){
		Element el = elem.select(key).first();
		return el==null ? "" : el.text() != null ? el.text() : "";
	}
	
}
