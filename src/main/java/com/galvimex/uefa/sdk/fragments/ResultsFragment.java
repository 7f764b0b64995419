/*
 * Adapts the inherited results list for this app. It supplies the stored app configuration, tracks
 * screen views when a match or video is clicked, and creates a MatchListAdsAdapter titled with the
 * results translation.
 */
package com.galvimex.uefa.sdk.fragments;

import com.galvimex.uefa.sdk.adapters.MatchListAdsAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.schedules.fragments.UEFAResultsFragment;

public class ResultsFragment extends UEFAResultsFragment {

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    /**
     * Runs after the superclass handles the click. It tracks the mk_home/mi_results screen using
     * the match's formatted date, title, score and result text, each derived from the match.
     */
    @Override
    public void onMatchClick(final UEFAMatch match) {
        super.onMatchClick(match);
        AnalyticsHelper.trackScreen(getActivity(), "mk_home", "mi_results", AnalyticsHelper.formatDate(getActivity(), match.getTimestamp()),
                AnalyticsHelper.getMatchTitle(getActivity(), match), AnalyticsHelper.getMatchScore(getActivity(), match), AnalyticsHelper.getResultText(match));
    }

    @Override
    public void onVideoClick(final UEFAVideo video, final boolean isSponsored) {
        super.onVideoClick(video, isSponsored);
        // The tracked action name depends on whether the clicked video is sponsored.
        AnalyticsHelper.trackScreen(getActivity(), "mk_home", "mi_results", AnalyticsHelper.getWatchActionName(isSponsored));
    }

    /**
     * Built with the translated text for the same mk_home/mi_results key pair that the click
     * tracking uses.
     */
    @Override
    protected MatchesListAdapter createAdapter() {
        return new MatchListAdsAdapter(getActivity(), AppPreferences.getAppTranslation(getActivity(), "mk_home", "mi_results"));
    }
}
