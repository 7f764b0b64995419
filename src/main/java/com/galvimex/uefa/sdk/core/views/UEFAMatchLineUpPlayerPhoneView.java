/*
 * Shows a player as a round photo with a shirt-number badge and a ring of event icons, and
 * measures and lays out those children itself instead of using FrameLayout's rules. initialize
 * inflates the layout and reads sizes, onMeasure caps each child and makes the view a square, and
 * onLayout places the photo, the badge and every event icon on a circle of radius photoSize / 2
 * around the photo's center. animateStats drives the phase field from 1 to 0 and requests a layout
 * on each frame, so the icons sweep from the badge to their own slots. setPlayerEvents rebuilds
 * the icon children and cancels any running sweep.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerEvent;
import com.galvimex.uefa.sdk.core.transform.BorderTransform;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UEFAMatchLineUpPlayerPhoneView extends FrameLayout {

    /**
     * Upper size bound for each event icon in onMeasure; always read from resources, never from
     * XML attributes.
     */
    private float childSize;
    private float numberSize;
    private float padding;

    private ImageView photoView;
    private TextView numberView;
    /**
     * Half of photoSize; also the radius of the circle on which the icons and the badge are
     * centered.
     */
    private float radius;
    private float photoSize;

    private int strokeColorDefault;

    private float mStrokeWidth;
    private int mStrokeColor;
    private FrameLayout eventsContainer;

    private ArrayList<UEFAPlayerEvent> playerEvents;
    private ObjectAnimator animator;

    /**
     * Sweep progress: 1 puts every icon at the badge angle and 0 at its final slot. It starts at
     * 1, so until animateStats runs the icons sit gathered at the badge.
     */
    private float phase = 1;

    /**
     * @see View#View(Context)
     */
    public UEFAMatchLineUpPlayerPhoneView(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * @see View#View(Context, AttributeSet)
     */
    public UEFAMatchLineUpPlayerPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public UEFAMatchLineUpPlayerPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * @see View#View(Context, AttributeSet, int, int)
     */
    @TargetApi(21)
    public UEFAMatchLineUpPlayerPhoneView(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * Resource values are the defaults, and the view's XML attributes can override stroke color,
     * stroke width, photo size and number size. radius is derived last so that it follows an
     * overridden photo size.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        mStrokeColor = resources.getColor(AppResources.ColorIds.lineup_player_stroke);
        mStrokeWidth = resources.getDimension(AppResources.DimenIds.lineup_player_stroke_width);
        photoSize = resources.getDimension(AppResources.DimenIds.lineup_player_photo_size);
        numberSize = resources.getDimension(AppResources.DimenIds.lineup_player_number_size);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.LineUpPlayerPhoneView, 0, 0);

            mStrokeColor = a.getColor(AppResources.Styleable.LineUpPlayerPhoneView_strokeColor, mStrokeColor);
            mStrokeWidth = a.getDimension(AppResources.Styleable.LineUpPlayerPhoneView_strokeWidth, mStrokeWidth);
            photoSize = a.getDimension(AppResources.Styleable.LineUpPlayerPhoneView_photoSize, photoSize);
            numberSize = a.getDimension(AppResources.Styleable.LineUpPlayerPhoneView_numberSize, numberSize);

            a.recycle();
        }
        strokeColorDefault = resources.getColor(AppResources.ColorIds.lineup_player_stroke_default);
        padding = resources.getDimension(AppResources.DimenIds.lineup_player_padding);
        childSize = resources.getDimension(AppResources.DimenIds.lineup_player_event_size);

        radius = photoSize / 2f;
    }

    private void placeOnCircle(View child, int centerX, int centerY, double angle) {
        placeOnCircleAnimated(child, centerX, centerY, angle, false);
    }

    /**
     * When animated, the angle moves toward 7π/4 (2π − π/4, the badge angle) by the share phase,
     * e.g. target 5π/4 at phase 0.5 gives 5π/4 + (7π/4 − 5π/4) · 0.5 = 3π/2, straight below the
     * center. The child is centered on the point using its measured size, so it must be measured
     * first.
     */
    private void placeOnCircleAnimated(View child, int centerX, int centerY, double angle,
        boolean animated) {
        if (animated) {
            angle += (Math.PI * 2 - Math.abs(-Math.PI / 4) - angle) * getPhase();
        }
        int offsetX = (int) (centerX + radius * Math.cos(angle));
        // The sine is subtracted because screen y grows downward, so angles turn counterclockwise
        // on screen as in plain math.
        int offsetY = (int) (centerY - radius * Math.sin(angle));

        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        child.layout(offsetX - width / 2, offsetY - height / 2, offsetX + width / 2,
            offsetY + height / 2);
    }

    private void initialize(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated and no attribute is read, so the child fields
        // stay null and every size stays 0.
        if (!isInEditMode()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(AppResources.LayoutIds.view_lineup_player_phone, this);
            readAttributes(context, attrs);

            photoView = (ImageView) view.findViewById(AppResources.IdRes.photo);
            numberView = (TextView) view.findViewById(AppResources.IdRes.number);
            eventsContainer = (FrameLayout) view.findViewById(AppResources.IdRes.events_container);
        }
    }

    public void animateStats() {
        animateStats(1000);
    }

    public void animateStats(int duration) {
        // The "phase" name makes the animator call setPhase and getPhase by reflection, so
        // renaming those methods breaks the sweep.
        animator = ObjectAnimator.ofFloat(this, "phase", 1, 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Positions are computed only in onLayout, so each frame needs a new layout pass
                // before the icons move.
                requestLayout();
            }
        });
        animator.start();
    }

    public float getPhase() {
        return phase;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The photo is inset by padding plus stroke width on both axes.
        int border = (int) (padding + mStrokeWidth);
        photoView.layout(border, border, (int) (border + photoSize), (int) (border + photoSize));

        int centerX = (int) (border + radius);
        // The container fills the view from (0, 0), so child positions computed in this view's
        // coordinates stay valid inside it. It is laid out first, as its own layout pass puts the
        // icons back at its top left.
        eventsContainer.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if (eventsContainer != null) {
            // The first icon sits at 5π/4 (lower left), and each next one is π/5 (36°) further
            // clockwise. Ten icons fill a full turn, so an eleventh lands on the first slot.
            double angle = Math.PI * 5 / 4;
            for (int i = 0; i < eventsContainer.getChildCount(); i++) {
                UEFAMatchLineUpFieldPlayerEventView child =
                    (UEFAMatchLineUpFieldPlayerEventView) eventsContainer.getChildAt(i);
                placeOnCircleAnimated(child, centerX, (int) (border + radius), angle, true);
                angle -= 2 * Math.PI / 10;
            }
        }

        // centerX also serves as the y center, which holds because the photo is square and inset
        // equally on both axes. −π/4 puts the badge at the photo's lower right.
        placeOnCircle(numberView, centerX, centerX, -Math.PI / 4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets each child choose a smaller size up to the cap.
        int standardWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec((int) photoSize, MeasureSpec.AT_MOST);
        photoView.measure(standardWidthMeasureSpec, standardWidthMeasureSpec);
        standardWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) numberSize, MeasureSpec.AT_MOST);
        numberView.measure(standardWidthMeasureSpec, standardWidthMeasureSpec);

        if (eventsContainer != null) {
            standardWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec((int) childSize, MeasureSpec.AT_MOST);
            for (int i = 0; i < eventsContainer.getChildCount(); i++) {
                UEFAMatchLineUpFieldPlayerEventView child =
                    (UEFAMatchLineUpFieldPlayerEventView) eventsContainer.getChildAt(i);
                child.measure(standardWidthMeasureSpec, standardWidthMeasureSpec);
            }
        }

        // Side of the square view: the photo plus padding and stroke on each side, e.g. 48 + (2 +
        // 4) · 2 = 60.
        int selfSize = (int) (photoSize + (mStrokeWidth + padding) * 2);
        int selfMeasureSpec = MeasureSpec.makeMeasureSpec(selfSize, MeasureSpec.EXACTLY);
        eventsContainer.measure(selfMeasureSpec, selfMeasureSpec);
        setMeasuredDimension(selfMeasureSpec, selfMeasureSpec);
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    /**
     * playerEvents must not be null. Child views are rebound by index, new ones are added for
     * extra events, and leftover ones are removed from the end. For example, with 3 children and 1
     * event, child 0 gets the event and index 1 is then removed twice.
     */
    public void setPlayerEvents(ArrayList<UEFAPlayerEvent> playerEvents) {
        this.playerEvents = playerEvents;
        int i = 0;
        for (UEFAPlayerEvent event : playerEvents) {
            if (i < eventsContainer.getChildCount()) {
                UEFAMatchLineUpFieldPlayerEventView view =
                    (UEFAMatchLineUpFieldPlayerEventView) eventsContainer.getChildAt(i);
                view.setEvent(event);
            } else {
                UEFAMatchLineUpFieldPlayerEventView view =
                    new UEFAMatchLineUpFieldPlayerEventView(getContext(), event);
                eventsContainer.addView(view);
            }
            i++;
        }
        // Removing at i shifts later children down, so the same index is removed until the count
        // falls to i.
        while (i < eventsContainer.getChildCount()) {
            eventsContainer.removeViewAt(i);
        }
        // Stops a running sweep where it is, and the new icons are laid out at whatever phase
        // remains.
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * The photo goes through ImageLoader with a BorderTransform in the first or second team color.
     * On error, the placeholder drawable is loaded with Picasso and a white BorderTransform of the
     * same width.
     */
    public void setPlayerImageUrl(String imageUrl, boolean isFirstPlayers) {
        final Resources resources = getContext().getResources();
        BorderTransform placeholderBorderTransform = new BorderTransform(
            isFirstPlayers ? resources.getColor(AppResources.ColorIds.first_team)
                : resources.getColor(AppResources.ColorIds.second_team),
            resources.getDimensionPixelSize(AppResources.DimenIds.player_photo_border_width));
        ImageLoader.loadImageFull(getContext(), imageUrl, photoView, "", placeholderBorderTransform,
            new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    BorderTransform errorBorderTransform = new BorderTransform(Color.WHITE,
                        resources.getDimensionPixelSize(AppResources.DimenIds.player_photo_border_width));
                    Picasso.with(getContext()).load(AppResources.Drawables.player_photo_placeholder).transform(errorBorderTransform)
                        .into(photoView);
                }
            });
    }

    public void setPlayerNumber(int number, boolean isFirstPlayers) {
        numberView.setText(String.valueOf(number));
        // The badge background follows the team, matching the photo border choice in
        // setPlayerImageUrl.
        numberView.setBackgroundResource(
            isFirstPlayers ? AppResources.Drawables.player_number_background_first
                : AppResources.Drawables.player_number_background_second);
    }
}
