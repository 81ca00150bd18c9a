/*
 * Keeps pools of loaded ads for each kind and shows them in containers added over the activity's
 * content. The constructor creates one loader per slot and requests one ad for each of six lists;
 * the feed loader fills both the feed and the full-screen feed lists. Every loaded ad takes the
 * next number of one shared counter as its id, so ids are unique across all lists and rise in load
 * order. show, hide and close keep shown, containers and the lists in step, while place and
 * unplace record a role in placed so a later close call can find its ad. It also runs the
 * real-name check, opens deeplinks and exits the process.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.banner.MMAdBanner;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.rewardvideo.MMAdRewardVideo;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game's ads over demo.MainActivity: every kind is loaded at the start, each loaded ad gets an
 * id, and each one used is replaced by the next. Also the real-name check, deeplinks and exit.
 */
public class AdManager {

    /**
     * Set only by init, so getInstance returns null until demo.MainActivity has started.
     */
    private static AdManager instance;

    private final Activity activity;
    private final MMAdLoader bannerLoader;
    private final MMAdLoader interstitialLoader;
    private final MMAdLoader rewardLoader;
    private final MMAdLoader feedLoader;
    private final MMAdLoader templateLoader;

    // Loaded ads by id, oldest first; those on the screen are also in shown.
    private final Map<String, MMAd> banners = new LinkedHashMap<>();
    private final Map<String, MMAd> interstitials = new LinkedHashMap<>();
    private final Map<String, MMAd> rewards = new LinkedHashMap<>();
    private final Map<String, MMAd> feeds = new LinkedHashMap<>();
    private final Map<String, MMAd> fullScreenFeeds = new LinkedHashMap<>();
    private final Map<String, MMAd> templates = new LinkedHashMap<>();
    /**
     * Ids now on screen; valid skips them, so an ad on screen is never offered a second time.
     */
    private final Set<String> shown = new HashSet<>();
    /**
     * The container of each shown id, kept so hide can take it off the screen.
     */
    private final Map<String, View> containers = new HashMap<>();
    // The id on the screen in each role: banner, reward, feed, template, and native + its location.
    private final Map<String, String> placed = new HashMap<>();
    /**
     * Pre-incremented before each use, so the first loaded ad gets id "1" and the second gets "2",
     * whichever list they join.
     */
    private int lastId;

    public static AdManager getInstance() {
        return instance;
    }

    public static void init(Activity activity) {
        instance = new AdManager(activity);
    }

    private AdManager(Activity activity) {
        this.activity = activity;
        bannerLoader = new MMAdBanner(activity, AdConfig.bannerSlotId);
        interstitialLoader = new MMAdFullScreenInterstitial(activity, AdConfig.interstitialSlotId);
        rewardLoader = new MMAdRewardVideo(activity, AdConfig.rewardSlotId);
        feedLoader = new MMAdFeed(activity, AdConfig.feedSlotId);
        templateLoader = new MMAdTemplate(activity, AdConfig.templateSlotId);
        // Each loader gets onCreate before any load request is made.
        for (MMAdLoader loader : new MMAdLoader[] {bannerLoader, interstitialLoader, rewardLoader, feedLoader, templateLoader}) {
            loader.onCreate();
        }
        load(bannerLoader, banners);
        load(interstitialLoader, interstitials);
        load(rewardLoader, rewards);
        load(feedLoader, feeds);
        // Two separate requests on the same feed loader; each resulting ad goes to the map passed
        // in.
        load(feedLoader, fullScreenFeeds);
        load(templateLoader, templates);
    }

    /**
     * Requests one ad and stores it under a fresh id in the given map, so each call adds at most
     * one entry. A failure is only logged, and that list gets no new request from here.
     */
    private void load(MMAdLoader loader, final Map<String, MMAd> ads) {
        loader.load(new MMAdConfig(), new MMAdLoader.LoadListener() {
            @Override
            public void onAdLoaded(MMAd ad) {
                ads.put(String.valueOf(++lastId), ad);
            }

            @Override
            public void onAdLoadError(MMAdError error) {
                Log.info(null, "ad load failed: " + error);
            }
        });
    }

