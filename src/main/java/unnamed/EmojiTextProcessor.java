/*
 * Marks runs of emoji positions in text with marker spans and, when the shared emoji compat
 * instance reports load state 1, lets it process the text and swaps each EmojiSpan for a
 * replacement span. The constructor builds a font-request config and, only while the static
 * TypefaceHolder.fontsLoaded flag is false, creates the shared EmojiCompatCore and a lazy typeface
 * loader. addEmojiSpans relies on that shared instance through EmojiCompatCore.get(), so it
 * depends on a constructor having run first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.core.provider.FontRequest;

import java.util.Iterator;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class EmojiTextProcessor {
    public final Context context;

    public EmojiTextProcessor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The font request names a provider authority, provider package, font query and a
        // certificate array resource.
        EmojiCompatCore.Config config = new FontRequestConfig(
                this.context,
                new FontRequest(
                        "com.google.android.gms.fonts",
                        "com.google.android.gms",
                        "Noto Color Emoji Compat",
                        AppResourceIds.com_google_android_gms_fonts_certs
                )
        );
        Intrinsics.checkNotNullParameter(this.context, "context");
        Intrinsics.checkNotNullParameter(config, "config");
        Logger2 logger = Logger2.INSTANCE;
        // The flag is set before the setup runs, so only a constructor that finds it false
        // performs the setup.
        if (!TypefaceHolder.fontsLoaded) {
            TypefaceHolder.fontsLoaded = true;
            Resources res = this.context.getResources();
            Intrinsics.checkNotNullExpressionValue(res.getStringArray(AppResourceIds.com_google_android_gms_fonts_certs_dev), "res.getStringArray(R.arr…roid_gms_fonts_certs_dev)");
            Intrinsics.checkNotNullExpressionValue(res.getStringArray(AppResourceIds.com_google_android_gms_fonts_certs_prod), "res.getStringArray(R.arr…oid_gms_fonts_certs_prod)");
            // Enabled is set before the shared instance is created, so the config reaches the
            // constructor already enabled.
            config.enabled = true;
            // Create the shared instance once, guarded by double-checked locking.
            if (EmojiCompatCore.instance == null) {
                synchronized (EmojiCompatCore.instanceLock) {
                    if (EmojiCompatCore.instance == null) {
                        EmojiCompatCore.instance = new EmojiCompatCore(config);
                    }
                }
            }
            EmojiCompatCore compat = EmojiCompatCore.instance;
            // Wrapped lazily: the loader does not run here, only when the value is first
            // requested.
            TypefaceHolder.pendingTypeface = CoroutineBuilders.lazy(
                    new EmojiTypefaceLoader(this.context));
        }
    }

    public final CharSequence addEmojiSpans(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(charSequence, "$this$asSpannable");
        // A text that is already Spannable is changed in place and returned; any other text is
        // wrapped in a new SpannableString.
        Spannable spannable = charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence);
        // Old marker spans are removed so repeated calls do not stack them.
        AppUtils2.removeSpansOfType(spannable, Reflection.getOrCreateKotlinClass(EmojiMarkerSpan.class));
        // Consecutive positions are merged into one marker span. Example: positions 2, 3, 4, 7
        // give spans [2,5) and [7,8); the initial -1/-1 range counts as empty, so no span is set
        // before the first position.
        Iterator it = EmojiPositionCollectorKt.EmojiPositionCollector(this, spannable).iterator();
        int startOfClip = -1;
        int endOfClip = -1;
        while(it.hasNext()) {
            int emojiStartPos = ((Number)it.next()).intValue();
            if (endOfClip == emojiStartPos) {
                endOfClip++;
            } else {
                boolean isEmptyClip = false;
                if (startOfClip >= endOfClip) {
                    isEmptyClip = true;
                }
                if (!isEmptyClip) {
                    spannable.setSpan(new EmojiMarkerSpan(), startOfClip, endOfClip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                startOfClip = emojiStartPos;
                endOfClip = startOfClip + 1;
            }
        }

        // Flushes the last open run; with no positions start and end stay -1 and no span is set.
        boolean isEmptyClip = false;

        if (startOfClip >= endOfClip) {
            isEmptyClip = true;
        }

        if (!isEmptyClip) {
            spannable.setSpan(new EmojiMarkerSpan(), startOfClip, endOfClip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Intrinsics.checkNotNullParameter(spannable, "text");
        EmojiCompatCore compat = EmojiCompatCore.get();
        Intrinsics.checkNotNullExpressionValue(compat, "EmojiCompat.get()");
        // Processing and span swapping happen only when getLoadState() returns 1; otherwise the
        // text is returned with marker spans only.
        if (compat.getLoadState() == 1) {
            Intrinsics.checkNotNullParameter(spannable, "$this$asSpannable");
            // Previous replacement spans are removed before processing so they are not duplicated
            // on text that was handled before.
            AppUtils2.removeSpansOfType(spannable,
                    Reflection.getOrCreateKotlinClass(EmojiReplacementSpan.class));
            EmojiCompatCore.get().process(spannable);
            Logger2 logger = Logger2.INSTANCE;
            KClass gClass = Reflection.getOrCreateKotlinClass(EmojiSpan.class);
            Intrinsics.checkNotNullParameter(spannable, "$this$replaceSpans");
            Intrinsics.checkNotNullParameter(gClass, "type");
            Intrinsics.checkNotNullParameter(spannable, "text");
            Intrinsics.checkNotNullParameter(gClass, "type");
            Intrinsics.checkNotNullParameter(spannable, "text");
            Intrinsics.checkNotNullParameter(gClass, "type");
            // Each EmojiSpan is swapped for a replacement span over the same range with the same
            // flags; spans no longer attached (start or end -1) are skipped.
            for (EmojiSpan instance : spannable.getSpans(0, spannable.length(), EmojiSpan.class)) {
                int start = spannable.getSpanStart(instance);
                int end = spannable.getSpanEnd(instance);
                int flags = spannable.getSpanFlags(instance);
                if (start < 0 || end < 0) {
                    continue;
                }
                Intrinsics.checkNotNullParameter(instance, "s");
                EmojiReplacementSpan replacement = new EmojiReplacementSpan(instance);
                // The original span is removed before the replacement is set, leaving one span per
                // range.
                spannable.removeSpan(instance);
                spannable.setSpan(replacement, start, end, flags);
            }
        }
        return spannable;
    }
}
