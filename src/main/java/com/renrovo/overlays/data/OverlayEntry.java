/*
 * Holds one overlay record as public mutable fields with non-null defaults, plus a list of PNG
 * variants that each carry target, size, alignment and URI data. selectPngEntryFor chooses among
 * those variants by target type and width. Both classes define value equality over every field.
 * The shared Empty and Invalid sentinels are told apart from real entries by their own subclass
 * type rather than by field values.
 */
package com.renrovo.overlays.data;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class OverlayEntry {
	/**
	 * Starts at the epoch instant (millisecond 0) in the default zone; OverlayEntryParser never
	 * sets it, so its entries keep this value.
	 */
	public DateTime TimeCode = new DateTime(0);
	public String MsgID = "";
	public String VideoID = "";
	public String TrackID = "";
	public String Title = "";
	public String Culture = "";
	public String HTMLUri = "";
	public String DataBlob = "";
	
	/**
	 * Non-null on a fresh instance so parsers can call addAll directly; selectPngEntryFor still
	 * tolerates null if a caller replaces it.
	 */
	public List<PngEntry> PngEntries = new ArrayList<>();
	
	/**
	 * equals is true only for another instance of the same subclass, ignoring all fields; since
	 * OverlayEntry.equals also requires getClass to match, a plain entry with default fields never
	 * equals Empty or Invalid.
	 */
	private static class EmptyOverlayEntry extends OverlayEntry { public boolean equals(Object o) { return o instanceof EmptyOverlayEntry; } }
	private static class InvalidOverlayEntry extends OverlayEntry { public boolean equals(Object o) { return o instanceof InvalidOverlayEntry; } }
	
	public static final OverlayEntry Empty = new EmptyOverlayEntry();
	/**
	 * OverlayEntryParser returns this shared instance when the document or its OD tag is missing.
	 */
	public static final OverlayEntry Invalid = new InvalidOverlayEntry();

	// Picks the entry for the given target whose TargetWidth is closest to targetSize.
	public PngEntry selectPngEntryFor(int targetSize, String type) {
		// Returns null when PngEntries is null or empty, or when no entry's Target matches type
		// ignoring case; type must be non-null because it is the receiver of equalsIgnoreCase,
		// while a null Target is simply skipped.
		PngEntry pe = null;
		if (PngEntries != null) {
			int bestWidth = Integer.MAX_VALUE;
			for (PngEntry candidate : PngEntries)
				if (type.equalsIgnoreCase(candidate.Target)) {
					// bestWidth holds the smallest distance so far, and the strict < keeps the
					// first of equally close candidates. Example: targetSize 800 with widths 640
					// and 1024 gives distances 160 and 224, so 640 wins; with widths 600 and 1000
					// both are 200 away and the earlier one in the list is kept.
					int distance = Math.abs(targetSize - candidate.TargetWidth);
					if (distance < bestWidth) {
						bestWidth = distance;
						pe = candidate;
					}
				}
		}
		return pe;
	}
	
	/**
	 * One rendition of the overlay for a target, filled from a PNGOverlay element; absent numbers
	 * stay 0 and absent strings stay "".
	 */
	public static class PngEntry {
		public String Alignment = "";
		public String AlignmentBase = "";
		
		public int TargetWidth = 0;
		public int TargetHeight = 0;
		public int Width = 0;
		public int Height = 0;
		
		public String Target = "";		
		public String PNGUri = "";
		public String HARXMLUri = "";
		public String HTMLUri = "";
		
		/**
		 * Mixes the same ten fields that equals compares, with null strings counting as 0, so
		 * equal entries hash alike in sets and inside list hashes.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((Alignment == null) ? 0 : Alignment.hashCode());
			result = prime * result + ((AlignmentBase == null) ? 0 : AlignmentBase.hashCode());
			result = prime * result + ((HARXMLUri == null) ? 0 : HARXMLUri.hashCode());
			result = prime * result + ((HTMLUri == null) ? 0 : HTMLUri.hashCode());
			result = prime * result + Height;
			result = prime * result + ((PNGUri == null) ? 0 : PNGUri.hashCode());
			result = prime * result + ((Target == null) ? 0 : Target.hashCode());
			result = prime * result + TargetHeight;
			result = prime * result + TargetWidth;
			result = prime * result + Width;
			return result;
		}
		/**
		 * Requires an exact class match, then compares field by field; strings compare
		 * case-sensitively here, although selectPngEntryFor matches Target ignoring case, and null
		 * equals only null.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PngEntry other = (PngEntry) obj;
			if (Alignment == null) {
				if (other.Alignment != null)
					return false;
			} else if (!Alignment.equals(other.Alignment))
				return false;
			if (AlignmentBase == null) {
				if (other.AlignmentBase != null)
					return false;
			} else if (!AlignmentBase.equals(other.AlignmentBase))
				return false;
			if (HARXMLUri == null) {
				if (other.HARXMLUri != null)
					return false;
			} else if (!HARXMLUri.equals(other.HARXMLUri))
				return false;
			if (HTMLUri == null) {
				if (other.HTMLUri != null)
					return false;
			} else if (!HTMLUri.equals(other.HTMLUri))
				return false;
			if (Height != other.Height)
				return false;
			if (PNGUri == null) {
				if (other.PNGUri != null)
					return false;
			} else if (!PNGUri.equals(other.PNGUri))
				return false;
			if (Target == null) {
				if (other.Target != null)
					return false;
			} else if (!Target.equals(other.Target))
				return false;
			if (TargetHeight != other.TargetHeight)
				return false;
			if (TargetWidth != other.TargetWidth)
				return false;
			if (Width != other.Width)
				return false;
			return true;
		}
	}

	/**
	 * PngEntries contributes the list hash, which depends on element order and on
	 * PngEntry.hashCode.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Culture == null) ? 0 : Culture.hashCode());
		result = prime * result + ((DataBlob == null) ? 0 : DataBlob.hashCode());
		result = prime * result + ((HTMLUri == null) ? 0 : HTMLUri.hashCode());
		result = prime * result + ((MsgID == null) ? 0 : MsgID.hashCode());
		result = prime * result + ((TimeCode == null) ? 0 : TimeCode.hashCode());
		result = prime * result + ((Title == null) ? 0 : Title.hashCode());
		result = prime * result + ((TrackID == null) ? 0 : TrackID.hashCode());
		result = prime * result + ((VideoID == null) ? 0 : VideoID.hashCode());
		result = prime * result + ((PngEntries == null) ? 0 : PngEntries.hashCode());
		return result;
	}
	/**
	 * TimeCode uses Joda equality, which also compares chronology and zone, so the same instant in
	 * two zones is unequal. PngEntries must hold equal elements in the same order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OverlayEntry other = (OverlayEntry) obj;
		if (Culture == null) {
			if (other.Culture != null)
				return false;
		} else if (!Culture.equals(other.Culture))
			return false;
		if (DataBlob == null) {
			if (other.DataBlob != null)
				return false;
		} else if (!DataBlob.equals(other.DataBlob))
			return false;
		if (HTMLUri == null) {
			if (other.HTMLUri != null)
				return false;
		} else if (!HTMLUri.equals(other.HTMLUri))
			return false;
		if (MsgID == null) {
			if (other.MsgID != null)
				return false;
		} else if (!MsgID.equals(other.MsgID))
			return false;
		if (TimeCode == null) {
			if (other.TimeCode != null)
				return false;
		} else if (!TimeCode.equals(other.TimeCode))
			return false;
		if (Title == null) {
			if (other.Title != null)
				return false;
		} else if (!Title.equals(other.Title))
			return false;
		if (TrackID == null) {
			if (other.TrackID != null)
				return false;
		} else if (!TrackID.equals(other.TrackID))
			return false;
		if (VideoID == null) {
			if (other.VideoID != null)
				return false;
		} else if (!VideoID.equals(other.VideoID))
			return false;
		if (PngEntries == null) {
			if (other.PngEntries != null)
				return false;
		} else if (!PngEntries.equals(other.PngEntries))
			return false;
		return true;
	}
}
