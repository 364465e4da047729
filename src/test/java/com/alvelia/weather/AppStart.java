package com.alvelia.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import juhe.JuheServer;

import static org.robolectric.Shadows.shadowOf;

/** The start command (see README), not a test: runs the app in its host and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        startDataService("");
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        System.out.println("== SplashActivity");
        print(splash.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        await(() -> false);
        System.out.println("== MainActivity");
        print(main.getWindow().getDecorView());
    }

    /**
     * Starts the data-service stand-in and points the app at it. cut: "" or a path and "#", which
     * cuts the key off every request, so the stand-in answers with its error.
     */
    static void startDataService(String cut) throws Exception {
        System.setProperty("juhe.host", "127.0.0.1:" + JuheServer.start(0).getAddress().getPort() + cut);
    }

    /** Runs the main looper until done holds (answers come back on OkHttp's threads), 2 s at most. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view) {
        if (view.isShown() && view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
