package com.privozo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.quasavio.SharedPreference.SharedPreferenceConnector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): mvn test -Dtest=StartApp. Not part of the normal test run (its name
 * matches no test pattern). Starts the stand-in server, launches the app through the manifest's
 * launcher under its Application class, prints the screen reached with its visible texts and saves
 * it as target/start-screen.png. -Dstart.mobile=<number> starts on a device where that user has
 * signed in before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String mobile = System.getProperty("start.mobile", "");
        if (!mobile.isEmpty()) {
            SharedPreferenceConnector.writeString(app, "mobileNos", mobile);
            shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(mobile); // the SIM's own number
        }
        Activity screen = AppLauncher.launch();
        File png = new File("target", "start-screen.png");
        AppLauncher.savePng(screen, png);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : AppLauncher.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
