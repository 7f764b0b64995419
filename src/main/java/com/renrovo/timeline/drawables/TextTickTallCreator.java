/*
 * Fills a tall timeline tick view from a marker. It writes the marker's start game time into the
 * view's text and tints both the text and the tick image with the configured foreground colour. It
 * returns the same root view it was given.
 */
package com.renrovo.timeline.drawables;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovo.data.ImageResolver;
import com.renrovo.timeline.models.TimelineMarker;
import com.renrovo.util.DivaUtil;

public class TextTickTallCreator implements IViewRendererFromTimelineMarker {
    private ImageResolver imageResolver;
    private String controlbarTimelineFg;

    public TextTickTallCreator (ImageResolver imageResolver, String controlbarTimelineFg) {
        this.imageResolver = imageResolver;
        this.controlbarTimelineFg = controlbarTimelineFg;
    }

    @Override
    public View createView(View root, TimelineMarker item) {
        // The view ids are looked up by name through imageResolver.
        TextView view = (TextView)root.findViewById(imageResolver.findImages("textTickTall", false));
        // Both branches leave the text equal to the start time; a null start time throws here.
        if(!item.getStartGameTime().equals("")) {
            view.setText(item.getStartGameTime());
        }
        else
        {
            view.setText("");
        }

        // Color.parseColor throws IllegalArgumentException if the converted string is not a colour
        // it recognises.
        view.setTextColor(Color.parseColor(DivaUtil.transformIntoAndroidColor(controlbarTimelineFg)));
        ImageView tickImage = (ImageView)root.findViewById(imageResolver.findImages("tickTallResourceId", false));
        // Wrapping and mutating makes the tint apply to this drawable alone instead of the state
        // it shares with other drawables loaded from the same resource.
        Drawable wrapDrawable = DrawableCompat.wrap(tickImage.getDrawable());
        wrapDrawable.mutate();
        DrawableCompat.setTint(wrapDrawable, Color.parseColor(DivaUtil.transformIntoAndroidColor(controlbarTimelineFg)));

        return root;
    }
}
