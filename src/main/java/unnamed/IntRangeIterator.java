package unnamed;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntRangeIterator extends PrimitiveIntIterator {
    public final int end;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean nonEmpty = false;
        // An empty range starts with hasNext false and next set to end.
        if (step > 0 ? start <= end : start >= end) {
            nonEmpty = true;
        }
        this.hasNext = nonEmpty;
        this.next = this.hasNext ? start : this.end;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int i = this.next;
        // end is returned once and then iteration stops. end must be start plus a whole number of
        // steps, or next never equals it.
        if (i == this.end) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return i;
    }
}
