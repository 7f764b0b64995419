/*
 * Draws timeline markers across its bounds. Each marker is centred vertically and placed
 * horizontally at its position times the width. On the first draw after a bounds change, an
 * optional skip strategy filters the markers, and the result is cached until the bounds change
 * again. A marker is drawn either from a drawable resource, tinted when a colour is set, or from a
 * layout. A layout is inflated once per id, filled by the marker's creator and rendered to a
 * bitmap.
 */
package com.renrovo.timeline.drawables;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.commons.common.Iterables;
import com.renrovo.timeline.interfaces.ISkipStrategy;
import com.renrovo.timeline.models.TimelineMarker;
import com.renrovo.util.DivaUtil;

import java.util.HashMap;
import java.util.List;

public class TimelineMarkersDrawable extends Drawable {
	private List<TimelineMarker> collection;
    /**
     * Holds inflated layouts keyed by layout id, so each layout is inflated once and then refilled
     * by the creator for every marker that uses it.
     */
    private HashMap<Integer, View> dictionaryViews = new HashMap<Integer, View>();
	private Resources resources;
	private int width;
	/**
	 * Caches the filtered markers; null means they are recomputed on the next draw, and
	 * onBoundsChange resets it to null.
	 */
	private List<TimelineMarker> skippedCollection;
	private ISkipStrategy<TimelineMarker> skipStrategy;
    private Context context;
    private String controlbarTimelineFg;

	/**
	 * Leaves context null, so view markers need the five-argument constructor; without it,
	 * inflating throws NullPointerException.
	 */
	public TimelineMarkersDrawable(List<TimelineMarker> collection, Resources resources) {
		this.collection = collection;
		this.resources = resources;		
	}

	public TimelineMarkersDrawable(List<TimelineMarker> collection,
			Resources resources, ISkipStrategy<TimelineMarker> skipStrategy, Context context, String controlbarTimelineFg) {
		this(collection, resources);
		this.skipStrategy = skipStrategy;
        this.context = context;
        this.controlbarTimelineFg = controlbarTimelineFg;
	}
		
	@Override
	public void draw(Canvas canvas) {
		Rect bounds = this.getBounds();
		// Records the width before the size checks, so getWidth also reflects empty bounds.
		setWidth(bounds.width()); 
		if(bounds.width()<=0 || bounds.height()<=0) return;
		if(collection == null) return;
		
		if(skippedCollection == null) {
			if(skipStrategy != null) {
				// The strategy receives the full collection and the current bounds, and its result
				// is copied into a list.
				skippedCollection = Iterables.monoFrom(skipStrategy.skipItemsFrom(collection, bounds)).toList();
			}
			else {
				skippedCollection = collection;
			}
		}
			
		if(skippedCollection == null) return;
					
		// construisco i maker...
        canvas.drawColor(0x00000000); // Android: reset canvas
		
		// Starts at 0, so a leading non-view marker whose resource id is also 0 loads nothing;
		// image stays null and that marker is not drawn.
		int currentIdImage = 0;
		int w = 0;
		int h = 0;
		
		Rect r = new Rect();
		Drawable image = null;
		
		for(TimelineMarker tm : skippedCollection) {
            // Markers in a row with the same resource id reuse the loaded drawable and its size.
            // View markers always rebuild, because each creator fills the shared view with its own
            // data.
            if(tm.getImageResource() != currentIdImage || tm.isView()) {
                if(image != null) {
                    image = null;
                }

				currentIdImage = tm.getImageResource();
				
				try {
					if(tm.isView()) {
                        if(!dictionaryViews.containsKey(currentIdImage))
                            dictionaryViews.put(currentIdImage, ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(currentIdImage , null));
                        View v = null;
                        if(tm.getClassCreator() != null)
                            v = tm.getClassCreator().createView(dictionaryViews.get(currentIdImage), tm);
                        if (v != null) {
                            // A new bitmap is created for each view marker on every draw.
                            Bitmap b = loadBitmapFromView(v);
                            image = new BitmapDrawable(resources, b);
                        }
                    }
                    else {
                        // A missing id throws NotFoundException, which is caught below. Because
                        // currentIdImage is already updated, later markers in a row with the same
                        // id are skipped too.
                        image = resources.getDrawable(currentIdImage);
                        if(controlbarTimelineFg != null && !controlbarTimelineFg.equals("")) {
                            image = DrawableCompat.wrap(image);
                            image.mutate();
                            DrawableCompat.setTint(image, Color.parseColor(DivaUtil.transformIntoAndroidColor(controlbarTimelineFg)));
                        }
                    }
					if(image != null) {
						w = image.getIntrinsicWidth();
						h = image.getIntrinsicHeight();
						// A zero or negative intrinsic size falls back to the bounds height, so
						// such a marker is drawn as a square as tall as the bar.
						if(h<=0) h = bounds.height();
						if(w<=0) w = bounds.height();
					}
				}				
				// !!! se esiste un TimelineMarker con l'id di un drawable che non esiste allora non viene disegnato nulla
				catch (Resources.NotFoundException e) {
					w = 0;
					h = 0;
					image=null;
				}
			}
			
			if(image != null) {
				// Example: with bounds 400 by 20, h 10, w 8 and position 0.25, y is 5 and x2 is
				// 100 minus 4, which is 96, giving the rect (96,5,104,15). Coordinates start at 0,
				// not at bounds.left or bounds.top.
				int y = (bounds.height()-h)/2;
				
				int x2 = (int) ((tm.getPosition() * bounds.width())-(w/2));
				int y2 = y+h;
				
				r.set(x2, y, x2+w, y2);
				image.setBounds(r);
				
				image.draw(canvas);
			}
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds1) {
		super.onBoundsChange(bounds1);
		
		// Clearing the cache makes the next draw rerun the skip strategy against the new bounds.
		skippedCollection = null;
	}
	
	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public int getOpacity() {
		// Reports the drawable as transparent; setAlpha and setColorFilter above have no effect.
		return PixelFormat.TRANSPARENT;
	}

	private void setWidth(int width) {
		if(this.width != width) {
			this.width = width;
		}	
	}
	
	public int getWidth() {
		return this.width;
	}

    public static Bitmap loadBitmapFromView(View v) {
        // Measures with UNSPECIFIED so the view takes its natural size, lays it out at that size,
        // and draws it into a new ARGB bitmap. A view that measures 0 wide or 0 tall makes
        // createBitmap throw IllegalArgumentException.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(c);
        return b;
    }
}
