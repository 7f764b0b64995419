/*
 * Hosts the match center for one Super Cup match: a collapsing app bar with a match box header, a
 * tab strip and a pager of match tabs. The match comes from the arguments or, if none is there,
 * from a GET_SUPER_CUP request started on resume. The first non-null result goes to the match box
 * child and the pager adapter, and is held until resume if it arrives while paused. One offset
 * listener tints the toolbar icons and moves the header and match box phase as the bar collapses.
 * Child tabs attach their own offset listeners through the observer methods, and clicks are
 * forwarded to the host activity when it implements ClickListener.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.abstracts.NetcoDataFragment;
import com.galvimex.uefa.sdk.abstracts.ToolbarHost;
import com.galvimex.uefa.sdk.adapters.MatchCenterPagerAdapter;
import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.behavior.AppBarLayoutSnapBehavior;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetSuperCupWorker;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.views.UEFAViewPager;
import com.galvimex.uefa.sdk.views.MatchCenterHeaderContainer;

public class MatchCenterSuperCupFragment extends NetcoDataFragment implements AppBarOffsetObserver,
        ClickListener {

    /**
     * Match shown by every part of the screen. It is null until it is read from the arguments or
     * delivered by the request, and setData never replaces it once it is set.
     */
    private UEFAMatch mMatch;
    private Toolbar mToolbar;

    /**
     * Cached match box child, filled in by getMatchBox. The offset listener calls setPhase on it,
     * so it must be resolved before the app bar reports offsets; the getMatchBox call inside
     * setMatchBoxId does this in onCreateView.
     */
    private MatchBoxFragment mFragment;

    private View mImageBg;

    private AppBarLayout mAppBarLayout;
    private MatchCenterHeaderContainer mHeaderContainer;
    private MatchCenterPagerAdapter mAdapter;

    /**
     * One percent of the header's collapsible range (max minus min header height), in pixels.
     * Dividing an offset by it and then by 100 gives the fraction of that range that has been
     * scrolled.
     */
    private float mHeaderPercentUnit;
    /**
     * Tab strip height. On tablets the header only starts moving once the bar has collapsed past
     * this many pixels.
     */
    private float mTabsHeight;
    /**
     * One percent of the toolbar height, used like mHeaderPercentUnit to turn an offset into a
     * tint weight from 0 to 1.
     */
    private float mBlendColorPercentUnit;
    @ColorInt
    private int mBlendColor;
    private float mToolbarHeight;

    /**
     * Host activity as a click target, set in onAttach only when it implements ClickListener;
     * otherwise it stays null.
     */
    private ClickListener mMatchClickListener;

    /**
     * Set when a match arrives while paused, so that onResume can apply it to the match box and
     * the adapter.
     */
    private boolean mMatchPending;

    /**
     * Gets the app bar's vertical offset, which is 0 when the bar is fully expanded and negative
     * while it collapses.
     */
    private AppBarLayout.OnOffsetChangedListener mAppBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // The offset is flipped to a positive value, so the maths below works with the
            // distance collapsed.
            offset = Math.abs(offset);
            final ImageView homeLogo = (ImageView) mToolbar.findViewById(AppResourceIds.IdRes.toolbar_logo);
            if (mIsTablet && mToolbar.getNavigationIcon() != null && homeLogo != null) {
                // Weight of the blend colour, from 0 at full expansion to 1 once the bar has
                // collapsed by a full toolbar height. With a 112 px toolbar the unit is 1.12, so
                // an offset of 56 gives 56 / 1.12 / 100 = 0.5, and an offset of 200 is capped at
                // 112, giving 1.
                float blendColorAlpha = Math.min(offset, mToolbarHeight) / mBlendColorPercentUnit / 100;
                int blendColor = mBlendColor;
                // Mixes each channel linearly between white and the blend colour. At a weight of
                // 0.5, a blend red of 0 gives 0 * 0.5 + 255 * 0.5 = 127 after truncation.
                int color = Color.rgb(
                        (int) (Color.red(blendColor) * blendColorAlpha + Color.red(Color.WHITE) * (1f - blendColorAlpha)),
                        (int) (Color.green(blendColor) * blendColorAlpha + Color.green(Color.WHITE) * (1f - blendColorAlpha)),
                        (int) (Color.blue(blendColor) * blendColorAlpha + Color.blue(Color.WHITE) * (1f - blendColorAlpha)));
                mToolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                homeLogo.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            // Phones skip the fade: the icon and logo take the plain blend colour, and the toolbar
            // background is set to white on every offset change.
            if (!mIsTablet && mToolbar.getNavigationIcon() != null && homeLogo != null) {
                mToolbar.getNavigationIcon().setColorFilter(mBlendColor, PorterDuff.Mode.SRC_IN);
                mToolbar.setBackgroundColor(getResources().getColor(android.R.color.white));
                homeLogo.setColorFilter(mBlendColor, PorterDuff.Mode.SRC_IN);
            }
            // Phones move the header for any offset. Tablets keep it still until the bar has
            // collapsed past the tab strip, then count only the distance beyond it.
            if (!mIsTablet || offset >= mTabsHeight) {
                if (mIsTablet) {
                    offset -= mTabsHeight;
                }
                // Fraction of the header range collapsed. With a max of 300 px and a min of 100 px
                // the unit is 2, so an offset of 100 gives 100 / 2 / 100 = 0.5; the value is not
                // clamped here.
                float phase = offset / mHeaderPercentUnit / 100;
                mHeaderContainer.setHeaderOffset(offset);
                mFragment.setPhase(phase);
            } else if (offset == 0 && mHeaderContainer.getHeaderOffset() != offset) {
                mHeaderContainer.setHeaderOffset(offset);
                mHeaderContainer.requestLayout();
                mFragment.setPhase(0);
            }
        }
    };

    public MatchCenterSuperCupFragment() {
    }

    /**
     * Stores the match under the "match" key, which onCreateView reads back. A null match ends up
     * as a null mMatch, so onResume starts the request.
     */
    public static Fragment newInstance(final UEFAMatch match) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("match", match);
        final Fragment fragment = new MatchCenterSuperCupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets child tabs hook into the app bar. This depends on mAppBarLayout, which exists only
     * after onCreateView has run.
     */
    @Override
    public void registerAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener listener) {
        mAppBarLayout.addOnOffsetChangedListener(listener);
    }

    @Override
    public void unregisterAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener listener) {
        mAppBarLayout.removeOnOffsetChangedListener(listener);
    }

    @Override
    public String getRibbonKey() {
        return "mi_home";
    }

    /**
     * Looks up the match box child once and caches it. It returns null until the child transaction
     * has been committed.
     */
    public MatchBoxFragment getMatchBox() {
        if (mFragment == null) {
            mFragment = (MatchBoxFragment) getChildFragmentManager().findFragmentById(AppResourceIds.IdRes.match_box_container);
        }
        return mFragment;
    }

    /**
     * Does nothing until both the match box child and the match exist. It is called on view
     * creation, on resume and from setData, so whichever of the two arrives last triggers it.
     */
    private void setMatchBoxId() {
        final MatchBoxFragment matchBoxFragment = getMatchBox();
        if (matchBoxFragment != null && mMatch != null) {
            matchBoxFragment.setMatchId(mMatch.getMatchId());
        }
    }

    @Override
    public void setActionBar(final ActionBar actionBar) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = inflater.inflate(AppResourceIds.LayoutIds.fragment_match_center_super_cup, container, false);
        mToolbar = (Toolbar) layout.findViewById(AppResourceIds.IdRes.toolbar);
        // The host activity must handle the toolbar; any other host makes view creation fail.
        if (getActivity() instanceof ToolbarHost) {
            ((ToolbarHost) getActivity()).setToolbar(mToolbar);
        } else {
            throw new UnsupportedOperationException("Toolbar cannot be used");
        }
        // Adds the match box only when none exists, so a child restored by the fragment manager is
        // reused. commitNow makes the new child findable at once for setMatchBoxId below.
        if (getMatchBox() == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(AppResourceIds.IdRes.match_box_container, new MatchBoxFragment());
            fragmentTransaction.commitNow();
        }
        if (getArguments() != null && getArguments().containsKey("match")) {
            mMatch = getArguments().getParcelable("match");
        }
        final Resources resources = getResources();
        mHeaderPercentUnit = (resources.getDimension(AppResourceIds.DimenIds.header_max_height) - resources.getDimension(AppResourceIds.DimenIds.header_min_height)) / 100;
        mTabsHeight = resources.getDimension(AppResourceIds.DimenIds.tabs_height);
        mHeaderContainer = (MatchCenterHeaderContainer) layout.findViewById(AppResourceIds.IdRes.header_container);
        mAppBarLayout = (AppBarLayout) layout.findViewById(AppResourceIds.IdRes.app_bar_layout);
        // The same listener instance is also given to the snap behavior below, when the layout
        // params carry one.
        mAppBarLayout.addOnOffsetChangedListener(mAppBarOffsetListener);

        // The cast assumes that the app bar's behavior, if it has one, is an
        // AppBarLayoutSnapBehavior.
        final CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        final AppBarLayoutSnapBehavior behavior = (AppBarLayoutSnapBehavior) p.getBehavior();

        if (behavior != null) {
            behavior.setOffsetChangedListener(mAppBarOffsetListener);
        }

        mBlendColor = ContextCompat.getColor(getContext(), AppResourceIds.ColorIds.toolbar_blend_color);
        mToolbarHeight = resources.getDimension(AppResourceIds.DimenIds.toolbar_height);
        mBlendColorPercentUnit = mToolbarHeight / 100;

        // Runs after the child transaction, so getMatchBox finds the match box and caches it for
        // the offset listener.
        setMatchBoxId();

        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) layout.findViewById(AppResourceIds.IdRes.tabs);
        tabs.setCustomTabView(AppResourceIds.LayoutIds.tab_item, AppResourceIds.IdRes.text);
        tabs.setTextSize(getResources().getDimensionPixelSize(AppResourceIds.DimenIds.tab_text_size));

        final UEFAViewPager pager = (UEFAViewPager) layout.findViewById(AppResourceIds.IdRes.view_pager);
        mImageBg = layout.findViewById(AppResourceIds.IdRes.image_background);

        // The adapter gets the match as it is known now, which may be null. setData or onResume
        // later pass the loaded match through setMatch.
        mAdapter = new MatchCenterPagerAdapter(getActivity(), getChildFragmentManager(), mMatch);
        pager.setAdapter(mAdapter);

        tabs.setViewPager(pager);
        tabs.setTextColorResource(AppResourceIds.ColorIds.tab_text_color);
        tabs.setTextSize(getResources().getDimensionPixelSize(AppResourceIds.DimenIds.tab_text_size));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tab positions 0, 1 and 2 are reported as events, line-up and stats, and any
                // other position is reported as the video tab. mMatch may still be null if the
                // request has not returned yet.
                switch (position) {
                    case 0:
                        AnalyticsHelper.addMatchParams(
                                AnalyticsHelper.mapOf(
                                        "screenName",
                                        "EURO Match center",
                                        "eventCategory",
                                        "EURO Match center",
                                        "eventAction",
                                        "Matches | Events Tab"
                                ), mMatch
                        );
                        break;
                    case 1:
                        AnalyticsHelper.addMatchParams(
                                AnalyticsHelper.mapOf(
                                        "screenName",
                                        "EURO Match center",
                                        "eventCategory",
                                        "EURO Match center",
                                        "eventAction",
                                        "Matches | Line-Up Tab"
                                ), mMatch
                        );
                        break;
                    case 2:
                        AnalyticsHelper.addMatchParams(
                                AnalyticsHelper.mapOf(
                                        "screenName",
                                        "EURO Match center",
                                        "eventCategory",
                                        "EURO Match center",
                                        "eventAction",
                                        "Matches | Stats Tab"
                                ), mMatch
                        );
                        break;
                    default:
                        AnalyticsHelper.addMatchParams(
                                AnalyticsHelper.mapOf(
                                        "screenName",
                                        "EURO Match center",
                                        "eventCategory",
                                        "EURO Match center",
                                        "eventAction",
                                        "Matches | Vod Tab"
                                ), mMatch
                        );
                        break;
                }
            }
        });
        return layout;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the background image when the boolean resource is set. mImageBg is null when the
        // layout has no view with that id.
        if (getActivity().getResources().getBoolean(AppResourceIds.BoolIds.hide_image_background) && mImageBg != null) {
            mImageBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle extras) {
        // Only the GET_SUPER_CUP result carries a match, read from the "match" extra; other worker
        // types are ignored.
        switch (workerType) {
            case GET_SUPER_CUP:
                setData((UEFAMatch) extras.getParcelable("match"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WorkerType workerType, final Bundle extras) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a match that setData stored while paused, before refresh checks mMatch.
        if (mMatchPending) {
            mMatchPending = false;
            setMatchBoxId();
            if (mAdapter != null) {
                mAdapter.setMatch(mMatch);
            }
        }
        // Runs on every resume but sends a request only while no match is known. Once a match
        // exists, no further requests are made.
        refresh();
    }

    private void refresh() {
        if (mMatch == null) {
            loadRequest(DataService.WorkerType.GET_SUPER_CUP, GetSuperCupWorker.getParameters(getActivity()));
        }
    }

    /**
     * Only the first non-null match is kept; later results are ignored. While paused, the match is
     * stored and the match box and adapter are updated on resume.
     */
    private void setData(final UEFAMatch match) {
        if (mMatch == null && match != null) {
            mMatch = match;
            if (mIsPaused) {
                mMatchPending = true;
                return;
            }
            // Without an activity the match is only stored. The next onCreateView then picks it up
            // through setMatchBoxId and the adapter constructor.
            if (getActivity() != null) {
                setMatchBoxId();
                if (mAdapter != null) {
                    mAdapter.setMatch(mMatch);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof ClickListener) {
            mMatchClickListener = (ClickListener) context;
        }
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean trackWatch) {
        if (mMatchClickListener != null) {
            mMatchClickListener.onVideoClick(video, trackWatch);
        }
        // The video click is tracked even when no host listener exists.
        AnalyticsHelper.trackScreen(getActivity(), "mi_center",
                AnalyticsHelper.getWatchActionName(trackWatch));
    }

    @Override
    public void onTeamClick(long team) {
        if (mMatchClickListener != null) {
            mMatchClickListener.onTeamClick(team);
        }
    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        if (mMatchClickListener != null) {
            mMatchClickListener.onMatchClick(match);
        }
    }

}
