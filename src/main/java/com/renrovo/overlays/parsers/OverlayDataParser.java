/*
 * Deserializes JSON text into OverlayData with Gson, reading DateTime values through an ISO-8601
 * parser fixed to UTC. The Gson instance is built only in created(), which the injector calls once
 * injection completes, so parse depends on that step having run.
 */
package com.renrovo.overlays.parsers;

import com.renrovo.commons.common.DateTimeSerializer;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IPushCollectionParser;
import com.renrovo.overlays.data.OverlayData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class OverlayDataParser implements IPushCollectionParser {
	
	@IInjector.Inject
	private ILogger logger = NullLogger.instance;
	
	private static DateTimeSerializer dateSerializer = new DateTimeSerializer(ISODateTimeFormat.dateTimeParser().withZoneUTC());
	
	private Gson gson;
	
	@IInjector.InjectCompleted
	protected void created() {
		gson = new GsonBuilder()
			.registerTypeAdapter(DateTime.class, dateSerializer)
			.create();
	}

	@Override
	public Class<OverlayData> getContentClass() {
		return OverlayData.class;
	}

	@Override
	public OverlayData parse(String content) {
		OverlayData overlays = OverlayData.Empty;
		
		// Only JsonSyntaxException is caught and mapped to Invalid; other exceptions from Gson
		// reach the caller.
		try {
			overlays = gson.fromJson(content, OverlayData.class);
		} catch (JsonSyntaxException ex) {
			logger.error("Parse failed with exception: " + ex);
			return OverlayData.Invalid;
		}

		// A null result or a missing or empty Id counts as no data, so callers get Empty rather
		// than a partly filled object.
		if (overlays == null || overlays.Id == null || overlays.Id.equals("")) {
			logger.warning("Parse successful, but empty entry received");
			overlays = OverlayData.Empty;
		}

		return overlays;
	}	
}
