/*
 * A shared two-argument Kotlin lambda that checks its arguments and then returns a GbAdModelMapper
 * over a fixed table. The table maps three app-install ad types to a layout and a theme overlay.
 */
package unnamed;

import com.opera.mini.pro.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class NewsAdLayouts extends Lambda implements TwoArgFunction {
    public static final NewsAdLayouts INSTANCE = new NewsAdLayouts();

    public NewsAdLayouts() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        ObservableFormat receiver$0 = (ObservableFormat) receiverArg;
        ArgsHolder2 it = (ArgsHolder2) itArg;
        // Both arguments are cast before these checks, so an argument of the wrong type throws
        // ClassCastException first.
        Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // A fresh map is built on each call. The two big ad types share BigAdThemeOverlay, and
        // smallAd uses SmallAdThemeOverlay.
        Map<Integer, SlotStyle> api = CoroutineBuilders.mapOf(new Result2[]{new Result2<>(AppInstallAdTypes.bigAppAd, new SlotStyle(R.layout.news_operagb_big_app_ad, R.style.BigAdThemeOverlay)),
            new Result2<>(AppInstallAdTypes.bigContentAd, new SlotStyle(R.layout.news_operagb_big_content_ad, R.style.BigAdThemeOverlay)),
            new Result2<>(AppInstallAdTypes.smallAd, new SlotStyle(R.layout.news_operagb_small_ad, R.style.SmallAdThemeOverlay))});
        return new GbAdModelMapper(api);
    }
}
