/*
 * Builds a vertical lineup out of inflated rows. For each position in enum order except NONE, it
 * adds one header and then one row per player from the primary list who has that position. A
 * player whose findEventCode4 event links to someone in the secondary list also gets that linked
 * player's name, number and (on phones) minute inside the same row. setData picks which list is
 * primary and sets the alternateLayout flag, which chooses the header, row and event layouts. Each
 * inflated view stores its holder as its tag, and the bind methods read it back from there.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFALineup;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayer;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerEvent;
import com.galvimex.uefa.sdk.core.graphics.BorderTransform;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class UEFAMatchCenterLineupView extends LinearLayout {

    private boolean mIsPhone;
    /**
     * Read by the three layout getters at inflation time, so it must hold its final value before
     * any rows are built; XML sets it in initialize and setData can override it.
     */
    private boolean alternateLayout = false;

    /**
     * Drawable resource applied behind shirt and substitute numbers on phones; it stays 0 until
     * setColors is called.
     */
    private int highlightBackground;
    /**
     * Built from the stroke color and the stroke_width dimension in pixels.
     */
    private BorderTransform strokeStyle;

    public UEFAMatchCenterLineupView(final Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAMatchCenterLineupView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAMatchCenterLineupView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    public void setColors(final int strokeColor,
                          final int highlightBackground) {
        strokeStyle = new BorderTransform(strokeColor,
                getResources().getDimensionPixelSize(MatchCenterResources.DimenRes.stroke_width));
        this.highlightBackground = highlightBackground;
    }

    /**
     * Formats a minute with optional added time, e.g. minute 45 with injury minute 2 gives
     * "45'+2'", and minute 45 with injury minute 0 gives "45'"; a null event returns null.
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    public String getTime(final UEFAPlayerEvent event) {
        String time = null;
        if (event != null) {
            if (event.getInjuryMinute() > 0) {
                time = String.format(Locale.ENGLISH, "%d'+%d'", event.getMinute(), event.getInjuryMinute());
            } else {
                time = String.format(Locale.ENGLISH, "%d'", event.getMinute());
            }
        }
        return time;
    }

    /**
     * Rebuilds the whole list on every call. reversedPositions makes substitutes the sectioned
     * list and switches the link lookup from getPlayerTo to getPlayerFrom.
     */
    public void setData(final UEFALineup lineup, final boolean reversedPositions, final boolean alternateLayout) {
        this.alternateLayout = alternateLayout;
        if (lineup == null || lineup.getPlayers() == null || lineup.getPlayers().size() == 0) {
            // INVISIBLE rather than GONE, so the view keeps its space in the parent when there are
            // no players.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }

        // Clears earlier rows so repeated calls do not stack sections.
        removeAllViews();

        if (lineup != null) {
            if (!reversedPositions) {
                addSections(lineup.getStarters(), lineup.getSubstitutes(), true);
            } else {
                addSections(lineup.getSubstitutes(), lineup.getStarters(), false);
            }
        }
    }

    private View createHeaderView() {
        // Inflating with this as parent but attachToRoot false gives the view LinearLayout params;
        // the caller adds it.
        final View view = LayoutInflater.from(getContext()).inflate(getHeaderLayout(), this, false);
        final HeaderHolder holder = new HeaderHolder(view);
        view.setTag(holder);
        return view;
    }

    private View createPlayerView() {
        final View view = LayoutInflater.from(getContext()).inflate(getPlayerLayout(), this, false);
        final PlayerHolder holder = new PlayerHolder(view);
        view.setTag(holder);
        return view;
    }

    /**
     * Caches a row's child views, and each setter skips its view when the inflated layout lacks
     * that id. The number setters also apply highlightBackground on phones.
     */
    private final class PlayerHolder extends UEFABaseViewHolder {
        private TextView shirtNumber;
        private TextView substituteNumber;
        private TextView playerName;
        private TextView positionText;
        private TextView substituteName;
        private TextView minuteText;
        private ImageView captainIcon;
        private LinearLayout eventsContainer;

        PlayerHolder(final View view) {
            super(view);
            substituteNumber = (TextView) view.findViewById(MatchCenterResources.IdRes.substitute_number);
            shirtNumber = (TextView) view.findViewById(MatchCenterResources.IdRes.shirt_number);
            playerName = (TextView) view.findViewById(MatchCenterResources.IdRes.player_name);
            positionText = (TextView) view.findViewById(MatchCenterResources.IdRes.player_position);
            substituteName = (TextView) view.findViewById(MatchCenterResources.IdRes.substitute_name);
            minuteText = (TextView) view.findViewById(MatchCenterResources.IdRes.substitute_minute);
            eventsContainer = (LinearLayout) view.findViewById(MatchCenterResources.IdRes.events_container);
            captainIcon = (ImageView) view.findViewById(MatchCenterResources.IdRes.captain_icon);
        }

        void setSubstituteNumber(final String number) {
            if (substituteNumber != null) {
                substituteNumber.setText(number);
                if (mIsPhone) {
                    substituteNumber.setBackgroundResource(highlightBackground);
                }
            }
        }

        /**
         * Inflates one event view per call into the row's events container, appending in call
         * order.
         */
        void addEvent(final UEFAPlayerEvent event) {
            if (eventsContainer != null) {
                final View view = createEventView(eventsContainer, event);
                eventsContainer.addView(view);
            }
        }

        void setSubstituteName(final String name) {
            if (substituteName != null) {
                substituteName.setText(name);
            }
        }

        void setPlayerName(final String name) {
            if (playerName != null) {
                playerName.setText(name);
            }
        }

        void setCaptainVisible(final boolean visible) {
            if (captainIcon != null) {
                captainIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        void setPosition(final String positionName) {
            if (positionText != null) {
                positionText.setText(positionName);
            }
        }

        void setMinute(final String minute) {
            if (minuteText != null) {
                minuteText.setText(minute);
            }
        }

        void setShirtNumber(String number) {
            if (shirtNumber != null) {
                shirtNumber.setText(number);
                if (mIsPhone) {
                    shirtNumber.setBackgroundResource(highlightBackground);
                }
            }
        }

        /**
         * Called before events are added so rebinding a row does not duplicate its event icons.
         */
        void clearEvents() {
            if (eventsContainer != null) {
                eventsContainer.removeAllViews();
            }
        }
    }

    /**
     * The event must be non-null because its icon id is read directly; the time text comes from
     * getTime, so added time is included here.
     */
    private View createEventView(final ViewGroup container, final UEFAPlayerEvent event) {
        final View view = LayoutInflater.from(getContext()).inflate(getPlayerEventLayout(), container, false);
        final TextView time = (TextView) view.findViewById(MatchCenterResources.IdRes.event_time);
        final ImageView icon = (ImageView) view.findViewById(MatchCenterResources.IdRes.event_icon);
        time.setText(getTime(event));
        icon.setImageResource(event.getIconResId());
        return view;
    }

    private final class HeaderHolder extends UEFABaseViewHolder {
        TextView headerTitle;

        HeaderHolder(final View view) {
            super(view);
            headerTitle = (TextView) view.findViewById(MatchCenterResources.IdRes.header_title);
        }
    }

    private int getPlayerEventLayout() {
        return alternateLayout ? MatchCenterResources.LayoutRes2.lineup_player_event_alternate : MatchCenterResources.LayoutRes2.lineup_player_event;
    }

    private int getPlayerLayout() {
        return alternateLayout ? MatchCenterResources.LayoutRes2.lineup_player_alternate : MatchCenterResources.LayoutRes2.lineup_player;
    }

    private int getHeaderLayout() {
        return alternateLayout ? MatchCenterResources.LayoutRes2.lineup_header_alternate : MatchCenterResources.LayoutRes2.lineup_header;
    }

    /**
     * The is_phone boolean is read once per instance, and the alternateLayout attribute defaults
     * to false when absent. The TypedArray is recycled only after all reads.
     */
    private void initialize(final Context context, AttributeSet attrs) {
        mIsPhone = context.getResources().getBoolean(MatchCenterResources.BoolRes.is_phone);
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, MatchCenterResources.StyleableRes.UEFAMatchCenterLineupView, 0, 0);
            ta.getResourceId(MatchCenterResources.StyleableRes.UEFAMatchCenterLineupView_borderResource, -1);
            alternateLayout = ta.getBoolean(MatchCenterResources.StyleableRes.UEFAMatchCenterLineupView_alternateLayout, false);
            ta.recycle();
        }
    }

    /**
     * Sections follow UEFAPlayer.Position declaration order, and a position with no matching
     * players gets no header. For example, 1 goalkeeper and 4 defenders give a goalkeeper header,
     * 1 row, a defender header and 4 rows. Players in the secondary list never get their own rows;
     * they only appear nested inside a linked primary row.
     */
    private void addSections(final ArrayList<UEFAPlayer> startingPlayers,
                             final ArrayList<UEFAPlayer> substitutePlayers,
                             final boolean appendSubstitutes) {
        UEFAPlayer.Position[] positions = UEFAPlayer.Position.values();
        for (final UEFAPlayer.Position position : positions) {
            // Players whose position is NONE are never shown in any section.
            if (!position.equals(UEFAPlayer.Position.NONE)) {
                ArrayList<UEFAPlayer> players = filterByPosition(startingPlayers, position);
                if (players != null && !players.isEmpty()) {
                    final View header = createHeaderView();
                    addView(header);
                    bindHeader(header, position);
                    addPlayers(players, substitutePlayers, appendSubstitutes);
                }
            }
        }
    }

    /**
     * Keeps input order. The list and every player's position must be non-null, since both are
     * used without checks.
     */
    private ArrayList<UEFAPlayer> filterByPosition(final ArrayList<UEFAPlayer> players, final UEFAPlayer.Position position) {
        ArrayList<UEFAPlayer> filtered = new ArrayList<>();
        for (final UEFAPlayer player : players) {
            if (player.getPosition().equals(position)) {
                filtered.add(player);
            }
        }
        return filtered;
    }

    private void addPlayers(final ArrayList<UEFAPlayer> players,
                            final ArrayList<UEFAPlayer> substitutePlayers,
                            final boolean appendSubstitutes) {
        for (final UEFAPlayer player : players) {
            if (player != null) {
                final View playerView = createPlayerView();
                addView(playerView);
                bindPlayer(playerView, player);
                if (substitutePlayers != null) {
                    final UEFAPlayerEvent event = player.findEventCode4();
                    // No event gives the sentinel -1, which skips the lookup. Otherwise the
                    // direction decides which end of the event is the other player: with event
                    // from 7 and to 14, a starter row (appendSubstitutes true) looks up 14 among
                    // substitutes. A reversed substitute row with the same event looks up 7 among
                    // starters.
                    final long substituteId = event != null ? appendSubstitutes ? event.getPlayerTo() : event.getPlayerFrom() : -1;
                    if (substituteId != -1) {
                        final UEFAPlayer substitute = findPlayerById(substituteId, substitutePlayers);
                        if (substitute != null) {
                            // The substitute container is made visible only when a linked player
                            // is found in the other list.
                            final View substituteDivider = playerView.findViewById(MatchCenterResources.IdRes.substitute_container);
                            substituteDivider.setVisibility(View.VISIBLE);
                            bindSubstitute(playerView, substitute, event);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first player with a matching id, or null if there is none.
     */
    private UEFAPlayer findPlayerById(final long id, final ArrayList<UEFAPlayer> players) {
        UEFAPlayer found = null;
        for (final UEFAPlayer player : players) {
            if (player.getId() == id) {
                found = player;
                break;
            }
        }
        return found;
    }

    private void bindHeader(final View header, final UEFAPlayer.Position position) {
        if (header != null && position != null) {
            final HeaderHolder holder = (HeaderHolder) header.getTag();
            holder.headerTitle.setText((position.getLocalizedName(getContext())));
        }
    }

    private void bindPlayer(final View playerView, final UEFAPlayer player) {
        if (playerView != null && player != null) {
            final PlayerHolder holder = (PlayerHolder) playerView.getTag();
            // Forces the row visible and fills the name, number, localized position and captain
            // icon. It then re-adds events in the player's list order after clearing the old ones.
            playerView.setVisibility(View.VISIBLE);
            holder.setPlayerName(player.getWebName());
            holder.setShirtNumber(String.valueOf(player.getNumber()));
            holder.setPosition(player.getPosition().getLocalizedName(getContext()));
            holder.clearEvents();
            holder.setCaptainVisible(player.isCaptain());
            if (player.getEvents() != null) {
                for (UEFAPlayerEvent event : player.getEvents()) {
                    holder.addEvent(event);
                }
            }
        }
    }

    /**
     * Assumes the row was created by createPlayerView, so its tag is a PlayerHolder.
     */
    private void bindSubstitute(final View playerView, final UEFAPlayer substitute, final UEFAPlayerEvent event) {
        final PlayerHolder holder = (PlayerHolder) playerView.getTag();
        holder.setSubstituteName(substitute.getWebName());
        holder.setSubstituteNumber(String.valueOf(substitute.getNumber()));
        if (mIsPhone) {
            // Unlike getTime this drops added time, so minute 67 with 2 injury minutes shows
            // "67'".
            holder.setMinute(String.format(Locale.ENGLISH, "%d'", event.getMinute()));
        }
    }
}
