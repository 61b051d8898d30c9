/*
 * Base for tests that drive the app under Robolectric against an ApiServer serving a fresh copy of
 * stubs/server/data for each test. startServer copies the data into a temporary folder and points
 * JzUrl.SERVER at the server, so both API calls and page addresses reach it. stop tears down any
 * launched activity and then the server. Because ApiClient answers from a background pool, await
 * and idle alternate running the main looper with short sleeps so those answers get delivered.
 */
package com.pelnenia.jztrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnenia.jztrip.globals.JzUrl;
import com.pelnenia.jztrip.uis.common.LoginActivity;
import com.pelnenia.jztrip.uis.main.MainActivity;
import com.pelnenia.jztrip.uis.web.WebActivity;
import com.pelnenia.jztrip.views.TabsAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import jzserver.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app against the server stand-in, which serves a copy of stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * TemporaryFolder gives each test its own folder and deletes it afterwards, so data changed by
     * one test never reaches the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected File data;
    protected ApiServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void startServer() throws IOException {
        data = folder.newFolder("data");
        Path source = new File("stubs/server/data").toPath();
        // The walk yields the source folder first, which maps onto data, and each directory before
        // its files; Files.copy of a directory creates an empty one, so the files that follow have
        // a parent, and REPLACE_EXISTING lets the first copy replace the folder that was just
        // made.
        try (var files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.toPath().resolve(source.relativize(file).toString()),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = new ApiServer(data, 0);
        // Set before any activity starts; ApiClient and JzUrl read SERVER on each call, so
        // everything after this reaches the test's server.
        JzUrl.SERVER = server.getUrl();
    }

    @After
    public void stop() {
        // controller is null when a test never launched, and then only the server is stopped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Starts the manifest's launcher activity and waits for the home page's answers.
     */
    protected MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        ListView notices = main.findViewById(R.id.lv_notices);
        // A filled notices list is taken as the sign that the home page's answers arrived; the
        // extra 200 ms idle lets the remaining answers land too.
        await(() -> notices.getCount() > 0 ? true : null);
        idle(200);
        return main;
    }

    protected TabsAdapter tabs() {
        return (TabsAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
    }

    /**
     * Fills in the login screen and taps its button.
     */
    protected static LoginActivity login(String tel, String password) {
        // setupActivity brings the activity to resumed, so its views exist before the fields are
        // filled in.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        return login;
    }

    /**
     * Signs in as the stand-in's user.
     */
    protected static void signIn() {
        LoginActivity login = login("13800000000", "123456");
        // The activity finishes only after a successful answer, so isFinishing marks a completed
        // login; after 5 s await gives up with null and the test simply proceeds.
        await(() -> login.isFinishing() ? true : null);
    }

    protected static void feedFix(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // simulateLocation hands the fix to listeners on the shadowed LocationManager, and idling
        // the main looper lets the callbacks posted there run.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                Application.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        // getNextStartedActivity consumes started intents in order, so each call checks the next
        // one; if none arrives within the wait, callers fail on the null.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    protected static void assertOpens(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    protected static void assertOpensWeb(String url) {
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /**
     * Lets background answers reach the main thread for the given time.
     */
    protected static void idle(long millis) {
        // The loop runs at least once even for 0 ms, and the final idle delivers answers posted
        // during the last sleep.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first value that is not null within 5 s, or null.
     */
    protected static <T> T await(Supplier<T> value) {
        // 100 tries with a 50 ms sleep between them give the 5 s; each try idles the main looper
        // first, so posted answers can change the value before it is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            sleep();
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Wrapping the checked exception keeps sleep usable from lambdas and from methods
            // without a throws clause.
            throw new RuntimeException(e);
        }
    }
}
