package com.renrovo.timeline.models;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Locale;

/**
 * A moment with other camera angles, read from the push engine: its id, its time, its place on
 * the timeline (0 to 1) and the platforms it is offered on (all when none are listed).
 */
public class MulticamMarker {
	public String Id;
	public DateTime Time;
	public double Position;
	public List<String> Platforms;

	public String getId() {
		return Id;
	}

	public DateTime getTime() {
		return Time;
	}

	public double getPosition() {
		return Position;
	}

	public boolean isMulticamPlatformsAccepted() {
		if (Platforms == null || Platforms.isEmpty())
			return true;
		for (String platform : Platforms)
			if (platform != null && platform.toLowerCase(Locale.US).equals("android"))
				return true;
		return false;
	}
}
