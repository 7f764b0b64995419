/*
 * Shows a drawn lineup field, two horizontal player strips (home and away) and a detail panel for
 * one selected player. setLineups passes the starters to the field and gives each strip a new
 * adapter whose clicks go to onPlayerClicked. onPlayerClicked stores the selected index and side,
 * scrolls that strip, fills the detail panel, dims the field and loads the player's photo. The
 * previous and next buttons call onPlayerClicked again with the neighbouring index on the stored
 * side, and a tap on the field closes the panel. Every other method relies on the child views
 * found by initViews.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.adapters.UEFALineUpFieldPlayerDetailAdapter;
import com.galvimex.uefa.sdk.core.adapters.UEFALineupPlayerAdapter;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.bo.UEFALineup;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayer;
import com.galvimex.uefa.sdk.core.transform.BorderTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class UEFALineupFieldPhoneView extends RelativeLayout {
    public UEFALineupFieldPhoneView(Context context) {
        super(context);
        initViews(context);
    }

    public UEFALineupFieldPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UEFALineupFieldPhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Children are looked up only outside the layout editor, so in edit mode every view field
     * stays null. detailRecycler is used without a null check, so the inflated layout must contain
     * it.
     */
    private void initViews(Context context) {
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(AppResources.LayoutIds.LINEUP_FIELD_PHONE, this);
            lineupField = (UEFALineupFieldView) findViewById(AppResources.IdRes.LINEUP_FIELD);
            homeRecycler = (RecyclerView) findViewById(AppResources.IdRes.HOME_RECYCLER);
            awayRecycler = (RecyclerView) findViewById(AppResources.IdRes.AWAY_RECYCLER);
            overlayView = findViewById(AppResources.IdRes.OVERLAY);
            photoView = (ImageView) findViewById(AppResources.IdRes.PHOTO);
            detailRecycler = (RecyclerView) findViewById(AppResources.IdRes.DETAIL_RECYCLER);
            positionText = (TextView) findViewById(AppResources.IdRes.POSITION_TEXT);
            numberText = (TextView) findViewById(AppResources.IdRes.NUMBER_TEXT);
            nameText = (TextView) findViewById(AppResources.IdRes.NAME_TEXT);
            detailPanel = findViewById(AppResources.IdRes.DETAIL_PANEL);
            // Both strips are optional in the layout. Each gets its own horizontal
            // LinearLayoutManager because a RecyclerView layout manager can be attached to only
            // one RecyclerView.
            if (homeRecycler != null) {
                homeRecycler.setHasFixedSize(true);
                LinearLayoutManager mHomeLayoutManager = new LinearLayoutManager(getContext());
                mHomeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                homeRecycler.setLayoutManager(mHomeLayoutManager);
            }
            if (awayRecycler != null) {
                awayRecycler.setHasFixedSize(true);
                LinearLayoutManager mAwayLayoutManager = new LinearLayoutManager(getContext());
                mAwayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                awayRecycler.setLayoutManager(mAwayLayoutManager);
            }
            previousButton = findViewById(AppResources.IdRes.PREVIOUS_BUTTON);
            if (previousButton != null) {
                previousButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps back one player on the side stored in homeSelected; for example,
                        // selectedPosition 3 on home selects home item 2. At index 0 the range
                        // check makes this do nothing. isLast is false because the earlier item
                        // always has a later one.
                        if (homeSelected) {
                            if (homeAdapter != null && selectedPosition - 1 >= 0 && selectedPosition - 1 < homeAdapter.getItemCount()) {
                                onPlayerClicked(homeAdapter.getPlayer(selectedPosition - 1), true, selectedPosition - 1, false);
                            }
                        } else if (awayAdapter != null && selectedPosition - 1 >= 0 && selectedPosition - 1 < awayAdapter.getItemCount()) {
                            onPlayerClicked(awayAdapter.getPlayer(selectedPosition - 1), false, selectedPosition - 1, false);
                        }
                    }
                });
            }
            nextButton = findViewById(AppResources.IdRes.NEXT_BUTTON);
            if (nextButton != null) {
                nextButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps forward one player on the stored side, with isLast true when the
                        // new index is the final one. For example, with 11 items and
                        // selectedPosition 9 the new index is 10, so isLast is true and the next
                        // button is hidden.
                        if (homeSelected) {
                            if (homeAdapter != null && selectedPosition + 1 >= 0 && selectedPosition + 1 < homeAdapter.getItemCount()) {
                                onPlayerClicked(homeAdapter.getPlayer(selectedPosition + 1), true, selectedPosition + 1, (selectedPosition + 1) == homeAdapter.getItemCount() - 1);
                            }
                        } else if (awayAdapter != null && selectedPosition + 1 >= 0 && selectedPosition + 1 < awayAdapter.getItemCount()) {
                            onPlayerClicked(awayAdapter.getPlayer(selectedPosition + 1), false, selectedPosition + 1, (selectedPosition + 1) == awayAdapter.getItemCount() - 1);
                        }
                    }
                });
            }
            // One events adapter is created here and reused; onPlayerClicked replaces its data for
            // each selected player.
            detailLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            detailRecycler.setLayoutManager(detailLayoutManager);
            playerDetailAdapter = new UEFALineUpFieldPlayerDetailAdapter(getContext());
            detailRecycler.setAdapter(playerDetailAdapter);
        }
    }

    private View previousButton;
    private View nextButton;
    /**
     * Index of the selected player within the strip of the side in homeSelected; only
     * onPlayerClicked sets both fields.
     */
    private int selectedPosition;
    private boolean homeSelected;
    private RecyclerView homeRecycler;
    private RecyclerView awayRecycler;
    private UEFALineupFieldView lineupField;
    private UEFALineupPlayerAdapter homeAdapter;
    private UEFALineupPlayerAdapter awayAdapter;
    private View overlayView;
    private ImageView photoView;
    private RecyclerView detailRecycler;
    private UEFALineUpFieldPlayerDetailAdapter playerDetailAdapter;
    private LinearLayoutManager detailLayoutManager;
    private View detailPanel;
    private TextView positionText;
    private TextView numberText;
    private TextView nameText;

    /**
     * Does nothing when match is null. The field and the strips are filled only when both lineups
     * are available. The strips get new adapters on every call, which discards the previous
     * selection positions.
     */
    public void setLineups(UEFAMatch match, UEFALineup home, UEFALineup away) {
        if (match != null) {
            if (lineupField != null) {
                if (match.isHomeLineupAvailable() && match.isAwayLineupAvailable()) {
                    // Either lineup may still be null on its own; its side is then drawn with no
                    // starters.
                    lineupField.setData(home != null ? home.getStarters() : null, away != null ? away.getStarters() : null);
                } else {
                    // Passing two nulls also dims the field (see UEFALineupFieldView.setData).
                    lineupField.setData(null, null);
                }
            }
            if (match.isHomeLineupAvailable() && match.isAwayLineupAvailable()) {
                if (homeRecycler != null || awayRecycler != null) {
                    // Both adapters share one listener; each adapter passes its own home flag
                    // back, so clicks reach onPlayerClicked with the correct side.
                    final UEFALineupPlayerAdapter.OnPlayerClickListener listener = new UEFALineupPlayerAdapter.OnPlayerClickListener() {
                        @Override
                        public void onPlayerClick(UEFAPlayer player, boolean home, int position, boolean isLast) {
                            onPlayerClicked(player, home, position, isLast);
                        }
                    };
                    if (homeRecycler != null) {
                        // A strip may have been hidden by an earlier call in which a lineup was
                        // missing, so it is shown again here.
                        if (homeRecycler.getVisibility() == View.GONE) {
                            homeRecycler.setVisibility(View.VISIBLE);
                        }
                        homeAdapter = new UEFALineupPlayerAdapter(homeRecycler.getContext(), home, listener, true);
                        homeRecycler.setAdapter(homeAdapter);
                    }
                    if (awayRecycler != null) {
                        if (awayRecycler.getVisibility() == View.GONE) {
                            awayRecycler.setVisibility(View.VISIBLE);
                        }
                        awayAdapter = new UEFALineupPlayerAdapter(awayRecycler.getContext(), away, listener, false);
                        awayRecycler.setAdapter(awayAdapter);
                    }
                }
            } else if (homeRecycler != null && awayRecycler != null) {
                homeRecycler.setVisibility(View.GONE);
                awayRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects initViews to have found the buttons, the texts, the panel and the field, and the
     * strip for the given side; these are used without null checks.
     */
    public void onPlayerClicked(UEFAPlayer player, boolean home, int position, boolean isLast) {
        this.selectedPosition = position;
        if (home) {
            homeRecycler.scrollToPosition(position);
        } else {
            awayRecycler.scrollToPosition(position);
        }
        // INVISIBLE, not GONE, hides the button at either end of the strip and keeps its space in
        // the layout.
        previousButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        previousButton.setBackgroundResource(home ? AppResources.Drawables.PREVIOUS_HOME : AppResources.Drawables.PREVIOUS_AWAY);
        nextButton.setBackgroundResource(home ? AppResources.Drawables.NEXT_HOME : AppResources.Drawables.NEXT_AWAY);
        nextButton.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        // The buttons read homeSelected the next time they are clicked.
        this.homeSelected = home;
        detailPanel.setVisibility(View.VISIBLE);
        nameText.setText(player.getWebName());
        numberText.setText(String.valueOf(player.getNumber()));
        numberText.setBackgroundResource(home ? AppResources.Drawables.NUMBER_HOME : AppResources.Drawables.NUMBER_AWAY);
        positionText.setText(player.getPosition().getLocalizedName(getContext()));
        // Halves the alpha of the field, the circles and the numbers while the detail panel is
        // open.
        lineupField.setFieldAlpha(false);
        // Each call replaces the field's click listener. A tap on the field closes the panel,
        // restores full alpha, shows both strips and hides the overlay.
        lineupField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPanel.setVisibility(View.GONE);
                lineupField.setFieldAlpha(true);
                if (homeRecycler != null) {
                    homeRecycler.setVisibility(View.VISIBLE);
                }
                if (awayRecycler != null) {
                    awayRecycler.setVisibility(View.VISIBLE);
                }
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
            }
        });
        // The detail panel sits at the bottom for the home team and at the top for the away team
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) detailPanel.getLayoutParams();
        // Adding a rule with anchor 0 removes it, so switching sides never leaves the panel
        // aligned to both the top and the bottom edges.
        if (!home) {
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_TOP, 0);
        }
        // Only the opposite side's strip is made invisible; it keeps its space, and the field tap
        // listener shows it again.
        if (home && awayRecycler != null) {
            awayRecycler.setVisibility(View.INVISIBLE);
        } else if (!home && homeRecycler != null) {
            homeRecycler.setVisibility(View.INVISIBLE);
        }
        // The events list and the photo are updated only when the layout has an overlay.
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            Context context = getContext();
            // The photo border takes the team colour and the BORDER_WIDTH dimension.
            final BorderTransform transform = new BorderTransform(home ? context.getResources().getColor(AppResources.ColorIds.HOME) : context.getResources().getColor(AppResources.ColorIds.AWAY), context.getResources().getDimensionPixelSize(AppResources.DimenIds.BORDER_WIDTH));
            playerDetailAdapter.setData(player.getEvents());
            ImageLoader.loadImageFull(context, player.getBestThumbUrl(), photoView, context.getApplicationContext(), transform, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // If the player photo fails to load, the placeholder drawable is shown with a
                    // white border of the same width.
                    BorderTransform border = new BorderTransform(Color.WHITE, getResources().getDimensionPixelSize(AppResources.DimenIds.BORDER_WIDTH));
                    Picasso.with(getContext()).load(AppResources.Drawables.PLACEHOLDER).transform(border).into(photoView);
                }
            });
        }
    }
}
