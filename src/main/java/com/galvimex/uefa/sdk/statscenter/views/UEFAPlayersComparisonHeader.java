/*
 * Shows two players side by side above a comparison, each side switching between a default
 * placeholder view and a filled player view through 200 ms alpha cross-fades. Setting a player
 * loads the team logo and photo through ImageLoader and writes name and shirt number; clearing a
 * side loads a placeholder through Picasso. resizeViewWithOffset collapses the header: the offset
 * is added to the measured height, and the side margins and the fading views scale with how far
 * the offset is from maxOffset. The layout is inflated and all child views are found once in
 * initialize, which also clears both sides so the header starts in its default state.
 */
package com.galvimex.uefa.sdk.statscenter.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.transform.ImageOptions;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.ProgressUtils;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Dimens;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Drawables;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Ids;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts;
import com.squareup.picasso.Picasso;

public class UEFAPlayersComparisonHeader extends FrameLayout {

    private ImageView leftPlayerPhoto;
    private ImageView rightPlayerPhoto;
    private ImageView leftTeamLogo;
    private ImageView rightTeamLogo;
    private TextView leftName;
    private TextView leftNumber;
    private TextView middleText;
    private TextView rightName;
    private TextView rightNumber;

    private View leftFade;
    private View rightFade;

    private View leftDefaultView;
    private View rightDefaultView;

    private View leftPlayerView;
    private View rightPlayerView;

    private int maxOffset;
    private int marginStep;
    private int mOffset = 0;

    public UEFAPlayersComparisonHeader(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAPlayersComparisonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAPlayersComparisonHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFAPlayersComparisonHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(Layouts.players_comparison_header, this);
        // Both dimensions are truncated to whole pixels.
        maxOffset = (int) context.getResources().getDimension(Dimens.comparison_header_max_offset);
        marginStep = (int) context.getResources().getDimension(Dimens.comparison_header_margin);

        leftPlayerPhoto = (ImageView) findViewById(Ids.left_player_photo);
        leftTeamLogo = (ImageView) findViewById(Ids.left_team_logo);
        leftName = (TextView) findViewById(Ids.left_player_name);
        leftNumber = (TextView) findViewById(Ids.left_player_number);
        middleText = (TextView) findViewById(Ids.middle_text);
        rightPlayerPhoto = (ImageView) findViewById(Ids.right_player_photo);
        rightTeamLogo = (ImageView) findViewById(Ids.right_team_logo);
        rightName = (TextView) findViewById(Ids.right_player_name);
        rightNumber = (TextView) findViewById(Ids.right_player_number);
        leftDefaultView = findViewById(Ids.left_default_view);
        rightDefaultView = findViewById(Ids.right_default_view);
        leftPlayerView = findViewById(Ids.left_player_view);
        rightPlayerView = findViewById(Ids.right_player_view);
        rightFade = findViewById(Ids.right_fade);
        leftFade = findViewById(Ids.left_fade);

        // The null checks on team logos and number views in this class mean the inflated layout
        // may leave them out; the other children are used without checks.
        clearLeftPlayer();
        clearRightPlayer();
    }

    public void clearLeftPlayer() {
        // Only alpha changes, so the default and player views stay laid out on top of each other.
        leftDefaultView.animate().alpha(1f).setDuration(200).start();
        leftPlayerView.animate().alpha(0f).setDuration(200).start();

        if (leftTeamLogo != null) {
            Picasso.with(getContext())
                    .load(Drawables.player_placeholder)
                    .transform(new ImageOptions())
                    .into(leftTeamLogo);
        }

        Picasso.with(getContext())
                .load(Drawables.player_placeholder)
                .transform(new ImageOptions())
                .into(leftPlayerPhoto);
    }

    public void clearRightPlayer() {
        rightDefaultView.animate().alpha(1f).setDuration(200).start();
        rightPlayerView.animate().alpha(0f).setDuration(200).start();

        if (rightTeamLogo != null) {
            Picasso.with(getContext())
                    .load(Drawables.player_placeholder)
                    .transform(new ImageOptions())
                    .into(rightTeamLogo);
        }

        Picasso.with(getContext())
                .load(Drawables.player_placeholder)
                .transform(new ImageOptions())
                .into(rightPlayerPhoto);
    }

