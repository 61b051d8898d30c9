/*
 * Runs the app once as a program: it serves stubs/server/data on the port of JzUrl.SERVER,
 * launches the activity the manifest names as launcher, and waits about 3 s while idling the main
 * looper so background answers are delivered. It then prints each visible non-empty text and
 * writes a PNG of the window. NATIVE graphics mode makes Robolectric really draw views into the
 * bitmap.
 */
package com.pelnenia.jztrip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenia.jztrip.globals.JzUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

import jzserver.ApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (see README): serves stubs/server/data at JzUrl.SERVER, launches the manifest's
 * launcher activity as Android would, prints the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/server/data"), new URL(JzUrl.SERVER).getPort());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the launch intent, so whichever activity the manifest
        // marks as launcher is the one run.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // 60 rounds of a 50 ms sleep followed by an idle, about 3 s in all, for answers from the
        // background pool to arrive and be posted.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The pictures fade in from their first drawing on.
        screen.draw(new Canvas(bitmap));
        // Advancing the looper 500 ms lets the fades finish, and the second draw then paints the
        // final frame over the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // getGlobalVisibleRect is false for views that are hidden or off screen, so only visible
        // texts print; the loop below recurses into every child of each ViewGroup, depth first.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
