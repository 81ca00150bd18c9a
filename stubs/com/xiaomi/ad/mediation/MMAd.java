package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for an ad that the Xiaomi ad mediation SDK loaded: shown, it is a plain solid
 * placeholder filling the container it is given. A tap on it closes it, after the reward for a
 * rewarded video.
 */
public class MMAd {

    public interface InteractionListener {
        void onAdReward();

        void onAdClosed();
    }

    private final Activity activity;
    private final int color;
    private final boolean rewarded;

    MMAd(Activity activity, int color, boolean rewarded) {
        this.activity = activity;
        this.color = color;
        this.rewarded = rewarded;
    }

    public void show(ViewGroup container, final InteractionListener listener) {
        View view = new View(activity);
        view.setBackgroundColor(color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewarded) {
                    listener.onAdReward();
                }
                listener.onAdClosed();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
