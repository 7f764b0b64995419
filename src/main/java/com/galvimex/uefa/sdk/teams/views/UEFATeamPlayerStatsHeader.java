/*
 * Shows a player's image, a "number - name" title and a team logo, and drives a separately
 * supplied header extension as an app bar collapses. The extension is not inflated here.
 * setHeaderExtension must be called before setPositionName, and before the listener from
 * getOffsetListener receives offsets, since both use it directly. The offset listener turns the
 * app bar offset into a fraction of the extension's height and passes it on. The image callback
 * swaps in a placeholder when loading the player picture fails.
 */
package com.galvimex.uefa.sdk.teams.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.bo.UEFALogo;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.imaging.ImageTransformation;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class UEFATeamPlayerStatsHeader extends FrameLayout {

    private UEFATextView mTitleText;
    private UEFATeamPlayerStatsHeaderExtension mHeaderExtension;

    private ImageView mPlayerImage;
    private ImageView mTeamLogoView;

    private AppBarLayout.OnOffsetChangedListener offsetListener =
            new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    // App bar offsets are zero or negative as the bar collapses, so the absolute
                    // value is the distance scrolled.
                    float canBeDrawnHeight = Math.abs(offset);
                    // Dividing by height/100 and then by 100 equals |offset| / height: with offset
                    // -60 and height 240 it gives 60 / 2.4 / 100 = 0.25. Before the extension is
                    // measured its height is 0, and float division yields Infinity, or NaN at
                    // offset 0.
                    float percent = canBeDrawnHeight / (mHeaderExtension.getMeasuredHeight() / 100f) / 100f;
                    mHeaderExtension.onPercentOpenedChange(percent);
                }
            };

    /**
     * Passed to the player image load. Success needs no action; on error Picasso loads the
     * placeholder drawable, with the same transformation, into the player image view.
     */
    private Callback imageCallback = new Callback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError() {
            Picasso.with(getContext())
                    .load(ResourceIds.DrawableIds.player_placeholder)
                    .transform(new ImageTransformation())
                    .into(mPlayerImage);
        }
    };

    public void setPositionName(@NonNull UEFAStatsCenterPlayer player) {
        mHeaderExtension.setPositionName(player.position);
        // The title joins shirt number and display name, for example "7 - " followed by the name.
        mTitleText.setText(String.format("%s - %s", player.tshirtNumber, player.getDisplayName(getContext())));

        // The URL comes from the player's picHigh through buildAltImageUrl, and imageCallback
        // handles a failed load.
        ImageLoader.loadImageFull(getContext(), ImageLoader.buildAltImageUrl(getContext(), player.picHigh), mPlayerImage,
                new ImageTransformation(), null, imageCallback);
    }

    public UEFATeamPlayerStatsHeader(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATeamPlayerStatsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATeamPlayerStatsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFATeamPlayerStatsHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.AttrIds.view_player_stats_header, this);
        mPlayerImage = (ImageView) findViewById(ResourceIds.ViewIds.player_image);
        mTitleText = (UEFATextView) findViewById(ResourceIds.ViewIds.player_title);
        mTeamLogoView = (ImageView) findViewById(ResourceIds.ViewIds.player_team_logo);
    }

    public AppBarLayout.OnOffsetChangedListener getOffsetListener() {
        return offsetListener;
    }

    public void setHeaderExtension(UEFATeamPlayerStatsHeaderExtension headerExtension) {
        mHeaderExtension = headerExtension;
    }

    public void setTeamLogo(@Nullable UEFALogo logo) {
        // A null logo leaves the logo view showing whatever it showed before.
        if (logo != null) {
            ImageLoader.loadImageWithTransform(getContext(), ImageLoader.buildImageUrl(getContext(), logo.getLargeLogo()),
                    mTeamLogoView, new ImageTransformation());
        }
    }
}
