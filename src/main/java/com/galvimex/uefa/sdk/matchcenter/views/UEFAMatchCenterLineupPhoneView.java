/*
 * Fills a LinearLayout with one inflated row per player of a lineup, either the starters or the
 * substitutes. setData clears the rows and calls addPlayers, which binds each player through the
 * PlayerViewHolder stored in the row's tag. When that player's event from findEventCode4 points to
 * a player in the other list, addPlayers also fills the row's secondary section with that player
 * and, on phones, with the event icons and minute. isHome is read while rows are bound, so
 * setIsHome must come before setData to take effect.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.content.res.Resources;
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
import com.galvimex.uefa.sdk.core.views.UEFAMatchLineUpPlayerPhoneView;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UEFAMatchCenterLineupPhoneView extends LinearLayout {

    /**
     * Chooses the row layout; it starts from the XML compact attribute and is replaced on each
     * setData call.
     */
    private boolean compactLayout = false;
    /**
     * Read from a boolean resource; event icons and the minute are filled in only when it is true.
     */
    private boolean mIsPhone;
    /**
     * Passed to the player views for number and image; it is read during binding and not applied
     * to rows already built.
     */
    private boolean isHome;

    public UEFAMatchCenterLineupPhoneView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAMatchCenterLineupPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAMatchCenterLineupPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * The event's time text is hidden, leaving only its icon; the view is not attached here
     * because the caller adds it.
     */
    private View inflateEventView(ViewGroup parent, UEFAPlayerEvent matchEvent) {
        View view = LayoutInflater.from(getContext()).inflate(getPlayerEventLayout(), parent, false);
        TextView eventTime = (TextView) view.findViewById(MatchCenterResources.IdRes.eventTime);
        eventTime.setVisibility(View.GONE);
        ImageView eventIcon = (ImageView) view.findViewById(MatchCenterResources.IdRes.eventIcon);
        eventIcon.setImageResource(matchEvent.getIconResId());
        return view;
    }

    /**
     * Linear scan returning the first match, or null when no player has that id.
     */
    private UEFAPlayer findPlayerById(long id, ArrayList<UEFAPlayer> players) {
        for (UEFAPlayer player : players) {
            if (player.getId() == id) {
                return player;
            }
        }
        return null;
    }

    /**
     * Relies on the holder that createPlayerView put in the tag; a null view or player leaves the
     * row untouched.
     */
    private void bindPlayer(View view, UEFAPlayer player) {
        if (view == null || player == null) {
            return;
        }

        PlayerViewHolder holder = (PlayerViewHolder) view.getTag();
        view.setVisibility(View.VISIBLE);
        holder.setPlayerName(player.getWebName());
        holder.setPosition(player.getPosition().getLocalizedName(getContext()));
        holder.setPrimaryPlayer(player.getBestThumbUrl(), player.getNumber());
    }

    /**
     * The name, picture and minute come from the linked player, while the event icons are the row
     * player's own events passed in by the caller.
     */
    private void bindPlayerEvents(View view, UEFAPlayer player, List<UEFAPlayerEvent> events) {
        PlayerViewHolder holder = (PlayerViewHolder) view.getTag();
        holder.setSecondaryName(player.getWebName());
        holder.setSecondaryPlayer(player.getBestThumbUrl(), player.getNumber());
        if (mIsPhone) {
            holder.setEvents(events);
            // Locale.ENGLISH keeps ASCII digits; a minute of 67 gives "67'".
            holder.setMinute(String.format(Locale.ENGLISH, "%d'", player.findEventCode4().getMinute()));
        }
    }

    /**
     * Null players are skipped, and with null sidePlayers no secondary sections are filled. When
     * the rows are starters (flag true), the event's playerTo is searched among the substitutes;
     * when they are substitutes, playerFrom is searched among the starters.
     */
    private void addPlayers(ArrayList<UEFAPlayer> players, ArrayList<UEFAPlayer> sidePlayers, boolean showReplacement) {
        for (UEFAPlayer player : players) {
            if (player != null) {
                View view = createPlayerView();
                addView(view);

                bindPlayer(view, player);

                if (sidePlayers != null) {
                    UEFAPlayerEvent event = player.findEventCode4();

                    // The other player of this player's event, looked up in the other list
                    long eventPlayerId = -1;
                    if (event != null) {
                        eventPlayerId = showReplacement ? event.getPlayerTo() : event.getPlayerFrom();
                    }
                    // -1 marks no event; an id missing from the other list also leaves the
                    // replacement container as inflated.
                    if (eventPlayerId != -1) {
                        UEFAPlayer eventPlayer = findPlayerById(eventPlayerId, sidePlayers);
                        if (eventPlayer != null) {
                            View iconContainer = view.findViewById(MatchCenterResources.IdRes.replacementContainer);
                            iconContainer.setVisibility(View.VISIBLE);
                            bindPlayerEvents(view, eventPlayer, player.getEvents());
                        }
                    }
                }
            }
        }
    }

    private int getPlayerEventLayout() {
        return MatchCenterResources.LayoutRes2.lineupPlayerEvent;
    }

    private int getPlayerLayout() {
        return compactLayout ? MatchCenterResources.LayoutRes2.lineupPlayerCompact : MatchCenterResources.LayoutRes2.lineupPlayer;
    }

    private View createPlayerView() {
        // Inflated against this view for its layout params but not attached, since addPlayers adds
        // it.
        View view = LayoutInflater.from(getContext()).inflate(getPlayerLayout(), this, false);
        view.setTag(new PlayerViewHolder(view));
        return view;
    }

    private void initialize(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        mIsPhone = resources.getBoolean(MatchCenterResources.BoolRes.isPhone);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, MatchCenterResources.StyleableRes.MatchCenterLineupPhoneView, 0, 0);
            compactLayout = attributes.getBoolean(MatchCenterResources.StyleableRes.MatchCenterLineupPhoneView_compact, false);
            attributes.recycle();
        }
    }

    /**
     * Adds injury time when it is positive: minute 90 with injury 3 gives "90'+3'", and injury 0
     * gives "90'". A null event returns null.
     */
    public String getTime(UEFAPlayerEvent matchEvent) {
        if (matchEvent == null) {
            return null;
        }
        if (matchEvent.getInjuryMinute() > 0) {
            return String.format(Locale.ENGLISH, "%d'+%d'", matchEvent.getMinute(), matchEvent.getInjuryMinute());
        }
        return String.format(Locale.ENGLISH, "%d'", matchEvent.getMinute());
    }

    public void setData(UEFALineup lineup, boolean showReplacement, boolean compact) {
        compactLayout = compact;
        // INVISIBLE rather than GONE keeps the view's space when there are no players.
        if (lineup != null && lineup.getPlayers() != null && lineup.getPlayers().size() != 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
        // Old rows are dropped so repeated calls rebuild rather than append.
        removeAllViews();

        if (lineup != null) {
            // showReplacement false lists starters and true lists substitutes; addPlayers takes
            // the opposite flag.
            if (!showReplacement) {
                addPlayers(lineup.getStarters(), lineup.getSubstitutes(), true);
            } else {
                addPlayers(lineup.getSubstitutes(), lineup.getStarters(), false);
            }
        }
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    /**
     * Non-static so its setters can read isHome and call inflateEventView. Any of the views it
     * looks up may be absent from the compact or full row layout, so each setter skips a null
     * view.
     */
    private final class PlayerViewHolder extends UEFABaseViewHolder {

        private UEFAMatchLineUpPlayerPhoneView primaryPlayerView;
        private UEFAMatchLineUpPlayerPhoneView secondaryPlayerView;

        private TextView playerNameText;
        private TextView positionText;
        private TextView secondaryNameText;
        private TextView minuteText;

        private ViewGroup eventsContainer;

        /**
         * Clears the container, then adds one icon view per event in list order; without a
         * container nothing happens.
         */
        public final void setEvents(List<UEFAPlayerEvent> events) {
            if (eventsContainer != null) {
                if (eventsContainer != null) {
                    eventsContainer.removeAllViews();
                }

                for (UEFAPlayerEvent event : events) {
                    if (eventsContainer != null) {
                        View eventView = inflateEventView(eventsContainer, event);
                        eventsContainer.addView(eventView);
                    }
                }
            }
        }

        public PlayerViewHolder(View view) {
            super(view);
            primaryPlayerView = (UEFAMatchLineUpPlayerPhoneView) view.findViewById(MatchCenterResources.IdRes.primaryPlayerView);
            secondaryPlayerView = (UEFAMatchLineUpPlayerPhoneView) view.findViewById(MatchCenterResources.IdRes.secondaryPlayerView);
            playerNameText = (TextView) view.findViewById(MatchCenterResources.IdRes.playerName);
            positionText = (TextView) view.findViewById(MatchCenterResources.IdRes.playerPosition);
            secondaryNameText = (TextView) view.findViewById(MatchCenterResources.IdRes.secondaryName);
            minuteText = (TextView) view.findViewById(MatchCenterResources.IdRes.secondaryMinute);
            eventsContainer = (ViewGroup) view.findViewById(MatchCenterResources.IdRes.eventsContainer);
        }

        public final void setSecondaryName(String name) {
            if (secondaryNameText != null) {
                secondaryNameText.setText(name);
            }
        }

        public final void setPlayerName(String playerName) {
            if (playerNameText != null) {
                playerNameText.setText(playerName);
            }
        }

        public final void setPrimaryPlayer(String thumbUrl, int number) {
            if (primaryPlayerView != null) {
                primaryPlayerView.setPlayerNumber(number, isHome);
                primaryPlayerView.setPlayerImageUrl(thumbUrl, isHome);
            }
        }

        public final void setPosition(String position) {
            if (positionText != null) {
                positionText.setText(position);
            }
        }

        public final void setSecondaryPlayer(String thumbUrl, int number) {
            if (secondaryPlayerView != null) {
                secondaryPlayerView.setPlayerNumber(number, isHome);
                secondaryPlayerView.setPlayerImageUrl(thumbUrl, isHome);
            }
        }

        public final void setMinute(String time) {
            if (minuteText != null) {
                minuteText.setText(time);
            }
        }
    }
}
