package com.yandex.metrica;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Yandex AppMetrica SDK's reporting service; it does no work here.
 */
public class MetricaService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
