/*
 * Renders a passing-accuracy graphic: a field image centred in the view, two team-coloured arrows
 * and four vertical lines whose anchors are given on a 0 to 1000 pitch grid and projected through
 * a Camera-built 3D matrix, plus child label containers placed beside those lines. onMeasure must
 * run before layout and drawing, because it fills mFieldBounds and mMatrix, which onLayout and
 * onDraw both read. animateStats drives one phase value from 0 to 1 that is split into segments:
 * the arrows fade in over the first 0.4, the lines grow over the next 0.3, and the label
 * containers fade in over the last 0.3.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

public class UEFAAccuracyFieldView extends RelativeLayout {

	private Drawable mFieldDrawable;
	private Drawable mHomeArrowDrawable;
	private Drawable mAwayArrowDrawable;

	/**
	 * Animation progress from 0 to 1; it starts at 1, so the arrows, lines and labels are fully
	 * shown until animateStats restarts it from 0.
	 */
	private float mPhase = 1;

	/**
	 * Width in pixels of the field image, read from a dimension resource; it sets the field size
	 * whatever width the view is measured at, and the pitch grid spans 78% of it.
	 */
	private float mFieldWidth = 0;
	/**
	 * Where the field image sits inside the view, recomputed on every onMeasure; toPitchX and
	 * toPitchY offset from its left and top edges.
	 */
	private Rect mFieldBounds;
	private Rect mHomeArrowBounds;
	private Rect mAwayArrowBounds;

	private PorterDuff.Mode mBlendMode;
	/**
	 * Width of each arrow in pixels; the height follows from the home arrow's aspect ratio.
	 */
	private float mArrowSize;

	private Paint mLinePaint;

	private int mHomeColor;
	private int mAwayColor;

	/**
	 * Child views found by id on first use and then cached; when the layout has no child with that
	 * id the field stays null and is looked up again on the next call.
	 */
	private View mHomeHorizontalContainer;
	private View mAwayHorizontalContainer;
	private View mAwayVerticalContainer;
	private View mHomeVerticalContainer;
	private View mHomePassesContainer;
	private View mAwayPassesContainer;

	private int mHomePercent = 0;
	private int mAwayPercent = 0;
	private ObjectAnimator mPhaseAnimator;

	/**
	 * The camera gives a fixed 3D tilt; onMeasure turns it into mMatrix pivoted on the view
	 * centre, and that matrix maps the flat pitch points to their projected positions.
	 */
	private Camera mCamera;
	private Matrix mMatrix;

	public UEFAAccuracyFieldView(Context context) {
		super(context);
		initialize(context, null);
	}

	public UEFAAccuracyFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public UEFAAccuracyFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context, attrs);
	}

	/**
	 * Returns the phase value that should be used for a segment of the current
	 * animation. This allows us to use the same animation object, but play
	 * different segments of it at different times.
	 *
	 * @param start the moment in the animation when this segment should begin to play, between 0 and 1
	 * @param duration the length of this segment, relative to the length of the animation
	 * @return the progress of this segment, normalized to a value between 0 and 1
	 */
	private float segmentProgress(final float start, final float duration) {
		// Example: phase 0.55 with start 0.4 and duration 0.3 returns (0.55 - 0.4) / 0.3 = 0.5;
		// phase 0.3 returns 0 and phase 0.8 returns 1.
		final float p = getPhase();

		if (p < start) return 0;
		if (p >= (start + duration)) return 1;
		if (duration > 0) return (p - start) / duration;

		return p;
	}

	/**
	 * Draws the marker arrows and their lines, using the camera matrix for the 3D projection.
	 */
	private void drawAccuracyMarkers(final Canvas canvas) {

		// One point buffer is reused: each anchor is written in pitch units, converted to view
		// pixels, then projected in place by mMatrix.mapPoints.
		final float pts[] = new float[] { 0, 0 };
		// The arrows use phase 0 to 0.4 and the lines use 0.4 to 0.7; setPhase handles the last
		// segment, for the labels.
		final float drawArrowPhase = segmentProgress(0.0f, 0.4f);
		final float drawLinesPhase = segmentProgress(0.4f, 0.3f);

		pts[0] = toPitchX((int) (250));
		pts[1] = toPitchY((int) (500));
		mMatrix.mapPoints(pts);

		float arrowDrawableRatio = getArrowRatio();

		final float max = mArrowSize;
		// The arrow box is mArrowSize wide and mArrowSize / ratio tall, centred on the projected
		// point; for example, size 40 with ratio 2 gives a 40 by 20 box.
		mHomeArrowBounds.set((int) (pts[0] - (max / 2)), (int) (pts[1] - ((max / arrowDrawableRatio) / 2)),
				(int) (pts[0] + (max / 2)), (int) (pts[1] + ((max / arrowDrawableRatio) / 2)));
		mHomeArrowDrawable.setBounds(mHomeArrowBounds);
		// Alpha follows the arrow segment, so progress 0.5 gives (int) 127.5 = 127.
		mHomeArrowDrawable.setAlpha((int) (255 * drawArrowPhase));
		mHomeArrowDrawable.draw(canvas);

		// The paint is shared, so its colour is switched before each team's pair of lines is
		// drawn.
		mLinePaint.setColor(mHomeColor);

		pts[0] = toPitchX((int) (150));
		pts[1] = toPitchY((int) (500));
		mMatrix.mapPoints(pts);

		float lineTo;
		// A home line runs from its projected anchor toward the top of its label container, which
		// onLayout puts at the bottom of the view; without a container the end equals the start
		// and the line has zero length.
		if (getHomeVerticalContainer() != null) {
			lineTo = getHomeVerticalContainer().getTop();
		} else {
			lineTo = pts[1];
		}

		// The end point moves from the start toward lineTo in proportion to the line segment's
		// progress: at 0 the line has no length, and at 1 it reaches the container edge.
		canvas.drawLine(
				pts[0],
				pts[1],
				pts[0],
				pts[1] + (lineTo - pts[1]) * drawLinesPhase,
				mLinePaint
		);

		pts[0] = toPitchX((int) (250));
		pts[1] = toPitchY((int) (750));
		mMatrix.mapPoints(pts);

		if (getHomeHorizontalContainer() != null) {
			lineTo = getHomeHorizontalContainer().getTop();
		} else {
			lineTo = pts[1];
		}

		canvas.drawLine(
				pts[0],
				pts[1],
				pts[0],
				pts[1] + (lineTo - pts[1]) * drawLinesPhase,
				mLinePaint
		);

		// The away arrow's box uses the home arrow's aspect ratio.
		pts[0] = toPitchX((int) (750));
		pts[1] = toPitchY((int) (500));
		mMatrix.mapPoints(pts);

		mAwayArrowBounds.set((int) (pts[0] - (max / 2)), (int) (pts[1] - ((max / arrowDrawableRatio) / 2)),
				(int) (pts[0] + (max / 2)), (int) (pts[1] + ((max / arrowDrawableRatio) / 2)));
		mAwayArrowDrawable.setBounds(mAwayArrowBounds);
		mAwayArrowDrawable.setAlpha((int) (255 * drawArrowPhase));
		mAwayArrowDrawable.draw(canvas);

		mLinePaint.setColor(mAwayColor);

		pts[0] = toPitchX((int) (850));
		pts[1] = toPitchY((int) (500));
		mMatrix.mapPoints(pts);

		// Away lines end at the bottom edge of their containers, which onLayout puts at the top of
		// the view, so the growth is measured upward from the start point.
		if (getAwayVerticalContainer() != null) {
			lineTo = getAwayVerticalContainer().getBottom();
		} else {
			lineTo = pts[1];
		}

		canvas.drawLine(
				pts[0],
				pts[1],
				pts[0],
				pts[1] - (pts[1] - lineTo) * drawLinesPhase,
				mLinePaint
		);

		pts[0] = toPitchX((int) (750));
		pts[1] = toPitchY((int) (250));
		mMatrix.mapPoints(pts);

		if (getAwayHorizontalContainer() != null) {
			lineTo = getAwayHorizontalContainer().getBottom();
		} else {
			lineTo = pts[1];
		}

		canvas.drawLine(
				pts[0],
				pts[1],
				pts[0],
				pts[1] - (pts[1] - lineTo) * drawLinesPhase,
				mLinePaint
		);
	}

	/**
	 * Maps a pitch x from 0 to 1000 to pixels: the pitch spans 78% of mFieldWidth, centred, then
	 * shifted by the field's left edge. Example: with mFieldWidth 1000, left 20 and x 250, the
	 * result is 110 + 195 + 20 = 325.
	 */
	private float toPitchX(final int x) {

		final float pitchWidth = mFieldWidth * 0.78f;

		return ((mFieldWidth - pitchWidth) / 2) + (pitchWidth / 1000f) * x + mFieldBounds.left;
	}

	/**
	 * Maps y the same way over 98% of the field height; with height 500, top 50 and y 500: (500 -
	 * 490) / 2 + 0.49 * 500 + 50 = 5 + 245 + 50 = 300.
	 */
	private float toPitchY(final int y) {

		final float pitchHeight = mFieldBounds.height() * 0.98f;

		return ((mFieldBounds.height() - pitchHeight) / 2) + (pitchHeight / 1000f) * y + mFieldBounds.top;
	}

	/**
	 * Intrinsic width divided by height of the field image, used to derive the field height from
	 * mFieldWidth; returns 0 when no image is loaded.
	 */
	private float getFieldRatio() {
		if (mFieldDrawable == null) {
			return 0;
		} else {
			return (float) mFieldDrawable.getIntrinsicWidth() / (float) mFieldDrawable.getIntrinsicHeight();
		}
	}

	/**
	 * Aspect ratio of the home arrow image, applied to both arrows.
	 */
	private float getArrowRatio() {
		if (mHomeArrowDrawable == null) {
			return 0;
		} else {
			return (float) mHomeArrowDrawable.getIntrinsicWidth() / (float) mHomeArrowDrawable.getIntrinsicHeight();
		}
	}

	private View getHomeVerticalContainer() {
		if (mHomeVerticalContainer == null) {
			mHomeVerticalContainer = findViewById(MatchCenterResources.IdRes.homeVerticalContainer);
		}
		return mHomeVerticalContainer;
	}

	private View getAwayVerticalContainer() {
		if (mAwayVerticalContainer == null) {
			mAwayVerticalContainer = findViewById(MatchCenterResources.IdRes.awayVerticalContainer);
		}
		return mAwayVerticalContainer;
	}

	private View getHomeHorizontalContainer() {
		if (mHomeHorizontalContainer == null) {
			mHomeHorizontalContainer = findViewById(MatchCenterResources.IdRes.homeHorizontalContainer);
		}
		return mHomeHorizontalContainer;
	}

	private View getAwayHorizontalContainer() {
		if (mAwayHorizontalContainer == null) {
			mAwayHorizontalContainer = findViewById(MatchCenterResources.IdRes.awayHorizontalContainer);
		}
		return mAwayHorizontalContainer;
	}

	private View getHomePassesContainer() {
		if (mHomePassesContainer == null) {
			mHomePassesContainer = findViewById(MatchCenterResources.IdRes.homePassesContainer);
		}
		return mHomePassesContainer;
	}

	private View getAwayPassesContainer() {
		if (mAwayPassesContainer == null) {
			mAwayPassesContainer = findViewById(MatchCenterResources.IdRes.awayPassesContainer);
		}
		return mAwayPassesContainer;
	}

	/**
	 * This and the next three helpers repeat the line anchors from drawAccuracyMarkers and return
	 * only the projected x, so that onLayout lines each label up with its line.
	 */
	private float getLineXHomeAccuracyVertical() {
		final float pts[] = new float[] { 0, 0 };
		pts[0] = toPitchX((int) (150));
		pts[1] = toPitchY((int) (500));
		mMatrix.mapPoints(pts);

		return pts[0];
	}

	private float getLineXHomeAccuracyHorizontal() {
		final float pts[] = new float[] { 0, 0 };
		pts[0] = toPitchX((int) (250));
		pts[1] = toPitchY((int) (750));
		mMatrix.mapPoints(pts);

		return pts[0];
	}

	private float getLineXAwayAccuracyHorizontal() {
		final float pts[] = new float[] { 0, 0 };
		pts[0] = toPitchX((int) (750));
		pts[1] = toPitchY((int) (250));
		mMatrix.mapPoints(pts);

		return pts[0];
	}

	private float getLineXAwayAccuracyVertical() {
		final float pts[] = new float[] { 0, 0 };
		pts[0] = toPitchX((int) (850));
		pts[1] = toPitchY((int) (500));
		mMatrix.mapPoints(pts);

		return pts[0];
	}

	/**
	 * Loads the images, sizes and team colours and sets up the fixed camera tilt; every
	 * constructor calls it.
	 */
	private void initialize(Context context, AttributeSet attrs) {
		final Resources resources = context.getResources();

		// RelativeLayout is a ViewGroup, which skips onDraw by default; without this call the
		// field and markers would never be painted.
		setWillNotDraw(false);

		mFieldBounds = new Rect();
		mHomeArrowBounds = new Rect();
		mAwayArrowBounds = new Rect();
		mBlendMode = PorterDuff.Mode.MULTIPLY;

		mFieldDrawable = resources.getDrawable(MatchCenterResources.DrawableRes.accuracyField);
		mHomeArrowDrawable = resources.getDrawable(MatchCenterResources.DrawableRes.accuracyArrowHome);
		mAwayArrowDrawable = resources.getDrawable(MatchCenterResources.DrawableRes.accuracyArrowAway);

		mArrowSize = resources.getDimension(MatchCenterResources.DimenRes.accuracyArrowSize);
		mFieldWidth = resources.getDimension(MatchCenterResources.DimenRes.accuracyFieldWidth);

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStrokeWidth(resources.getDimension(MatchCenterResources.DimenRes.accuracyLineStrokeWidth));

		mHomeColor = resources.getColor(MatchCenterResources.ColorRes2.homeTeamColor);
		mAwayColor = resources.getColor(MatchCenterResources.ColorRes2.awayTeamColor);
		// MULTIPLY multiplies each arrow image's pixels by its team colour, which tints the arrow.
		PorterDuffColorFilter cf = new PorterDuffColorFilter(mHomeColor, mBlendMode);
		mHomeArrowDrawable.setColorFilter(cf);
		cf = new PorterDuffColorFilter(mAwayColor, mBlendMode);
		mAwayArrowDrawable.setColorFilter(cf);

		mMatrix = new Matrix();
		mCamera = new Camera();
		// The camera's position and its rotations about x, y and z are fixed here; changing them
		// moves every projected anchor, and the label positions follow because onLayout uses the
		// same matrix.
		mCamera.setLocation(-0.1f, -0.1f, -64f);
		mCamera.rotateX(56f);
		mCamera.rotateY(-3f);
		mCamera.rotateZ(43f);
	}

	/**
	 * Plays the phase from 0 to 1 over duration milliseconds; any animator still running is
	 * cancelled first, so it stops writing the phase.
	 */
	public void animateStats(final int duration) {
		if (mPhaseAnimator != null) mPhaseAnimator.cancel();
		// The animator reaches setPhase through the property name "phase", so renaming that setter
		// breaks the animation.
		mPhaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
		mPhaseAnimator.setDuration(duration);
		mPhaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Each frame triggers a redraw, so onDraw picks up the new arrow and line
				// progress.
				invalidate();
			}

		});
		mPhaseAnimator.start();
	}

	public float getPhase() {
		return mPhase;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The field image is drawn at its plain bounds; only the marker points pass through
		// mMatrix.
		mFieldDrawable.draw(canvas);
		drawAccuracyMarkers(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// RelativeLayout places the children first; the label containers are then moved so each
		// one sits beside its projected line.
		super.onLayout(changed, left, top, right, bottom);

		// Away labels go at the top of the view (top 0) and home labels at the bottom (bottom at
		// the view height); the away horizontal and home vertical labels end at their line, and
		// the other two start at it.
		if (getAwayHorizontalContainer() != null) {
			// Sizes are taken from the layout that RelativeLayout has just given the child.
			final int width = getAwayHorizontalContainer().getWidth();
			final int lineX = (int) getLineXAwayAccuracyHorizontal();
			getAwayHorizontalContainer().layout(lineX - width, 0, lineX,
					getAwayHorizontalContainer().getHeight());
		}

		if (getAwayVerticalContainer() != null) {
			final int width = getAwayVerticalContainer().getWidth();
			final int lineX = (int) getLineXAwayAccuracyVertical();
			getAwayVerticalContainer().layout(lineX, 0, lineX + width,
					getAwayVerticalContainer().getHeight());
		}

		if (getHomeHorizontalContainer() != null) {
			final int width = getHomeHorizontalContainer().getWidth();
			final int lineX = (int) getLineXHomeAccuracyHorizontal();
			getHomeHorizontalContainer().layout(lineX, (bottom - top) - getHomeHorizontalContainer().getHeight(),
					lineX + width, bottom - top);
		}

		if (getHomeVerticalContainer() != null) {
			final int width = getHomeVerticalContainer().getWidth();
			final int lineX = (int) getLineXHomeAccuracyVertical();
			getHomeVerticalContainer().layout(lineX - width, (bottom - top) - getHomeVerticalContainer().getHeight(),
					lineX, bottom - top);
		}

		// The passes containers keep their other edges; the home container's right edge is pinned
		// to the field's left edge, and the away container's left edge to the field's right edge.
		if (getHomePassesContainer() != null) {
			getHomePassesContainer().layout(getHomePassesContainer().getLeft(),
					getHomePassesContainer().getTop(),
					mFieldBounds.left,
					getHomePassesContainer().getBottom());
		}

		if (getAwayPassesContainer() != null) {
			getAwayPassesContainer().layout(mFieldBounds.right,
					getAwayPassesContainer().getTop(),
					getAwayPassesContainer().getRight(),
					getAwayPassesContainer().getBottom());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int width;
		final int height;

		final int wMode = MeasureSpec.getMode(widthMeasureSpec);
		final int hMode = MeasureSpec.getMode(heightMeasureSpec);
		final int wSize = MeasureSpec.getSize(widthMeasureSpec);
		final int hSize = MeasureSpec.getSize(heightMeasureSpec);

		// Width takes the offered size, unless that size is unspecified or zero; then it falls
		// back to the field width.
		if (wMode == MeasureSpec.UNSPECIFIED || wSize == 0) {
			width = (int) mFieldWidth;
		} else {
			width = wSize;
		}

		// Unless the height is EXACTLY, it is the field's natural height, mFieldWidth / ratio;
		// under AT_MOST it is not capped at the offered size.
		if (hMode == MeasureSpec.UNSPECIFIED) {
			height = (int) (mFieldWidth / getFieldRatio());
		} else if (hMode == MeasureSpec.AT_MOST) {
			height = (int) (mFieldWidth / getFieldRatio());

		} else {
			height = hSize;
		}

		// container
		int measuredContainersHeight = 0;
		// Room is added for one row of labels above the field and one below it, both sized from
		// the away horizontal container's measured height; for example, a field height of 400 and
		// a container height of 50 give a total of 500.
		if (getAwayHorizontalContainer() != null) {
			getAwayHorizontalContainer().measure(
					MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

			measuredContainersHeight = getAwayHorizontalContainer().getMeasuredHeight() * 2;
		}

		final int totalHeight = height + measuredContainersHeight;
		// Both dimensions are passed as EXACTLY, so RelativeLayout measures its children inside
		// the final size.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));

		final float fieldWidth = mFieldWidth;
		final float fieldHeight = mFieldWidth / getFieldRatio();

		// The field is centred in the measured area at its fixed size; in the example above, top =
		// (500 - 400) / 2 = 50, which leaves one label row above and one below.
		final int l = (int) ((getMeasuredWidth() - fieldWidth) / 2);
		final int t = (int) ((getMeasuredHeight() - fieldHeight) / 2);

		mFieldBounds.set(l, t, (int) fieldWidth + l, (int) fieldHeight + t);
		mFieldDrawable.setBounds(mFieldBounds);

		// passes
		if (getHomePassesContainer() != null) {
			// Each passes container may use only the space beside the field: to its left for home,
			// and to its right for away.
			getHomePassesContainer().measure(
					MeasureSpec.makeMeasureSpec(mFieldBounds.left, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST));
		}
		if (getAwayPassesContainer() != null) {
			getAwayPassesContainer().measure(
					MeasureSpec.makeMeasureSpec(getMeasuredWidth() - mFieldBounds.right, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST));
		}

		// 3d
		mMatrix.reset();
		// The camera matrix rotates about the origin, so the view centre is moved to the origin
		// before it and moved back after it, which makes the tilt pivot on the view centre.
		mCamera.getMatrix(mMatrix);
		mMatrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
		mMatrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
	}

	/**
	 * Rounds each percentage and clamps it to 0 through 100; for example, 104.6 becomes 100 and
	 * -3.2 becomes 0.
	 */
	public void setData(float homePercent, float awayPercent) {
		mHomePercent = Math.round(homePercent);
		mAwayPercent = Math.round(awayPercent);

		mHomePercent = Math.min(mHomePercent, 100);
		mAwayPercent = Math.min(mAwayPercent, 100);

		mHomePercent = Math.max(mHomePercent, 0);
		mAwayPercent = Math.max(mAwayPercent, 0);
	}

	/**
	 * Called by the phase animator on each frame. It stores the phase and fades the four label
	 * containers over the last 0.3 of it; it reads the cached fields directly, so a container
	 * fades only once its getter has found it, which onMeasure and onLayout do.
	 */
	public void setPhase(float height) {
		mPhase = height;

		final float textPhase = segmentProgress(0.7f, 0.3f);
		if (mAwayHorizontalContainer != null) mAwayHorizontalContainer.setAlpha(textPhase);
		if (mAwayVerticalContainer != null) mAwayVerticalContainer.setAlpha(textPhase);

		if (mHomeHorizontalContainer != null) mHomeHorizontalContainer.setAlpha(textPhase);
		if (mHomeVerticalContainer != null) mHomeVerticalContainer.setAlpha(textPhase);
	}

}
