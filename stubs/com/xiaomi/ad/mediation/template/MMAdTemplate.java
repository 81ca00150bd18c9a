package com.xiaomi.ad.mediation.template;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's template ad loader; see MMAdLoader.
 */
public class MMAdTemplate extends MMAdLoader {

    public MMAdTemplate(Activity activity, String slotId) {
        super(activity, slotId, Color.rgb(0xC6, 0x28, 0x28), false);
    }
}
