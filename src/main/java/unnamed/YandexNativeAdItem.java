/*
 * Adapts a Yandex native ad to the app's native ad item. fromNativeAd copies the text assets,
 * derives a hash and a call to action, then builds the item. The ad object is kept for asset
 * creation and for getAdHash.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.mini.pro.R;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdType;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.Arrays;

public class YandexNativeAdItem extends BaseNativeAd implements NativeAdMarker {

    public final NativeGenericAd nativeAd;

    public YandexNativeAdItem(String title, String summary, String thumbnailUrl, String coverUrl,
                              String itemId, String mediaId, String callToAction,
                              NativeGenericAd nativeAd, AdPlacement options) {
        super(title, thumbnailUrl, coverUrl, itemId, summary, mediaId,
                callToAction, null /* video */, options);
        this.nativeAd = nativeAd;
    }

    public static YandexNativeAdItem fromNativeAd(NativeGenericAd nativeAd, int blockMinviewCount,
                                                  AdPlacement options) {
        String title = nativeAd.getAdAssets().getTitle();
        String body  = nativeAd.getAdAssets().getBody();
        String hash = calculateHash(nativeAd, blockMinviewCount);
        // The ad's own call to action wins when it is non-empty. Otherwise app-install ads get the
        // install label and every other type gets the visit label; both labels are looked up
        // before the choice is made.
        String cta = AppUtils2.firstNonEmpty(nativeAd.getAdAssets().getCallToAction(),
                nativeAd.getAdType() == NativeAdType.APP_INSTALL
                        ? AppContext.context.getString(R.string.ru_install)
                        : AppContext.context.getString(R.string.ru_visit));
        // A null title or body becomes an empty string, and the computed hash goes in the mediaId
        // position.
        return new YandexNativeAdItem(
                title       == null ? "" : title,
                "",
                body        == null ? "" : body,
                "",
                "",
                hash,
                cta,
                nativeAd,
                options);
    }

    /**
     * Ads with neither title nor body fall back to the assets' own hashCode; otherwise title, body
     * and domain are hashed together. The view count is appended after a comma, so hash 42 with
     * count 3 gives "42,3".
     */
    private static String calculateHash(NativeGenericAd nativeAd, int blockMinviewCount) {
        NativeAdAssets assets = nativeAd.getAdAssets();
        if (TextUtils.isEmpty(assets.getTitle()) && TextUtils.isEmpty(assets.getBody()))
            return assets.hashCode() + "," + blockMinviewCount;
        return Arrays.hashCode(new Object[] { assets.getTitle(), assets.getBody(), assets.getDomain() }) + "," +
                blockMinviewCount;
    }

    @Override
    public AdMobAd createAsset(AdStyle style, AdEventReporter reporter, AdManager item, AdState state) {
        return new SizedEntry(this, style, reporter, item);
    }

    @Override
    public Integer getAdHash() {
        // Image ads are identified by their asset hash; other types use the base hash.
        if (nativeAd.getAdType() == NativeAdType.IMAGE) {
            return nativeAd.getAdAssets().hashCode();
        }
        return super.getAdHash();
    }
}
