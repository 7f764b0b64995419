package com.galvimex.uefa.sdk.abstracts;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.core.abstracts.DataActivity;

/**
 * Base of the app's activities: requests through DataService, the tablet flag, and a toolbar
 * taken as action bar with the app logo.
 */
public abstract class NetcoThemeActivity extends DataActivity implements ToolbarHost {

    protected boolean mIsTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(AppResourceIds.BoolIds.isTablet);
    }

    /**
     * Makes the toolbar the action bar, without title and with the Up button, and adds the logo.
     */
    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        addLogoToolbar(toolbar);
    }

    /**
     * Index of the logo among the toolbar's children once the toolbar is set up.
     */
    protected int getPositionToolbar() {
        return 1;
    }

    protected void addLogoToolbar(Toolbar toolbar) {
        toolbar.setLogo(R.drawable.toolbar_logo);
    }

    /**
     * The logo view of the toolbar, or null when the toolbar has no child at the logo position.
     */
    protected View getLogoToolbar(Toolbar toolbar) {
        return toolbar.getChildAt(getPositionToolbar());
    }
}
