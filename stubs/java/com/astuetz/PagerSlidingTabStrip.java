// Stands in for the app's PagerSlidingTabStrip build (com.astuetz), whose custom tab view the published 1.0.1 lacks.
package com.astuetz;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. A tab tap selects its page and
 * the tab of the selected page is in the selected state.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabLayoutId;
    private int tabTextViewId;
    private int textSize;
    private int textColor;
    private boolean hasTextColor;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                // The library also scrolls the strip and moves its indicator here, but this stub
                // only forwards the call.
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Without the attributes, this stub leaves tab text as it is, while the library defaults
        // to 12sp grey text.
        textSize = a.getDimensionPixelSize(0, 0);
        hasTextColor = a.hasValue(1);
        textColor = a.getColor(1, 0);
        a.recycle();
    }

    /**
     * Each tab is inflated from layoutResId and titled in its TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTextViewId = textViewId;
        if (pager != null) {
            createTabs();
        }
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        createTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        hasTextColor = true;
        updateTabStyles();
    }

    private void createTabs() {
        tabsContainer.removeAllViews();
        final PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives no tabs in this stub, whereas the library throws
        // IllegalStateException.
        final int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            final View tab;
            if (tabLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabsContainer, false);
            } else {
                tab = new TextView(getContext());
            }
            final TextView title = titleView(tab);
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // In this stub, tabs always share the width equally. The library lets tabs wrap their
            // content unless expansion is turned on.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
        selectTab(pager.getCurrentItem());
    }

    private TextView titleView(View tab) {
        if (tabLayoutId != 0) {
            final View view = tab.findViewById(tabTextViewId);
            return view instanceof TextView ? (TextView) view : null;
        }
        return (TextView) tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            final TextView title = titleView(tabsContainer.getChildAt(i));
            if (title != null) {
                if (textSize > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (hasTextColor) {
                    title.setTextColor(textColor);
                }
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
