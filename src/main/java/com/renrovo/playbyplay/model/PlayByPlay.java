/*
 * Holds the data of one play-by-play entry: its event time and time text, description, image
 * resource, display flags, priority, seek offset, video reference and colors. Two replaceable
 * commands, one for opening multicam and one for seeking, are called with the entry itself as
 * argument, so a view can bind to the can/do methods without knowing the handlers. Equality and
 * hashing cover every field except colors.
 */
package com.renrovo.playbyplay.model;

import com.renrovo.colors.ColorsViewModel;
import com.renrovo.commons.binding.interfaces.ICommand;

import org.joda.time.Instant;


public class PlayByPlay {

	// =======================================
	// data
	// =======================================
	
	private final Instant eventTime;
	private final String eventTimeRepresentation;
	private final String description;
	private final int imageResource;
	private final boolean navigable;
	private final boolean sticky;
	private final int seekoffset;
	private final boolean listMarker;
	private final String subType;
	private final int priority;
	private final String videoRef;
	private final String videoRefVersion;
	
	/**
	 * Never null: the constructor and both setters put ICommand.empty in place of null, so the
	 * can/do methods need no null check.
	 */
	private ICommand multicamCommand;
	private ICommand seekCommand;
	/**
	 * Left out of equals, hashCode and toString, so entries that differ only in colors compare
	 * equal.
	 */
	private ColorsViewModel colors;
	
	// ================================
	// getters
	// ================================
	
	public PlayByPlay(Instant eventTime, int seekoffset, String eventTimeRepresentation, String description, boolean navigable, boolean sticky, boolean listMarker, int imageResource, String subType, int priority, String videoRef, String videoRefVersion, ColorsViewModel colors) {
		this.eventTime = eventTime;
		this.eventTimeRepresentation = eventTimeRepresentation;
		this.description = description;
		this.imageResource = imageResource;
		this.navigable = navigable;
		this.sticky = sticky;
		this.seekoffset = seekoffset;
		this.listMarker = listMarker;
		this.subType = subType;
		this.priority = priority;
		this.videoRef = videoRef;
		this.videoRefVersion = videoRefVersion;
		// Both commands start as ICommand.empty. Real handlers are attached later through the
		// setters.
		this.multicamCommand = ICommand.empty;
		this.seekCommand = ICommand.empty;
		this.colors = colors;
	}
	
	public ColorsViewModel getColors() {
		return colors;
	}
	
	public Instant getEventTime() {
		return eventTime;
	}
	
	public String getEventTimeRepresentation() {
		return eventTimeRepresentation;
	}
	
	public String getDescription() {
		return description;
	}
	
	public Integer getImageResource() {
		return imageResource;
	}
	
	public Boolean isNavigable() {
		return navigable;
	}
	
	public Boolean isSticky() {
		return sticky;
	}
	
	public Boolean isListMarker() {
		return listMarker;
	}
	
	public String getSubtype() {
		return subType;
	}
	
	public String getVideoRef() {
		return videoRef;
	}
	
	public String getVideoRefVersion() {
		return videoRefVersion;
	}

	public int getSeekoffset() {
		return seekoffset;
	}

	
	// =====================================
	// business logic
	// =====================================
	
	public boolean isMulticamPresent() {
		// True for any non-null, non-empty reference; videoRefVersion is not checked.
		return this.videoRef != null && !this.videoRef.equals("");
	}

	public boolean isTimeRepresentationPresent() {
		// Needs a non-null eventTimeRepresentation. A null value makes this call throw
		// NullPointerException, while equals and hashCode accept null.
		return !eventTimeRepresentation.equals("");
	}

	public boolean canOpenMulticam() {
		// Passes the entry itself, so one shared command can serve many entries and decide case by
		// case.
		return this.multicamCommand.canExecute(this);
	}

	public void doOpenMulticam() {
		this.multicamCommand.execute(this);
	}
	
	public boolean canSeekTo() {
		return this.seekCommand.canExecute(this);
	}

	public void doSeekTo() {
		this.seekCommand.execute(this);
	}	
	
	public void setMulticamCommand(ICommand value) {
		// A null argument resets the command to ICommand.empty, which keeps the field non-null.
		if (value == null)
			this.multicamCommand = ICommand.empty;
		else
			this.multicamCommand = value;
	}

