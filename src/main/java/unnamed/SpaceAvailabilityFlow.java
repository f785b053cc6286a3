package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The ad slots of one space, anew for each ad config: the recurring slots its interval config
 * sets, laid out as AdConfigSupplier does; none before the first config or while it has no such
 * space.
 */
public class SpaceAvailabilityFlow implements Flow<SortedRangeSet<AdSpaceType>> {
    public final Flow<AdConfig2> configs;
    public final AdSpaceType space;
    public final boolean flag;

    public SpaceAvailabilityFlow(Flow<AdConfig2> configs, AdSpaceType space, boolean flag) {
        this.configs = configs;
        this.space = space;
        this.flag = flag;
    }

    public final SortedRangeSet<AdSpaceType> slotsFor(AdConfig2 config) {
        IntervalSpaceConfig2 spaceConfig = config == null ? null
                : (IntervalSpaceConfig2) ByteUtils.findSpaceConfig(config.labels, space);
        if (spaceConfig == null) {
            return SortedRangeSet.empty();
        }
        List<SortedRangeSet.Interval<AdSpaceType>> intervals = Collections.singletonList(
                new SortedRangeSet.Interval<>(spaceConfig.placeOffset, spaceConfig.replaceQuantity, space));
        return new SortedRangeSet<>(Collections.<SortedRangeSet.Entry<AdSpaceType>>emptyList(), intervals, true, true);
    }

    @Override
    public Object collect(FlowCollector<? super SortedRangeSet<AdSpaceType>> collector, Continuation<? super Unit> continuation) {
        FlowCollector<AdConfig2> mapper = (config, next) -> collector.emit(slotsFor(config), next);
        return configs.collect(mapper, continuation);
    }
}
