/*
 * Converts Joda-Time periods to and from JSON strings for Gson with one given formatter, and reads
 * plain text values without failing.
 */
package com.renrovo.commons.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;

public class PeriodSerializer implements JsonDeserializer<Period>, JsonSerializer<Period> {

	private PeriodFormatter formatter;

	public PeriodSerializer(PeriodFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public Period deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {
		try {
			// Text the formatter rejects becomes a JsonParseException, so Gson reports it as bad
			// input.
			return formatter.parsePeriod(json.getAsString());
		}
		catch(IllegalArgumentException ex) {
			throw new JsonParseException("not a period: " + json, ex);
		}
	}

	/**
	 * Unreadable text gives a zero period.
	 */
	public Period deserializeForXml(String value) {
		try {
			return formatter.parsePeriod(value);
		}
		catch(IllegalArgumentException ex) {
			// Unlike the JSON path, bad text does not fail; the caller gets a zero period, the
			// same as for text that really reads as zero.
			return Period.ZERO;
		}
	}

	@Override
	public JsonElement serialize(Period src, Type type,
			JsonSerializationContext context) {
		return new JsonPrimitive(formatter.print(src));
	}

}
