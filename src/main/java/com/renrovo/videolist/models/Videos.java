/*
 * Holds a list of Video behind a final field. hashCode and equals both delegate to that list,
 * which keeps them consistent with each other.
 */
package com.renrovo.videolist.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A video list; equal when the videos are equal in the same order.
 */
public class Videos {
	public static final Videos empty = new Videos(new ArrayList<Video>());

	private final List<Video> listVideo;

	public Videos(List<Video> listVideo) {
		this.listVideo = listVideo;
	}

	public List<Video> getListVideo() {
		return listVideo;
	}

	@Override
	public int hashCode() {
		// A null list hashes to 0 and equals only another Videos whose list is null.
		return listVideo == null ? 0 : listVideo.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Videos))
			return false;
		Videos other = (Videos) obj;
		return listVideo == null ? other.listVideo == null : listVideo.equals(other.listVideo);
	}
}
