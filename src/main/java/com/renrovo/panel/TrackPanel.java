package com.renrovo.panel;

/**
 * A closed-caption choice of the track panel; the id "1" switches captions off.
 */
public class TrackPanel {
	public String id;

	public TrackPanel(String id) {
		this.id = id;
	}
}
