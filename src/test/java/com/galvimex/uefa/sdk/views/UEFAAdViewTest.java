package com.galvimex.uefa.sdk.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UEFAAdViewTest {

    @Test
    public void adStaysHiddenWhenNoAdFills() {
        UEFAAdView adView = new UEFAAdView(RuntimeEnvironment.getApplication());
        adView.setAddUnitID("/ads/home/u");
        ShadowLooper.idleMainLooper();
        assertEquals(0f, adView.getChildAt(0).getAlpha(), 0f);
    }
}
