package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Yandex AppMetrica SDK's entry point. The served SDK (mobmetricalib 3.16.2)
 * throws on the first commit's placeholder key "YOUR_METRICA_API_KEY", and the program has no
 * other. It keeps the activation settings and reports nothing.
 */
public final class YandexMetrica {
    static YandexMetricaConfig config;
    static boolean activityTracking;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityTracking = config != null;
    }
}
