/*
 * Shows a countdown to a draw's date. It inflates its own child layout, binds the draw's
 * description and ordinal-formatted date, and picks a unit of years, months or days for the time
 * left. When a day or less remains, the ViewSwitcher shows its second child and the icon changes
 * to the "soon" drawable. Once more than a day remains, the first child and the original icon are
 * restored, so the same view can be rebound in either direction.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.OrdinalDateFormatter;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFADraw;

import java.util.Date;

public class UEFADrawView extends RelativeLayout {

    private UEFATextView contentView;
    private UEFATextView descriptionView;
    private UEFATextView unitView;
    private UEFATextView countView;
    private UEFATextView dateView;
    private ViewSwitcher switcher;
    private ImageView icon;
    private Drawable defaultIcon;
    private UEFADraw draw;

    public UEFADrawView(Context context) {
        super(context);
        init(context, null);
    }

    public UEFADrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFADrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addView(inflater.inflate(AppResources.LayoutIds.drawView, this, false));
        switcher = (ViewSwitcher) findViewById(AppResources.IdRes.drawSwitcher);
        icon = (ImageView) findViewById(AppResources.IdRes.drawIcon);
        contentView = (UEFATextView) findViewById(AppResources.IdRes.drawContent);
        descriptionView = (UEFATextView) findViewById(AppResources.IdRes.drawDescription);
        unitView = (UEFATextView) findViewById(AppResources.IdRes.drawUnit);
        countView = (UEFATextView) findViewById(AppResources.IdRes.drawCount);
        dateView = (UEFATextView) findViewById(AppResources.IdRes.drawDate);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.DrawView, 0, 0);
            Drawable drawable = typedArray.getDrawable(AppResources.Styleable.DrawView_icon);
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            }
            typedArray.recycle();
        }
        // The icon is taken after any XML override, so the drawable restored by updateCountdown is
        // the configured one and not only the layout's default.
        defaultIcon = icon.getDrawable();

    }

    /**
     * Nothing is updated when draw is null, so a null draw leaves whatever was bound before.
     */
    private void bindDraw() {
        if (draw != null) {
            descriptionView.setText(draw.getDescription());
            dateView.setText(OrdinalDateFormatter.formatDateWithOrdinal(draw.getDate()));
            updateCountdown();
        }
    }

    private void updateCountdown() {
        // The time is measured against the current clock only when binding, so the count does not
        // change on its own. A date in the past gives a negative number and falls to the "soon"
        // branch.
        long seconds = (draw.getDate() - new Date().getTime()) / 1000;
        // years, months (30 days) and days in seconds
        if (seconds > 86400L) {
            switcher.setDisplayedChild(0);
            icon.setImageDrawable(defaultIcon);
        }
        if (seconds > 31556926L) {
            long dividedValue = seconds / 31556926L;
            unitView.setText(TranslationManager.getTranslatedString(getContext(), AppResources.StringIds.drawYears));
            countView.setText(String.valueOf(dividedValue));
        } else if (seconds > 2592000L) {
            // The division is integer. For example, 100 days is 8,640,000 seconds, which is over
            // the month threshold, and dividing by 2,592,000 shows 3 months.
            long dividedValue = seconds / 2592000L;
            unitView.setText(TranslationManager.getTranslatedString(getContext(), AppResources.StringIds.drawMonths));
            countView.setText(String.valueOf(dividedValue));
        } else if (seconds > 86400L) {
            long dividedValue = seconds / 86400L;
            unitView.setText(TranslationManager.getTranslatedString(getContext(), AppResources.StringIds.drawDays));
            countView.setText(String.valueOf(dividedValue));
        } else {
            switcher.setDisplayedChild(1);
            icon.setImageResource(AppResources.Drawables.drawIconSoon);
        }
    }

    public void setDraw(UEFADraw draw) {
        this.draw = draw;
        bindDraw();
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

}
