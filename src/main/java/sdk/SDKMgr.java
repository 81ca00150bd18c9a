/*
 * Exposes a flat set of static entry points, each kept by name with @Keep, that route ad, event,
 * dialog and device-info requests into the app. Ad, view, toast and event calls are wrapped in a
 * Runnable and posted to the UI thread of demo.MainActivity.instance, where they go to the
 * AdManager singleton, ToastUtil, Log or WebViewActivity. These return before the work runs.
 * Device-info, readiness and ad-list queries run synchronously on the caller's thread. Numeric
 * positions arrive as doubles and are cast to int before reaching AdManager.
 */
package sdk;

import androidx.annotation.Keep;

import common.ui.toast.ToastUtil;

import com.haxem.rxjz.mi.R;

import sdk.eula.WebViewActivity;

/**
 * Every UI-posting method calls runOnUiThread on demo.MainActivity.instance, so that field must be
 * set before any of them is used.
 */
@Keep
public class SDKMgr {
    @Keep
    public static void certification() {
        Log.debug("实名认证", "===========================>其实就是实名认证");
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().certification();
            }
        });
    }


    @Keep
    public static void closeBanner() {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeBanner();
            }
        });
    }

    @Keep
    public static void closeFeed() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeFeed();
            }
        });
    }


    /**
     * The int cast truncates toward zero, so a position of 2.9 reaches AdManager.closeNative as 2
     * and -0.5 as 0.
     */
    @Keep
    public static void closeNative(final String type, final double position) {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeNative(type, (int) position);
            }
        });
    }

    @Keep
    public static void closeNativeBanner() {
    }

    @Keep
    public static void closeNativeInterstitial() {
    }

    @Keep
    public static void closeTemplate() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeTemplate();
            }
        });
    }

    /**
     * Takes the same arguments and casts as closeNative, but routes to AdManager.dismissNative.
     */
    @Keep
    public static void dN(final String type, final double position) {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().dismissNative(type, (int) position);
            }
        });
    }

    @Keep
    public static void deeplinkToApp(final String url) {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().deeplinkToApp(url);
            }
        });
    }

    @Keep
    public static void exitGame() {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().exitGame();
            }
        });

    }

    /**
     * Runs on the caller's thread, unlike the posting methods; SplashAdShowActivity initializes
     * DevUtils in its onCreate.
     */
    @Keep
    public static String getDevId() {
        return DevUtils.getDevId();
    }

    @Keep
    public static String getIMEI() {
        return DevUtils.getIMEI();
    }

    @Keep
    public static String getOAID()  {
        return DevUtils.getOaid();
    }


    /**
     * String.valueOf turns the DevUtils value into text, so callers always get a string.
     */
    @Keep
    public static String getScreenHeight() {
        return String.valueOf(DevUtils.getScreenHeight());
    }

    @Keep
    public static String getScreenWidth() {
        return String.valueOf(DevUtils.getScreenWidth());
    }

    @Keep
    public static String getSystemInfoSync() {
        com.alibaba.fastjson.JSONObject sysInfoJson = DevUtils.getSystemInfo();


        // A null system-info object yields the empty JSON object "{}", so the result is always
        // parseable JSON text.
        return sysInfoJson != null ? sysInfoJson.toJSONString() : "{}";
    }

    /**
     * "default" is not "fullScreenTransparent", so this overload always selects the regular feed
     * list.
     */
    @Keep
    public static String getValidFeedAdList() {
        return getValidFeedAdList("default");
    }

    @Keep
    public static String getValidFeedAdList(String type) {
        // A null type becomes the empty string, which avoids a null equals call and selects the
        // regular feed list.
        if(type == null) {
            type = "";
        }

        Log.debug(null, "=====> type: " + type);

        // Only "fullScreenTransparent" uses its own list; every other type gets the regular feed list
        String[] data = type.equals("fullScreenTransparent") ? AdManager.getInstance().getValidFullScreenFeedAdList() : AdManager.getInstance().getValidFeedAdList();
        
        // Every id is followed by a comma: ["a", "b"] gives "a,b," and an empty array gives "", so
        // any non-empty result ends with a comma.
        StringBuffer str = new StringBuffer();
        for (String adId : data) {
            str.append(adId).append(",");
        }
        Log.debug(null, "获取有效的自渲染列表=====> type: " + type + "  str: " + str);
        return str.toString();
    }

    @Keep
    public static String getValidInterstitialAdList() {
        // Same comma-terminated format as getValidFeedAdList, built from AdManager's interstitial
        // list.
        String[] data = AdManager.getInstance().getValidInterstitialAdList();
        StringBuffer str = new StringBuffer();
        for (String adId : data) {
            str.append(adId).append(",");
        }
        Log.debug(null, "获取有效的插屏列表=====> " + str);
        return str.toString();
    }

    @Keep
    public static String getValidTemplateAdList() {
        // Template ids, in the same comma-terminated format.
        String[] data = AdManager.getInstance().getValidTemplateAdList();
        StringBuffer str = new StringBuffer();
        for (String adId : data) {
            str.append(adId).append(",");
        }
        Log.debug(null, "获取有效的模板列表=====> " + str);
        return str.toString();
    }

    /**
     * Answers synchronously from AdManager's current state; unlike showBanner it does not post to
     * the UI thread.
     */
    @Keep
    public static boolean isBannerLoad() {
        return AdManager.getInstance().isBannerLoaded();
    }

    @Keep
    public static boolean isRewardReady() {
     return AdManager.getInstance().isRewardReady();
    }

    @Keep
    public static void jumpLeisureSubject() {

    }

    @Keep
    public static void loadNativeIcon() {
    }

    @Keep
    public static void loadNative() {
    }

    @Keep
    public static void loadNativeBanner() {
    }

    @Keep
    public static void loadNativeInterstitial() {

    }

    /**
     * Posts only the event name to Log.logEvent; the two-argument overload further down also sends
     * a value.
     */
    @Keep
    public static void onEvent(final String event) {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.logEvent(event);
            }
        });
    }

    @Keep
    public static void showBanner() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showBanner();
            }
        });
    }

    /**
     * position is truncated to int, as in closeNative, before AdManager.showFeed.
     */
    @Keep
    public static void showFeed(final double position) {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showFeed((int) position);
            }
        });
    }

    @Keep
    public static void showFullscreen() {

    }

    /**
     * Shares AdManager.showInterstitial with showInterstitial and differs only in the argument: 1
     * here, 0 there.
     */
    @Keep
    public static void showHalfInterstitial() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitial(1);
            }
        });
    }

    @Keep
    public static void showIconNative(int x, int y, int z) {
    }

    @Keep
    public static void showIconNative(String type)  {
    }

    @Keep
    public static void showInterstitial() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitial(0);
            }
        });

    }

    /**
     * location, x and y are each truncated to int and reach AdManager.showNative in the order id,
     * location, x, y.
     */
    @Keep
    public static void showNative(final String type, final String id, final double location, final double x, final double y) {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showNative(id, (int) location, (int) x, (int) y);
            }
        });


    }

    @Keep
    public static void showNativeBanner() {
    }

    @Keep
    public static void showNativeBanner(String type) {

    }

    @Keep
    public static void showNativeInterstitial() {
    }

    @Keep
    public static void showNativeInterstitial(String type) {
    }

    @Keep
    public static void showPrivacyPolicy() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or empty privacy_url resource makes the page show the bundled
                // privacy_content text instead of loading a URL.
                String url = demo.MainActivity.instance.getString(R.string.privacy_url);
                boolean hasValidPrivacy = url != null && !url.isEmpty();
                if (hasValidPrivacy) {
                    WebViewActivity.showUrl(demo.MainActivity.instance, "隐私政策", url);
                } else {
                    WebViewActivity.showContent(demo.MainActivity.instance, "隐私政策", demo.MainActivity.instance.getString(R.string.privacy_content));
                }
            }
        });
    }

    @Keep
    public static void showRewardedVideo() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showRewardedVideo();
            }
        });
    }

    @Keep
    public static void showTemplate(final double position) {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showTemplate((int) position);
            }
        });
    }

    @Keep
    public static void showToast(final String content) {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(content);
            }
        });
    }

    @Keep
    public static void showUserAgreement() {

        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same URL-or-text fallback as showPrivacyPolicy, using eula_url and eula_content.
                String url = demo.MainActivity.instance.getString(R.string.eula_url);
                boolean hasValidEula = url != null && !url.isEmpty();
                if (hasValidEula) {
                    WebViewActivity.showUrl(demo.MainActivity.instance,"用户协议", url);
                } else {
                    WebViewActivity.showContent(demo.MainActivity.instance,"用户协议", demo.MainActivity.instance.getString(R.string.eula_content));
                }
            }
        });
    }


    /**
     * Posts both the event name and its value to Log.logEventWithValue on the UI thread.
     */
    @Keep
    public static void onEvent(final String event, final String param) {
        demo.MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.logEventWithValue(event, param);
            }
        });
    }



    /**
     * Returns "wifi" whatever the actual connection; nothing is queried.
     */
    @Keep
    public static String getNetworkType() {
        return "wifi";
    }

    /**
     * Returns the text of an empty JSON array, as do the three ...Loaded methods below.
     */
    @Keep
    public static String availableNative() {
        return "[]";
    }

    @Keep
    public static String bannerNativeLoaded() {
        return "[]";
    }

    @Keep
    public static String iconNativeLoaded() {
        return "[]";

    }

    @Keep
    public static String interstitialNativeLoaded() {
        return "[]";
    }

    @Keep
    public static void hideIconNative() {

    }


}
