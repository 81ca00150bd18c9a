package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad mediation SDK's load error.
 */
public class MMAdError {

    private final String text;

    public MMAdError(int errorCode, String errorMessage) {
        text = errorCode + " " + errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError " + text;
    }
}
