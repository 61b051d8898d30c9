/*
 * Tests the main screen's four-tab shell: which fragment sits in each tab, how the radio buttons
 * and toTab move the pager, how switching tabs reloads the web pages and stops or restarts the
 * notice timer, the double back press to exit, and the GPS updates requested at start. GPS state
 * is read from Robolectric's shadow LocationManager, where LocationClient registers its listener.
 * The notice timer is read from IndexFragment's private mTimer by reflection.
 */
package com.pelnenia.jztrip.uis.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.pelnenia.jztrip.AppTest;
import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.globals.JzUrl;
import com.pelnenia.jztrip.uis.common.LoginActivity;
import com.pelnenia.jztrip.uis.index.IndexFragment;
import com.pelnenia.jztrip.uis.personal.PersonalFragment;
import com.pelnenia.jztrip.uis.qrcode.QrcodeActivity;
import com.pelnenia.jztrip.uis.web.WebFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppTest {
    private LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private int checkedTab() {
        return ((RadioGroup) main.findViewById(R.id.rg_tabs)).getCheckedRadioButtonId();
    }

    private int page() {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private ShadowWebView web(int tab) {
        // A web tab's fragment view is itself the WebView, so its shadow gives the loaded URL, the
        // reload count and the JavaScript bridges.
        return shadowOf((WebView) ((WebFragment) tabs().getItem(tab)).getView());
    }

    private Object noticeTimer() throws ReflectiveOperationException {
        // mTimer is private, so it is read reflectively; a null value means the notice refresh is
        // stopped.
        Field timer = IndexFragment.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        return timer.get(tabs().getItem(0));
    }

    @Test
    public void startShowsFourTabsWithNavigatorHiddenAndGpsOn() {
        launch();
        assertFalse(main.getActionBar().isShowing());
        assertEquals(4, tabs().getCount());
        assertTrue(tabs().getItem(0) instanceof IndexFragment);
        // The bus tab loads nothing until it is first shown, while the route tab loads its URL at
        // start.
        assertNull(web(1).getLastLoadedUrl());
        assertEquals(JzUrl.getRoutePlanningUrl(), web(2).getLastLoadedUrl());
        assertTrue(tabs().getItem(3) instanceof PersonalFragment);
        assertEquals(R.id.radio_index, checkedTab());
        // A non-empty GPS listener list shows that location updates were requested at start.
        assertFalse(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void tabsSwitchPagesReloadWebPagesAndTurnNoticeTimer() throws Exception {
        launch();
        main.findViewById(R.id.radio_bus).performClick();
        // Right after the click the pager is still on page 0; it moves only after a short post,
        // which shows after 10 ms of looper time.
        assertEquals(0, page());
        // Leaving the home tab stops the notice timer at once.
        assertNull(noticeTimer());
        assertEquals(1, web(2).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, page());
        // Shown for the first time, the bus tab loads its URL with an empty user number and the
        // default coordinates.
        assertEquals(JzUrl.getBusUrl("", "119.80467", "32.2437"), web(1).getLastLoadedUrl());

        main.findViewById(R.id.radio_route).performClick();
        assertEquals(1, web(1).getReloadInvocations());
        main.findViewById(R.id.radio_index).performClick();
        // Returning to the home tab restarts the timer.
        assertTrue(noticeTimer() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(0, page());
        assertEquals(2, web(1).getReloadInvocations());
        // Each click reloads every web tab except the one chosen: bus reloads route, route reloads
        // bus, and home reloads both, which gives counts of 2 and 2.
        assertEquals(2, web(2).getReloadInvocations());
    }

    @Test
    public void busTabCarriesTheFixAndTheUserNumber() {
        signIn();
        launch();
        // A fix fed before the bus tab is first shown goes into its URL, together with the
        // signed-in user's number.
        feedFix(119.5, 32.1);
        main.toTab(1);
        assertEquals(JzUrl.getBusUrl("U0001", "119.5", "32.1"), web(1).getLastLoadedUrl());
    }

    @Test
    public void toTabTakesZeroToThreeOnly() {
        launch();
        // Indices outside 0 to 3 are ignored, so the home tab stays checked.
        main.toTab(4);
        main.toTab(-1);
        assertEquals(R.id.radio_index, checkedTab());
        main.toTab(2);
        assertEquals(R.id.radio_route, checkedTab());
        main.toTab(3);
        assertEquals(R.id.radio_personal, checkedTab());
    }

    @Test
    public void secondBackPressWithinTwoSecondsStopsGpsAndFinishes() {
        launch();
        // The first press only shows the toast; the second, within two seconds, finishes the
        // activity and removes the GPS listener.
        main.onBackPressed();
        assertEquals("再按一次退出公交出行", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void webPageBackToIndexChecksTheIndexTab() throws Exception {
        launch();
        main.toTab(1);
        // The page's JavaScript bridge is registered under the name jztrip, and calling its
        // backToIndex by reflection acts as the page would.
        Object bridge = web(1).getJavascriptInterface("jztrip");
        bridge.getClass().getMethod("backToIndex").invoke(bridge);
        assertEquals(R.id.radio_index, checkedTab());
    }

    @Test
    public void scanButtonOpensLoginThenRideCode() {
        launch();
        // The scan button acts like grid item 0: it opens LoginActivity while signed out and the
        // QR code screen once signed in.
        main.findViewById(R.id.layout_qrcode).performClick();
        assertOpens(LoginActivity.class);
        signIn();
        main.findViewById(R.id.layout_qrcode).performClick();
        assertOpens(QrcodeActivity.class);
    }
}
