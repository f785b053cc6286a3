/*
 * Holds the tracking state of one gesture. Pointer id and pointer index start at -1 before any
 * pointer is recorded, and the Listener interface declares no methods.
 */
package unnamed;

public class GestureState {
   public int activePointerIndex;
   public float startX;
   public boolean active;
   public float startY;
   public float lastY;
   public int pointerId;
   public float lastX;
   public float velocity;
   public Listener listener;


    public GestureState(Listener listener) {
        this.listener = listener;
        this.pointerId = -1;
        this.activePointerIndex = -1;
    }

    public static class NoOpListener implements GestureState.Listener{
    }

    public interface Listener {
    }
}
