/*
 * Holds the metadata of one video asset as public fields with empty-string, zero or epoch
 * defaults. Nested value types for sources, discontinuities, events and audio tracks are grouped
 * into lists. Every type defines field-by-field equals and hashCode, so whole records can be
 * compared. AudioTracks turns its Default id text into a number and then finds the matching
 * AudioTrack in its list. Records are serializable and can be shallow-cloned.
 */
package com.renrovo.commons.interactive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Fields are public and mutable, and Gson matches them to JSON keys by field name, so renaming a
 * field changes which key fills it.
 */
@SuppressWarnings("unused")
public class VideoData implements Serializable, Cloneable {

	private static final long serialVersionUID = -7548978396952344459L;

	public static final int EmptyDefault = -1;

	public static final String EmptyString = "";

	/**
	 * Built with all defaults, like Invalid, so Empty.equals(Invalid) is true and only == tells
	 * the two apart. Both are shared and mutable, so writing to their fields changes them for
	 * every holder.
	 */
	public static final VideoData Empty = new VideoData();

	public static final VideoData Invalid = new VideoData();

	/**
	 * Values for assetState; a new record starts as ONDEMAND.
	 */
	public static final int SCHEDULED = 1;

	public static final int LIVE = 2;

	public static final int ONDEMAND = 3;
	
	/**
	 * Fields are expected non-null; equals and hashCode dereference each one without a check.
	 */
	public static class VideoSource implements Serializable {
		
		public static final int DVRTYPE_FULL = 1;

		public static final int DVRTYPE_LIMITED = 2;

		public static final int DVRTYPE_NONE = 3;

		private static final long serialVersionUID = -2254749249220073340L;

		public static final VideoSource Empty = new VideoSource();

		public String format = EmptyString;

		public String offset = EmptyString;

		public String uri = EmptyString;

		/**
		 * Holds one of the DVRTYPE_* values above.
		 */
		public int dvrType = DVRTYPE_FULL;
		
		/**
		 * Compared by List.equals, which checks order, so the same discontinuities in another
		 * order make two sources unequal.
		 */
		public List<Discontinuity> discontinuities = new ArrayList<Discontinuity>();

		/**
		 * A null field in this object throws NullPointerException here instead of returning false.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof VideoSource)) return false;

			VideoSource that = (VideoSource) o;

			if (!discontinuities.equals(that.discontinuities)) return false;
			if (!format.equals(that.format)) return false;
			if (!offset.equals(that.offset)) return false;
			if (!uri.equals(that.uri)) return false;
			if (dvrType!=that.dvrType) return false;

			return true;
		}

		/**
		 * dvrType takes part in equals but not here; equal sources still get equal hashes because
		 * this uses a subset of the compared fields.
		 */
		@Override
		public int hashCode() {
			int result = format.hashCode();
			result = 31 * result + offset.hashCode();
			result = 31 * result + uri.hashCode();
			result = 31 * result + discontinuities.hashCode();
			return result;
		}
	}

	/**
	 * begin, end and offset stay as raw text; nothing here parses them.
	 */
	public static class Discontinuity implements Serializable {

		private static final long serialVersionUID = 8732454084997978238L;

		public String begin = EmptyString;

		public String end = EmptyString;

