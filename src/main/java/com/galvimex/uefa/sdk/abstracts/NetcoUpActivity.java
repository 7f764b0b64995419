package com.galvimex.uefa.sdk.abstracts;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galvimex.uefa.sdk.R;

/**
 * Activity shown above another one: its layout's toolbar gets the Up button, which closes it.
 */
public abstract class NetcoUpActivity extends NetcoThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setToolbar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * Layout with a Toolbar of id toolbar.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_netco_up;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
