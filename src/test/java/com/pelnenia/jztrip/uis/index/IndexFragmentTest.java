/*
 * Exercises the home tab of the main screen: the picture banner, the greeting, the notice list and
 * its refresh timer, and the two icon grids and the buttons that open other screens or switch
 * tabs. Each test starts the main activity with launch and reaches views through main. The click
 * helpers drain the main looper afterwards, so work posted by a click has run before the
 * assertions. Notices are read from notices.json in the data folder, which tests rewrite to change
 * what the next request returns.
 */
package com.pelnenia.jztrip.uis.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.jztrip.AppTest;
import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.globals.JzUrl;
import com.pelnenia.jztrip.uis.common.LoginActivity;
import com.pelnenia.jztrip.uis.personal.wallet.TransactionsActivity;
import com.pelnenia.jztrip.uis.qrcode.QrcodeActivity;
import com.pelnenia.jztrip.uis.recharge.YKRechargeActivity;
import com.pelnenia.jztrip.uis.web.WebActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IndexFragmentTest extends AppTest {
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickItem(int id, int position) {
        ((AdapterView<?>) main.findViewById(id)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    private String row(int position, int id) {
        ListView list = main.findViewById(R.id.lv_notices);
        // Builds a fresh row from the adapter instead of reading the list's children, so rows can
        // be checked even if the list never laid them out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void writeNotices(String json) throws Exception {
        Files.writeString(new File(data, "notices.json").toPath(), json);
    }

    private static int indicatorImage(LinearLayout indicator, int position) {
        // Gives the drawable resource the dot was made from, which tells the focused image apart
        // from the plain one.
        return shadowOf(((ImageView) indicator.getChildAt(position)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bannerShowsTheServersPicturesRightAlignedAndTurnsEveryThreeSeconds() {
        launch();
        ConvenientBanner banner = main.findViewById(R.id.convenient_banner);
        // The pager is child 0 and the indicator row is child 1, the order in which
        // ConvenientBanner's constructor adds them.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        LinearLayout indicator = (LinearLayout) banner.getChildAt(1);
        assertEquals(2, pages.getAdapter().getCount());
        assertNotNull(((SimpleDraweeView) pages.getChildAt(0)).getController());
        assertEquals(R.drawable.ic_page_indicator_focused, indicatorImage(indicator, 0));
        assertEquals(R.drawable.ic_page_indicator, indicatorImage(indicator, 1));
        // A non-zero rule means ALIGN_PARENT_RIGHT was set on the indicator's layout params.
        assertTrue(((RelativeLayout.LayoutParams) indicator.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
        // Three seconds of looper time runs exactly one turn, moving from page 0 to 1 and focusing
        // dot 1; with two pages the next turn would wrap back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(R.drawable.ic_page_indicator_focused, indicatorImage(indicator, 1));
    }

    @Test
    public void bannerFailureShowsTheServersMessage() {
        // Without home_pics.json the server answers code 1 with this message, and the fragment is
        // expected to toast it.
        new File(data, "home_pics.json").delete();
        launch();
        assertEquals("暂无轮播图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void greetingShowsTheSignedInUsersNameOnTheNextStart() {
        launch();
        assertEquals("您好，", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // The activity is torn down before signing in, so the second launch builds the greeting
        // from the stored user.
        controller.pause().stop().destroy();
        signIn();
        launch();
        assertEquals("您好，张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void noticesLoadAtOnceThenEveryTenSecondsKeepingThemOnAnEmptyAnswer() throws Exception {
        launch();
        // Row 0 and row 2 pin the order: the server sorts notices by createTime with the newest
        // first.
        assertEquals("乘车码上线", row(0, R.id.tv_title));
        // The time column is expected to hold only the date part of createTime, without the clock
        // time.
        assertEquals("2026-12-16", row(0, R.id.tv_time));
        assertEquals("3路公交临时绕行", row(2, R.id.tv_title));
        // An empty array must not clear the list: after the next refresh the old first row is
        // still shown.
        writeNotices("[]");
        // 11000 ms of looper time passes one ten-second refresh; the second idle brings the total
        // to 22 s and a second refresh.
        idle(11000);
        assertEquals("乘车码上线", row(0, R.id.tv_title));
        writeNotices("[{\"thisId\": \"4\", \"title\": \"新线路开通\", \"createTime\": \"2026-12-17 07:00:00\"}]");
        idle(11000);
        // A non-empty answer replaces the list rather than merging into it: one notice leaves
        // exactly one row.
        assertEquals(1, ((ListView) main.findViewById(R.id.lv_notices)).getAdapter().getCount());
        assertEquals("新线路开通", row(0, R.id.tv_title));
    }

    @Test
    public void aTickQueuedBeforeTheTimerStopsIsDropped() throws Exception {
        launch();
        // Real time is slept, not looper time, so a tick produced off the main looper can be
        // queued before the timer stops. The idle then runs that tick, and the test passes only if
        // doing so throws nothing.
        Thread.sleep(10500);
        ((IndexFragment) tabs().getItem(0)).stopNoticesTimer();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticeClickOpensItsPageOrShowsTheMessage() throws Exception {
        launch();
        clickItem(R.id.lv_notices, 0);
        // The detail lookup answers with the server base joined to the notice's url, and the row
        // opens that page.
        assertOpensWeb(JzUrl.SERVER + "web/notices/3.html");
        writeNotices("[]");
        // Row 0 is still shown after the file is emptied, so the click asks for an id the server
        // no longer finds. The server then answers code 0 with this message and an empty string as
        // data.
        clickItem(R.id.lv_notices, 0);
        assertEquals("公告不存在", await(ShadowToast::getTextOfLatestToast));
        // With the server stopped the request fails, so only the start of the toast text is fixed.
        server.stop();
        clickItem(R.id.lv_notices, 0);
        // The supplier returns null until the toast begins with the failure text, so await keeps
        // trying until then.
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast().startsWith("网络连接失败") ? true : null));
    }

    @Test
    public void moreNoticesOpensTheNoticesPage() {
        launch();
        click(R.id.tv_notices_more);
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a real WebActivity, to check which URL its WebView
        // loads.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ViewGroup page = web.findViewById(android.R.id.content);
        // The WebView is expected to be the first child of the content frame.
        assertEquals(JzUrl.getNoticesMoreUrl(), shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void balanceOpensLoginOrThePersonalTabsWallet() {
        launch();
        click(R.id.btn_to_balance);
        assertOpens(LoginActivity.class);
        // Once signed in, the same click switches the main screen to the personal tab and also
        // opens the transactions screen.
        signIn();
        click(R.id.btn_to_balance);
        assertTrue(checked(R.id.radio_personal));
        assertOpens(TransactionsActivity.class);
    }

    @Test
    public void firstGridOpensRideCodeBusAndScreensBehindLogin() {
        launch();
        // Positions 0, 2 and 3 need a login and open LoginActivity while signed out; position 1
        // only switches to the bus tab.
        clickItem(R.id.gv_indexs_1, 0);
        assertOpens(LoginActivity.class);
        clickItem(R.id.gv_indexs_1, 2);
        assertOpens(LoginActivity.class);
        clickItem(R.id.gv_indexs_1, 3);
        assertOpens(LoginActivity.class);
        clickItem(R.id.gv_indexs_1, 1);
        assertTrue(checked(R.id.radio_bus));
        signIn();
        clickItem(R.id.gv_indexs_1, 0);
        assertOpens(QrcodeActivity.class);
        clickItem(R.id.gv_indexs_1, 2);
        assertOpens(TransactionsActivity.class);
        clickItem(R.id.gv_indexs_1, 3);
        assertOpens(YKRechargeActivity.class);
    }

    @Test
    public void secondGridBuildsTheCustomizeUrlAndOpensRouteServiceHallAndPersonal() {
        launch();
        clickItem(R.id.gv_indexs_2, 0);
        // Signed out, the URL carries the default coordinates and three empty user fields.
        assertOpensWeb(JzUrl.getCustomizeBusUrl("119.80467", "32.2437", "", "", ""));
        signIn();
        // With a fix of longitude 0 and latitude 32.1, the expected URL keeps the default
        // longitude and takes 32.1, so a zero longitude counts as no value.
        feedFix(0, 32.1);
        clickItem(R.id.gv_indexs_2, 0);
        assertOpensWeb(JzUrl.getCustomizeBusUrl("119.80467", "32.1", "U0001", "13800000000", "张三"));
        clickItem(R.id.gv_indexs_2, 2);
        assertOpensWeb(JzUrl.getServiceCenterUrl());
        clickItem(R.id.gv_indexs_2, 1);
        assertTrue(checked(R.id.radio_route));
        clickItem(R.id.gv_indexs_2, 3);
        assertTrue(checked(R.id.radio_personal));
    }
}
