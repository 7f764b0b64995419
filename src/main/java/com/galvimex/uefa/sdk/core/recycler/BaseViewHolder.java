/*
 * Gives RecyclerView holders null-tolerant text setters, percent and unit formatting helpers, and
 * click forwarding to an OnItemClickListener. Clicks reach the listener only after
 * setOnClickListener registers the holder on itemView and a listener is set;
 * RecyclerDataAdapter.onBindViewHolder does both for clickable view types, then calls setEnabled.
 */
package com.galvimex.uefa.sdk.core.recycler;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.util.FormatUtils;

/**
 * Base view holder used to reduce boiler plate code.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        setOnItemClickListener(listener);
    }

    protected void setText(TextView textView, String text) {
        // Views missing from a layout are skipped instead of failing.
        if (textView != null) {
            textView.setText(text);
        }
    }

    protected void setText(TextView view, CharSequence spannableString) {
        if (view != null) {
            view.setText(spannableString);
        }
    }

    protected SpannableString getTwoDigitsPercentValue(float possession) {
        // Rounds to the nearest whole number first, so 49.6 becomes 50.
        return getTwoDigitsPercentValue(Math.round(possession));
    }

    protected SpannableString getTwoDigitsPercentValue(int possession) {
        // Negative values are clamped, so -3 is formatted as 0.
        possession = Math.max(0, possession);
        final String twoDigitsStringValue = FormatUtils.getFormattedValue(possession);
        return FormatUtils.applyUnitSpan(FormatUtils.joinNonEmpty(twoDigitsStringValue, "%", ""), "%");
    }

    protected SpannableString getTwoDigitsUnitValue(float value, String unit) {
        final String twoDigitsStringValue = getTwoDigitsValue(value);
        return FormatUtils.applyUnitSpan(FormatUtils.joinNonEmpty(twoDigitsStringValue, unit, ""), unit);
    }

    protected String getTwoDigitsValue(float value) {
        // Clamps negatives to 0 as well, which also covers getTwoDigitsUnitValue.
        value = Math.max(0, value);
        return FormatUtils.getFormattedValue(value);
    }

    public void setEnabled(boolean enabled) {
        if(itemView != null) {
            // Only clickability changes; the view's enabled state and look are left as they are.
            itemView.setClickable(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Does nothing while no listener is set, for example after the one-argument
            // constructor.
            itemClickListener.onItemClick(v, getPosition());
        }
    }

    public void setOnClickListener() {
        if (itemView != null) {
            itemView.setOnClickListener(this);
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
