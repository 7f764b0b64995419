/*
 * Converts Joda DateTime values to and from JSON for Gson using a supplied formatter. Reading
 * tries the formatter on the element's text and, if the formatter rejects it, falls back to Gson's
 * own Date decoding. The XML variant falls back to the epoch instead. Writing uses the DateTime's
 * default string form, not the formatter.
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
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeSerializer implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

	private DateTimeFormatter formatter;

	public DateTimeSerializer(DateTimeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public DateTime deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {
		DateTime dt;
		try {
			String str = json.getAsString();
			dt = DateTime.parse(str, formatter);
		}
		catch(IllegalArgumentException ex) {
			// Only IllegalArgumentException from parsing reaches this fallback.
			Date date = context.deserialize(json, Date.class);
			dt = new DateTime(date);
		}
		return dt;
	}

	public DateTime deserializeForXml(String value) throws JsonParseException {
		try {
			return DateTime.parse(value, formatter);
		}
		catch(IllegalArgumentException ex) {
			// Millisecond zero, the Unix epoch, stands in for any text the formatter rejects.
			return new DateTime(0L);
		}
	}

	@Override
	public JsonElement serialize(DateTime src, Type type,
			JsonSerializationContext context) {
		return new JsonPrimitive(src.toString());
	}

}
