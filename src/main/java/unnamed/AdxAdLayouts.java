package unnamed;

import com.opera.mini.pro.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Definition of the in-house (Adx) ad model factory: its small and big media rows use the
 * in-house news ad layouts and the small and big theme overlays.
 */
public final class AdxAdLayouts extends Lambda implements TwoArgFunction {
    public static final AdxAdLayouts INSTANCE = new AdxAdLayouts();

    public AdxAdLayouts() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(argument, "it");
        return new AdxAdModelFactory(CoroutineBuilders.mapOf(new Result2[]{new Result2<>(MediaAdTypes.MEDIA_TYPE, new SlotStyle(R.layout.news_operagb_small_ad, R.style.SmallAdThemeOverlay)),
            new Result2<>(MediaAdTypes.MEDIA_TYPE_ALT, new SlotStyle(R.layout.news_operagb_big_content_ad, R.style.BigAdThemeOverlay))}));
    }
}
