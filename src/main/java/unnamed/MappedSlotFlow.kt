/*
 * Maps each ad config from upstream to a sorted set of ad space types, emitting one set per config
 * in upstream order.
 */
package unnamed

class MappedSlotFlow(
    private val upstream: SuspendingFlow2<AdConfig2>,
    private val config: AdSpaceType,
    private val compact: Boolean
) : SuspendingFlow2<SortedRangeSet<AdSpaceType>> {

    override suspend fun collect(
        collector: AsyncEmitter<in SortedRangeSet<AdSpaceType>>
    ) {
        upstream.collect(SlotFlowCollector(collector, this))
    }

    class SlotFlowCollector(
        private val collector: AsyncEmitter<in SortedRangeSet<AdSpaceType>>,
        private val outer: MappedSlotFlow
    ) : AsyncEmitter<AdConfig2> {
        override suspend fun emit(value: AdConfig2) {
            // A new SpaceAvailabilityFlow is built for each config from the outer config and
            // compact flag, so no state carries over between emissions.
            val slots = SpaceAvailabilityFlow(null, outer.config, outer.compact).slotsFor(value)
            collector.emit(slots)
        }
    }
}
