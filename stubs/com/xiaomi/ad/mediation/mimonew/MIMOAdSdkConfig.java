package com.xiaomi.ad.mediation.mimonew;

/**
 * Stand-in for the Xiaomi ad mediation SDK's init settings.
 */
public class MIMOAdSdkConfig {

    public boolean debug;

    public static class Builder {

        private final MIMOAdSdkConfig config = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return config;
        }
    }
}
