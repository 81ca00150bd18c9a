/*
 * Covers the splash container with a solid view, calls onAdShow, then onAdDismissed after three
 * seconds on the main looper; an empty slot id gets onError.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's splash ad: a plain solid placeholder in the splash
 * container, dismissed after three seconds; an empty slot id gets onError.
 */
public class MMAdSplash extends MMAdLoader {

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String slotId) {
        super(activity, slotId, Color.rgb(0x1A, 0x23, 0x7E), false);
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (slotId == null || slotId.isEmpty()) {
            listener.onError(new MMAdError(-100, "empty slot id"));
            return;
        }
        View view = new View(activity);
        view.setBackgroundColor(color);
        config.splashContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, 3000);
    }
}
