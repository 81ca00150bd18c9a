package com.xiaomi.ad.mediation.banner;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's banner ad loader; see MMAdLoader.
 */
public class MMAdBanner extends MMAdLoader {

    public MMAdBanner(Activity activity, String slotId) {
        super(activity, slotId, Color.rgb(0x2E, 0x7D, 0x32), false);
    }
}
