/*
 * A RelativeLayout that builds its children from a layout resource and keeps references to them
 * for drawing a pitch accuracy graphic. On every layout pass it places two points at fixed
 * fractions of the field image's bounds and hands them to the draw area view. animateStats fades
 * and scales in the animated image over 1000 ms while the draw area is hidden. When that animation
 * ends, the listener reveals the draw area and starts its own stats animation. The draw area only
 * has real points once a layout pass has run.
 */
package com.galvimex.uefa.sdk.statscenter.views;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATournamentAccuracyFieldView extends RelativeLayout {

  private Point startPoint;
  private Point endPoint;
  private ImageView animatedImage;
  private float dimension;
  private ImageView fieldImage;
  private UEFATournamentAccuracyFieldDrawAreaView drawAreaView;
  private View overlayView;
  private RelativeLayout contentLayout;

  /**
   * Android also calls onAnimationEnd after onAnimationCancel, so the draw area is revealed and
   * animated even when the image animation is cut short.
   */
  private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      drawAreaView.setVisibility(VISIBLE);
      // Passes 1500 to the draw area's own animation, which starts only after the 1000 ms image
      // animation has finished.
      drawAreaView.animateStats(1500);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  };

  /**
   * Every constructor calls initialize after super, so the child references and both Point objects
   * exist before any layout pass or animateStats call.
   */
  public UEFATournamentAccuracyFieldView(Context context) {
    super(context);
    initialize(context, null);
  }

  public UEFATournamentAccuracyFieldView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context, attrs);
  }

  public UEFATournamentAccuracyFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public UEFATournamentAccuracyFieldView(Context context, AttributeSet attrs, int defStyleAttr,
                                         int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initialize(context, attrs);
  }

  private void initialize(Context context, AttributeSet attributeSet) {

    // Inflating with this view as root attaches the layout's views as children, so the
    // findViewById calls below can find them; they would return null if this step came later.
    LayoutInflater.from(context).inflate(StatsCenterResources.Layouts.accuracyField, this);

    startPoint = new Point();
    endPoint = new Point();
    dimension = context.getResources().getDimension(StatsCenterResources.Dimens.accuracyFieldSize);
    drawAreaView = (UEFATournamentAccuracyFieldDrawAreaView) findViewById(StatsCenterResources.Ids.drawArea);
    animatedImage = (ImageView) findViewById(StatsCenterResources.Ids.animatedImage);
    fieldImage = (ImageView) findViewById(StatsCenterResources.Ids.fieldImage);
    overlayView = findViewById(StatsCenterResources.Ids.overlay);
    contentLayout = (RelativeLayout) findViewById(StatsCenterResources.Ids.content);
  }

  public void animateStats() {
    drawAreaView.setVisibility(INVISIBLE);
    // The start state is fully transparent at 70% size, and the animation below grows the image
    // back to full size and opacity.
    animatedImage.setAlpha(0.0f);
    animatedImage.setScaleX(0.7f);
    animatedImage.setScaleY(0.7f);
    animatedImage.animate()
            .scaleX(1)
            .scaleY(1)
            .setDuration(1000)
            .alpha(1.0f)
            .setListener(animationListener)
            .start();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Example: a 400x300 field image at left 10 and top 20 gives a start point of (10+152, 20+108)
    // = (162, 128) and an end point of (10+124, 20+195) = (134, 215). The int casts truncate any
    // fraction.
    int left = fieldImage.getLeft();
    int top = fieldImage.getTop();
    double width = fieldImage.getMeasuredWidth();
    double height = fieldImage.getMeasuredHeight();

    // Points placed at fixed fractions of the field image bounds
    startPoint.set((int) (left + 0.38 * width), (int) (top + 0.36 * height));
    endPoint.set((int) (left + 0.31 * width), (int) (top + 0.65 * height));
    // The same two Point objects are updated and passed on each layout pass, so the draw area gets
    // fresh positions whenever the field image moves or resizes.
    drawAreaView.setValues(startPoint, endPoint);
  }
}