    public float getPercentToMaxOffset() {
        // 100 when not collapsed and 0 at full offset; e.g. maxOffset 200 and offset -50 give 100
        // - 50 / 2 = 75.
        return 100 - Math.abs(mOffset) / (maxOffset / 100f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The offset is added to the height it is given, so negative offsets shrink the header.
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec) + mOffset;

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY)
        );
    }

    public void resizeViewWithOffset(int offset) {
        // Any offset larger in magnitude than maxOffset becomes -maxOffset, a positive one
        // included; e.g. maxOffset 200 and offset 250 give -200.
        if (maxOffset < Math.abs(offset)) {
            offset = -maxOffset;
        }
        // Unchanged offsets skip the alpha, margin and layout work.
        if (mOffset != offset) {
            mOffset = offset;
            float percent = getPercentToMaxOffset() / 100f;
            float margin = marginStep * percent;
            // All three views take the same alpha, computed from the collapsed fraction 1 -
            // percent through ProgressUtils.progressInRange with the range 0 to 0.4.
            leftFade.setAlpha(1f - ProgressUtils.progressInRange(1f - percent, 0f, 0.4f));
            rightFade.setAlpha(1f - ProgressUtils.progressInRange(1f - percent, 0f, 0.4f));
            middleText.setAlpha(1f - ProgressUtils.progressInRange(1f - percent, 0f, 0.4f));
            ((MarginLayoutParams) getLayoutParams()).setMargins((int) margin, 0, (int) margin, 0);
            if (!isLayoutRequested()) {
                // A new layout pass is what makes onMeasure apply the new mOffset.
                requestLayout();
            }
        }
    }

    /**
     * A null player resets the side; with a player and a logo view, team must be non-null because
     * its picHigh is read.
     */
    public void setLeftPlayer(UEFAStatsCenterTeam team, UEFAStatsCenterPlayer player) {
        if (player == null) {
            clearLeftPlayer();
        } else {
            leftDefaultView.animate().alpha(0f).setDuration(200).start();
            leftPlayerView.animate().alpha(1f).setDuration(200).start();

            if (leftTeamLogo != null) {
                ImageLoader.loadImage(getContext(), team.picHigh, leftTeamLogo);
            }
            // The photo URL is built by ImageLoader.buildAltImageUrl from player.picHigh.
            ImageLoader.loadImageWithTransform(getContext(), ImageLoader.buildAltImageUrl(getContext(), player.picHigh), leftPlayerPhoto, new ImageOptions());
            if (leftNumber == null) {
                // Without a separate number view the number goes into the name text, before the
                // name on this side and after it on the right side.
                leftName.setText(String.format("%s - %s", player.tshirtNumber, player.getDisplayName(getContext())));
            } else {
                leftName.setText(player.getDisplayName(getContext()));
                leftNumber.setText(String.format("N°%s", player.tshirtNumber));
            }

        }
    }

    public void setRightPlayer(UEFAStatsCenterTeam team, UEFAStatsCenterPlayer player) {
        if (player == null) {
            clearRightPlayer();
        } else {
            rightDefaultView.animate().alpha(0f).setDuration(200).start();
            rightPlayerView.animate().alpha(1f).setDuration(200).start();

            if (rightTeamLogo != null) {
                ImageLoader.loadImage(getContext(), team.picHigh, rightTeamLogo);
            }

            ImageLoader.loadImageWithTransform(getContext(), ImageLoader.buildAltImageUrl(getContext(), player.picHigh), rightPlayerPhoto, new ImageOptions());
            if (rightNumber == null) {
                rightName.setText(String.format("%s - %s", player.getDisplayName(getContext()), player.tshirtNumber));
            } else {
                rightName.setText(player.getDisplayName(getContext()));
                rightNumber.setText(String.format("N°%s", player.tshirtNumber));
            }

        }
    }
}
