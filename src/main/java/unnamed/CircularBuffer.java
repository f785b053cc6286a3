/*
 * Holds a 16-slot object array and two int indices, head and tail, with no logic of its own.
 */
package unnamed;

public class CircularBuffer<T> {
    public Object[] elements = new Object[16];
    public int head, tail;
}
