/*
 * Observer that maps each received value through the Function and stores the result in the target
 * MediatorLiveData.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class ForwardingConsumer implements Observer2 {

    public final MediatorLiveData target;
    public final Function mapper;

    public ForwardingConsumer(MediatorLiveData target, Function mapper) {
        this.target = target;
        this.mapper = mapper;
    }

    @Override
    public void accept(Object values) {
        target.setValue(mapper.apply(values));
    }
}
