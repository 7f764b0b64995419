/*
 * Shows a header with a horizontal filter strip that lists categories, matchdays or matches, two
 * tabs that switch between them, a date badge, and a menu button whose open and close states
 * animate an overlay. Clicks from the tabs, the badge and the strip update filterMode and the
 * adapter's selections, then are reported through callbackProxy, which forwards to the optional
 * HeaderListener given to setListener. setCategoriesAndMatchDays supplies the data and
 * re-announces whichever selection still fits it, falling back to the first category. The opened
 * flag starts true and decides both which animation plays and how touches are routed.
 */
package com.galvimex.uefa.sdk.uefavod.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.resources.ResourceIds;
import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodHeaderFiltersListAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodHeaderFiltersListAdapter.FilterType;

import java.util.ArrayList;

public class UEFAVodHeaderView extends FrameLayout implements View.OnClickListener, UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener, BaseViewHolder.OnItemClickListener {

    /**
     * Alignments for the menu items
     */
    private static enum Alignment {
        /**
         * LEFT_CENTER has ordinal 0 and LEFT_TOP ordinal 1; the menuAlignment attribute is read as
         * this ordinal.
         */
        LEFT_CENTER, LEFT_TOP
    }

    public interface HeaderListener extends UEFAVodHeaderFiltersListAdapter.FilterListener {
        void onNothingToDisplay();

        /**
         * Returning true takes over a categories tab click, so the view leaves its filter mode and
         * strip as they are; onMatchDayButtonClicked works the same way for the matchdays tab.
         */
        boolean onCategoryButtonClicked();

        boolean onMatchDayButtonClicked();

        void onSwitchToMatchDays();

        void onSwitchToMatches();
    }

    private Alignment alignment;
    /**
     * View for menu button
     */
    private FloatingActionButton menuButton;
    /**
     * View animated when the menu opens or closes
     */
    private View overlayView;
    private ArrayList<UEFAVodCategory> categories;
    private ArrayList<UEFAMatchDayInfo> matchDays;
    private RecyclerView mRecyclerView;
    /**
     * Holds the shown list, the strip's own filter type and the selected category and match, which
     * the view reads back when a tab is pressed or new data arrives.
     */
    protected UEFAVodHeaderFiltersListAdapter mFilterAdapter;
    /**
     * The category and match callbacks store the selection in the adapter only while a listener is
     * set, so with no listener a selection is not remembered.
     */
    private HeaderListener callbackProxy = new HeaderListener() {
        @Override
        public boolean onMatchDayButtonClicked() {
            return listener != null && listener.onMatchDayButtonClicked();
        }

        @Override
        public boolean onCategoryButtonClicked() {
            return listener != null && listener.onCategoryButtonClicked();
        }

        @Override
        public void onCategorySelected(UEFAVodCategory category) {
            if (listener != null) {
                mFilterAdapter.setSelectedCategory(category);
                listener.onCategorySelected(category);
            }
        }

        @Override
        public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo dateInfo) {
            if (listener != null) {
                listener.onMatchdaySelected(selection, dateInfo);
            }
            // Unlike the other callbacks, the date badge is updated even without a listener,
            // showing the day as two digits, such as 05, over the abbreviated month.
            dateContainer.setVisibility(VISIBLE);
            dayText.setText(DateFormat.format("dd", dateInfo.getTimestamp()));
            monthText.setText(DateFormat.format("MMM", dateInfo.getTimestamp()));
        }

        @Override
        public void onMatchSelected(UEFAMatch match, boolean auto) {
            if (listener != null) {
                mFilterAdapter.setSelectedMatch(match);
                listener.onMatchSelected(match, auto);
            }
        }

        @Override
        public void onNothingToDisplay() {
            if (listener != null) {
                listener.onNothingToDisplay();
            }
        }

        @Override
        public void onSwitchToMatchDays() {
            if (listener != null) {
                listener.onSwitchToMatchDays();
            }
        }

