/*
 * Switches the stored competition between two choices with a two-stage animation. onFinishInflate
 * binds six child views by id, sets the image levels from the stored competition and wires taps on
 * the other-competition container. A tap slides that container toward the bottom-left corner while
 * the selected badge shrinks. When the slide ends, the selected container is hidden, the fake
 * selected container is shown and scaled up, and when that scale ends the stored competition flips
 * and the registered listener is called. The views are looked up only in onFinishInflate, so the
 * click and animation code rely on inflation from a layout holding all six ids.
 */
package com.galvimex.uefa.sdk.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.core.util.AppPreferences;

public class CompHeaderView extends RelativeLayout {
    /**
     * Milliseconds for the slide and the shrink; the follow-up scale runs for half of this, 125
     * ms.
     */
    private static final long ANIMATION_DURATION = 250;

    private ImageView mSelectedComp;
    private ImageView mFakeSelectedComp;
    private ImageView mOtherComp;
    private View mFakeSelectedCompContainer;
    private View mSelectedCompContainer;
    private View mOtherCompContainer;
    /**
     * Inset from the header's left and bottom edges, read from a dimension resource, used as the
     * slide target's margin.
     */
    private float mMargin;

    /**
     * Called after the new competition is saved, with the other-competition container as its view
     * argument; it may stay null.
     */
    private View.OnClickListener mCompChangeListener;

    public CompHeaderView(Context context) {
        super(context);
        initialize(context);
    }

    public CompHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CompHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public void setOnCompChangeListener(final OnClickListener l) {
        mCompChangeListener = l;
    }

    private void initialize(Context context) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSelectedComp = (ImageView) findViewById(AppResourceIds.IdRes.selectedCompImage);
        mFakeSelectedComp = (ImageView) findViewById(AppResourceIds.IdRes.fakeSelectedComp);
        mOtherComp = (ImageView) findViewById(AppResourceIds.IdRes.otherComp);
        mFakeSelectedCompContainer = findViewById(AppResourceIds.IdRes.fakeSelectedCompContainer);
        mSelectedCompContainer = findViewById(AppResourceIds.IdRes.selectedCompContainer);
        mOtherCompContainer = findViewById(AppResourceIds.IdRes.otherCompContainer);

        final Resources res = getResources();
        mMargin = res.getDimension(AppResourceIds.DimenRes.headerMargin);
        mOtherCompContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The X translation puts the container's left edge mMargin from the header's left,
                // and the Y translation puts its bottom edge mMargin above the header's bottom.
                // Example: left 300 and margin 16 give translationX -284.
                mOtherCompContainer.animate().translationX(-mOtherCompContainer.getLeft() + mMargin)
                        .translationY(getHeight() - mOtherCompContainer.getBottom() - mMargin)
                        .setDuration(ANIMATION_DURATION)
                        .setListener(mAnimListener)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                // Runs alongside the slide with the same duration but no listener, so only the end
                // of the slide starts the next stage.
                mSelectedCompContainer.animate().scaleX(0.7f).scaleY(0.7f).setDuration(ANIMATION_DURATION).start();
            }
        });
        // Level 0 stands for sectionIdOne and level 1 for the other competition, so the two images
        // start on opposite levels.
        if (CompetitionPrefs.getCompetitionId(
                getContext()) == AppPreferences.sectionIdOne) {
            mSelectedComp.setImageLevel(0);
            mOtherComp.setImageLevel(1);
        } else {
            mSelectedComp.setImageLevel(1);
            mOtherComp.setImageLevel(0);
        }
    }

    /**
     * Runs when the slide ends; the stored competition is still the old one here, so the fake view
     * gets the level of the currently selected competition.
     */
    private Animator.AnimatorListener mAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The real selected container is hidden and the fake one shown in its place before the
            // scale-up.
            mSelectedCompContainer.setVisibility(GONE);
            if (CompetitionPrefs.getCompetitionId(
                    getContext()) == AppPreferences.sectionIdOne) {
                mFakeSelectedComp.setImageLevel(0);
            } else {
                mFakeSelectedComp.setImageLevel(1);
            }
            mFakeSelectedCompContainer.setVisibility(VISIBLE);
            Animator.AnimatorListener listener2 = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The preference flips only after both stages end: sectionIdOne becomes
                    // sectionIdFour, and any other id becomes sectionIdOne.
                    if (CompetitionPrefs.getCompetitionId(
                            getContext()) == AppPreferences.sectionIdOne) {
                        AppPreferences.saveSelectedCompetition(getContext(),
                                AppPreferences.sectionIdFour);
                    } else {
                        AppPreferences.saveSelectedCompetition(getContext(),
                                AppPreferences.sectionIdOne);
                    }
                    if (null != mCompChangeListener) {
                        mCompChangeListener.onClick(mOtherCompContainer);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            // Scales to 1.25 over half of ANIMATION_DURATION (125 ms); the end of this scale is
            // what saves the new competition.
            mFakeSelectedCompContainer.animate().scaleX(1.25f).scaleY(1.25f)
                    .setDuration(ANIMATION_DURATION / 2)
                    .setListener(listener2).start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
