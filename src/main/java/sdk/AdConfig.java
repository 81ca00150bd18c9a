/*
 * Holds ad settings as mutable public static fields: app id and key, one slot id per ad format,
 * and arrays of hashes, secondary keys and further ids. SplashAdShowActivity reads appId and
 * splashSlotId.
 */
package sdk;

public class AdConfig {

    public static String [] hashList = new String[] {
            "YOUR_HASH_1", "YOUR_HASH_2", "YOUR_HASH_3", "YOUR_HASH_4", "YOUR_HASH_5", "YOUR_HASH_6"
    };

    public static String appKey = "YOUR_APP_KEY";
    public static String appId = "YOUR_APP_ID";

    public static String interstitialSlotId = "YOUR_INTERSTITIAL_SLOT_ID";
    public static String splashSlotId = "YOUR_SPLASH_SLOT_ID";



    public static String rewardSlotId = "YOUR_REWARD_SLOT_ID";
    public static String bannerSlotId = "YOUR_BANNER_SLOT_ID";
    public static String feedSlotId = "YOUR_FEED_SLOT_ID";
    public static String templateSlotId = "YOUR_TEMPLATE_SLOT_ID";

    public static String[] secondaryKeys = new String[] { "", "YOUR_SECONDARY_KEY" };


    public static String[] placeholderIds = new String[] {
            "", "", "",
    };

    /**
     * Called just before MiMoNewSdk.init, but its body is empty, so the declared values are used
     * unchanged.
     */
    public static void prepare() {
    }

}
