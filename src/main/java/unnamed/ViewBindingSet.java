/*
 * Immutable set of an ad view binder, a holder binder and a native ad view holder, with each
 * argument checked against null before any field is assigned.
 */
package unnamed;

public final class ViewBindingSet {
    public final AdViewBinder baseBinder;
    public final AdViewHolderBinder commonBinder;
    public final NativeAdViewHolder3 holder;

    public ViewBindingSet(AdViewBinder baseBinder, AdViewHolderBinder commonBinder, NativeAdViewHolder3 holder) {
        NullChecks.checkNotNullParameter(baseBinder, "baseBinder");
        NullChecks.checkNotNullParameter(commonBinder, "commonBinder");
        NullChecks.checkNotNullParameter(holder, "holder");
        this.baseBinder = baseBinder;
        this.commonBinder = commonBinder;
        this.holder = holder;
    }
}
