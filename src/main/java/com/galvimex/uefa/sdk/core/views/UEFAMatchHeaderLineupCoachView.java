/*
 * Shows a coach's name in a row inflated from a left or right layout. The XML attribute
 * rightAligned chooses which layout is used. init must read the attribute before inflating because
 * getLayoutId depends on it, so views created without attributes use the left layout.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAStaff;

public class UEFAMatchHeaderLineupCoachView extends RelativeLayout {

    public UEFAMatchHeaderLineupCoachView(Context context) {
        super(context);
        init(context, null);
    }

    public UEFAMatchHeaderLineupCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFAMatchHeaderLineupCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attr) {
        if (attr != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attr,
                    AppResources.Styleable.LINEUP_ROW, 0, 0);
            rightAligned = attributes.getBoolean(
                    AppResources.Styleable.RIGHT_ALIGNED,
                    false);
            attributes.recycle();
        }
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(view);

        // subtitleView is looked up but nothing in this class sets its text.
        subtitleView = (UEFATextView) findViewById(AppResources.IdRes.COACH_SUBTITLE);
        nameView = (UEFATextView) findViewById(AppResources.IdRes.COACH_NAME);
    }

    private boolean rightAligned;
    private UEFATextView subtitleView;
    private UEFATextView nameView;
    private UEFAStaff coach;

    public int getLayoutId() {
        return rightAligned ? AppResources.LayoutIds.COACH_RIGHT : AppResources.LayoutIds.COACH_LEFT;
    }

    /**
     * A null coach is ignored and the earlier coach and text stay. When both first name and name
     * are null, the name shows "-"; otherwise it shows the full name.
     */
    public void setData(UEFAStaff coach) {
        if (coach != null) {
            this.coach = coach;
            if (this.coach.getFirstName() == null && this.coach.getName() == null) {
                this.nameView.setText("-");
            } else {
                this.nameView.setText(coach.getFullName());
            }
        }
    }

    public UEFAStaff getCoach() {
        return coach;
    }
}
