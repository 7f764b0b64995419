package com.renrovo.timeline.models;

import com.renrovo.timeline.drawables.IViewRendererFromTimelineMarker;

/**
 * A mark on the timeline at a fraction (0 to 1) of its width: a drawable, or a layout filled by
 * its creator.
 */
public class TimelineMarker {
	private final double position;
	private final int imageResource;
	private final boolean view;
	private final IViewRendererFromTimelineMarker classCreator;
	private final String startGameTime;

	public TimelineMarker(double position, int imageResource, boolean view, IViewRendererFromTimelineMarker classCreator, String startGameTime) {
		this.position = position;
		this.imageResource = imageResource;
		this.view = view;
		this.classCreator = classCreator;
		this.startGameTime = startGameTime;
	}

	public double getPosition() {
		return position;
	}

	/**
	 * A drawable id, or a layout id when the marker is a view.
	 */
	public int getImageResource() {
		return imageResource;
	}

	public boolean isView() {
		return view;
	}

	public IViewRendererFromTimelineMarker getClassCreator() {
		return classCreator;
	}

	public String getStartGameTime() {
		return startGameTime;
	}
}
