/*
 * Binds a match header card whose top area shows either a live countdown to kickoff or the match's
 * current state. setMatchStatus picks one of the states (countdown, special status, live, finished
 * without replay, finished with replay) and sets the visibility of the score, status, finished,
 * countdown and action-button views for it. The countdown runs as a self-reposting Runnable on a
 * Handler, reading matchTimestamp on each tick. Because holders are reused, each bind removes any
 * pending tick before deciding what to show. setAGRInfo separately shows the aggregate score in
 * matchLocation.
 */
package com.galvimex.uefa.sdk.core.adapters.holders;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFATextView;

import java.util.concurrent.TimeUnit;

public class MatchBoxHeaderViewHolder extends MatchHeaderViewHolder {

    /**
     * Application context, used only to look up the translated texts for the action button.
     */
    private Context mContext;

    /**
     * Countdown value views in display order; what each one counts changes with the remaining time
     * (see countdownRunnable).
     */
    private final TextView trailingUnitView;
    private final TextView middleUnitView;
    private final TextView leadingUnitView;

    private final UEFATextView thirdLabel;
    private final UEFATextView secondLabel;
    private final UEFATextView firstLabel;

    /**
     * Null until the first countdown bind; each countdown bind replaces it with a new Handler.
     */
    private Handler mHandler;
    /**
     * Kickoff time in epoch milliseconds, compared against System.currentTimeMillis on every tick.
     */
    private long matchTimestamp;

    private View countdownContainer;
    private TextView finishedLabel;
    private TextView statusLabel;
    private TextView actionButton;

    /**
     * Recomputes the remaining time on each run and fills the three value and label pairs, then
     * posts itself again one second later while kickoff is still ahead.
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            long currentTimestamp = System.currentTimeMillis();
            long diff = matchTimestamp - currentTimestamp;

            long days = TimeUnit.MILLISECONDS.toDays(diff);
            // Each unit is the remainder after the larger unit is removed; for diff = 90061000 ms
            // this gives days 1, hours 25-24=1, minutes 1501-1500=1, seconds 90061-90060=1.
            long hours = TimeUnit.MILLISECONDS.toHours(diff) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(diff));
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff));

            // less than a day left: show hours, minutes and seconds instead of days, hours and minutes
            if (days == 0) {
                firstLabel.setAppText(AppResources.StringRes.countdown_hours);
                secondLabel.setAppText(AppResources.StringRes.countdown_minutes);
                thirdLabel.setAppText(AppResources.StringRes.countdown_seconds);
                leadingUnitView.setText(String.valueOf(hours));
                middleUnitView.setText(String.valueOf(minutes));
                trailingUnitView.setText(String.valueOf(seconds));
            } else {
                firstLabel.setAppText(AppResources.StringRes.countdown_days);
                secondLabel.setAppText(AppResources.StringRes.countdown_hours);
                thirdLabel.setAppText(AppResources.StringRes.countdown_minutes);
                leadingUnitView.setText(String.valueOf(days));
                middleUnitView.setText(String.valueOf(hours));
                trailingUnitView.setText(String.valueOf(minutes));
            }

            // Once diff reaches zero or below, the values just drawn stay on screen and the chain
            // stops, because nothing else reposts the runnable.
            if (diff > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Looks up all views once from itemView; the score, location and watch-live views come from
     * the superclass.
     */
    public MatchBoxHeaderViewHolder(Context context, RecyclerDataAdapter adapter,
                                    View itemView, BaseViewHolder.OnItemClickListener listener) {
        super(adapter, itemView, listener);
        mContext = context.getApplicationContext();
        statusLabel = (TextView) itemView.findViewById(AppResources.IdRes.match_status);
        countdownContainer = itemView.findViewById(AppResources.IdRes.countdown_container);
        actionButton = (TextView) itemView.findViewById(AppResources.IdRes.button);

        trailingUnitView = (TextView) itemView.findViewById(AppResources.IdRes.countdown_third_value);
        middleUnitView = (TextView) itemView.findViewById(AppResources.IdRes.countdown_second_value);
        leadingUnitView = (TextView) itemView.findViewById(AppResources.IdRes.countdown_first_value);

        thirdLabel = (UEFATextView) itemView.findViewById(AppResources.IdRes.countdown_third_label);
        secondLabel = (UEFATextView) itemView.findViewById(AppResources.IdRes.countdown_second_label);
        firstLabel = (UEFATextView) itemView.findViewById(AppResources.IdRes.countdown_first_label);
        finishedLabel = (TextView) itemView.findViewById(AppResources.IdRes.match_finished);
    }

