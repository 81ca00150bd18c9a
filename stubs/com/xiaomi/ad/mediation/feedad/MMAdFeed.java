package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's feed (native) ad loader; see MMAdLoader.
 */
public class MMAdFeed extends MMAdLoader {

    public MMAdFeed(Activity activity, String slotId) {
        super(activity, slotId, Color.rgb(0x00, 0x83, 0x8F), false);
    }
}
