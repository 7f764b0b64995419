package com.galvimex.uefa.sdk.analytics;

import static org.junit.Assert.assertEquals;

import com.galvimex.uefa.sdk.phone.HomeActivity;
import com.galvimex.uefa.sdk.tablet.HomeTabletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ActivityIntentsTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phonesGoToThePhoneHome() {
        assertEquals(HomeActivity.class.getName(),
                ActivityIntents.createHomeIntent(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletsGoToTheTabletHome() {
        assertEquals(HomeTabletActivity.class.getName(),
                ActivityIntents.createHomeIntent(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }
}
