/*
 * Kotlin one-argument function that shares a media URI through a system chooser. The URI string
 * must not be null, or checkNotNullParameter throws. It builds a send intent with the stored MIME
 * type and the URI as its stream extra.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.net.Uri;

import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;

public final class ShareIntentFunction extends Lambda implements Function1 {
    public final String mimeType;
    public final OperaMainActivity activity;

    @Override
    public Object invoke(Object obj) {
        String mediaUri = (String) obj;
        Intrinsics.checkNotNullParameter(mediaUri, "mediaUri");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(this.mimeType);
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(mediaUri));
        OperaMainActivity browserActivity = this.activity;
        // The chooser takes its title from a string resource and is started from the stored
        // activity, and the function then returns Unit.
        browserActivity.startActivity(Intent.createChooser(intent, browserActivity.getResources().getText(R.string.share_dialog_title)));
        return Unit.INSTANCE;
    }

    public ShareIntentFunction(String mimeType, OperaMainActivity browserActivity) {
        super(1);
        this.mimeType = mimeType;
        this.activity = browserActivity;
    }
}
