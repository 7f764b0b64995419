/*
 * Radio button used as a tab, which draws a coloured underline along its bottom edge while checked
 * and can take its label from a translation key set in XML. initialize prepares the paint and the
 * label, onDraw adds the underline over the normal drawing, and setChecked forces a redraw so the
 * underline follows the checked state.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

public class UEFAUnderlinedTabView extends RadioButton {

    private int underlineColor;
    private float underlineThickness;
    private Paint mPaint; // underlined paint drawing object

    public UEFAUnderlinedTabView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAUnderlinedTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAUnderlinedTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        // initialize paint object
        mPaint = new Paint();
        Resources res = context.getResources();
        underlineThickness = res.getDimension(AppResources.DimenIds.underlined_tab_thickness); //value passed in pixels
        underlineColor = res.getColor(AppResources.ColorIds.underlined_tab_color);
        mPaint.setColor(underlineColor);
        mPaint.setStrokeWidth(underlineThickness);

        // get string resource from styleable
        final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.UEFAUnderlinedTabView, 0, 0);
        CharSequence text =  a.getText(AppResources.Styleable.UEFAUnderlinedTabView_text);
        a.recycle();

        // get and set title
        if (text != null) {
            setText(TranslationManager.getAppTranslationByKey(context, text.toString()));
        }
    }

    private void drawUnderline(Canvas canvas) {
        // Draw underline
        canvas.drawLine(0, getMeasuredHeight() - underlineThickness, getMeasuredWidth(), getMeasuredHeight() - underlineThickness, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The underline is drawn after the button's own content, so it lies on top of it.
        if(isChecked()) {
            drawUnderline(canvas);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Checking or unchecking only changes whether onDraw adds the underline, so a redraw is
        // requested here.
        invalidate();
    }
}
