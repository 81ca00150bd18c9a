/*
 * Checks the game-facing SDKMgr calls against a started demo.MainActivity, which creates the ad
 * manager, so each test begins with freshly loaded ads. The expected ids follow the load order in
 * AdManager's constructor: banner 1, interstitial 2, reward 3, feed 4, full-screen feed 5,
 * template 6. Each later load takes the next number, so the first replacement in a test is 7. Ads
 * are children of the content view, and tapping one closes it.
 */
package sdk;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.id.impl.IdProviderImpl;
import com.haxem.rxjz.mi.R;

import demo.MainActivity;

import sdk.eula.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKMgrTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity game;

    @Before
    public void startGame() {
        // Must come first, since the activity lays out ads from the screen size that DevUtils
        // reads.
        DevUtils.init(app);
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ViewGroup screen() {
        return game.findViewById(android.R.id.content);
    }

    private FrameLayout.LayoutParams shownAd() {
        // The last child of the content view is the most recently added ad container.
        return (FrameLayout.LayoutParams) screen().getChildAt(screen().getChildCount() - 1).getLayoutParams();
    }

    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deviceFacts() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", SDKMgr.getDevId());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86001");
        // Empty until READ_PHONE_STATE is granted, then it is the device id set above.
        assertEquals("", SDKMgr.getIMEI());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("86001", SDKMgr.getIMEI());
        assertEquals(new IdProviderImpl().getOAID(app), SDKMgr.getOAID());
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // These calls are expected to return the size as a string.
        assertEquals(metrics.widthPixels + "", SDKMgr.getScreenWidth());
        assertEquals(metrics.heightPixels + "", SDKMgr.getScreenHeight());
        JSONObject info = JSON.parseObject(SDKMgr.getSystemInfoSync());
        assertEquals("android", info.getString("platform"));
        assertEquals(metrics.widthPixels, info.getIntValue("screenWidth"));
    }

    @Test
    public void toastAndEvents() {
        SDKMgr.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        SDKMgr.onEvent("level_start");
        SDKMgr.onEvent("level_end", "3");
        assertTrue(logged("level_start") && logged("level_end: 3"));
    }

    private WebView page(String title) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, page.getTitle());
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void agreementAndPrivacyPages() {
        SDKMgr.showUserAgreement();
        assertEquals(app.getString(R.string.eula_content), shadowOf(page("用户协议")).getLastLoadDataWithBaseURL().data);
        SDKMgr.showPrivacyPolicy();
        assertEquals(app.getString(R.string.privacy_content), shadowOf(page("隐私政策")).getLastLoadDataWithBaseURL().data);
        WebViewActivity.showUrl(game, "t", "https://localhost/p");
        assertEquals("https://localhost/p", shadowOf(page("t")).getLastLoadedUrl());
    }

    @Test
    public void bannerAtTheBottom() {
        assertTrue(SDKMgr.isBannerLoad());
        SDKMgr.showBanner();
        assertEquals(Gravity.BOTTOM, shownAd().gravity);
        SDKMgr.closeBanner();
        assertEquals(0, screen().getChildCount());
        // Closing loaded a new banner into the list, so this is true again.
        assertTrue(SDKMgr.isBannerLoad());
    }

    @Test
    public void interstitialsFullAndHalf() {
        // Showing id 2 loads 7 and lists only 7; showing 7 half-height then loads 8.
        assertEquals("2,", SDKMgr.getValidInterstitialAdList());
        SDKMgr.showInterstitial();
        assertEquals(MATCH_PARENT, shownAd().height);
        assertEquals("7,", SDKMgr.getValidInterstitialAdList());
        SDKMgr.showHalfInterstitial();
        assertEquals(DevUtils.getScreenHeight() / 2, shownAd().height);
        assertEquals("8,", SDKMgr.getValidInterstitialAdList());
        ((ViewGroup) screen().getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, screen().getChildCount());
    }

    @Test
    public void rewardedVideo() {
        assertTrue(SDKMgr.isRewardReady());
        SDKMgr.showRewardedVideo();
        // The only reward, id 3, is on screen; the tap then rewards, closes and loads id 7.
        assertFalse(SDKMgr.isRewardReady());
        ((ViewGroup) screen().getChildAt(0)).getChildAt(0).performClick();
        assertTrue(logged("奖励"));
        assertEquals(0, screen().getChildCount());
        assertTrue(SDKMgr.isRewardReady());
    }

    @Test
    public void nativeAdsShownDismissedAndClosed() {
        assertEquals("4,", SDKMgr.getValidFeedAdList());
        assertEquals("5,", SDKMgr.getValidFeedAdList("fullScreenTransparent"));
        SDKMgr.showNative("feed", "4", 1, 10, 20);
        // A small native ad takes y as its top margin.
        assertEquals(20, shownAd().topMargin);
        assertEquals("", SDKMgr.getValidFeedAdList());
        // Dismissing hides id 4 but keeps it, so it is listed again.
        SDKMgr.dN("feed", 1);
        assertEquals(0, screen().getChildCount());
        assertEquals("4,", SDKMgr.getValidFeedAdList());
        SDKMgr.showNative("feed", "5", 2, 10, 20);
        assertEquals(MATCH_PARENT, shownAd().height);
        SDKMgr.closeNative("feed", 2);
        // Location 3 holds nothing, so this does nothing; id 99 is in neither list, so showNative
        // returns without showing it.
        SDKMgr.closeNative("feed", 3);
        SDKMgr.showNative("feed", "99", 3, 0, 0);
        assertEquals(0, screen().getChildCount());
        // Closing id 5 reloaded the full-screen list, which drew id 7.
        assertEquals("7,", SDKMgr.getValidFeedAdList("fullScreenTransparent"));
    }

    @Test
    public void feedAndTemplateAcrossTheScreen() {
        SDKMgr.showFeed(100);
        assertEquals(100, shownAd().topMargin);
        SDKMgr.showTemplate(50);
        assertEquals(MATCH_PARENT, shownAd().width);
        SDKMgr.closeFeed();
        SDKMgr.closeTemplate();
        assertEquals(0, screen().getChildCount());
        // Closing feed 4 loads 7, then closing template 6 loads 8.
        assertEquals("7,", SDKMgr.getValidFeedAdList());
        assertEquals("8,", SDKMgr.getValidTemplateAdList());
    }

    @Test
    public void anEmptySlotIdLoadsNothing() {
        String slotId = AdConfig.interstitialSlotId;
        // A fresh start with this slot id empty is expected to leave the interstitial list empty.
        AdConfig.interstitialSlotId = "";
        try {
            startGame();
            assertEquals("", SDKMgr.getValidInterstitialAdList());
        } finally {
            AdConfig.interstitialSlotId = slotId;
        }
    }

    @Test
    public void deeplinkCertificationAndExit() {
        SDKMgr.deeplinkToApp("market://details?id=x");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=x", intent.getDataString());
        SDKMgr.certification();
        // The check is expected to fail here, and the failure is logged.
        assertTrue(logged("实名认证 失败"));
        // exitGame ends in System.exit(0), which assertQuits traps as an exception.
        LaunchTest.assertQuits(new ThrowingRunnable() {
            @Override
            public void run() {
                SDKMgr.exitGame();
            }
        });
    }
}
