/*
 * A one-argument function that takes a media URI string and builds a VIEW intent from that URI and
 * the MIME type given at construction. It starts the intent from the stored activity and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Function that opens a saved media URI in a viewer, using the MIME type fixed at construction.
 */
public final class SaveIntentFunction extends Lambda implements Function1 {
    public final String mimeType;
    public final Activity activity;

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        // A null URI string throws here, before any intent is built.
        Intrinsics.checkNotNullParameter(str, "mediaUri");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(str), this.mimeType);
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    public SaveIntentFunction(String mimeType, Activity activity) {
        super(1);
        this.mimeType = mimeType;
        this.activity = activity;
    }
}
