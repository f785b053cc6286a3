package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FlowableSwitchMapTest {

    @Test
    public void switchMapPassesOnTheLatestInnerItemsAndFirstTakesTheFirst() {
        Flowable<Integer> source = Flowable.create(emitter -> {
            emitter.emit(1);
            emitter.emit(2);
        }, BufferStatus.BUFFER);
        List<Object> got = new ArrayList<>();
        source.switchMap(x -> Flowable.just(x * 10))
                .doOnEach(got::add, Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .first(0)
                .subscribe(got::add, e -> { throw new AssertionError(e); });
        assertEquals(List.of(10, 10), got);
    }
}