		public String offset = EmptyString;

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof Discontinuity)) return false;

			Discontinuity that = (Discontinuity) o;

			if (!begin.equals(that.begin)) return false;
			if (!end.equals(that.end)) return false;
			if (!offset.equals(that.offset)) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = begin.hashCode();
			result = 31 * result + end.hashCode();
			result = 31 * result + offset.hashCode();
			return result;
		}
	}

	/**
	 * A non-static inner class, so each instance is bound to the VideoData that created it; equals
	 * still compares only the list.
	 */
	public class VideoSources implements Serializable {

		private static final long serialVersionUID = 4279583439051166796L;

		public List<VideoSource> videosources = new ArrayList<VideoSource>();

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			// getClass rejects subclasses, unlike the instanceof checks in the static value types.
			if (o == null || getClass() != o.getClass()) return false;

			VideoSources that = (VideoSources) o;

			if (videosources != null ? !videosources.equals(that.videosources) : that.videosources != null) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = videosources != null ? videosources.hashCode() : 0;
			// A null list hashes to 31, and an empty ArrayList (hash 1) gives 31 + 1 = 32.
			result = 31 + result;
			return result;
		}
	}

	/**
	 * Inner class like VideoSources, with the same null-tolerant equality on its one list.
	 */
	public class Events implements Serializable	{

		private static final long serialVersionUID = -5367932944040622098L;

		public List<Event> events = new ArrayList<Event>();

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Events events1 = (Events) o;

			if (events != null ? !events.equals(events1.events) : events1.events != null) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = events != null ? events.hashCode() : 0;
			result = 31 + result;
			return result;
		}
	}

	public static class Event implements Serializable {

		private static final long serialVersionUID = -5003973704161695520L;

		public static final Event Empty = new Event();

		public String id = EmptyString;

		/**
		 * Defaults to the epoch instant, so two unset events compare equal.
		 */
		public DateTime start = new DateTime(0L);

		public DateTime end = new DateTime(0L);

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof Event)) return false;

			Event event = (Event) o;

			if (!id.equals(event.id)) return false;
			if (!end.equals(event.end)) return false;
			if (!start.equals(event.start)) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = id.hashCode();
			result = 31 * result + start.hashCode();
			result = 31 * result + end.hashCode();
			return result;
		}
	}

	/**
	 * Unlike the other value types, its equals and hashCode tolerate null fields.
	 */
	public static final class AudioTrack implements Serializable {

		private static final long serialVersionUID = -468023600832240595L;

		public static final AudioTrack Empty = new AudioTrack();

		public String id = EmptyString;

		public String displayName = EmptyString;

		public String lang = EmptyString;

		/**
		 * New tracks start enabled and not selected.
		 */
		public boolean enabled = true;

		public boolean selected = false;

		public String label = EmptyString;

		/**
		 * Never throws. Null, blank or non-numeric ids give -1, so an id that is literally "-1"
		 * can't be told apart from a bad one.
		 */
		public final int getAudioId() {
			return tryParseInteger(id);
		}

		/**
		 * Trims before parsing, so " 7 " gives 7, while "7a" or "" gives -1.
		 */
		private int tryParseInteger(String intString) {
			if (intString == null) {
				return -1;
			}

			int retValue;

			String _value = intString.trim();

			if (_value.equals(EmptyString)) {
				retValue = -1;
			} else {
				try {
					retValue = Integer.parseInt(_value.trim());
				} catch (NumberFormatException e) {
					retValue = -1;
				}
			}

			return retValue;
		}

		/**
		 * 1231 and 1237 are the values Boolean.hashCode gives for true and false. A null field
		 * adds 0.
		 */
		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((enabled) ? 1231 : 1237);
			result = prime * result + ((selected) ? 1231 : 1237);
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			result = prime * result + ((label == null) ? 0 : label.hashCode());
			result = prime * result + ((lang == null) ? 0 : lang.hashCode());
			result = prime * result
					+ ((displayName == null) ? 0 : displayName.hashCode());
			return result;
		}

		/**
		 * getClass is enough here since the class is final; each string field matches when both
		 * sides are null or both are equal.
		 */
		@Override
		public final boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			AudioTrack other = (AudioTrack) obj;

			if (enabled != other.enabled)
				return false;
			if (selected != other.selected)
				return false;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			if (label == null) {
				if (other.label != null)
					return false;
			} else if (!label.equals(other.label))
				return false;
			if (lang == null) {
				if (other.lang != null)
					return false;
			} else if (!lang.equals(other.lang))
				return false;
			if (displayName == null) {
				if (other.displayName != null)
					return false;
			} else if (!displayName.equals(other.displayName))
				return false;
			return true;
		}

	}

	/**
	 * Default holds the id, as text, of the preferred track. It starts null, so getDefaultId
	 * throws until Default is set.
	 */
	public class AudioTracks implements Serializable {

		private static final long serialVersionUID = 9151220308436033415L;

		public String Default = null;

		public List<AudioTrack> audioTrack = new ArrayList<AudioTrack>();

		/**
		 * The catch rethrows unchanged: a null, blank or non-numeric Default reaches the caller as
		 * NumberFormatException.
		 */
		public int getDefaultId() throws NumberFormatException {
			try {
				return tryParseInteger(Default);
			} catch (NumberFormatException ex) {
				throw ex;
			}
		}
		
		/**
		 * Non-throwing form: Default "3" gives 3, while "-2", " ", "x" or null all give -1.
		 */
		public int getDefaultIdNumeric() {
			try {
				int retValue = tryParseInteger(Default);
				if(retValue >=0 )
					return retValue;
				else 
					return -1;
			} catch (NumberFormatException ex) {
				return -1;
			}
		}

		/**
		 * Returns the first track whose parsed id equals the parsed Default, else the shared
		 * AudioTrack.Empty. With Default "2" and track ids "1", "2", it returns the second track.
		 */
		public AudioTrack getDefaultAudioTrack() {
			AudioTrack retValue;
			// Parsed before the list is checked, so a null or non-numeric Default throws even when
			// there are no tracks.
			int defaultId = getDefaultId();

			if ((audioTrack != null) && (audioTrack.size() > 0)) {
				for (AudioTrack a : audioTrack) {
					// Ids are compared as numbers, so "02" matches Default "2". A track id that
					// doesn't parse, met before the match, throws NumberFormatException out of
					// this method.
					if (defaultId == tryParseInteger(a.id)) {
						retValue = a;
						return retValue;
					}
				}

				retValue = AudioTrack.Empty;
			} else {
				retValue = AudioTrack.Empty;
			}

			return retValue;
		}

		/**
		 * Throwing counterpart of AudioTrack's parser. Any RuntimeException from Integer.parseInt
		 * is rethrown as NumberFormatException carrying the trimmed text.
		 */
		private int tryParseInteger(String intString)
				throws NumberFormatException {

			int retValue = 0;

			if (intString == null) {
				throw new NumberFormatException("null");
			}

			String _value = intString.trim();

			if (_value.equals(EmptyString)) {
				throw new NumberFormatException(_value);
			}

			try {
				retValue = Integer.parseInt(_value.trim());
			} catch (RuntimeException ex) {
				throw new NumberFormatException(_value);
			}

			return retValue;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			AudioTracks that = (AudioTracks) o;

			if (Default != null ? !Default.equals(that.Default) : that.Default != null) return false;
			if (audioTrack != null ? !audioTrack.equals(that.audioTrack) : that.audioTrack != null) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = Default != null ? Default.hashCode() : 0;
			result = 31 * result + (audioTrack != null ? audioTrack.hashCode() : 0);
			return result;
		}
	}

	/**
	 * Object.clone copies field references, so the copy shares audioTracks, events, videosources
	 * and their lists with the original; a track changed through one shows in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (VideoData) super.clone();
	}

	/**
	 * One of SCHEDULED, LIVE or ONDEMAND.
	 */
	public int assetState = ONDEMAND;

	public String videoid = EmptyString;

	public String camId = EmptyString;

	public String title = EmptyString;

	public String description = EmptyString;

	public String AssetID = EmptyString;

	public String videosource = EmptyString;

	public String originaVideoSource = EmptyString;

	/**
	 * Uses VideoSource's DVRTYPE_* values.
	 */
	public int dvrType = VideoSource.DVRTYPE_FULL;

	public String thumbnailurl = EmptyString;

	public String preroll = EmptyString;

	public String postroll = EmptyString;

	public String publicationDate = EmptyString;

	public String lang = EmptyString; 

	public String videoFormat = EmptyString;

	public String SEO = EmptyString;

	public String category1 = EmptyString;

	public String category2 = EmptyString;

	public String category3 = EmptyString;

	public String category4 = EmptyString;

	public String category5 = EmptyString;

	public String category6 = EmptyString;

	public String category7 = EmptyString;

	public String category8 = EmptyString;

	public String category9 = EmptyString;

	public String category10 = EmptyString;

	public String area = EmptyString;

	public String section = EmptyString;

	public String eventID = EmptyString;

	public String tournament = EmptyString;

	/**
	 * Epoch instant until set.
	 */
	public DateTime timeCodeIn = new DateTime(0L);

	public String kind = EmptyString;

	/**
	 * trimIn, trimOut and duration all default to Period.ZERO.
	 */
	public Period trimIn = Period.ZERO;

	public Period trimOut = Period.ZERO;

	/**
	 * Left out of equals, hashCode and toString, so records that differ only here compare equal.
	 */
	public Period duration = Period.ZERO;

	/**
	 * These three inner-class instances are created per record and bound to it.
	 */
	public AudioTracks audioTracks = new AudioTracks();

	public Events events = new Events();

	public VideoSources videosources = new VideoSources();
	
	/**
	 * Compares every field except duration and dvrType. Each compared field must be non-null,
	 * since a null one throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		VideoData videoData = (VideoData) o;

		if (assetState != videoData.assetState) return false;
		if (!AssetID.equals(videoData.AssetID)) return false;
		if (!videosource.equals(videoData.videosource)) return false;
		if (!area.equals(videoData.area)) return false;
		if (!lang.equals(videoData.lang)) return false;
		if (!videoFormat.equals(videoData.videoFormat)) return false;
		if (!audioTracks.equals(videoData.audioTracks)) return false;
		if (!events.equals(videoData.events)) return false;
		if (!videosources.equals(videoData.videosources)) return false;
		if (!category1.equals(videoData.category1)) return false;
		if (!category2.equals(videoData.category2)) return false;
		if (!category3.equals(videoData.category3)) return false;
		if (!category4.equals(videoData.category4)) return false;
		if (!category5.equals(videoData.category5)) return false;
		if (!category6.equals(videoData.category6)) return false;
		if (!category7.equals(videoData.category7)) return false;
		if (!category8.equals(videoData.category8)) return false;
		if (!category9.equals(videoData.category9)) return false;
		if (!category10.equals(videoData.category10)) return false;
		if (!description.equals(videoData.description)) return false;
		if (!eventID.equals(videoData.eventID)) return false;
		if (!SEO.equals(videoData.SEO)) return false;
		if (!kind.equals(videoData.kind)) return false;
		if (!postroll.equals(videoData.postroll)) return false;
		if (!preroll.equals(videoData.preroll)) return false;
		if (!publicationDate.equals(videoData.publicationDate)) return false;
		if (!section.equals(videoData.section)) return false;
		if (!thumbnailurl.equals(videoData.thumbnailurl)) return false;
		if (!timeCodeIn.equals(videoData.timeCodeIn)) return false;
		if (!title.equals(videoData.title)) return false;
		if (!tournament.equals(videoData.tournament)) return false;
		if (!trimIn.equals(videoData.trimIn)) return false;
		if (!trimOut.equals(videoData.trimOut)) return false;
		if (!videoid.equals(videoData.videoid)) return false;
		if (!camId.equals(videoData.camId)) return false;
		if (!originaVideoSource.equals(videoData.originaVideoSource)) return false;

		return true;
	}

	/**
	 * Mixes a subset of the fields equals compares (originaVideoSource is left out), so equal
	 * records still hash equally.
	 */
	@Override
	public int hashCode() {
		int result = assetState;
		result = 31 * result + videoid.hashCode();
		result = 31 * result + camId.hashCode();
		result = 31 * result + title.hashCode();
		result = 31 * result + description.hashCode();
		result = 31 * result + AssetID.hashCode();
		result = 31 * result + videosource.hashCode();
		result = 31 * result + thumbnailurl.hashCode();
		result = 31 * result + preroll.hashCode();
		result = 31 * result + postroll.hashCode();
		result = 31 * result + publicationDate.hashCode();
		result = 31 * result + category1.hashCode();
		result = 31 * result + category2.hashCode();
		result = 31 * result + category3.hashCode();
		result = 31 * result + category4.hashCode();
		result = 31 * result + category5.hashCode();
		result = 31 * result + category6.hashCode();
		result = 31 * result + category7.hashCode();
		result = 31 * result + category8.hashCode();
		result = 31 * result + category9.hashCode();
		result = 31 * result + category10.hashCode();
		result = 31 * result + area.hashCode();
		result = 31 * result + section.hashCode();
		result = 31 * result + eventID.hashCode();
		result = 31 * result + SEO.hashCode();
		result = 31 * result + tournament.hashCode();
		result = 31 * result + timeCodeIn.hashCode();
		result = 31 * result + kind.hashCode();
		result = 31 * result + trimIn.hashCode();
		result = 31 * result + trimOut.hashCode();
		result = 31 * result + audioTracks.hashCode();
		result = 31 * result + events.hashCode();
		result = 31 * result + videosources.hashCode();
		result = 31 * result + lang.hashCode();
		result = 31 * result + videoFormat.hashCode();
		return result;
	}

	/**
	 * Prints only part of the fields. AudioTracks defines no toString, so it appears as class name
	 * and hash code, not as its tracks.
	 */
	@Override
	public String toString() {
		return "VideoData [assetState=" + assetState + ", videoid=" + videoid
				+ ", title=" + title + ", description=" + description
				+ ", AssetID=" + AssetID + ", videosource="
				+ videosource + ", originalVideoSource=" + originaVideoSource
				+ ", thumbnailurl=" + thumbnailurl
				+ ", preroll=" + preroll + ", category1=" + category1
				+ ", category2=" + category2 + ", category3=" + category3
				+ ", category4=" + category4 + ", category5=" + category5
				+ ", category6=" + category6 + ", category7=" + category7
				+ ", category8=" + category8 + ", category9=" + category9
				+ ", category10=" + category10 + ", area=" + area + ", section="
				+ section + ", eventID=" + eventID + ", tournament="
				+ tournament + ", timeCodeIn=" + timeCodeIn + ", kind=" + kind
				+ ", SEO=" + SEO + ", trimIn=" + trimIn + ", trimOut="
				+ trimOut + ", audioTracks=" + audioTracks + "]";
	}

}
