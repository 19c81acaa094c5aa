/*
 * Drives MainActivity's bridge directly under Robolectric and checks what the page would see: the
 * last JavaScript evaluated on the WebView, toasts, and visible text found through Start's
 * helpers. Each test builds a fresh activity with a signed-out, unblocked user, calls bridge
 * methods, and idles the main looper so posted work and sdk answers run. It then asserts on
 * sign-in gating, the 10010 reports, the dislike dialogs and the feed ad's placement.
 */
package ad.feed;

import static org.junit.Assert.*;

import android.view.View;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.csapp.wzccc.R;
import com.qkapps.mvp.model.UserInfo;
import com.qkapps.ui.activity.MainActivity;
import com.qkapps.ui.activity.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    MainActivity main;
    WebBridge bridge;

    @Before
    public void start() {
        // UserInfo is one static instance, so sign-in or blocking from an earlier test would carry
        // over.
        UserInfo.getUserInfo().user_id = null;
        UserInfo.getUserInfo().blocked = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = (WebBridge) Shadows.shadowOf(main.webView).getJavascriptInterface("WebBridge");
    }

    // Idles, then checks the last JavaScript handed to the page
    void assertPage(int what, String... keysAndValues) {
        // Bridge work and sdk answers are posted to the main looper; without idling, the previous
        // script would still be the last.
        ShadowLooper.idleMainLooper();
        String js = Shadows.shadowOf(main.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onAppMessage(" + what + ","));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Values are matched as JSON strings, e.g. "is_watch":"1"; RewardAdManager puts every
            // value as a string.
            assertTrue(js, js.contains("\"" + keysAndValues[i] + "\":\"" + keysAndValues[i + 1] + "\""));
        }
    }

    void login() {
        UserInfo.getUserInfo().user_id = "u1";
    }

    void back() {
        ShadowLooper.idleMainLooper();
        Start.topDialog().onBackPressed();
    }

    @Test
    public void startOpensThePageWithTheBridge() {
        assertSame(main, MainActivity.activity);
        assertSame(main, MainActivity.context);
        assertEquals(main.getString(R.string.page_url), Shadows.shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void pageRequestsReachThePageAndSomeNeedSignIn() {
        bridge.hideBanner();
        assertPage(3008);
        bridge.getshangjin();
        assertPage(3009);
        bridge.getRecommend();
        assertPage(3002);
        assertEquals("null", bridge.getuid());
        bridge.gettaskdetail();
        bridge.getnewbiereward("acc1", "Ann");
        bridge.gettaskreward("acc1", "Ann");
        bridge.getshangjinreward("acc1", "Ann");
        // Signed out, none of the four calls above hands the page a newer message; 3002 is still
        // the latest.
        assertPage(3002);
        login();
        assertEquals("u1", bridge.getuid());
        bridge.gettaskdetail();
        assertPage(3005);
        bridge.getnewbiereward("acc1", "Ann");
        assertPage(3006, "acc", "acc1", "name", "Ann");
        bridge.gettaskreward("acc2", "Bo");
        assertPage(3007, "acc", "acc2", "name", "Bo");
        bridge.getshangjinreward("acc3", "Cy");
        assertPage(3011, "acc", "acc3", "name", "Cy");
    }

    @Test
    public void videocpLoadsNothingSignedOutOrBlocked() {
        bridge.Videocp("901");
        login();
        UserInfo.getUserInfo().blocked = true;
        bridge.Videocp("901");
        ShadowLooper.idleMainLooper();
        // No dialog shows: neither the signed-out nor the blocked call showed an ad.
        assertNull(Start.topDialog());
    }

    @Test
    public void videocpShowsTheAdAndReportsAClickOnClose() {
        ExpressAdManager.downloadStarted = false;
        login();
        bridge.Videocp("901");
        // The loaded ad shows its code id as text; tapping it counts as a click and starts a
        // download.
        assertTrue(Start.tap(main, "901"));
        assertTrue(ExpressAdManager.downloadStarted);
        back();
        // After the click, back closes the ad and the report carries type 2, is_watch 3 and
        // is_download 1.
        assertPage(10010, "type", "2", "is_watch", "3", "is_download", "1", "codeId", "901");
        bridge.Videocp("902");
        back();
        // No tap this time gives is_download 2, so the click state does not carry over from the
        // first ad.
        assertPage(10010, "is_download", "2", "codeId", "902");
    }

    @Test
    public void defaultDislikeThanksForTheChoice() {
        login();
        bridge.Videocp("901");
        assertTrue(Start.tap(main, "dislike"));
        assertTrue(Start.tap(main, "Not interested"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("感谢您的反馈"));
    }

    @Test
    public void customDislikeListsLeafWordsAndHandsTheTappedOneOn() {
        login();
        bridge.Videocp("901");
        ShadowLooper.idleMainLooper();
        // Switches the already loaded ad to the custom dislike dialog; idling first lets the ad
        // load.
        ExpressAdManager.setupDislike(ExpressAdManager.expressAd, true);
        assertTrue(Start.tap(main, "dislike"));
        DislikeDialog dialog = (DislikeDialog) Start.topDialog();
        // A word with second options is not listed; only leaf words are.
        assertNull(Start.findText(dialog.getWindow().getDecorView(), "Block"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_personalize_prompt).getVisibility());
        List<FilterWord> chosen = new ArrayList<>();
        dialog.setFilterListener(chosen::add);
        assertTrue(Start.tap(main, "This advertiser"));
        assertEquals("This advertiser", chosen.get(0).getName());
        assertFalse(dialog.isShowing());
        dialog = new DislikeDialog(main, new DislikeInfo(Arrays.asList(new FilterWord("A")), null));
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_personalize_prompt).getVisibility());
    }

    // The view of the first feed ad on the page, or null
    View feedAd() {
        ShadowLooper.idleMainLooper();
        // The feed ad view shows the slot id as text; its parent is taken as the ad's view.
        View label = Start.findText(main.getWindow().getDecorView(), main.getString(R.string.ad_feed_slot_id));
        return label == null ? null : (View) label.getParent();
    }

    @Test
    public void showCpPlacesTheAdAndReplacesTheOneBefore() {
        bridge.showCp("10", "20", "300", "150");
        // Robolectric's default density is 1, so toPx keeps the numbers and the box reads back as
        // given.
        assertEquals("10,20 300x150", Start.place(feedAd()));
        bridge.showCp("0", "400", "320", "100");
        assertEquals("0,400 320x100", Start.place(feedAd()));
    }

    @Test
    public void hideCpRemovesTheAdAndHidesItsPlace() {
        bridge.showCp("10", "20", "300", "150");
        View place = (View) feedAd().getParent();
        bridge.hideCp();
        assertNull(feedAd());
        // texts skips views that are not VISIBLE, so the GONE place also hides its children from
        // feedAd().
        assertEquals(View.GONE, place.getVisibility());
    }

    @Test
    public void videojlShowsTheVideoAndReportsTheRewardOnClose() {
        bridge.Videojl("945", "1");
        ShadowLooper.idleMainLooper();
        assertNull(Start.topDialog());
        login();
        bridge.Videojl("945", "1");
        assertTrue(Start.tap(main, "close"));
        // Tapping close reports is_watch 1 and, with no tap on the ad, is_download 2.
        assertPage(10010, "type", "1", "is_watch", "1", "is_download", "2", "codeId", "945");
    }

    @Test
    public void videojlWithFlagReloadsAndReportsAClick() {
        login();
        bridge.Videojl("946", "2", true);
        assertTrue(Start.tap(main, "946"));
        assertTrue(Start.tap(main, "close"));
        assertPage(10010, "type", "2", "is_watch", "1", "is_download", "1", "codeId", "946");
    }

    @Test
    public void videojlClosedEarlyIsNotWatched() {
        login();
        bridge.Videojl("945", "1");
        back();
        // Back before the reward is verified leaves is_watch at 2.
        assertPage(10010, "is_watch", "2", "codeId", "945");
    }
}
