/*
 * Turns a JSON object into a Full: the progressive comes from p, and each element of the c array
 * becomes one Item, whose body goes to the supplied item parser. A JSON-null p becomes -1. Any
 * exception yields an empty Full with progressive -1.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.NullLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Parses a generic {@link Full} from a json
 */
public class FullParser<T> implements IParser<Full<T>> {

	private static DateTimeFormatter dateFormat = ISODateTimeFormat.dateTimeParser().withZoneUTC();
	private ILogger logger = NullLogger.instance;
	private IParser<T> itemsParser;
	
	public FullParser(IParser<T> itemsParser) {
		this.itemsParser = itemsParser;
	}
	
	public FullParser(IParser<T> parser, ILogger logger){
		this(parser);
		this.logger = logger.getLogger(this);
	}
	
	@Override
	public Full<T> parse(String content) {
		Full<T> full;
		try {
			this.logger.verbose("Parsing content for Full");

			JsonObject root = new JsonParser().parse(content).getAsJsonObject();
			full = new Full<T>(root.get("p").isJsonNull() ? -1L : root.get("p").getAsLong());
	
			// If c is absent or is not an array, this throws and the catch takes over.
			for (JsonElement elem : root.get("c").getAsJsonArray()) {
				JsonObject obj = elem.getAsJsonObject();
				// Only absent keys get defaults here: s and k become empty, t becomes instant 0,
				// and i becomes null. The i value is re-serialised to JSON text for itemsParser.
				full.getItems().add(full.new Item(
					(obj.get("s") == null) ? "" : obj.get("s").getAsString(),
					(obj.get("k") == null) ? "" : obj.get("k").getAsString(),
					(obj.get("t") == null) ? new DateTime(0L) : DateTime.parse(obj.get("t").getAsString(), dateFormat),
					(obj.get("i") == null) ? null : itemsParser.parse(elem.getAsJsonObject().get("i").toString())
				));
			}
			this.logger.verbose("Parse successful");
		} catch (Exception e) {
			this.logger.warning("Parse failed with error " + e);
			
			full = new Full<T>(-1L);
		}
		
		return full;
	}

}
