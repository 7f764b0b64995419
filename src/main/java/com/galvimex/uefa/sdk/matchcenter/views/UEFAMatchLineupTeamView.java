/*
 * Shows one team's logo and name for a match. The constructor inflates the layout from getLayoutId
 * and keeps references to the logo and name views. setData then fills them from the home or away
 * side of the match and keeps the match for getMatch.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

public class UEFAMatchLineupTeamView extends RelativeLayout {
    private UEFATextView teamName;
    private ImageView teamLogo;

    private UEFAMatch match;

    public UEFAMatchLineupTeamView(Context context) {
        super(context);
        init(context, null);
    }

    public UEFAMatchLineupTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFAMatchLineupTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(view);
        teamLogo = (ImageView) view.findViewById(MatchCenterResources.IdRes.team_logo);
        teamName = (UEFATextView) view.findViewById(MatchCenterResources.IdRes.team_name);
    }

    /**
     * Called during construction, so an override in a subclass runs before that subclass's own
     * fields are initialized.
     */
    public int getLayoutId() {
        return MatchCenterResources.LayoutRes2.lineup_team;
    }

    public UEFAMatch getMatch() {
        return match;
    }

    public void setData(final UEFAMatch match, final boolean home) {
        // A null match leaves the stored match and the displayed logo and name unchanged.
        if (match != null) {
            this.match = match;
            // The logo URL is resolved with the context, and ImageLoader loads it into the cached
            // logo view.
            ImageLoader.loadImage(getContext(), home ? this.match.getHomeLogoUrl(getContext()) : this.match.getAwayLogoUrl(getContext()), teamLogo);
            teamName.setText(home ? this.match.getHomeTeamName() : this.match.getAwayTeamName());
        }
    }
}