    /**
     * Keeps insertion order, oldest first, and leaves out shown ids. For example, interstitials
     * {2, 7} with 2 on screen gives ["7"].
     */
    private String[] valid(Map<String, MMAd> ads) {
        List<String> ids = new ArrayList<>();
        for (String id : ads.keySet()) {
            if (!shown.contains(id)) {
                ids.add(id);
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Null when the list is empty or every ad in it is on screen.
     */
    private String oldest(Map<String, MMAd> ads) {
        String[] ids = valid(ads);
        return ids.length == 0 ? null : ids[0];
    }

    /**
     * The container is recorded in containers and shown before ad.show runs, so hide can remove it
     * even if the ad closes at once. A reward is only logged; closing runs onClosed.
     */
    private void show(final String id, MMAd ad, FrameLayout.LayoutParams params, final Runnable onClosed) {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, params);
        containers.put(id, container);
        shown.add(id);
        ad.show(container, new MMAd.InteractionListener() {
            @Override
            public void onAdReward() {
                Log.info(null, "====== 激励视频 奖励 ======== " + id);
            }

            @Override
            public void onAdClosed() {
                onClosed.run();
            }
        });
    }

    /** Takes the ad off the screen; its id is valid again until it is removed from its list. */
    private void hide(String id) {
        // With no container recorded, as on a second call, only shown is cleared.
        View container = containers.remove(id);
        if (container != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        shown.remove(id);
    }

    /**
     * Drops the ad for good and requests a replacement into the same map, so the list refills.
     */
    private void close(String id, Map<String, MMAd> ads, MMAdLoader loader) {
        hide(id);
        ads.remove(id);
        load(loader, ads);
    }

    /** Shows the oldest ready ad of the list in the role; closing it loads the next. */
    private void place(final String role, final Map<String, MMAd> ads, final MMAdLoader loader, FrameLayout.LayoutParams params) {
        // When no ad is ready, nothing is shown and the role stays unset.
        String id = oldest(ads);
        if (id != null) {
            placed.put(role, id);
            show(id, ads.get(id), params, new Runnable() {
                @Override
                public void run() {
                    unplace(role, ads, loader);
                }
            });
        }
    }

    /**
     * Does nothing when the role is empty. Both the ad's own close and the public close calls
     * reach here, and whichever comes second finds nothing to do.
     */
    private void unplace(String role, Map<String, MMAd> ads, MMAdLoader loader) {
        String id = placed.remove(role);
        if (id != null) {
            close(id, ads, loader);
        }
    }

    /**
     * Full width and a quarter of the screen height below top. For example, a 2000 px screen gives
     * 500 px.
     */
    private FrameLayout.LayoutParams across(int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DevUtils.getScreenHeight() / 4, Gravity.TOP);
        params.topMargin = top;
        return params;
    }

    private static FrameLayout.LayoutParams fullScreen() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public String[] getValidInterstitialAdList() {
        return valid(interstitials);
    }

    public String[] getValidFeedAdList() {
        return valid(feeds);
    }

    public String[] getValidFullScreenFeedAdList() {
        return valid(fullScreenFeeds);
    }

    public String[] getValidTemplateAdList() {
        return valid(templates);
    }

    /**
     * True even when the only banner is on screen, unlike isRewardReady.
     */
    public boolean isBannerLoaded() {
        return !banners.isEmpty();
    }

    public void showBanner() {
        // A bottom strip an eighth of the screen high, for example 250 px on a 2000 px screen.
        place("banner", banners, bannerLoader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DevUtils.getScreenHeight() / 8, Gravity.BOTTOM));
    }

    public void closeBanner() {
        unplace("banner", banners, bannerLoader);
    }

    /** type 0 covers the whole screen, type 1 the middle half. */
    public void showInterstitial(int type) {
        // Interstitials have no role in placed; each closes only through its own listener.
        final String id = oldest(interstitials);
        if (id == null) {
            return;
        }
        // Only type 1 gives the centred half, for example 1000 px of 2000 px; any other type fills
        // the screen.
        FrameLayout.LayoutParams params = type == 1 ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DevUtils.getScreenHeight() / 2, Gravity.CENTER) : fullScreen();
        // No reload on close, because a replacement was already requested at show time.
        show(id, interstitials.get(id), params, new Runnable() {
            @Override
            public void run() {
                hide(id);
                interstitials.remove(id);
            }
        });
        // Requested right after showing. For example, with ids 1 to 6 loaded, showing 2 loads 7,
        // so the next call has one ready.
        load(interstitialLoader, interstitials);
    }

