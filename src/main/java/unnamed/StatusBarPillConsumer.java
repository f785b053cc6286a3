/*
 * Pushes each emitted string into a status bar pill view as its title.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.startpage_v2.status_bar.view.StatusBarPillView;

public final class StatusBarPillConsumer<T> implements ThrowingConsumer {
    public final StatusBarPillView pillView;

    public StatusBarPillConsumer(StatusBarPillView statusBarPillView) {
        this.pillView = statusBarPillView;
    }

    @Override
    public void accept(Object obj) {
        String title = (String) obj;
        // A non-String value fails the cast first; a null title throws with the name "it" before
        // the view is touched.
        Intrinsics.checkNotNullExpressionValue(title, "it");
        this.pillView.setTitle(title);
    }
}
