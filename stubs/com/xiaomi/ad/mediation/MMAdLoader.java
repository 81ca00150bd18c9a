package com.xiaomi.ad.mediation;

import android.app.Activity;

/**
 * Stand-in for the Xiaomi ad mediation SDK's ad loaders: the banner, interstitial, rewarded video,
 * feed and template loaders are this in their own colour. A load answers at once with an MMAd, or
 * with an MMAdError for an empty slot id.
 */
public class MMAdLoader {

    public interface LoadListener {
        void onAdLoaded(MMAd ad);

        void onAdLoadError(MMAdError error);
    }

    protected final Activity activity;
    protected final String slotId;
    protected final int color;
    private final boolean rewarded;

    protected MMAdLoader(Activity activity, String slotId, int color, boolean rewarded) {
        this.activity = activity;
        this.slotId = slotId;
        this.color = color;
        this.rewarded = rewarded;
    }

    public void onCreate() {
    }

    /**
     * This stub answers before load returns, unlike the real SDK, which waits on a network
     * request.
     */
    public void load(MMAdConfig config, LoadListener listener) {
        if (slotId == null || slotId.isEmpty()) {
            listener.onAdLoadError(new MMAdError(-100, "empty slot id"));
        } else {
            listener.onAdLoaded(new MMAd(activity, color, rewarded));
        }
    }
}