    /**
     * False while the only reward ad is on screen, because oldest skips shown ids.
     */
    public boolean isRewardReady() {
        return oldest(rewards) != null;
    }

    public void showRewardedVideo() {
        place("reward", rewards, rewardLoader, fullScreen());
    }

    public void showNative(String id, final int location, int x, int y) {
        boolean fullScreen = fullScreenFeeds.containsKey(id);
        // Ignored unless the id is in one of the two feed lists and not already on screen.
        if (!fullScreen && !feeds.containsKey(id) || shown.contains(id)) {
            return;
        }
        // Clears whatever this location showed; that ad is hidden but kept for reuse.
        dismissNative(null, location);
        FrameLayout.LayoutParams params = fullScreen();
        if (!fullScreen) {
            // Half the screen width and a quarter of its height, with x and y measured from the
            // top left.
            params = new FrameLayout.LayoutParams(DevUtils.getScreenWidth() / 2, DevUtils.getScreenHeight() / 4, Gravity.TOP | Gravity.LEFT);
            params.leftMargin = x;
            params.topMargin = y;
        }
        // The role is "native" plus the location, for example "native1", so each location holds
        // one ad.
        placed.put("native" + location, id);
        show(id, fullScreen ? fullScreenFeeds.get(id) : feeds.get(id), params, new Runnable() {
            @Override
            public void run() {
                closeNative(null, location);
            }
        });
    }

    /**
     * Picks the list holding the placed id; a null id selects feeds, and unplace then does
     * nothing. The closed ad is removed, and feedLoader refills that same list.
     */
    public void closeNative(String type, int position) {
        String id = placed.get("native" + position);
        unplace("native" + position, fullScreenFeeds.containsKey(id) ? fullScreenFeeds : feeds, feedLoader);
    }

    /**
     * Unlike closeNative, the ad stays in its list and can be shown again; nothing is reloaded.
     */
    public void dismissNative(String type, int position) {
        String id = placed.remove("native" + position);
        if (id != null) {
            hide(id);
        }
    }

    public void showFeed(int position) {
        place("feed", feeds, feedLoader, across(position));
    }

    public void closeFeed() {
        unplace("feed", feeds, feedLoader);
    }

    public void showTemplate(int position) {
        place("template", templates, templateLoader, across(position));
    }

    public void closeTemplate() {
        unplace("template", templates, templateLoader);
    }

    /**
     * Either outcome is only logged.
     */
    public void certification() {
        MiCommplatform.getInstance().realNameVerify(activity, new MiCommplatform.OnRealNameVerifyProcessListener() {
            @Override
            public void onSuccess() {
                Log.info(null, "实名认证 成功");
            }

            @Override
            public void onFailure(String reason) {
                Log.info(null, "实名认证 失败: " + reason);
            }
        });
    }

    public void deeplinkToApp(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Finishes the task's activities, then kills the process; System.exit follows the kill call.
     */
    public void exitGame() {
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
