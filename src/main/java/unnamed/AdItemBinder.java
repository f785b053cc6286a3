/*
 * Base Epoxy model for ad rows. It inflates its layout with a fixed theme and reports each time
 * the view becomes visible to an optional selection callback, telling it whether this is the first
 * such report. Subclasses supply the holder type and the binding, and advertisement must be
 * assigned before getAdvertisement is called.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AdItemBinder<T extends AdViewHolder3> extends EpoxyModelWithHolder<T> {

    public ExpiringItem advertisement;
    public final int layoutId;
    public ClickTracker clickTracker;
    public AdStyle impressionTracker;
    public final int themeResId;
    /**
     * Starts true and is cleared after the first visible-state event; its value at that moment is
     * what selectionCallback receives.
     */
    public boolean firstBind;
    public boolean loaded;
    public View.OnClickListener clickListener;
    public Function1<? super Boolean, Unit> selectionCallback;

    public AdItemBinder(int layout, int themeResId) {
        layoutId = layout;
        this.themeResId = themeResId;
        this.firstBind = true;
    }

    @Override
    public View buildView(ViewGroup parent) {
        NullChecks.checkParameter(parent, "parent");
        // Inflates layoutId with themeResId, so the view takes the theme given at construction
        // rather than the parent's.
        View inflateViewWithDefaultLayout = ViewUtils.inflateView(parent, layoutId, themeResId);
        NullChecks.checkExpression(inflateViewWithDefaultLayout, "ViewUtils.inflateViewWit\u2026efaultLayout, themeResId)");
        return inflateViewWithDefaultLayout;
    }

    @Override
    public final int getViewType() {
        // Final and constant, so no subclass can give itself a separate view type.
        return 0;
    }

    @Override
    public int getDefaultLayout() {
        return layoutId;
    }

    @Override
    public void bind(T holder) {
        NullChecks.checkParameter(holder, "holder");
    }

    @Override
    public void onVisibilityStateChanged(int index, T holder) {
        NullChecks.checkParameter(holder, "holder");
        // Only index 0 (VISIBLE) triggers the selection callback.
        if (index != 0) {
            return;
        }
        Function1<? super Boolean, Unit> callback = selectionCallback;
        if (callback != null) {
            Unit unit = callback.invoke(firstBind);
        }
        // Cleared even when no callback is set, so a callback attached later receives false on its
        // first call.
        firstBind = false;
    }

    public final ExpiringItem getAdvertisement() {
        ExpiringItem expiringItem = advertisement;
        if (expiringItem != null) {
            return expiringItem;
        }
        // An unset advertisement is reported through throwUninitialized instead of being returned
        // as null.
        NullChecks.throwUninitialized("advertisement");
        throw null;
    }
}
