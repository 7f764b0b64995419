/*
 * Shows a match's main referee and its assistant referees as two text lines inside an inflated
 * layout. The constructors inflate the layout and look up both text views. setData then reads the
 * main referee and the ARF1/ARF2 assistants from a match, and updateTexts writes them, showing "-"
 * for anything missing. The texts stay as inflated until setData gets a non-null match, because
 * the referee fields are only filled there.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.StaffFinder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAReferee;

import java.util.ArrayList;

/**
 * Main referee and assistant referees of header line-up
 */
public class UEFAMatchHeaderLineupRefereeView extends RelativeLayout {

    /**
     * 	Main referee text view
     */
    private UEFATextView refereeText;
    /**
     * 	Assistants referee text view
     */
    private UEFATextView refereesText;

    /**
     * Main referee of the last match passed to setData; when it is null the main line shows "-".
     */
    private UEFAReferee referee;
    /**
     * 	Assistants referee list
     */
    private ArrayList<UEFAReferee> referees;

    /**
     * Empty constructor
     *
     * @param context : Application context
     */
    public UEFAMatchHeaderLineupRefereeView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Constructor with attributes
     *
     * @param context Application context
     * @param attrs   Custom attributes
     */
    public UEFAMatchHeaderLineupRefereeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Constructor with attributes and style
     *
     * @param context  Application context
     * @param attrs    Custom attributes
     * @param defStyle Custom view style
     */
    public UEFAMatchHeaderLineupRefereeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated without attaching, so addView makes it this layout's only child,
        // and the ids below are then found inside it.
        View inflatedView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(inflatedView);

        refereeText = (UEFATextView) findViewById(AppResources.IdRes.main_referee);
        refereesText = (UEFATextView) findViewById(AppResources.IdRes.assistant_referees);
    }

    private void updateTexts() {
        if (referee != null) {
            refereeText.setText(referee.getWebName());
        } else {
            refereeText.setText("-");
        }

        // Names are joined with ", " only between entries, so assistants A and B give "A, B". With
        // no assistants the string stays empty and becomes "-". This relies on referees being
        // assigned, which setData does before calling here.
        String assistants = "";
        for (UEFAReferee assistant : referees) {
            if (assistants.length() > 0) {
                assistants += ", ";
            }
            assistants += assistant.getWebName();
        }
        if (assistants.length() == 0) {
            assistants = "-";
        }
        refereesText.setText(assistants);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.match_header_lineup_referee;
    }

    public void setData(UEFAMatch match) {
        // A null match is ignored, so the names shown before stay in place.
        if (match != null) {
            referee = match.getReferee();
            referees = match.getReferees(StaffFinder.StaffType.ARF1, StaffFinder.StaffType.ARF2);

            updateTexts();
        }
    }

}