    /**
     * Must run on every bind: it stops the previous countdown and resets visibilities, so a
     * recycled holder shows no leftover state from another match.
     */
    public void setMatchStatus(final ClickListener clickListener, final UEFAMatch match){
        // An upcoming match with its countdown disabled skips the countdown and falls through to
        // the status branches below.
        boolean isScheduled = match.isUpcoming() && !match.isCountdownDisabled();
        // A countdown chain from an earlier bind is stopped first.
        if (mHandler != null) {
            mHandler.removeCallbacks(countdownRunnable);
        }
        if (isScheduled) {
            // display countdown
            scoreAway.setVisibility(View.GONE);
            scoreHome.setVisibility(View.GONE);
            statusLabel.setVisibility(View.GONE);

            // The no-argument Handler attaches to the calling thread's Looper, so this bind must
            // happen on a thread that has one, such as the UI thread.
            mHandler = new Handler();
            actionButton.setVisibility(View.INVISIBLE);
            finishedLabel.setVisibility(View.INVISIBLE);
            countdownContainer.setVisibility(View.VISIBLE);

            // The runnable reads this field on every tick; a chain from an earlier bind was removed
            // above, so only this one runs.
            matchTimestamp = match.getTimestamp();
            mHandler.post(countdownRunnable);
        } else {
            // A special status wins over live and finished. If no branch below matches, only the
            // countdown is stopped and hidden, and the other views keep their previous state.
            countdownContainer.setVisibility(View.GONE);
            if (match.hasSpecialStatus()) {
                scoreAway.setVisibility(View.GONE);
                scoreHome.setVisibility(View.GONE);
                statusLabel.setVisibility(View.VISIBLE);
                statusLabel.setAllCaps(true);
                // Uppercases whatever text the label already holds, since this method sets no
                // status text itself.
                statusLabel.setText(statusLabel.getText().toString().toUpperCase());
                actionButton.setVisibility(View.INVISIBLE);
                finishedLabel.setVisibility(View.INVISIBLE);
                countdownContainer.setVisibility(View.GONE);

            } else if (match.isLive()) {
                scoreAway.setVisibility(View.VISIBLE);
                scoreHome.setVisibility(View.VISIBLE);
                // The button is first shown with the live label, then the check below decides
                // whether it stays visible.
                actionButton.setText(TranslationManager.getTranslatedString(mContext, AppResources.StringRes.watch_live));
                actionButton.setVisibility(View.VISIBLE);
                setWatchLiveNowClick(match);

                // Without a live video the button is hidden but keeps its label, and any click
                // listener set on it by an earlier bind stays attached.
                if (match.getLiveVideo() != null) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onVideoClick(match.getLiveVideo(), true);
                            }
                        }
                    });
                } else {
                    actionButton.setVisibility(View.INVISIBLE);
                }

                finishedLabel.setVisibility(View.GONE);
                statusLabel.setVisibility(View.GONE);
                countdownContainer.setVisibility(View.GONE);

            } else if (match.isFinished() && !match.hasReplay()) {
                scoreAway.setVisibility(View.VISIBLE);
                scoreHome.setVisibility(View.VISIBLE);
                statusLabel.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                finishedLabel.setVisibility(View.VISIBLE);
                countdownContainer.setVisibility(View.GONE);

            } else if (match.isFinished() && match.hasReplay()) {
                scoreAway.setVisibility(View.VISIBLE);
                scoreHome.setVisibility(View.VISIBLE);
                actionButton.setText(TranslationManager.getTranslatedString(mContext, AppResources.StringRes.watch_video));
                actionButton.setVisibility(View.VISIBLE);
                // The replay click goes through the ClickListener passed to this method, with
                // false marking the video as not live.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onVideoClick(match.getReplayVideo(), false);
                        }
                    }
                });
                // Also wires the separate watch-live view, which finds its listener through the
                // view's context rather than the argument.
                setWatchLiveNowClick(match);

                statusLabel.setVisibility(View.GONE);
                finishedLabel.setVisibility(View.GONE);
                countdownContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The aggregate is shown only for finished or live matches, and only when the text is
     * non-empty; otherwise the location view is hidden.
     */
    public void setAGRInfo(UEFAMatch match) {
        if (matchLocation != null) {
            if (match.isFinished() || match.isLive()) {
                matchLocation.setText(match.getAggregate());
                matchLocation.setVisibility(!TextUtils.isEmpty(match.getAggregate()) ? View.VISIBLE : View.GONE);
            } else {
                matchLocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On click, picks the live video and true if the match is live, otherwise the replay video and
     * false.
     */
    @Override
    public void setWatchLiveNowClick(final UEFAMatch match) {
        if (watchLiveNow != null) {
            watchLiveNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored unless the view's context (normally the hosting
                    // Activity) implements ClickListener.
                    if (v.getContext() instanceof ClickListener) {
                        ((ClickListener) v.getContext()).onVideoClick(match.isLive() ? match.getLiveVideo() : match.getReplayVideo(), match.isLive());
                    }
                }
            });
        }
    }
}
