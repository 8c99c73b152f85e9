package com.sg.renvomex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sg.renvomex.activities.MainActivity;
import com.sg.renvomex.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The start: `mvn -q test -Dtest=AppStart`. Launches the app from its launcher to the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class) // the Application the manifest names, not the tests' one
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity splash = Flow.launch();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        Flow.settle(2500);
        MainActivity home = Flow.next(MainActivity.class);
        System.out.println("screen: " + home.getClass().getSimpleName());
        Flow.settle(1000);
        File png = Flow.screenshot(home, "home");
        System.out.println("home screen picture: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
