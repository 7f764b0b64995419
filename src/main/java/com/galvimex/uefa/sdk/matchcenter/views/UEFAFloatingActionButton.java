/*
 * Draws a fixed-size circular button: a shadowed circle in one colour, with an optional bitmap
 * icon scaled into a smaller square at its centre, and fades to 30% opacity while pressed. Sizes
 * are set in onMeasure, the centre and icon area in onSizeChanged, and the paints and icon matrix
 * lazily on the first onDraw, so setRotation has no effect until that draw has happened.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

/**
 * Simple circular button with a shadow as the background and an icon in the middle.
 */
public class UEFAFloatingActionButton extends View {
	private static final int defaultColor = Color.argb(255, 0xfa, 0xfa, 0xfa);
	private static final int shadowColor = Color.argb(100, 0x00, 0x00, 0x00);
	/**
	 * View centre, set in onSizeChanged; onDraw reads it without a null check.
	 */
	private PointF center;
	private float radius;
	private RectF circleBounds;
	private Paint circlePaint;
	private Paint bitmapPaint;
	private Bitmap icon;
	private RectF iconBounds;
	private Matrix iconMatrix;
	private int color;
	/**
	 * Last rotation applied to the icon; it is reapplied when a new icon is set.
	 */
	private float iconRotation;
	/**
	 * Set when a press starts the fade-out, so the fade-in runs only when that press ends and not
	 * on other state changes.
	 */
	private boolean pressedFaded;

	public UEFAFloatingActionButton(Context context) {
		super(context);

		// In layout previews no attributes are read and no icon is loaded.
		if (isInEditMode()) return;

		init(context, null);
	}

	public UEFAFloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode()) return;

		init(context, attrs);
	}

	public UEFAFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (isInEditMode()) return;

		init(context, attrs);
	}

	/**
	 * The icon area is a 24dp square (12dp to each side of the centre), inside the 28dp circle
	 * radius; at density 2 it spans the centre plus or minus 24 px.
	 */
	private void updateCircleBounds() {
		final int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				24, getResources().getDisplayMetrics()) / 2;
		final int left = (int) (center.x - radius);
		final int top = (int) (center.y - radius);
		final int right = (int) (center.x + radius);
		final int bottom = (int) (center.y + radius);
		circleBounds = new RectF(left, top, right, bottom);
	}

	private void initPaints() {
		// Shadow layers on shapes are drawn only by software rendering, hence the software layer
		// type.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(color);
		// At the first draw, a ColorDrawable background replaces the colour taken from the
		// attributes or from setBackgroundColor.
		final Drawable background = getBackground();
		if (background != null && background instanceof ColorDrawable) {
			circlePaint.setColor(((ColorDrawable) background).getColor());
		}
		circlePaint.setShadowLayer(12, 1, 4, shadowColor);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		iconMatrix = new Matrix();
		// The icon is scaled to fit the icon square, centred and keeping its aspect ratio.
		if (iconBounds != null) {
			iconMatrix.setRectToRect(iconBounds, circleBounds, Matrix.ScaleToFit.CENTER);
		}
	}

	private void init(Context context, AttributeSet attrs) {
		color = defaultColor;

		setClickable(true);

		if (attrs != null) {
			final TypedArray styled = context.getTheme().obtainStyledAttributes(
					attrs,
					MatchCenterResources.StyleableRes.FloatingActionButton,
					0, 0
			);
			color = styled.getColor(MatchCenterResources.StyleableRes.FloatingActionButton_color, defaultColor);
			// -1 marks a missing icon attribute.
			final int icon = styled.getResourceId(MatchCenterResources.StyleableRes.FloatingActionButton_icon, -1);
			styled.recycle();
			if (icon != -1) {
				// iconMatrix does not exist yet at this point, so the icon is mapped later, in
				// initPaints.
				setIcon(icon);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Paints are built on the first draw, after onSizeChanged has set the circleBounds that
		// the icon matrix needs.
		if (circlePaint == null) {
			initPaints();
		}
		// The circle is drawn 2.5 px above the centre, while its shadow is offset 4 px down.
		canvas.drawCircle(center.x, center.y - 2.5f, radius, circlePaint);
		if (icon != null) {
			canvas.drawBitmap(icon, iconMatrix, bitmapPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The requested specs are ignored and the view is always 56dp plus 12dp square; at density
		// 2 that is 112 + 24 = 136 px, with a 56 px radius.
		final float diameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
		final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

		radius = diameter / 2;

		final int size = MeasureSpec.makeMeasureSpec((int) (diameter + padding), MeasureSpec.EXACTLY);

		super.onMeasure(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (center == null) {
			center = new PointF(w / 2, h / 2);
		} else {
			center.set(w / 2, h / 2);
		}

		updateCircleBounds();
	}

	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();

		// A button that is not clickable gets no press fade.
		if (!isClickable()) return;

		// A press fades alpha from 1 to 0.3 over 400 ms; the release fades it back, but only after
		// a fade-out has run.
		if (isPressed()) {
			pressedFaded = true;
			final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 1.f, 0.3f);
			anim.setDuration(400);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.start();
		} else if (pressedFaded) {
			pressedFaded = false;
			final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.f);
			anim.setDuration(400);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.start();
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		this.color = color;
		if (circlePaint != null) {
			circlePaint.setColor(color);
		}

		invalidate();
	}

	/**
	 * Decodes the resource into a bitmap; once the icon matrix exists, it is rebuilt with the
	 * stored rotation.
	 */
	public void setIcon(@DrawableRes int resource) {
		icon = BitmapFactory.decodeResource(getResources(), resource);
		iconBounds = new RectF(0, 0, icon.getWidth(), icon.getHeight());
		if (iconMatrix != null) {
			setRotation(iconRotation);
		}
	}

	@Override
	public void setRotation(float rotation) {
		if (iconMatrix != null) {
			iconRotation = rotation;
			iconMatrix.reset();
			iconMatrix.setRectToRect(iconBounds, circleBounds, Matrix.ScaleToFit.CENTER);
			iconMatrix.postRotate(rotation, getWidth() / 2, getHeight() / 2);
			invalidate();
		}
	}
}
