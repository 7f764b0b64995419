package com.renrovo.timeline.drawables;

import android.view.View;

import com.renrovo.timeline.models.TimelineMarker;

/**
 * Fills a marker's inflated layout for one marker and returns the view to draw.
 */
public interface IViewRendererFromTimelineMarker {
	View createView(View root, TimelineMarker marker);
}
