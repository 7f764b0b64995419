/*
 * Hosts a single Google Mobile Ads PublisherAdView, sized as a banner on phones and as a
 * leaderboard otherwise. initialize builds the ad view and one reusable request. setAddUnitID sets
 * the unit id and loads an ad at zero alpha, and the ad listener fades it in once it loads. pause,
 * resume and destroy forward straight to the ad view.
 */
package com.galvimex.uefa.sdk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.galvimex.uefa.sdk.AppResourceIds;

public class UEFAAdView extends FrameLayout {
    private PublisherAdView mAdView;
    /**
     * Built once in initialize and reused for every load.
     */
    private PublisherAdRequest mAdRequest;
    /**
     * Holds the first non-empty unit id passed in.
     */
    private String mAdTag;

    public UEFAAdView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFAAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    public void setAddUnitID(final String adTag) {
        if (!TextUtils.isEmpty(adTag)) {
            // The unit id is set only on the first call, so later calls with a different id still
            // load ads for the first one.
            if (null == mAdTag) {
                mAdTag = adTag;
                mAdView.setAdUnitId(adTag);
            }
            // Hidden until onAdLoaded fades it in; a null or empty id loads nothing.
            mAdView.setAlpha(0);
            mAdView.loadAd(mAdRequest);
        }
    }

    public void pause() {
        mAdView.pause();
    }

    public void resume() {
        mAdView.resume();
    }

    public void destroy() {
        mAdView.destroy();
    }

    protected void initialize(Context context, AttributeSet attrs) {
        // These params apply until a parent assigns its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // ad mob
        mAdView = new PublisherAdView(context.getApplicationContext());
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(adParams);

        if (getResources().getBoolean(AppResourceIds.BoolRes.isPhone)) {
            mAdView.setAdSizes(AdSize.BANNER);
        } else {
            mAdView.setAdSizes(AdSize.LEADERBOARD);
        }

        mAdView.setAdListener(mAdListener);
        mAdRequest = new PublisherAdRequest.Builder().build();

        addView(mAdView);
    }

    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Fades up from the 0 alpha set before each load; a failed load leaves the ad at 0
            // alpha.
            mAdView.animate().alpha(1);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }
    };
}
