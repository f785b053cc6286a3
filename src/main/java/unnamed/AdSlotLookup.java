/*
 * Captures a position, an ad and a slot index; when invoked with a LayoutStyleProvider it builds a
 * renderer for that ad from the style mapped to the position.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdSlotLookup extends Lambda implements Function1 {
    public final int $position;

    public final AdMobAd $ad;

    public final int $adSlot;

    public AdSlotLookup(int position, AdMobAd adAsset, int adSlot) {
        super(1);
        this.$position = position;
        this.$ad = adAsset;
        this.$adSlot = adSlot;
    }

    @Override
    public Object invoke(Object o) {
        LayoutStyleProvider layoutStyleResolver = (LayoutStyleProvider) o;
        SlotStyle slotStyle = (SlotStyle) layoutStyleResolver.resourceMap.get(this.$position);
        // A position with no mapped style yields null instead of a renderer, so callers must
        // handle a null result.
        return slotStyle != null
                ? layoutStyleResolver.createRenderer(slotStyle.primary, slotStyle.secondary,
                        layoutStyleResolver.createSpec(this.$ad), this.$adSlot)
                : null;
    }
}
