/*
 * Bridges Java and the native engine: static native methods read settings and start the engine,
 * while the @UsedByNative methods give native code the cache directory path and pass each setting
 * change to every registered ReksioSettings listener. InitTask gathers display metrics, device
 * class, server, version and a platform id when constructed. Its loadData then loads the native
 * library, probes text rendering to build feature flags and passes everything to nativeInit.
 * onLoaded sets a flag in FeatureFlags2 once loading finishes.
 */
package com.opera.android.browser.obml;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.DeviceID;
import android.text.TextPaint;

import com.opera.android.UsedByNative;
import com.opera.android.browser.UserAgent;

import java.io.IOException;
import java.security.SecureRandom;

import unnamed.AppContext;
import unnamed.AppUtils2;
import unnamed.AsyncLoadSaveTask;
import unnamed.DiscoverSettingsKey;
import unnamed.FeatureFlags2;
import unnamed.FeedCategory;
import unnamed.NativeLibraryLoader;
import unnamed.ReksioSettings;
import unnamed.ReksioStartup;
import unnamed.SystemUtils;
import unnamed.XmasServer;

public class Reksio$Native {

    public static native void nativeInit(String userAgent, int width, int height, int xdpi, int ydpi, boolean isTablet, int featureFlags, String xmasServer, String customerId, String versionName, String serial, String platformId);

    @UsedByNative
    public static String getCacheDir() {
        return AppContext.context.getCacheDir().getAbsolutePath();
    }

    @UsedByNative
    public static void onSettingChanged(String section, String key, String value) {
        for (ReksioSettings.SettingsListener listener: ReksioSettings.listeners) {
            listener.onSettingChanged(section, key, value);
        }
    }

    public static native int getSettingValueInt(String section, String key, int defaultValue);
    public static native String getSettingValue(String section, String key);

    public static class InitTask extends AsyncLoadSaveTask {
        public final String userAgent = UserAgent.getUserAgent();
        public final int width = AppUtils2.getScreenWidth();
        public final int height = AppUtils2.getScreenHeight();
        public final int xdpi;
        public final int ydpi;
        public final boolean isTablet;
        public final String xmasServer;
        public final String customerId;
        public final String versionName;
        public final String serial;
        public final String platformId;

        public InitTask(ReksioStartup startup) {
            super();
            AppUtils2.initDisplay();
            xdpi = (int) AppUtils2.displayMetrics.xdpi;
            ydpi = (int) AppUtils2.getYdpi();
            isTablet = AppUtils2.isTabletDevice();
            xmasServer = XmasServer.instance.server;
            customerId = FeedCategory.cacheDirProvider.get();
            versionName = SystemUtils.getPackageVersionName(AppContext.context.getPackageName());
            // serial is always passed to nativeInit as null.
            serial = null;
            String id = SystemUtils.androidId;
            // Without an Android id, a random 64-bit value is generated once with SecureRandom,
            // stored as hex in private preferences and reused on later launches.
            if (id == null) {
                SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.OBML_PLATFORM.prefName, Context.MODE_PRIVATE);
                if (prefs.contains("reksio_data")) {
                    id = prefs.getString("reksio_data", "");
                } else {
                    id = Long.toHexString(new SecureRandom().nextLong());
                    prefs.edit().putString("reksio_data", id).apply();
                }
            }
            platformId = id;
        }

        @Override
        public Object loadData() throws IOException {
            // The library must be loaded before nativeInit below can be called.
            NativeLibraryLoader.loadLibrary("om");

            int featureFlags = 0;

            // Two 10 by 16 bitmaps: a receives each whole sample string, b only its first
            // character, both drawn at the same origin.
            Bitmap a = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);
            Bitmap b = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);
            String[] samples = {"\u05e0\u05e1\u05e2", "\u0628\u062a\u062b", "\ufe91\ufef4\ufee6"};
            // On either of the two listed device models only the first sample is probed.
            boolean oms5660 = "GT-S5660".equals(DeviceID.DevicecID()) || "GT-S5830".equals(DeviceID.DevicecID());
            int sampleCount = oms5660 ? 1 : samples.length;
            TextPaint aPaint = new TextPaint();
            aPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            Rect bounds = new Rect();
            Canvas aCanvas = new Canvas();
            char[] glyph = new char[1];

            for (int i = 0; i < sampleCount; i++) {
                aPaint.getTextBounds(samples[i], 0, samples[i].length(), bounds);
                aCanvas.setBitmap(a);
                aCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
                // Offsetting by the negated bounds puts the top-left of the text's ink at the
                // bitmap origin.
                aCanvas.drawText(samples[i], -bounds.left, -bounds.top, aPaint);
                aCanvas.setBitmap(b);
                aCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
                aCanvas.drawText(samples[i], 0, 1, -bounds.left, -bounds.top, aPaint);
                glyph[0] = samples[i].charAt(0);
                // 4 ... 10
                int glyphWidth = Math.max(Math.min((int) Math.ceil(aPaint.measureText(glyph, 0, 1)) / 2, 10), 4);
                int glyphHeight = Math.min(bounds.height(), 16);
                // Any differing pixel means the first character draws differently inside the full
                // string than alone, which clears fail; the outer loop's condition ends the search
                // after the inner break.
                boolean fail = true;
                for (int x = 0; fail && x < glyphWidth; x++) {
                    for (int y = 0; y < glyphHeight; y++) {
                        if (a.getPixel(x, y) != b.getPixel(x, y)) {
                            fail = false; break;
                        }
                    }
                }
                if (!fail) {
                    // Sample i sets bit i + 1, so a pass on the first sample sets value 2; on the
                    // listed models it also sets bits 2 and 3, giving 14.
                    featureFlags |= (1 << (i + 1));
                    if (oms5660) {
                        featureFlags |= (1 << (i + 2)) | (1 << (i + 3));
                    }
                }
            }
            // Frees the probe bitmaps before the native engine is started.
            a.recycle();
            b.recycle();

            Reksio$Native.nativeInit(userAgent, width, height, xdpi, ydpi, isTablet, featureFlags, xmasServer, customerId, versionName, serial, platformId);
            return null;
        }

        @Override
        public void onLoaded(Object data) {
            FeatureFlags2.setFlag(256);
        }
    }
}
