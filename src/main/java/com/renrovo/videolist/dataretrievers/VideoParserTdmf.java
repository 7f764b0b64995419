package com.renrovo.videolist.dataretrievers;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renrovo.commons.common.IParser;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Videos;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a TDMF feed into Videos, in feed order. The feed is JSON,
 * {"videos":[{"id":..,"title":..,"label":..,"picture":..,"video":..}]}; a relative picture or
 * video path lies under the base URL of the feed's environment, baseUrl/environment/path (just
 * baseUrl/path without an environment). Unreadable JSON is an IllegalArgumentException.
 */
public class VideoParserTdmf implements IParser<Videos> {
	private final String baseUrl;
	private final String environment;

	public VideoParserTdmf(String baseUrl, String environment) {
		this.baseUrl = baseUrl;
		this.environment = environment;
	}

	@Override
	public Videos parse(String content) {
		Feed feed;
		try {
			feed = new Gson().fromJson(content, Feed.class);
		} catch (JsonParseException e) {
			throw new IllegalArgumentException("unreadable TDMF feed", e);
		}
		if (feed == null || feed.videos == null)
			throw new IllegalArgumentException("TDMF feed without videos");
		List<Video> videos = new ArrayList<Video>();
		for (Item item : feed.videos)
			videos.add(new Video(text(item.title), url(item.picture), url(item.video), text(item.id), text(item.label)));
		return new Videos(videos);
	}

	private String url(String path) {
		if (path == null || path.isEmpty())
			return "";
		if (path.contains("://"))
			return path;
		String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
		if (environment != null && !environment.isEmpty())
			base += environment + "/";
		return base + (path.startsWith("/") ? path.substring(1) : path);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private static class Feed {
		List<Item> videos;
	}

	private static class Item {
		String id;
		String title;
		String label;
		String picture;
		String video;
	}
}
