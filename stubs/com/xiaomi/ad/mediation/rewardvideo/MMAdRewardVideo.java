package com.xiaomi.ad.mediation.rewardvideo;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's rewarded video ad loader; see MMAdLoader.
 */
public class MMAdRewardVideo extends MMAdLoader {

    public MMAdRewardVideo(Activity activity, String slotId) {
        super(activity, slotId, Color.rgb(0x6A, 0x1B, 0x9A), true);
    }
}
