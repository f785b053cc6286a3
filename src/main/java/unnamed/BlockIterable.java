/*
 * Wraps a two-argument block as a Sequence. Each iterator() call makes a new BlockIterator and a
 * coroutine of the block, passing that iterator for both remaining arguments.
 */
package unnamed;

import java.util.Iterator;

public final class BlockIterable implements Sequence {
    public final TwoArgFunction block;

    public BlockIterable(TwoArgFunction block) {
        this.block = block;
    }

    @Override
    public Iterator iterator() {
        TwoArgFunction block = this.block;
        BlockIterator iterator = new BlockIterator();
        iterator.continuation = CoroutineBuilders.createCoroutine(block, iterator, iterator);
        return iterator;
    }
}
