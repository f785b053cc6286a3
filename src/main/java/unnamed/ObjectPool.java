/*
 * Fixed-capacity stack of reusable objects: acquire pops the most recently released instance and
 * release pushes one on top. The array is sized once, and size counts occupied slots from index 0
 * upward.
 */
package unnamed;

public class ObjectPool<T> {
    public final Object[] pool;
    public int size;

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize > 0) {
            this.pool = new Object[maxPoolSize];
            return;
        }
        throw new IllegalArgumentException("The max pool size must be > 0");
    }

    public T acquire() {
        int count = this.size;
        // An empty pool returns null, leaving the caller to create a new instance.
        if (count <= 0) {
            return null;
        }
        int which = count - 1;
        Object[] slots = this.pool;
        T instance = (T) slots[which];
        // Clearing the slot drops the pool's reference to the object handed out.
        slots[which] = null;
        this.size = count - 1;
        return instance;
    }

    public boolean release(T instance) {
        boolean found = false;
        int index = 0;
        // Identity scan of the occupied slots; releasing an object that is already pooled throws
        // IllegalStateException.
        while (true) {
            if (index >= this.size) {
                break;
            } else if (this.pool[index] == instance) {
                found = true;
                break;
            } else {
                index++;
            }
        }
        if (!found) {
            int count = this.size;
            Object[] slots = this.pool;
            // A full pool refuses the instance and returns false without storing it.
            if (count >= slots.length) {
                return false;
            }
            slots[count] = instance;
            this.size = count + 1;
            return true;
        }
        throw new IllegalStateException("Already in the pool!");
    }
}
