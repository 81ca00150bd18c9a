package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the Xiaomi ad mediation SDK's ad request settings: only those this project sets.
 */
public class MMAdConfig {

    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int imageHeight;
    public int imageWidth;
    public int viewHeight;
    public int viewWidth;
    public ViewGroup splashContainer;
    public Activity splashActivity;

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }
}
