package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

/**
 * Stand-in for Xiaomi's game center SDK: it keeps whether the player has agreed to the privacy
 * terms and, with no account service behind it, finds no player verified.
 */
public class MiCommplatform {

    public interface OnRealNameVerifyProcessListener {
        void onSuccess();

        void onFailure(String reason);
    }

    private static final MiCommplatform instance = new MiCommplatform();

    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.onFailure(userAgreed ? "no verified account" : "privacy terms not agreed");
    }
}
