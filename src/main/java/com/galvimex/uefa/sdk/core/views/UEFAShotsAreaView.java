/*
 * Shows a whole field drawable, tinted in the stats color, with two child containers beside it for
 * shots inside and outside an area, each joined to the field's center by a horizontal line.
 * onMeasure fits the field from baseSize and the drawable's aspect ratio, against the right
 * padding or, when reversed, the left padding. onLayout centers the containers on lines at one
 * quarter and three quarters of the height, and onDraw paints the field and the lines.
 * animateStats moves phase from 0 to 1, growing the inside line, then sliding in its container,
 * then the outside line and its container, each over a quarter of the run.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;

@SuppressWarnings("unused")
public class UEFAShotsAreaView extends RelativeLayout {
	private ObjectAnimator phaseAnimator;
	private Drawable fieldDrawable;
	/**
	 * Multiply scales each drawable pixel by the stats color, so white areas take the color and
	 * dark areas stay dark.
	 */
	private PorterDuff.Mode tintMode;

	private PorterDuffColorFilter tintFilter;
	private Paint linePaint;
	private Rect fieldBounds;
	private RectF fieldRect;
	private View insideContainer;
	private View outsideContainer;
	private int color;
	/**
	 * Starts at 1 so the view draws fully without animation.
	 */
	private float phase = 1f;
	/**
	 * Width of the field in pixels, read from resources.
	 */
	private float baseSize = 0f;
	private boolean reversed = false;

	public UEFAShotsAreaView(Context context) {
		super(context);
		initialize(context, null);
	}

	public UEFAShotsAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public UEFAShotsAreaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	public void animateStats(int duration) {
		// ObjectAnimator calls setPhase by name, and the listener redraws the lines on each frame
		// because setPhase does not.
		phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
		phaseAnimator.setDuration(duration);
		phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
		phaseAnimator.start();
	}

	public float getPhase() {
		return phase;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Painted at fieldBounds, set in onMeasure.
		fieldDrawable.draw(canvas);

		drawCenterLines(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Containers are looked up lazily here; setPhase reads the fields directly, so it affects
		// them only after this lookup.
		if (getInsideContainer() != null) {
			int h = getInsideContainer().getHeight();
			int lineY = (int) getInsideLineY();
			// Keeps the horizontal place from RelativeLayout and centers the container on the line
			// a quarter down; for example, a 40 px container in a 200 px view spans 30 to 70.
			getInsideContainer().layout(getInsideContainer().getLeft(), lineY - h / 2, getInsideContainer().getRight(), lineY + h / 2);
		}

		if (getOutsideContainer() != null) {
			int h = getOutsideContainer().getHeight();
			int lineY = (int) getOutsideLineY();
			getOutsideContainer().layout(getOutsideContainer().getLeft(), lineY - h / 2, getOutsideContainer().getRight(), lineY + h / 2);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// A missing width falls back to baseSize; an unbounded or at-most height follows from
		// baseSize and the drawable's ratio, and both are then passed on as exact.
		if (widthMode == MeasureSpec.UNSPECIFIED || widthSize == 0) {
			widthSize = (int) baseSize;
		}
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			heightSize = (int) (baseSize / getFieldRatio());
		} else if (heightMode == MeasureSpec.AT_MOST) {
			heightSize = (int) (baseSize / getFieldRatio());
		}

		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

		float width = baseSize;
		// Example: a 300 by 200 drawable gives ratio 1.5, so baseSize 300 gives a field 200 high,
		// centered vertically.
		float height = baseSize / getFieldRatio();
		int fieldTop = (int) ((getMeasuredHeight() - height) / 2f);
		int fieldLeft;

		if (!reversed) {
			// When not reversed, the field sits against the right padding; when reversed, against
			// the left padding.
			fieldLeft = (int) (getMeasuredWidth() - width - getPaddingRight());
		} else {
			fieldLeft = getPaddingLeft();
		}
		fieldBounds.set(fieldLeft, fieldTop, fieldLeft + (int) width, fieldTop + (int) height);
		fieldDrawable.setBounds(fieldBounds);
	}

	/**
	 * Both text views are looked up inside the container by id, and any view that is not found is
	 * skipped.
	 */
	public void setInsideValue(String distance, String count) {
		if (getInsideContainer() != null) {
			TextView shotDistance = (TextView) getInsideContainer().findViewById(AppResources.IdRes.insideDistance);
			TextView shotCount = (TextView) getInsideContainer().findViewById(AppResources.IdRes.insideCount);
			if (shotDistance != null) {
				shotDistance.setText(distance);
			}
			if (shotCount != null) {
				shotCount.setText(count);
			}
		}
	}

	public void setOutsideValue(String distance, String count) {
		if (getOutsideContainer() != null) {
			TextView shotDistance = (TextView) getOutsideContainer().findViewById(AppResources.IdRes.outsideDistance);
			TextView shotCount = (TextView) getOutsideContainer().findViewById(AppResources.IdRes.outsideCount);
			if (shotDistance != null) {
				shotDistance.setText(distance);
			}
			if (shotCount != null) {
				shotCount.setText(count);
			}
		}
	}

	/**
	 * Besides storing phase, this starts each container one of its own widths nearer the field and
	 * slides it outward while it fades in.
	 */
	public void setPhase(float phase) {
		this.phase = phase;
		if (insideContainer != null) {
			// The inside container moves while phase runs from 0.25 to 0.5, right after its line.
			float insidePhase = phaseProgress(0.25f, 0.25f);
			if (reversed) {
				insideContainer.setTranslationX(-insideContainer.getWidth() * (1f - insidePhase));
			} else {
				insideContainer.setTranslationX(insideContainer.getWidth() * (1f - insidePhase));
			}
			insideContainer.setAlpha(insidePhase);
		}
		if (outsideContainer != null) {
			// The outside container moves from 0.75 to 1, after the outside line.
			float outsidePhase = phaseProgress(0.75f, 0.25f);
			if (reversed) {
				outsideContainer.setTranslationX(-outsideContainer.getWidth() * (1f - outsidePhase));
			} else {
				outsideContainer.setTranslationX(outsideContainer.getWidth() * (1f - outsidePhase));
			}
			outsideContainer.setAlpha(outsidePhase);
		}
	}

	/**
	 * Clamped window mapping; for example, phase 0.3 with start 0.25 and height 0.25 gives 0.2.
	 */
	private float phaseProgress(float progressStart, float progressHeight) {
		float phase = getPhase();
		if (phase < progressStart) {
			return 0f;
		} else if (phase >= progressStart + progressHeight) {
			return 1f;
		} else if (progressHeight > 0) {
			return (phase - progressStart) / progressHeight;
		} else {
			return phase;
		}
	}

	private void drawCenterLines(Canvas canvas) {
		// Line growth windows are 0 to 0.25 for the inside line and 0.5 to 0.75 for the outside
		// line.
		float insideLineStroke = phaseProgress(0.0f, 0.25f);
		float outsideLineStroke = phaseProgress(0.5f, 0.25f);
		float lineWidth = getLineWidth();
		// When reversed, the lines extend rightward toward containers on the right; otherwise they
		// extend leftward from the center.
		if (reversed) {
			canvas.drawLine(fieldBounds.centerX(), getInsideLineY(),
					fieldBounds.centerX() + lineWidth * insideLineStroke, getInsideLineY(), linePaint);
			canvas.drawLine(fieldBounds.centerX(), getOutsideLineY(),
					fieldBounds.centerX() + lineWidth * outsideLineStroke, getOutsideLineY(), linePaint);
		} else {
			canvas.drawLine(fieldBounds.centerX(), getInsideLineY(),
					fieldBounds.centerX() - lineWidth * insideLineStroke, getInsideLineY(), linePaint);
			canvas.drawLine(fieldBounds.centerX(), getOutsideLineY(),
					fieldBounds.centerX() - lineWidth * outsideLineStroke, getOutsideLineY(), linePaint);
		}
	}

	private float getFieldRatio() {
		if (fieldDrawable == null) {
			return 0f;
		}
		// Plain width over height of the drawable; baseSize divided by it gives the field height.
		return (float) fieldDrawable.getIntrinsicWidth() / (float) fieldDrawable.getIntrinsicHeight();
	}

	private View getInsideContainer() {
		if (insideContainer == null) {
			insideContainer = findViewById(AppResources.IdRes.insideContainer);
		}
		return insideContainer;
	}

	private float getInsideLineY() {
		// The inside line sits at one quarter of the height; the outside line mirrors it at three
		// quarters.
		return getHeight() / 4f;
	}

	private float getLineWidth() {
		// calculate line width
		float center = fieldBounds.centerX();

		if (reversed) {
			// Length from the field center to the nearer container edge; for example, unreversed
			// with center 500 and right edges 300 and 320, this gives 180. An absent container
			// counts as an edge at 0.
			return Math.min(insideContainer != null ? insideContainer.getLeft() : 0f, outsideContainer != null ? outsideContainer.getLeft() : 0f) - center;
		} else {
			return center - Math.max(insideContainer != null ? insideContainer.getRight() : 0f, outsideContainer != null ? outsideContainer.getRight() : 0f);
		}
	}

	private View getOutsideContainer() {
		if (outsideContainer == null) {
			outsideContainer = findViewById(AppResources.IdRes.outsideContainer);
		}
		return outsideContainer;
	}

	private float getOutsideLineY() {
		return getHeight() - getInsideLineY();
	}

	private float getValuePhase() {
		float valuePhaseStart = 0.7f;
		float valuePhaseHeight = 0.3f;
		// Maps phase 0.7..1 onto 0..1; for example, 0.85 gives 0.5.
		float phase = (this.phase - valuePhaseStart) / valuePhaseHeight;
		if (phase > 1) {
			phase = 1f;
		} else if (!(phase > 0)) {
			phase = 0f;
		}
		return phase;
	}

	@SuppressWarnings("ResourceType")
	private void initialize(Context context, AttributeSet attrs) {
		final Resources res = context.getResources();
		// ViewGroups skip onDraw by default; this turns field and line drawing on.
		setWillNotDraw(false);

		tintMode = PorterDuff.Mode.MULTIPLY;
		fieldBounds = new Rect();
		fieldRect = new RectF();
		fieldDrawable = res.getDrawable(AppResources.Drawables.shotsField);
		baseSize = res.getDimension(AppResources.DimenIds.shotsFieldWidth);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStrokeWidth(res.getDimension(AppResources.DimenIds.shotsLineStrokeWidth));

		if (attrs != null) {
			final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.statsView, 0, 0);
			color = styledAttributes.getColor(AppResources.Styleable.statsColor, color);
			// The inverted attribute sets reversed, which picks which side the field sits on.
			reversed = styledAttributes.getBoolean(AppResources.Styleable.inverted, false);
			styledAttributes.recycle();
		}

		// Built after the attributes are read so that it uses the final stats color.
		tintFilter = new PorterDuffColorFilter(color, tintMode);
		// mutate gives this view its own drawable state, so the color filter does not tint other
		// users of the same resource.
		fieldDrawable.mutate();
		fieldDrawable.setColorFilter(tintFilter);
		linePaint.setColor(color);
	}
}
