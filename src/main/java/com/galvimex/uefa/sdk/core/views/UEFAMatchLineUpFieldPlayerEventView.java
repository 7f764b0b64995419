package com.galvimex.uefa.sdk.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerEvent;

/**
 * Show the icon of a player event on the lineup field of matches
 */
public class UEFAMatchLineUpFieldPlayerEventView extends ImageView {

    /**
     * Empty constructor
     *
     * @param context : Application context
     */
    public UEFAMatchLineUpFieldPlayerEventView(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * Constructor with custom attributes
     *
     * @param context Application context
     * @param attrs   Custom attributes
     */
    public UEFAMatchLineUpFieldPlayerEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Constructor with custom attributes and style
     *
     * @param context  Application context
     * @param attrs    Custom attributes
     * @param defStyle Custom View style
     */
    public UEFAMatchLineUpFieldPlayerEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Constructor with custom attributes and style available since from Lollipop
     *
     * @param context  Application context
     * @param attrs    Custom attributes
     * @param defStyle Custom view style
     * @param id       Default style resource
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFAMatchLineUpFieldPlayerEventView(Context context, AttributeSet attrs, int defStyle, int id) {
        // The four-argument View constructor exists only from API 21, so callers must check the
        // SDK level before using it.
        super(context, attrs, defStyle, id);
        initialize(context, attrs);
    }

    /**
     * The icon is set immediately; event must not be null.
     */
    public UEFAMatchLineUpFieldPlayerEventView(Context context, UEFAPlayerEvent event) {
        super(context);
        initialize(context, null);
        setImageResource(event.getIconResId());
    }

    /**
     * Default initialization of the view
     * 
     * @param context   Screen Context
     * @param attrs     Custom attributes
     */
    private void initialize(Context context, AttributeSet attrs) {
        // Default square layout params, so the view can be added without passing params.
        int size = (int) getResources().getDimension(AppResources.DimenIds.player_event_icon_size);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are always EXACTLY the icon size, so parent constraints and XML sizes are
        // ignored.
        final int iconSize = (int) getResources().getDimension(AppResources.DimenIds.player_event_icon_size);
        final int squareSize = MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY);
        super.onMeasure(squareSize, squareSize);
    }

    /**
     * Set the event whose icon is displayed by this view
     *
     * @param event player event
     */
    public void setEvent(UEFAPlayerEvent event) {
        // event must not be null.
        setImageResource(event.getIconResId());
    }

}
