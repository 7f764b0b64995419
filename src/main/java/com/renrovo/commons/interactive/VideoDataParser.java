/*
 * Turns a JSON string into a VideoData with Gson, using custom adapters for Joda DateTime and
 * Period fields. It logs the outcome of each call. Malformed JSON yields the shared
 * VideoData.Invalid, and a result without an AssetID yields the shared VideoData.Empty. The two
 * are equal by equals, so callers must use == to tell them apart.
 */
package com.renrovo.commons.interactive;

import com.renrovo.commons.common.DateTimeSerializer;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.common.PeriodSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatterBuilder;

public class VideoDataParser implements IParser<VideoData> {
	private ILogger logger;
	
	private Gson gson;
	/**
	 * Hours, minutes and seconds split by colons, with zero values still printed; "0:01:30" reads
	 * as 1 minute 30 seconds.
	 */
	private final static PeriodSerializer periodSerializer = new PeriodSerializer(new PeriodFormatterBuilder().printZeroAlways()
		.appendHours().appendSeparator(":")
		.appendMinutes().appendSeparator(":")
		.appendSecondsWithOptionalMillis()
		.toFormatter());
	/**
	 * UTC, so the text maps to one instant whatever the server zone.
	 */
	private final static DateTimeSerializer dateSerializer = new DateTimeSerializer(DateTimeFormat.forPattern("yyyyMMddHHmmssSSS").withZoneUTC());
	// date format: 20131212081946000
	
	public VideoDataParser() {
		logger = NullLogger.instance;
		
		gson = new GsonBuilder()
			.registerTypeAdapter(DateTime.class, dateSerializer)
			.registerTypeAdapter(Period.class, periodSerializer)
			.create();
	}
	
	public VideoDataParser(ILogger logger) {
		// this() runs first to build gson, and then the logger replaces the default NullLogger.
		this();
		this.logger = logger.getLogger(this);
	}
	
	@Override 
	public VideoData parse(String data) {	
		VideoData obj = VideoData.Empty;
		
		try {
			obj = gson.fromJson(data, VideoData.class);
		} catch (JsonSyntaxException e) {
			logger.warning("Parse unsuccessful");
			return VideoData.Invalid;
		}
		
		// Gson returns null for empty input, so an empty string ends here along with JSON that
		// lacks AssetID.
		if (obj == null || obj.AssetID == null || obj.AssetID.toString().equals(VideoData.EmptyString)) {
			logger.warning("Parse successful, but result is empty");
			obj = VideoData.Empty;
		} else {
			logger.debug("Parse successful");
		}
		
		return obj;
	}
}
