package com.galvimex.uefa.sdk.tablet;

import com.galvimex.uefa.sdk.phone.HomeActivity;

/**
 * Home activity.
 */
public class HomeTabletActivity extends HomeActivity {
}