        @Override
        public void onSwitchToMatches() {
            if (listener != null) {
                listener.onSwitchToMatches();
            }
        }
    };
    /**
     * True while the menu is open; it starts true, so the first toggle closes the menu.
     */
    private boolean opened;

    private View dateContainer;


    private UEFATextView dayText;
    private UEFATextView monthText;

    /**
     * Which list refreshFilterItems pushes; the date badge can switch the adapter to another type
     * without changing this field.
     */
    private UEFAVodHeaderFiltersListAdapter.FilterType filterMode;

    public UEFAVodHeaderView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAVodHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAVodHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFAVodHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void applyMenuLayout() {
        // LEFT_TOP pins the button to the top of its RelativeLayout parent with a left margin
        // truncated to whole pixels; LEFT_CENTER keeps the layout parameters from the inflated
        // layout.
        switch (alignment) {
            case LEFT_TOP:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.leftMargin = (int) getContext().getResources().getDimension(ResourceIds.dimen.menu_button_left_margin);
                menuButton.setLayoutParams(params);
                break;
            case LEFT_CENTER:
        }
    }

    /**
     * In MATCHES mode the view keeps no list of its own, so the adapter's current matches are
     * handed back to it.
     */
    private void refreshFilterItems() {
        if (filterMode == FilterType.CATEGORIES) {
            mFilterAdapter.setCategories(categories);
        } else if (filterMode == FilterType.MATCHDAYS) {
            mFilterAdapter.setMatchdays(matchDays);
        } else {
            mFilterAdapter.setMatches(mFilterAdapter.getMatches());
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.vod_header_view, this, true);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.UEFAVodHeaderView);
            // An absent attribute reads as 1, LEFT_TOP, matching the no-attrs branch; any value
            // other than 0 or 1 throws ArrayIndexOutOfBoundsException.
            alignment = UEFAVodHeaderView.Alignment.values()[typedArray.getInteger(ResourceIds.styleable.UEFAVodHeaderView_menuAlignment, 1)];
            typedArray.recycle();
        } else {
            alignment = UEFAVodHeaderView.Alignment.LEFT_TOP;
        }

        mRecyclerView = (RecyclerView) findViewById(ResourceIds.id.filter_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mFilterAdapter = new UEFAVodHeaderFiltersListAdapter(getContext(), this);
        mFilterAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mFilterAdapter);

        // listen matchdays tab clicks
        findViewById(ResourceIds.id.matchdays_tab).setOnClickListener(this);

        // listen categories tab clicks
        findViewById(ResourceIds.id.categories_tab).setOnClickListener(this);

        // Starting in CATEGORIES makes the first setCategoriesAndMatchDays call look for a
        // selected category.
        filterMode = FilterType.CATEGORIES;

        dateContainer = findViewById(ResourceIds.id.date_container);
        dayText = (UEFATextView) findViewById(ResourceIds.id.day);
        monthText = (UEFATextView) findViewById(ResourceIds.id.month);

        dateContainer.setOnClickListener(this);

        menuButton = (FloatingActionButton) findViewById(ResourceIds.id.menu_button);
        overlayView = findViewById(ResourceIds.id.menu_overlay);
        menuButton.setOnClickListener(this);
        opened = true;
        // Runs last because it needs menuButton and the alignment read above.
        applyMenuLayout();
    }

    /**
     * Restores the menu button to full size over 150 ms and re-enables it while the overlay plays
     * its close animation; when already closed nothing happens.
     */
    public void close() {
        if (opened) {
            menuButton.setVisibility(VISIBLE);
            switch (alignment) {
                case LEFT_CENTER:
                    Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.anim.close_left_center);
                    overlayView.startAnimation(animation);
                    break;
                case LEFT_TOP:
                    animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.anim.close_left_top);
                    overlayView.startAnimation(animation);
                    break;
            }
            menuButton.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
            opened = false;
            setMenuButtonEnable(true);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void onClick(View v) {

        // A disabled header ignores every click, the menu button included.
        if(!isEnabled()) {
            return;
        }

        if (v.getId() == ResourceIds.id.matchdays_tab) {
            // Only when the listener does not take over: with a match already selected the strip
            // returns straight to the match list and re-announces that match with auto set to
            // false, otherwise it shows the matchdays.
            if (!callbackProxy.onMatchDayButtonClicked()) {
                if (mFilterAdapter.getSelectedMatch() != null) {
                    dateContainer.setVisibility(View.VISIBLE);
                    setMatches(mFilterAdapter.getMatches());
                    callbackProxy.onMatchSelected(mFilterAdapter.getSelectedMatch(), false);
                    filterMode = FilterType.MATCHES;
                    refreshFilterItems();
                } else {
                    filterMode = FilterType.MATCHDAYS;
                    refreshFilterItems();
                }
            }
        } else if (v.getId() == ResourceIds.id.categories_tab) {
            // Hides the date badge and re-announces any selected category before the strip shows
            // the categories again.
            if (!callbackProxy.onCategoryButtonClicked()) {
                dateContainer.setVisibility(View.GONE);
                if (mFilterAdapter.getSelectedCategory() != null) {
                    callbackProxy.onCategorySelected(mFilterAdapter.getSelectedCategory());
                }
                filterMode = FilterType.CATEGORIES;
                refreshFilterItems();
            }
        } else if (v.getId() == ResourceIds.id.date_container) {
            // The badge flips the strip between matches and matchdays without touching filterMode;
            // in CATEGORIES it does nothing.
            if (mFilterAdapter.getFilterType() == FilterType.MATCHES) {
                mFilterAdapter.showMatchdays();
                callbackProxy.onSwitchToMatchDays();
            } else if (mFilterAdapter.getFilterType() == FilterType.MATCHDAYS) {
                setMatches(mFilterAdapter.getMatches());
                callbackProxy.onSwitchToMatches();
            }
        } else if (v.getId() == ResourceIds.id.menu_button) {
            toggle();
        }
    }

    @Nullable
    private HeaderListener listener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (opened) {
            invalidate();
            return super.onInterceptTouchEvent(event);
        } else {
            // While closed, any touch outside the menu button's box is intercepted, and
            // onTouchEvent then returns false, so neither the children nor this view handle it.
            // Edges count as outside: a button at x 16 with width 56 lets through x strictly
            // between 16 and 72.
            return !((event.getX() > menuButton.getX() && event.getX() < (menuButton.getX() + menuButton.getWidth()))
                    && (event.getY() > menuButton.getY() && event.getY() < (menuButton.getY() + menuButton.getHeight())));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        mRecyclerView.getLayoutManager().scrollToPosition(position);
        if (callbackProxy != null) {
            // Category rows index into the stored categories list, so the strip must be showing
            // that same list; match rows are reported with auto set to true. Matchday rows do
            // nothing here because matchday picks arrive through onMatchdaySelected.
            switch (mFilterAdapter.getFilterType()) {
                case CATEGORIES:
                    callbackProxy.onCategorySelected(categories.get(position));
                    break;
                case MATCHES:
                    callbackProxy.onMatchSelected(mFilterAdapter.getMatches().get(position), true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo date) {
        if (callbackProxy != null) {
            callbackProxy.onMatchdaySelected(selection, date);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return opened && super.onTouchEvent(event);
    }

    /**
     * Mirrors close: the button fades and shrinks to zero over 150 ms and is disabled, though its
     * visibility stays VISIBLE; when already open nothing happens.
     */
    public void open() {
        if (!opened) {
            menuButton.setVisibility(View.VISIBLE);
            switch (alignment) {
                case LEFT_CENTER:
                    Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.anim.open_left_center);
                    overlayView.startAnimation(animation);
                    break;
                case LEFT_TOP:
                    animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.anim.open_left_top);
                    overlayView.startAnimation(animation);
                    break;
            }
            menuButton.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(150L).start();
            opened = true;
            setMenuButtonEnable(false);
        }
    }

    /**
     * Both lists are kept as given, and either may be null.
     */
    public void setCategoriesAndMatchDays(ArrayList<UEFAVodCategory> categories, ArrayList<UEFAMatchDayInfo> infos) {
        this.categories = categories;
        this.matchDays = infos;

        boolean isFilterFound = false;

        switch (filterMode) {
            case CATEGORIES:
                // Each item whose id equals the selected category's id re-announces the selected
                // object itself, so duplicate ids announce it more than once. With selected id 7,
                // new ids 3 and 7 keep it, while ids 3 and 5 reach the fallback below and select
                // 3.
                if (categories != null && filterMode.equals(UEFAVodHeaderFiltersListAdapter.FilterType.CATEGORIES)) {
                    for (UEFAVodCategory item : categories) {
                        if (mFilterAdapter.getSelectedCategory() != null && item.getId() == mFilterAdapter.getSelectedCategory().getId()) {
                            callbackProxy.onCategorySelected(mFilterAdapter.getSelectedCategory());
                            isFilterFound = true;
                        }
                    }
                }
                break;
            case MATCHDAYS:
            case MATCHES:
                // A selected match is kept in both modes as long as the matchday list is non-null;
                // it is not checked against the new data.
                if (infos != null && mFilterAdapter.getSelectedMatch() != null) {
                    callbackProxy.onMatchSelected(mFilterAdapter.getSelectedMatch(), true);
                    isFilterFound = true;
                }
                break;
        }
        // Falls back to the first category only when no earlier selection survived and categories
        // is non-empty. With no surviving selection and no categories, reports onNothingToDisplay.
        if (!isFilterFound && this.categories != null && !this.categories.isEmpty()) {
            callbackProxy.onCategorySelected(this.categories.get(0));
            // The fallback also resets the mode, so the refresh below shows categories.
            filterMode = FilterType.CATEGORIES;
        } else if (!isFilterFound) {
            callbackProxy.onNothingToDisplay();
        }
        // Runs in every case, after any fallback or onNothingToDisplay, so the strip follows the
        // final filterMode.
        refreshFilterItems();
    }

    public void setListener(@Nullable HeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the adapter's matches without changing filterMode or announcing a selection.
     */
    public void setMatches(@NonNull ArrayList<UEFAMatch> matches) {
        mFilterAdapter.setMatches(matches);
    }

    public void setMenuButtonEnable(boolean enable) {
        menuButton.setEnabled(enable);
    }

    public void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }
}
