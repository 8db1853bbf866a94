/*
 * Collects advertising SDK settings as a string-keyed map. Builder writes each setting under a
 * fixed key into one private AdConfig instance. FetchConfigBuilder gathers three time limits,
 * which become a nested map when passed to Builder.setFetchConfig. The private constructor leaves
 * Builder as the only way to obtain an AdConfig.
 */
package cn.alletia.nga.shell;

import java.util.HashMap;

public class AdConfig extends HashMap<String, Object> {
    private AdConfig() {
    }

    public static class Builder {

        /**
         * The single map every setter writes into and build returns, so calling a setter after
         * build changes a config already handed out.
         */
        private final AdConfig config;

        public Builder() {
            config = new AdConfig();
        }

        public AdConfig build() {
            return this.config;
        }

        public Builder setAppId(String appId) {
            this.config.put("appId", appId);
            return this;
        }

        public Builder setCustomController(NGACustomController customController) {
            this.config.put("customController", customController);
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.config.put("debugMode", debug);
            return this;
        }

        public Builder setFetchConfig(FetchConfigBuilder fetchConfig) {
            // The limits are copied into a fresh map at this moment, so later changes to the
            // FetchConfigBuilder do not reach this config.
            this.config.put("fetchConfig", fetchConfig.toMap());
            return this;
        }

        public Builder setGameId(String gameId) {
            this.config.put("gameId", gameId);
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.config.put("showNotification", showNotification);
            return this;
        }

        public Builder supportPersonalizedAd(boolean supportPersonalizedAd) {
            // Stored as an integer flag, 1 for true and 0 for false, while the other boolean
            // settings keep their Boolean value.
            this.config.put("personalizedAd", supportPersonalizedAd ? 1 : 0);
            return this;
        }
    }

    public static class FetchConfigBuilder {

        long rewardVideoLimitTime;

        long splashLimitTime;

        long limitTime;

        /**
         * All three keys are always present, and a limit whose setter never ran is 0.
         */
        HashMap<String, Object> toMap() {
            final HashMap<String, Object> map = new HashMap<>(3);
            map.put("rewardVideoLimitTime", this.rewardVideoLimitTime);
            map.put("splashLimitTime", this.splashLimitTime);
            map.put("limitTime", this.limitTime);
            return map;
        }

        public FetchConfigBuilder build() {
            return this;
        }

        public FetchConfigBuilder setLimitTime(long limitTime) {
            this.limitTime = limitTime;
            return this;
        }

        public FetchConfigBuilder setRewardVideoLimitTime(long rewardVideoLimitTime) {
            this.rewardVideoLimitTime = rewardVideoLimitTime;
            return this;
        }

        public FetchConfigBuilder setSplashLimitTime(long splashLimitTime) {
            this.splashLimitTime = splashLimitTime;
            return this;
        }
    }
}