	public ICommand getMulticamCommand() {
		return this.multicamCommand;
	}

	public void setSeekCommand(ICommand value) {
		// Same null rule as setMulticamCommand.
		if (value == null)
			this.seekCommand = ICommand.empty;
		else
			this.seekCommand = value;
	}

	public ICommand getSeekCommand() {
		return this.seekCommand;
	}
	
	// =======================================
	// Object minimum contract
	// =======================================
	
	@Override
	public boolean equals(Object obj) {
		// Fast path for the same reference.
		if (this == obj)
			return true;
		// instanceof also rejects null and accepts subclasses.
		if (!(obj instanceof PlayByPlay))
			return false;
		PlayByPlay castObj = (PlayByPlay)obj;
		// Primitives are compared first. Strings, the instant and the commands follow, each
		// compared in a null-safe way.
		if (this.imageResource != castObj.imageResource || this.navigable != castObj.navigable)
			return false;
		if (this.sticky != castObj.sticky)
			return false;
		if (this.listMarker != castObj.listMarker)
			return false;
		if (this.priority != castObj.priority)
			return false;
		if (this.seekoffset != castObj.seekoffset)
			return false;
		//compare strings
		if (this.subType != null ? !this.subType.equals(castObj.subType) : castObj.subType != null)
			return false;
		if (this.description != null ? !this.description.equals(castObj.description) : castObj.description != null)
			return false;
		if (this.eventTimeRepresentation != null ? !this.eventTimeRepresentation.equals(castObj.eventTimeRepresentation) : castObj.eventTimeRepresentation != null)
			return false;
		if (this.eventTime != null ? !this.eventTime.equals(castObj.eventTime) : castObj.eventTime != null)
			return false;
		if (this.videoRef != null ? !this.videoRef.equals(castObj.videoRef) : castObj.videoRef != null)
			return false;
		if (this.videoRefVersion != null ? !this.videoRefVersion.equals(castObj.videoRefVersion) : castObj.videoRefVersion != null)
			return false;
		//compare commands
		if (this.multicamCommand != null ? !this.multicamCommand.equals(castObj.multicamCommand) : castObj.multicamCommand != null)
			return false;
		if (this.seekCommand != null ? !this.seekCommand.equals(castObj.seekCommand) : castObj.seekCommand != null)
			return false;
			
		return true;
	}
	
	@Override
	public int hashCode() {
		int result;
		// Uses the usual 31-multiplier combination over the same fields that equals compares.
		// Example: subType "a" (hash 97) and a null description give 31*97+0 = 3007 after two
		// steps.
		result = (this.subType != null ? this.subType.hashCode() : 0);
		result = 31 * result + (this.description != null ? this.description.hashCode() : 0); 
		result = 31 * result + (this.eventTimeRepresentation != null ? this.eventTimeRepresentation.hashCode() : 0);
		result = 31 * result + (this.eventTime != null ? this.eventTime.hashCode() : 0);
		result = 31 * result + this.imageResource;
		result = 31 * result + (this.navigable ? 1 : 0);
		result = 31 * result + (this.sticky ? 1 : 0);
		result = 31 * result + (this.listMarker ? 1 : 0);
		result = 31 * result + (int)this.priority;
		result = 31 * result + (this.videoRef != null ? this.videoRef.hashCode() : 0);
		result = 31 * result + (this.videoRefVersion != null ? this.videoRefVersion.hashCode() : 0);
		result = 31 * result + this.seekoffset;
		result = 31 * result + (this.multicamCommand != null ? this.multicamCommand.hashCode() : 0);
		result = 31 * result + (this.seekCommand != null ? this.seekCommand.hashCode() : 0);
		return result;
	}
	
	@Override
	public String toString() {
		// Leaves out priority, seekoffset, both video references, the commands and colors.
		return "PlayByPlay [eventTime=" + eventTime
				+ ", eventTimeRepresentation=" + eventTimeRepresentation
				+ ", description=" + description 
				+ ", imageResource=" + imageResource
				+ ", navigable=" + navigable 
				+ ", listMarker=" + listMarker
				+ ", sticky=" + sticky
				+ ", subType=" + subType + "]";
	}

}
