/*
 * Draws one lineup row straight onto the canvas: a primary text centred in a fixed-width column at
 * the left or right edge, and a secondary text next to that column. The row height is always the
 * ROW_HEIGHT dimension. setData stores the texts and alignment, measures them and redraws, and its
 * alignment overrides the value read from XML.
 */
package com.galvimex.uefa.sdk.core.views;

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
import com.galvimex.uefa.sdk.core.util.TypefaceCache;

public class UEFAMatchHeaderLineupPlayerRowView extends View {
    public UEFAMatchHeaderLineupPlayerRowView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAMatchHeaderLineupPlayerRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAMatchHeaderLineupPlayerRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private TextPaint primaryPaint;
    private TextPaint secondaryPaint;
    private Rect primaryBounds;
    private Rect secondaryBounds;
    private float columnWidth;
    private float rowHeight;
    private boolean rightAligned = false;
    private boolean selected;
    private String primaryText;
    private String secondaryText;


    /**
     * Draws nothing while primaryText is null, even if secondaryText is set. The baseline sits at
     * half the height. x centres the primary text in the column and is clamped at 0 when the text
     * is wider; for example, column 60 and text width 20 give x = 20. Right-aligned, a width of
     * 400 moves the text start to 360.
     */
    private void drawText(Canvas canvas) {
        if (primaryText != null) {
            int y = getMeasuredHeight() / 2;
            int x = Math.max(((int) columnWidth - primaryBounds.width()) / 2, 0);
            if (rightAligned) {
                canvas.drawText(primaryText, x + (getMeasuredWidth() - columnWidth), y, primaryPaint);
                secondaryPaint.setTextAlign(Paint.Align.RIGHT);
                // Right-aligned, the secondary text ends at the column's inner edge; left-aligned
                // (below), it starts there.
                if (secondaryText != null) canvas.drawText(secondaryText, getMeasuredWidth() - columnWidth, y, secondaryPaint);
            } else {
                canvas.drawText(primaryText, x, y, primaryPaint);
                secondaryPaint.setTextAlign(Paint.Align.LEFT);
                if (secondaryText != null) canvas.drawText(secondaryText, columnWidth, y, secondaryPaint);
            }
        }
    }

    private void initialize(Context context, AttributeSet attr) {
        Resources resources = context.getResources();
        if (attr != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attr,
                    AppResources.Styleable.LINEUP_ROW, 0, 0);
            rightAligned = attributes.getBoolean(
                    AppResources.Styleable.RIGHT_ALIGNED,
                    false);
            attributes.recycle();
        }
        primaryBounds = new Rect();
        secondaryBounds = new Rect();
        // Both dimensions are resolved to pixels once, here; changes to resources after
        // construction are not picked up.
        columnWidth = resources.getDimension(AppResources.DimenIds.COLUMN_WIDTH);
        rowHeight = resources.getDimension(AppResources.DimenIds.ROW_HEIGHT);
        secondaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setTextSize(resources.getDimension(AppResources.DimenIds.PRIMARY_TEXT_SIZE));
        primaryPaint.setColor(resources.getColor(AppResources.ColorIds.PRIMARY_TEXT));
        primaryPaint.setTypeface(com.galvimex.uefa.sdk.core.util.TypefaceCache.getInstance(context).getTypeface(com.galvimex.uefa.sdk.core.util.TypefaceCache.FontStyle.EXTRA_BOLD));
        secondaryPaint.setTextSize(resources.getDimension(AppResources.DimenIds.SECONDARY_TEXT_SIZE));
        secondaryPaint.setColor(resources.getColor(AppResources.ColorIds.SECONDARY_TEXT));
        secondaryPaint.setTypeface(com.galvimex.uefa.sdk.core.util.TypefaceCache.getInstance(context).getTypeface(com.galvimex.uefa.sdk.core.util.TypefaceCache.FontStyle.EXTRA_BOLD));
    }

    /**
     * Only primaryBounds is read when drawing, to centre the primary text in its column.
     */
    private void updateBounds() {
        if (secondaryText != null) {
            secondaryPaint.getTextBounds(secondaryText, 0, secondaryText.length(), secondaryBounds);
        }
        if (primaryText != null) {
            primaryPaint.getTextBounds(primaryText, 0, primaryText.length(), primaryBounds);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever the mode, and the height is rowHeight truncated to
        // an int.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = (int) rowHeight;
        super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Both texts may be null. The bounds are measured here, not in onDraw, so drawText uses the
     * sizes of the current texts.
     */
    public void setData(String primary, String secondary, boolean select, boolean rightAligned) {
        secondaryText = secondary;
        primaryText = primary;
        selected = select;
        this.rightAligned = rightAligned;
        updateBounds();
        invalidate();
    }
}
