package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's interstitial ad loader; see MMAdLoader.
 */
public class MMAdFullScreenInterstitial extends MMAdLoader {

    public MMAdFullScreenInterstitial(Activity activity, String slotId) {
        super(activity, slotId, Color.rgb(0xEF, 0x6C, 0x00), false);
    }
}
