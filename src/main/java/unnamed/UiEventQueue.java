package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * FIFO of UI elements; every enqueue asks the controller to show the next one.
 */
public abstract class UiEventQueue<UiElement> {
    public final SheetController callback;

    public final Deque<UiElement> queue = new ArrayDeque<>();

    public UiEventQueue(SheetController callback) {
        super();
        this.callback = callback;
    }

    /**
     * Adds an element to the queue and notifies the callback.
     * @param   newElement  UiEvent to add
     */
    public void enqueue(UiElement newElement) {
        // ArrayDeque rejects null, so a null element throws here.
        queue.offer(newElement);
        callback.showNext();
    }

    public boolean isEmpty() { return queue.isEmpty(); }
}
