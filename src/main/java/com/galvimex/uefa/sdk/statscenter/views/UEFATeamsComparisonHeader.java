/*
 * Shows a header comparing two teams. Each side has a logo, a name and a group detail, and there
 * is a label in the center. Each side fades between an empty placeholder and the team view as a
 * team is set or cleared. The header can be collapsed by a vertical offset: resizeViewWithOffset
 * stores the offset, fades the info and center label, and narrows the side margins. onMeasure then
 * adds the stored offset to the height it is given.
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

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.ProgressUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsComparisonHeader extends FrameLayout {

    private ImageView leftLogo;
    private TextView leftName;
    private TextView leftDetail;
    private TextView centerLabel;
    private ImageView rightLogo;
    private TextView rightName;
    private TextView rightDetail;

    private View rightInfoView;
    private View leftInfoView;
    private View leftEmptyView;
    private View rightEmptyView;
    private View rightTeamView;
    private View leftTeamView;

    /**
     * Largest collapse, in pixels, that resizeViewWithOffset accepts.
     */
    private int maxOffset;
    /**
     * Side margin applied by resizeViewWithOffset, scaled by how much of maxOffset is left.
     */
    private int marginStep;

    /**
     * Current collapse offset. Negative values shrink the height in onMeasure.
     */
    private int mOffset = 0;

    /**
     * Default constructor
     *
     * @param context context to create view
     */
    public UEFATeamsComparisonHeader(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * @param context context to create view
     * @param attrs   attributes for view creation
     * @see View
     */
    public UEFATeamsComparisonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * @param context  context to create view
     * @param attrs    attributes for view creation
     * @param defStyle defined style applied to view
     * @see View
     */
    public UEFATeamsComparisonHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * @param context  context to create view
     * @param attrs    attributes for view creation
     * @param defStyle defined style applied to view
     * @see View
     */
    @TargetApi(21)
    public UEFATeamsComparisonHeader(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        // The layout is inflated directly into this view, so the findViewById calls below look up
        // its children.
        LayoutInflater.from(context).inflate(StatsCenterResources.Layouts.teamsComparisonHeader, this);

        maxOffset = (int) context.getResources().getDimension(StatsCenterResources.Dimens.comparisonHeaderMaxOffset);
        marginStep = (int) context.getResources().getDimension(StatsCenterResources.Dimens.comparisonHeaderMargin);

        leftLogo = (ImageView) findViewById(StatsCenterResources.Ids.leftTeamLogo);
        leftName = (TextView) findViewById(StatsCenterResources.Ids.leftTeamName);
        leftDetail = (TextView) findViewById(StatsCenterResources.Ids.leftTeamDetail);

        centerLabel = (TextView) findViewById(StatsCenterResources.Ids.centerLabel);

        rightLogo = (ImageView) findViewById(StatsCenterResources.Ids.rightTeamLogo);
        rightName = (TextView) findViewById(StatsCenterResources.Ids.rightTeamName);
        rightDetail = (TextView) findViewById(StatsCenterResources.Ids.rightTeamDetail);

        leftEmptyView = findViewById(StatsCenterResources.Ids.leftEmptyView);
        rightEmptyView = findViewById(StatsCenterResources.Ids.rightEmptyView);

        leftTeamView = findViewById(StatsCenterResources.Ids.leftTeamView);
        rightTeamView = findViewById(StatsCenterResources.Ids.rightTeamView);

        rightInfoView = findViewById(StatsCenterResources.Ids.rightInfoView);
        leftInfoView = findViewById(StatsCenterResources.Ids.leftInfoView);

        // Every header starts in the empty state, with the placeholders shown and the team views
        // hidden.
        clearLeftTeam();
        clearRightTeam();
    }

    /**
     * Reset left team view to default state
     */
    public void clearLeftTeam() {
        // The team view's presence is the only check; leftEmptyView and leftLogo are then used as
        // if present too.
        if (leftTeamView != null) {
            // The two fades run together over 200 ms as a crossfade.
            leftEmptyView.animate().alpha(1).setDuration(200).start();
            leftTeamView.animate().alpha(0).setDuration(200).start();

            leftLogo.setImageDrawable(getResources().getDrawable(StatsCenterResources.Drawables.teamPlaceholder));
        }
    }

    /**
     * Reset right team view to default state
     */
    public void clearRightTeam() {
        if (rightTeamView != null) {
            rightEmptyView.animate().alpha(1).setDuration(200).start();
            rightTeamView.animate().alpha(0).setDuration(200).start();

            rightLogo.setImageDrawable(getResources().getDrawable(StatsCenterResources.Drawables.teamPlaceholder));
        }
    }

    /**
     * Get current offset percentage compared to max
     *
     * @return current offset
     */
    public float getPercentToMaxOffset() {
        // Percent of the allowed collapse still unused. With maxOffset 200, an offset of -50 gives
        // 100 - 50 / 2 = 75, and an offset of -200 gives 0.
        return 100 - (Math.abs(mOffset) / (maxOffset / 100f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Adds the offset to the size from the spec; a negative offset makes the header shorter.
        height += mOffset;

        // Both sizes are forced to EXACTLY, so the children are laid out in the collapsed size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    /**
     * Resize Header with given offset
     *
     * @param offset offset change
     */
    public void resizeViewWithOffset(int offset) {
        if (maxOffset < Math.abs(offset)) {
            // Any offset beyond the range becomes -maxOffset, even a positive one, so the header
            // is fully collapsed.
            offset = -maxOffset;
        }

        if (mOffset != offset) {
            mOffset = offset;

            // For example, with 75 percent left and a marginStep of 40, the margin is 30 pixels on
            // each side.
            float percentToMaxOffset = getPercentToMaxOffset() / 100f;
            int margin = (int) (marginStep * percentToMaxOffset);
            // The collapse progress, 1 minus the remaining fraction, is passed to progressInRange
            // with the range 0 to 0.4, and one minus the result becomes the alpha. Both sides and
            // the center label use the same value.
            leftInfoView.setAlpha(1f - ProgressUtils.progressInRange(1f - percentToMaxOffset, 0f, 0.4f));
            rightInfoView.setAlpha(1f - ProgressUtils.progressInRange(1f - percentToMaxOffset, 0f, 0.4f));
            centerLabel.setAlpha(1f - ProgressUtils.progressInRange(1f - percentToMaxOffset, 0f, 0.4f));
            ((MarginLayoutParams) getLayoutParams()).setMargins(margin, 0, margin, 0);
            // Changing the margins does not re-measure by itself. The layout request applies the
            // new height and margins, and it is skipped when one is already pending.
            if (!isLayoutRequested()) {
                requestLayout();
            }
        }
    }

    /**
     * Set left team
     *
     * @param team team to be set
     */
    public void setLeftTeam(UEFAStatsCenterTeam team) {
        if (team == null) {
            // A null team resets the side to its placeholder state.
            clearLeftTeam();
        } else {
            if (leftTeamView != null) {
                // The reverse of clearLeftTeam: the placeholder fades out while the team view
                // fades in.
                leftEmptyView.animate().alpha(0).setDuration(200).start();
                leftTeamView.animate().alpha(1).setDuration(200).start();
            }

            if (leftLogo != null) {
                ImageLoader.loadImageWithTransform(getContext(), team.picHigh, leftLogo, new ImageOptions());
            }
            if (leftDetail == null) {
                leftName.setText(team.webName);
            } else {
                // The name is set in both branches. The detail reads as the translated group label
                // followed by the group name, separated by a space.
                leftName.setText(team.webName);
                leftDetail.setText(String.format("%s %s", TranslationManager.getTranslatedString(getContext(), StatsCenterResources.Strings.groupLabel), team.groupName));
            }
        }
    }

    /**
     * Set right team
     *
     * @param team team to be set
     */
    public void setRightTeam(UEFAStatsCenterTeam team) {
        if (team == null) {
            // Mirrors setLeftTeam for the right side. A null team shows the placeholder again.
            clearRightTeam();
        } else {
            if (rightTeamView != null) {
                rightEmptyView.animate().alpha(0).setDuration(200).start();
                rightTeamView.animate().alpha(1).setDuration(200).start();
            }

            if (rightLogo != null) {
                ImageLoader.loadImageWithTransform(getContext(), team.picHigh, rightLogo, new ImageOptions());
            }
            if (rightDetail == null) {
                rightName.setText(team.webName);
            } else {
                rightName.setText(team.webName);
                // The detail has the same format as on the left side: the translated group label,
                // a space, then the team's group name.
                rightDetail.setText(String.format("%s %s", TranslationManager.getTranslatedString(getContext(), StatsCenterResources.Strings.groupLabel), team.groupName));
            }
        }
    }
}
