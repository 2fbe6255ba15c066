package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasavio.SharedPreference.SharedPreferenceConnector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (J01, J02): the launcher's splash routes by the sign-in state and the unrated trips. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void newUserLandsOnProfileDefault() throws Exception {
        Activity screen = AppLauncher.launch();

        assertTrue(screen instanceof ProfileDefaultActivity);
        assertTrue(AppLauncher.visibleTexts(screen).contains("SIGN IN"));
    }

    @Test
    public void signedInUserWithNothingToRateLandsOnHomeWithDrawer() throws Exception {
        SharedPreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "mobileNos", "9820000001");

        Activity screen = AppLauncher.launch();

        assertTrue(screen instanceof HomeActivity);
        assertEquals(14, ((HomeActivity) screen).mDrawerList.getAdapter().getCount());
    }
}
