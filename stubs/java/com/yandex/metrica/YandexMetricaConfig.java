package com.yandex.metrica;

/**
 * Stand-in for the Yandex AppMetrica SDK's activation settings: the API key and the collection
 * switches.
 */
public class YandexMetricaConfig {
    public final String apiKey;
    public final boolean installedAppCollecting;
    public final boolean locationTracking;
    public final boolean crashReporting;
    public final boolean nativeCrashReporting;

    YandexMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.installedAppCollecting = builder.installedAppCollecting;
        this.locationTracking = builder.locationTracking;
        this.crashReporting = builder.crashReporting;
        this.nativeCrashReporting = builder.nativeCrashReporting;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        final String apiKey;
        boolean installedAppCollecting = true;
        boolean locationTracking = true;
        boolean crashReporting = true;
        boolean nativeCrashReporting = true;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withInstalledAppCollecting(boolean enabled) {
            installedAppCollecting = enabled;
            return this;
        }

        public Builder withLocationTracking(boolean enabled) {
            locationTracking = enabled;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withNativeCrashReporting(boolean enabled) {
            nativeCrashReporting = enabled;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
