/*
 * Turns a JSON array of event objects into a Fragment with one Event per element, passing each
 * embedded item to the supplied item parser. Absent or JSON-null keys get defaults. Any exception
 * during parsing yields an empty Fragment instead of propagating.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.NullLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Parses a generic {@link Fragment} from a json
 */
public class FragmentParser<T> implements IParser<Fragment<T>> {
	
	/**
	 * Accepts ISO-8601 date-time text; parsed timestamps are placed in UTC, and text without an
	 * offset is read as UTC.
	 */
	private static final DateTimeFormatter dateFormat = ISODateTimeFormat.dateTimeParser().withZoneUTC();
	private ILogger logger = NullLogger.instance;
	private IParser<T> itemsParser;
	
	public FragmentParser(IParser<T> itemsParser) {
		this.itemsParser = itemsParser;
	}
	
	public FragmentParser(IParser<T> parser, ILogger logger){
		this(parser);
		this.logger = logger.getLogger(this);
	}
	
	@Override
	public Fragment<T> parse(String content) {
		Fragment<T> fragment;
		try {
			this.logger.verbose("Parsing content for fragment");
			JsonArray array = new JsonParser().parse(content).getAsJsonArray();
			fragment = new Fragment<T>();
			
			for (JsonElement elem : array) {
				JsonObject obj = elem.getAsJsonObject();
				
				// Defaults are e -1, s and k empty, t instant 0, and i and o null. For
				// {"e":2,"k":"a1"} the event gets type 2, key a1, an empty s, instant 0 and no
				// items. Nested i and o values are re-serialised with toString before itemsParser
				// sees them.
				fragment.getEvents().add(fragment.new Event(
					(obj.get("e") == null || obj.get("e").isJsonNull()) ? -1 : obj.get("e").getAsInt(),
					(obj.get("s") == null || obj.get("s").isJsonNull()) ? "" : obj.get("s").getAsString(),
					(obj.get("k") == null || obj.get("k").isJsonNull()) ? "" : obj.get("k").getAsString(),
					(obj.get("t") == null || obj.get("t").isJsonNull()) ? new DateTime(0L) : DateTime.parse(obj.get("t").getAsString(), dateFormat),
					(obj.get("i") == null || obj.get("i").isJsonNull()) ? null : itemsParser.parse(obj.get("i").toString()),
					(obj.get("o") == null || obj.get("o").isJsonNull()) ? null : itemsParser.parse(obj.get("o").toString())
				));
			}
			this.logger.verbose("Parse successful");
		} catch (Exception e) {
			this.logger.warning("Parse failed with error " + e);
			
			// Discards any events already added, so a caller never receives a partly parsed
			// fragment.
			fragment = new Fragment<T>();
		}
		
		return fragment;
	}

}
