/*
 * Shows a name and a value; given several items, the value becomes their texts joined by " / ",
 * each text in its item's color and the separators in white. A single item's text is shown in the
 * view's current text color, and an empty list leaves the previous text. setValueColor replaces
 * that color on the value view.
 */
package com.galvimex.uefa.sdk.statscenter.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Ids;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts;

import java.util.ArrayList;

public class UEFASpiderLabelView extends FrameLayout {

    private UEFATextView nameView;
    private UEFATextView valueView;
    @ColorInt
    private int valueColor;

    public UEFASpiderLabelView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFASpiderLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFASpiderLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFASpiderLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(Layouts.spider_label_view, this);
        nameView = (UEFATextView) findViewById(Ids.spider_label_name);
        valueView = (UEFATextView) findViewById(Ids.spider_label_value);
        // Starts as whatever text color the inflated layout gives the value view.
        valueColor = valueView.getCurrentTextColor();
    }

    public void setData(ArrayList<UEFASpiderView.SpiderItem> data) {
        // An empty list returns early, so the view keeps its earlier value.
        if (data.isEmpty()) {
            return;
        }
        if (data.size() == 1) {
            valueView.setText(data.get(0).valueText);
        } else {
            int currentLength = 0;
            String fullString = "";
            boolean first = true;
            for (UEFASpiderView.SpiderItem spiderItem : data) {
                if (!first) {
                    fullString += " / ";
                }
                first = false;
                fullString += spiderItem.valueText;
            }
            // Each value in its own color, separators in white
            SpannableString string = new SpannableString(fullString);
            // Spans are placed by walking offsets in step with the joined string; e.g. "12" and
            // "7" give "12 / 7" with 0..2 in the first color, 2..5 white and 5..6 in the second
            // color.
            for (UEFASpiderView.SpiderItem spiderItem : data) {
                string.setSpan(new ForegroundColorSpan(spiderItem.color), currentLength, currentLength + spiderItem.valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentLength = currentLength + spiderItem.valueText.length();
                // After the last value the offset equals the string length, so no separator span
                // is added past the end.
                if (currentLength < fullString.length()) {
                    string.setSpan(new ForegroundColorSpan(Color.WHITE), currentLength, currentLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentLength = currentLength + 3;
                }
            }
            valueView.setText(string);
        }
    }

    public void setName(String name) {
        // A null name shows as empty text.
        if (name != null) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
    }

    public void setValueColor(@ColorInt int color) {
        valueColor = color;
        if (valueView != null) {
            valueView.setTextColor(valueColor);
        }
    }
}
