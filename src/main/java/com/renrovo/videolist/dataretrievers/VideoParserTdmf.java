/*
 * Parses a feed with Gson into a Videos list. The constructor fixes the base url and the thumbnail
 * size key. parse walks the videos array and resolves each url and thumbnail against the base. Any
 * malformed input surfaces as IllegalArgumentException.
 */
package com.renrovo.videolist.dataretrievers;

import com.renrovo.commons.common.IParser;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Videos;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a tdmf feed, {"videos":[{"id","title","label","url","thumbnails":{size:path}}]}, into
 * Videos in feed order. The thumbnail is the one of the environment's size; url and thumbnail
 * paths not starting with a scheme are relative to the base url. Missing fields read as "".
 */
public class VideoParserTdmf
implements IParser<Videos> {

	private final String baseUrl;
	private final String environment;

	public VideoParserTdmf(String baseUrl, String environment) {
		// Guarantees exactly one slash at the join: base "media/base" becomes "media/base/".
		this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
		this.environment = environment;
	}

	@Override
	public Videos parse(String str) {
		List<Video> videos = new ArrayList<Video>();
		try {
			JsonObject root = new JsonParser().parse(str).getAsJsonObject();
			for (JsonElement element : root.getAsJsonArray("videos")) {
				JsonObject item = element.getAsJsonObject();
				String thumbnail = "";
				JsonObject thumbnails = item.getAsJsonObject("thumbnails");
				if (thumbnails != null && thumbnails.has(environment))
					thumbnail = resolve(thumbnails.get(environment).getAsString());
				videos.add(new Video(text(item, "title"), thumbnail, resolve(text(item, "url")), text(item, "id"), text(item, "label")));
			}
		} catch (JsonParseException | IllegalStateException | NullPointerException e) {
			throw new IllegalArgumentException("not a tdmf feed", e);
		}
		return new Videos(videos);
	}

	private String resolve(String path) {
		// "" and scheme-prefixed paths stay as they are; for others, a leading slash is dropped.
		// For example, "/thumbs/a.jpg" with base "media/" gives "media/thumbs/a.jpg".
		return path.equals("") || path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? path : baseUrl + (path.startsWith("/") ? path.substring(1) : path);
	}

	private static String text(JsonObject item, String key) {
		JsonElement value = item.get(key);
		// A JSON null reads as "" like a missing key; numbers come back as their text.
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
