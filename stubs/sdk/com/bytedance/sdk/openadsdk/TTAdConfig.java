/*
 * Stand-in for the CSJ (GroMore) ad SDK, which is an ad service and is not rebuilt here: only what
 * GroMoreManager calls. Every request is filled with one plain ad; see TTAdSdk.
 */
package com.bytedance.sdk.openadsdk;

/** The stand-in keeps no settings. */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder themeStatus(int themeStatus) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
