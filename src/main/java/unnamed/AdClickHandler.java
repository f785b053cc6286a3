package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public abstract class AdClickHandler extends ExpiringItem implements NativeAdMarker {

    public final boolean shouldTrack;

    /**
     * isInterstitial is stored as shouldTrack.
     */
    public AdClickHandler(String impressionUrl,
                          String clickUrl,
                          String adUnitId,
                          String mediaUrl,
                          String previewUrl,
                          String iconUrl,
                          boolean isInterstitial,
                          String adId,
                          AdPlacement options,
                          MessageConfig messageConfig) {
        // A null preview URL is passed up as an empty string, so the base class never sees null
        // here.
        super(impressionUrl, clickUrl, adUnitId, mediaUrl,
                previewUrl == null ? "" : previewUrl,
                iconUrl, adId, messageConfig, options);

        this.shouldTrack = isInterstitial;
    }

    /**
     * Открывает URL: http(s)-ссылки, не попавшие в исключения, открываются как BROWSER,
     * остальные — согласно переданной цели.
     * <p>
     * Если url не валиден — ничего не делает (early return).
     * При ошибке открытия (нет подходящей activity) — молча игнорирует.
     *
     * @param url    ссылка для открытия
     * @param target способ обработки (заменяется на BROWSER для HTTP(S))
     */
    public static void openUrl(final String url, OpenTarget target) {
        // 1. Предварительная валидация
        if (!UrlUtils.isValidUrl(url)) {
            return;
        }

        final Context ctx = AppContext.context;

        // 2. Определяем, http-ли это ссылка
        String scheme = UrlUtils.getScheme(url);
        // The scheme comparison is case-sensitive: only lowercase "http" and "https" count.
        final boolean isHttp = "http".equals(scheme) || "https".equals(scheme);

        // 3. Проверка: исключена ли ссылка
        final boolean excluded = isHttp && ExternalUrlHandler2.shouldOpenExternally(url);

        // Если HTTP(S) и не исключена → открываем как BROWSER
        final OpenTarget actualTarget =
                (isHttp && !excluded) ? OpenTarget.BROWSER : target;

        // 4. Создание Intent: цель с порядковым номером 1 — системный просмотр, остальные — внутренний переход
        Intent intent;
        // Ordinal 1 means an external view intent; any other target opens inside the app's ads
        // screen.
        if (actualTarget.ordinal() != 1) {
            intent = IntentRouter2.createBrowserIntent(ctx, IntentRouter2.Destination.ADS)
                    .setAction("com.opera.android.action.OPEN_AD_URL")
                    .setData(Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            // NEW_TASK is needed because the app context is not an activity.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // 5. Безопасная попытка запуска
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Нет activity для обработки — игнорируем
        }
    }

    @Override
    public AdMobAd createAsset(final AdStyle adStyle, final AdEventReporter adEventReporter, final AdManager adManager, final AdState adState) {
        return new AppInstallAdTypes(this, adStyle, adEventReporter, adManager);
    }

    /**
     * Reports each URL as an event; an empty list does nothing.
     */
    public void prefetch(final List<String> urls) {
        for (final String url : urls) {
            final AdsSdk sdk = AdsSdk.Holder.instance;
            // The SDK is looked up again for every URL and throws if it is absent, so URLs before
            // the failure are already reported.
            if (sdk == null) {
                throw new NullPointerException();
            }

            sdk.reportEvent(url, null, AdEventCategory.DEFAULT);
        }
    }
}
