/*
 * Chooses a list model for an ad by asking a sequence of factories in order. The first non-null
 * answer wins.
 */
package unnamed;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Iterator;

public final class AdFactoryRegistry {
    public final ItemSequence<LayoutStyleProvider<?>> factories;

    public AdFactoryRegistry(ItemSequence<? extends LayoutStyleProvider<?>> factories) {
        NullChecks.checkParameterNotNull(factories, "factories");
        this.factories = (ItemSequence<LayoutStyleProvider<?>>)factories;
    }

    /** The list model of the first factory that renders this ad (by view type), or null. */
    public EpoxyModel<?> createAdItemBinder(int viewType, AdMobAd ad, int adIndex) {
        AdSlotLookup lookup = new AdSlotLookup(viewType, ad, adIndex);
        Iterator<?> iterator = factories.iterator();
        while (iterator.hasNext()) {
            // The lookup carries the view type, ad and index to each factory. A null result means
            // that factory does not produce a model, so the loop moves on. If no factory answers,
            // the method returns null.
            Object model = lookup.invoke(iterator.next());
            if (model != null) {
                return (EpoxyModel<?>) model;
            }
        }
        return null;
    }
}
