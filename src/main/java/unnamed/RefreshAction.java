/*
 * Kotlin no-argument function that asks the fragment's view model to refresh its data, with a
 * completion callback that does nothing, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final FreeMusicFragment fragment;

    public RefreshAction(FreeMusicFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        FreeMusicFragment.access$viewModelOf(this.fragment).refreshData(() -> Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
