/*
 * Draws a horizontal rule whose tinted bar grows to show one integer value between legendStart and
 * legendEnd, inside an outlined frame with tick marks and number labels every legendGap units
 * below it. onMeasure sizes the view and sets ruleBounds; onDraw then reads ruleBounds,
 * labelBounds and phase to paint the bar and legend. animateStats drives phase from 0 to 1, so the
 * bar grows while the ticks and labels appear one section after another. When inverted is set, the
 * bar is anchored to the right, labels count down from legendEnd and the reveal runs right to
 * left.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.ColorResolver;

@SuppressWarnings("unused")
public class UEFARuleView extends View {

	private ObjectAnimator phaseAnimator;
	private Paint fillPaint;
	/**
	 * Rule area set in onMeasure; its top is always 0, so its height also equals its bottom
	 * coordinate.
	 */
	private Rect ruleBounds;
	/**
	 * Text bounds of legendEnd's label, used as the size of every label for spacing and measuring.
	 */
	private Rect labelBounds;


	private float mStrokeWidth = 0;
	private int mStatsColor;
	private int mDefaultColor;

	private int data = 0;
	/**
	 * Animation progress from 0 to 1; it starts at 1 so a view that is never animated draws fully.
	 */
	private float phase = 1.0f;
	private float labelGap;
	private int legendStart = 10;
	private int legendEnd = 50;
	private int legendGap = 10;
	private boolean inverted;
	private TextPaint labelPaint;
	private Paint strokePaint;
	private boolean showLabels;


	public UEFARuleView(Context context) {
		super(context);
		initialize(context, null);
	}

	public UEFARuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public UEFARuleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	public void animateStats(int duration) {
		// ObjectAnimator reaches the property through getPhase and setPhase by name, so renaming
		// either one stops the animation; setPhase does not redraw, which is why the listener
		// calls invalidate on each frame.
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

	@SuppressWarnings("ConstantConditions")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// data
		int width = getFillWidth(data);
		if (!inverted) {
			canvas.drawRect(ruleBounds.left, 0, width + ruleBounds.left, ruleBounds.height(), fillPaint);
		} else {
			canvas.drawRect(ruleBounds.right - width, 0, ruleBounds.right, ruleBounds.height(), fillPaint);
		}

		//labels and lines
		final int totalSections = getRuleSectionCount();
		// With no sections the part size is 0. Sections get equal integer widths:
		// 403 px over 4 sections gives 100 px each and leaves 3 px unused at the right.
		final int partSize = totalSections > 0 ? ruleBounds.width() / totalSections : 0;

		// Frame outline of the whole rule, drawn over the fill.
		canvas.drawRect(ruleBounds.left, ruleBounds.top, ruleBounds.right, ruleBounds.bottom, strokePaint);

		// Label baseline, placed below the rule by labelGap plus one label height.
		int labelY = (int) (ruleBounds.bottom + labelGap + labelBounds.height());

		int labelCurrent;
		if (inverted) {
			labelCurrent = legendEnd;
		} else {
			labelCurrent = legendStart;
		}
		// Gives each label its own slot of the animation; for example, 10 to 50 by 10 gives 4
		// sections, 5 labels and slots of 0.2, so label i fades in while phase runs from 0.2*i to
		// 0.2*(i+1).
		float phasePart = 1f / (totalSections + 1);

		for (int i = 0; i <= totalSections; i++) {
			int lineX = ruleBounds.left + partSize * i;
			int labelX = (partSize * i) + labelBounds.width() / 2;

			float labelPhase;
			float linePhase;
			if (inverted) {
				// Inverted counts slots from the right end, so the rightmost label and ticks
				// appear first.
				labelPhase = phaseProgress((float) (totalSections - i) * phasePart, phasePart);
				linePhase = phaseProgress((float) (totalSections - i) * phasePart - phasePart/2f, phasePart/2f);
			} else {
				labelPhase = phaseProgress((float) i * phasePart, phasePart);
				// The half tick before label i grows in the half slot just ahead of that label;
				// for example, phase 0.3 to 0.4 for i = 2 with slots of 0.2.
				linePhase = phaseProgress(i * phasePart - phasePart/2f, phasePart/2f);
			}

			// Ticks sit left of each position, so label 0 gets none, and the boundary tick skips i
			// == totalSections, the right end of the rule.
			if (i > 0) {
				if (i < totalSections) {
					// The boundary tick rises from the bottom to 75% of the rule height as its
					// label appears.
					canvas.drawLine(lineX, ruleBounds.bottom,
							lineX, (1f - labelPhase * 0.75f) * ruleBounds.height(),
							strokePaint);
				}
				// The mid-section tick reaches 30% of the height.
				canvas.drawLine(lineX - partSize/2, ruleBounds.bottom,
						lineX - partSize/2, (1f - linePhase * 0.3f) * ruleBounds.height(),
						strokePaint);
			}

			String text = String.valueOf(labelCurrent);
			// Each label fades in over its slot and slides down by one label height into place.
			labelPaint.setAlpha((int) (255 * labelPhase));
			canvas.drawText(text, labelX, labelY - labelBounds.height() * (1 - labelPhase), labelPaint);

			if (inverted) {
				labelCurrent -= legendGap;
			} else {
				labelCurrent += legendGap;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec height is used for the rule itself; with labels on, room for the gap and one
		// label is added below, and the result is forced to be exact.
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (showLabels) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height + (labelGap + labelBounds.height())), MeasureSpec.EXACTLY);
		} else {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (showLabels) {
			// With labels on, the rule is inset by one label width on each side so the end labels
			// fit.
			ruleBounds.set(labelBounds.width(), 0, getMeasuredWidth() - labelBounds.width(), height);
		} else {
			ruleBounds.set(0, 0, getMeasuredWidth(), height);
		}
	}

	/**
	 * Set rule's value.
	 *
	 * @param data to show
	 */
	public void setData(int data) {
		this.data = data;
		// Label size is re-measured from legendEnd only here and in initialize.
		measureLabel(legendEnd);
		invalidate();
	}

	public void setLegendEnd(int legendEnd) {
		this.legendEnd = legendEnd;
	}

	public void setLegendGap(int legendGap) {
		this.legendGap = legendGap;
	}

	public void setLegendStart(int legendStart) {
		this.legendStart = legendStart;
	}

	public void setPhase(float phase) {
		this.phase = phase;
	}

	/**
	 * Maps the global phase onto a window that starts at progressStart and lasts progressHeight,
	 * clamped to 0..1; for example, start 0.2, height 0.2 and phase 0.3 give 0.5.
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

	private void measureLabel(int value) {
		String text = String.valueOf(value);
		labelPaint.getTextBounds(text, 0, text.length(), labelBounds);
	}

	private int getRuleSectionCount() {
		// Integer division drops a partial step, so 10 to 45 by 10 gives 3 sections; a range that
		// runs backwards gives 0.
		int sections = (legendEnd - legendStart) / legendGap;
		return sections < 0 ? 0 : sections;
	}

	private int getFillWidth(int data) {
		// Values below legendStart draw no fill.
		int relativeData = data - legendStart;
		if (relativeData < 0) {
			relativeData = 0;
		}
		// Units above the start times pixels per unit times phase, capped at the rule width; for
		// example, width 400 over 10 to 50 with data 30 gives 20 * 10 = 200 px at phase 1.
		return (int) Math.min(relativeData * (((float) ruleBounds.width()) / (legendEnd - legendStart)) * getPhase(), ruleBounds.width());
	}

	@SuppressWarnings("ResourceType")
	private void initialize(Context context, AttributeSet attrs) {
		final Resources res = context.getResources();
		// default values
		mStatsColor = res.getColor(AppResources.ColorIds.statsColor);
		mDefaultColor = res.getColor(AppResources.ColorIds.defaultColor);

		ruleBounds = new Rect();
		labelBounds = new Rect();
		labelGap = res.getDimension(AppResources.DimenIds.ruleLabelGap);

		labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(res.getDimension(AppResources.DimenIds.ruleLabelTextSize));
		labelPaint.setColor(res.getColor(AppResources.ColorIds.ruleLabelColor));

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);

		mStrokeWidth = res.getDimension(AppResources.DimenIds.ruleStrokeWidth);
		showLabels = true;
		strokePaint.setStrokeWidth(mStrokeWidth);

		// Layout attributes override the resource defaults read above.
		if (attrs != null) {
			final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.statsView, 0, 0);
			mStatsColor = styledAttributes.getColor(AppResources.Styleable.statsColor, mStatsColor);
			mDefaultColor = styledAttributes.getColor(AppResources.Styleable.defaultColor, mDefaultColor);
			inverted = styledAttributes.getBoolean(AppResources.Styleable.inverted, false);
			legendStart = styledAttributes.getInteger(AppResources.Styleable.legendStart, legendStart);
			legendEnd = styledAttributes.getInteger(AppResources.Styleable.legendEnd, legendEnd);
			legendGap = styledAttributes.getInteger(AppResources.Styleable.legendGap, legendGap);
			showLabels = styledAttributes.getBoolean(AppResources.Styleable.showLabels, showLabels);
			styledAttributes.recycle();
		}

		strokePaint.setColor(mStatsColor);
		// The fill uses the stats color at alpha 170 of 255, lighter than the opaque outline.
		fillPaint.setColor(ColorResolver.withAlpha(mStatsColor, 170));

		measureLabel(legendEnd);
	}

}
