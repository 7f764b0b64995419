/*
 * Turns an XML video description into a VideoData object: it finds the first video element, copies
 * the text of named child elements into fields, and builds lists of audio tracks, events and video
 * sources. It converts timestamps and trim offsets with two shared static serializers, and it
 * decides each source's DVR type from the asset state. A document without a video element, or any
 * exception during extraction, gives VideoData.Invalid, so callers never get a partly filled
 * object.
 */
package com.renrovo.commons.interactive;

import com.renrovo.commons.common.DateTimeSerializer;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.PeriodSerializer;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatterBuilder;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class VideoDataXmlParser implements IParser<VideoData> {
	/**
	 * These strings are matched against each source's DVRType text without regard to case.
	 */
	protected static final String DVRTYPESTRING_FULL = "full";
	protected static final String DVRTYPESTRING_LIMITED = "limited";
	protected static final String DVRTYPESTRING_NONE = "none";
	
	private IProductLogger logger;
	public VideoDataXmlParser(IProductLogger logger) {
		this.logger = logger;
	}
	
	/**
	 * Returns the text of the first element that matches tagName, searching in document order, or
	 * an empty string when nothing matches, so later code never sees null.
	 */
	private String safeTag(Element parent, String tagName) {
		Element elem = parent.select(tagName).first();
		String res = elem == null ? "" : elem.text();
		return res == null ? "" : res;
	}
	
	private static final DateTimeSerializer dateSerializer = new DateTimeSerializer(DateTimeFormat.forPattern("yyyyMMddHHmmssSSS").withZoneUTC());
	/**
	 * Reads hours:minutes:seconds with optional milliseconds, so "1:02:03.500" becomes 1 hour, 2
	 * minutes and 3.5 seconds.
	 */
	private static final PeriodSerializer periodSerializer = new PeriodSerializer(new PeriodFormatterBuilder().printZeroAlways().appendHours().appendSeparator(":").appendMinutes().appendSeparator(":").appendSecondsWithOptionalMillis().toFormatter());
	
	@Override
	public VideoData parse(String xml) {
		// The text is parsed in XML mode rather than HTML mode.
		Document doc = Jsoup.parse(xml, "", Parser.xmlParser());
		if (doc == null)
			return VideoData.Empty;

		VideoData vd = new VideoData();

		// The first video element anywhere in the document is used as the root; without one the
		// result is Invalid.
		Element root = doc.select("video").first();
		if (root == null) {
			vd = VideoData.Invalid;
			return vd;
		}
		try {
			vd.videoid = safeTag(root, "videoId");
			vd.title = safeTag(root, "title");
			vd.description = safeTag(root, "description");
			vd.AssetID = safeTag(root, "assetId");
			vd.camId = safeTag(root, "camId");
			vd.category1 = safeTag(root, "category1");
			vd.category2 = safeTag(root, "category2");
			vd.category3 = safeTag(root, "category3");
			vd.category4 = safeTag(root, "category4");
			vd.category5 = safeTag(root, "category5");
			vd.category6 = safeTag(root, "category6");
			vd.category7 = safeTag(root, "category7");
			vd.category8 = safeTag(root, "category8");
			vd.category9 = safeTag(root, "category9");
			vd.category10 = safeTag(root, "category10");
			vd.publicationDate = safeTag(root, "publicationDate");
			vd.area = safeTag(root, "area");
			vd.kind = safeTag(root, "kind");
			vd.lang = safeTag(root, "lang");
			vd.section = safeTag(root, "section");
			vd.tournament = safeTag(root, "tournament");

			try {
				vd.assetState = Integer.parseInt(safeTag(root, "assetState"));
			} catch (NumberFormatException e) {
				// missing or non-numeric asset state
				vd.assetState = 3;
			}

			vd.thumbnailurl = safeTag(root, "thumbnailUrl");
			vd.timeCodeIn = dateSerializer.deserializeForXml(safeTag(root, "timeCodeIn"));
			vd.trimIn = periodSerializer.deserializeForXml(safeTag(root, "trimIn"));
			vd.trimOut = periodSerializer.deserializeForXml(safeTag(root, "trimOut"));

			// Elements.attr gives the attribute of the first matching element that has it, or an
			// empty string.
			vd.preroll = root.getElementsByTag("preroll").attr("template");
			vd.postroll = root.getElementsByTag("postroll").attr("template");

			Elements tmpElements = root.getElementsByTag("audioTracks");
			vd.audioTracks.Default = tmpElements.attr("default");
			if (!vd.audioTracks.Default.equals(""))
				vd.audioTracks.Default = vd.audioTracks.Default.trim();

			// The child combinator takes only audioTrack elements that sit directly under
			// audioTracks.
			Elements elements = root.select("audioTracks > audioTrack");
			for (int i = 0; i < elements.size(); ++i) {
				VideoData.AudioTrack t = new VideoData.AudioTrack();
				t.id = elements.get(i).attr("id");
				t.displayName = elements.get(i).attr("displayName");
				t.lang = elements.get(i).attr("lang");
				// Only the exact lowercase string "true" enables a track.
				t.enabled = elements.get(i).attr("enabled").equals("true");
				// Jsoup's select includes the element itself, so the label is the track's own full
				// text.
				t.label = safeTag(elements.get(i), "audioTrack");
				vd.audioTracks.audioTrack.add(t);
			}

			elements = root.select("events > event");
			for (int i = 0; i < elements.size(); ++i) {
				VideoData.Event t = new VideoData.Event();
				t.id = elements.get(i).attr("id");
				t.start = dateSerializer.deserializeForXml(elements.get(i).attr("start"));
				t.end = dateSerializer.deserializeForXml(elements.get(i).attr("end"));
				vd.events.events.add(t);
			}

			elements = root.select("videoSources > videoSource");
			for (int i = 0; i < elements.size(); ++i) {
				VideoData.VideoSource t = new VideoData.VideoSource();

				t.format = elements.get(i).attr("format");
				t.offset = elements.get(i).attr("offset");
				t.uri = safeTag(elements.get(i), "uri");
				
				// the DVR type is only read for asset state 2; otherwise it defaults to full (1)
				String dvrTypeString = safeTag(elements.get(i), "DVRType");
				// Mapping: limited gives 2, full gives 1 and none gives 3. An empty value is
				// logged at VERBOSE and any other unknown value at STANDARD, and both fall back to
				// 1.
				if (vd.assetState == 2){
					if (dvrTypeString.equalsIgnoreCase(VideoDataXmlParser.DVRTYPESTRING_LIMITED)){
						logger.deliverLog(LoggingLevel.DEBUG, "DVR Type set to 'limited' for format '" + t.format +"'", "info", "VIDEODATA");
						t.dvrType = 2;
					}
					else if (dvrTypeString.equalsIgnoreCase(VideoDataXmlParser.DVRTYPESTRING_FULL)){
						logger.deliverLog(LoggingLevel.DEBUG, "DVR Type set to 'full' for format '" + t.format +"'", "info", "VIDEODATA");
						t.dvrType = 1;
					}
					else if (dvrTypeString.equalsIgnoreCase(VideoDataXmlParser.DVRTYPESTRING_NONE)){
						logger.deliverLog(LoggingLevel.DEBUG, "DVR Type set to 'none' for format '" + t.format +"'", "info", "VIDEODATA");
						t.dvrType = 3;
					}
					else{
						if (dvrTypeString.toLowerCase().equals("")){
							logger.deliverLog(LoggingLevel.VERBOSE, "Missing or empty value for DVRType for format '" + t.format +"', default value 'full' is set", "info", "VIDEODATA");
						}
						else{				
							logger.deliverLog(LoggingLevel.STANDARD, "DVRType value wrong '" + dvrTypeString + "', for format '" + t.format +"', default value 'full' is set", "info", "VIDEODATA");
						}
						t.dvrType = 1;
						
					}
				}
				else{
					t.dvrType = 1;
				}		

				vd.videosources.videosources.add(t);
			}
		} catch (Exception e) {
			vd = VideoData.Invalid;
			return vd;
		}
		
		// This runs only after a successful parse. The trim periods become milliseconds through
		// toStandardDuration, which uses standard unit lengths.
		logger.deliverLog(LoggingLevel.DEBUG, "original timeCodeIn: " + vd.timeCodeIn.toInstant().getMillis() +
													"\noriginal trimIn: " + vd.trimIn.toStandardDuration().getMillis() + 
													"\noriginal trimOut: " + vd.trimOut.toStandardDuration().getMillis(), "info", "VIDEODATA");

		return vd;
	}
}
