/*
 * Lays out a field image with three legends and three percentage texts, and overlays an animated
 * drawing of a ball, a circle sized by accuracy, and lines leading out of them. The overlay is a
 * private inner view added after inflation, so it is the last child and is drawn over the inflated
 * content. onMeasure gives it the container's measured size and onLayout places it over the
 * container's bounds. setValues stores the accuracy the overlay reads while drawing and sets the
 * texts; animateStats runs the overlay's one-second phase animation.
 */
package com.galvimex.uefa.sdk.teams.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ProgressUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamPossessionAndAccuracyFieldView extends RelativeLayout {

    private PossessionIconView possessionIcon;
    private LinearLayout container;

    private ImageView fieldImage;

    private View leftLegend;
    private View midLegend;
    private View rightLegend;

    private UEFATextView thirdValueText;
    private UEFATextView firstValueText;
    private UEFATextView secondValueText;

    /**
     * Read by the overlay's onDraw to size the circle; it is expected in 0–100, like the setValues
     * arguments.
     */
    private float accuracy = 0;

    public UEFATeamPossessionAndAccuracyFieldView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATeamPossessionAndAccuracyFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATeamPossessionAndAccuracyFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFATeamPossessionAndAccuracyFieldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.AttrIds.view_possession_accuracy_field, this);

        // Built in code rather than in the layout because it needs this owning view to read the
        // field image's geometry.
        possessionIcon = new PossessionIconView(context, this);
        // Added after inflate so it sits above the inflated children.
        addView(possessionIcon);

        container = (LinearLayout) findViewById(ResourceIds.ViewIds.field_container);
        fieldImage = (ImageView) findViewById(ResourceIds.ViewIds.field_image);

        leftLegend = findViewById(ResourceIds.ViewIds.left_legend);
        midLegend = findViewById(ResourceIds.ViewIds.middle_legend);
        rightLegend = findViewById(ResourceIds.ViewIds.right_legend);

        firstValueText = (UEFATextView) findViewById(ResourceIds.ViewIds.first_value);
        secondValueText = (UEFATextView) findViewById(ResourceIds.ViewIds.second_value);
        thirdValueText = (UEFATextView) findViewById(ResourceIds.ViewIds.third_value);
    }

    /**
     * Skips any text view the inflated layout does not provide.
     */
    private void setText(TextView textView, SpannableString text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void animateStats() {
        possessionIcon.playAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The overlay has no RelativeLayout rules. It is placed by hand over the container after
        // super has positioned the container.
        possessionIcon.layout(container.getLeft(), container.getTop(), container.getRight(), container.getBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first so the container has a measured size; the overlay then gets exactly
        // that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(container.getMeasuredHeight(), MeasureSpec.EXACTLY);
        possessionIcon.measure(widthSpec, heightSpec);
    }

    public void setValues(@FloatRange(from = 0f, to = 100f) float accuracy,
                          @FloatRange(from = 0f, to = 100f) float yellowCardPercent,
                          @FloatRange(from = 0f, to = 100f) float redCardPercent) {
        // Stored for the overlay's next draw; nothing here triggers an overlay redraw.
        this.accuracy = accuracy;
        setText(firstValueText, FormatUtils.formatSpannedFloat(this.accuracy, "%"));
        setText(secondValueText, FormatUtils.formatSpannedFloat(yellowCardPercent, "%"));
        setText(thirdValueText, FormatUtils.formatSpannedFloat(redCardPercent, "%"));
    }

    /**
     * Draws three stages from phase: the ball, then the circle, then lines that read the bounds
     * the first two set. The order of the blocks in onDraw therefore matters.
     */
    private final class PossessionIconView extends View {

        private final Drawable ballDrawable;
        private final float ballAspect;
        private final Paint linePaint;
        private final UEFATeamPossessionAndAccuracyFieldView owner;
        private final Rect ballBounds;
        private final RectF circleBounds;
        private Paint circlePaint;
        private ObjectAnimator animator;
        /**
         * Starts at 1, the value the animator ends at, so a draw before playAnimation shows the
         * finished state.
         */
        private float phase = 1f;
        /**
         * Cap on the circle's height in pixels, taken from a dimension resource.
         */
        private double maxRadius;
        private int imageHeight;
        private int imageWidth;
        private int imageTop;
        private int imageLeft;

        public PossessionIconView(Context context, UEFATeamPossessionAndAccuracyFieldView owner) {
            super(context);
            this.owner = owner;
            int drawableRes = ResourceIds.DrawableIds.possession_ball;
            // The theme-aware getDrawable overload exists only from API 21, so older versions use
            // the plain one.
            ballDrawable = (Build.VERSION.SDK_INT >= 21)
                    ? context.getResources().getDrawable(drawableRes, context.getTheme())
                    : context.getResources().getDrawable(drawableRes);
            int tint = ColorResolver.getColor(context, ResourceIds.LayoutIds.possession_color);
            // MULTIPLY tints the ball with the possession colour, which the circle and line paints
            // also use.
            ballDrawable.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY));
            // Height over width of the ball image; it derives the ball's width and the circle's
            // width from heights.
            ballAspect = ballDrawable.getIntrinsicHeight() * 1f / (ballDrawable.getIntrinsicWidth() * 1f);
            ballBounds = new Rect();
            circleBounds = new RectF();
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(tint);
            maxRadius = context.getResources().getDimension(ResourceIds.DimenIds.possession_max_circle_height);
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(tint);
            linePaint.setStrokeWidth(context.getResources().getDimension(ResourceIds.DimenIds.possession_line_width));
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Field image geometry is re-read on every draw, so the overlay follows layout changes
            // without extra hooks.
            imageWidth = owner.fieldImage.getMeasuredWidth();
            imageHeight = owner.fieldImage.getMeasuredHeight();
            imageLeft = owner.fieldImage.getLeft();
            imageTop = owner.fieldImage.getTop();

            {
                float interphase = ProgressUtils.progressInRange(phase, 0f, 0.5f);
                // With image height 400, ball aspect 0.5 and interphase 1: height is 400 × 0.31 =
                // 124 and width is 400 × 0.5 × 1.0 = 200. The ball is centred at 66.5% across and
                // 38.6% down the image.
                float height = imageHeight * (0.25f + 0.06f * interphase);
                float width = imageHeight * ballAspect * (0.6f + 0.4f * interphase);
                float centerX = imageWidth * 0.665f;
                float centerY = imageHeight * 0.386f;

                float left = centerX - width / 2;
                float top = centerY - height / 2;

                ballDrawable.setAlpha((int) (interphase * 255f));
                // Offset by the field image's left and top so the ball sits over that image. The
                // result is kept in ballBounds for the line block.
                ballBounds.set((int) left + imageLeft, (int) top + imageTop, (int) (left + width) + imageLeft, (int) (top + height) + imageTop);
                ballDrawable.setBounds(ballBounds);
                ballDrawable.draw(canvas);
            }

            {
                float interphase = ProgressUtils.progressInRange(phase, 0f, 1f / 2f);
                // With image height 400 and accuracy 50, the raw height is 400 × (0.17 + 0.03) =
                // 80. It is then capped at maxRadius and scaled by interphase, and the width is h
                // / ballAspect.
                float h = (float) Math.min(imageHeight * (0.17f + 0.06f * (accuracy / 100f)), maxRadius) * interphase;
                float w = h / ballAspect;

                float centerX = imageWidth * 0.362f;
                float centerY = imageHeight * 0.653f;

                float left = centerX - w / 2;
                float top = centerY - h / 2;

                circlePaint.setAlpha((int) (interphase * 255f));
                // Kept in circleBounds because the first line starts from its centre.
                circleBounds.set(left + imageLeft, top + imageTop, left + w + imageLeft, top + h + imageTop);
                canvas.drawOval(circleBounds, circlePaint);
            }

            {
                // lines starting at the circle and at two points of the ball
                float phase = ProgressUtils.progressInRange(this.phase, 1f / 2f, 0.35f);
                // Uses the animator's phase, not the local variable that shadows it, so line
                // opacity follows the whole animation.
                linePaint.setAlpha((int) (this.phase * 255f));
                // Horizontal line from the circle centre whose end x is cx − cx × phase, reaching
                // this view's left edge (x 0) when the local phase is 1.
                canvas.drawLine(circleBounds.centerX(), circleBounds.centerY(), circleBounds.centerX() - circleBounds.centerX() * phase, circleBounds.centerY(), linePaint);
                // Vertical lines rise from points at 10%/10% and 70%/28% of the ball bounds. Each
                // end y is y − y × phase, reaching the top edge (y 0) at local phase 1.
                canvas.drawLine(ballBounds.left + ballBounds.width() * 0.1f, ballBounds.top + ballBounds.height() * 0.1f, ballBounds.left + ballBounds.width() * 0.1f, ballBounds.top + ballBounds.height() * 0.1f - (ballBounds.top + ballBounds.height() * 0.1f) * phase, linePaint);
                canvas.drawLine(ballBounds.left + ballBounds.width() * 0.7f, ballBounds.top + ballBounds.height() * 0.28f, ballBounds.left + ballBounds.width() * 0.7f, ballBounds.top + ballBounds.height() * 0.28f - (ballBounds.top + ballBounds.height() * 0.28f) * phase, linePaint);
            }
        }

        /**
         * The animator finds this setter by the "phase" property name. It only stores the value;
         * the update listener triggers the redraw.
         */
        public void setPhase(float phase) {
            this.phase = phase;
        }

        public final void playAnimation() {
            // Each call creates a new animator that runs phase from 0 to 1 over 1000 ms, and every
            // update invalidates so onDraw repaints.
            animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    invalidate();
                }
            });
            animator.start();
        }
    }
}
