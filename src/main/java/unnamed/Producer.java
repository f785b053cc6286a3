/*
 * Wraps a target object and a no-argument method so the method can be invoked later as a producer.
 * Identity is the method plus the exact target instance, with a hash precomputed at construction.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Producer {
  public final Object target;
  public final Method method;
  public final int hash;
  /**
   * Starts true; produce refuses to run once it is false.
   */
  public boolean valid;

  public Producer(Object target, Method method) {
    this.valid = true;
    if (method == null) {
      throw new NullPointerException("EventProducer method cannot be null.");
    } else {
      this.target = target;
      this.method = method;
      // Lets non-public methods be invoked later without IllegalAccessException.
      method.setAccessible(true);
      int h = 1;
      h = 31 * h + method.hashCode();
      // A null target throws NullPointerException here, even though only the method is checked
      // explicitly.
      h = 31 * h + target.hashCode();
      this.hash = h;
    }
  }

  public Object produce() throws InvocationTargetException {
    if (!this.valid) {
      throw new IllegalStateException(this.toString() + " has been invalidated and can no longer produce events.");
    } else {
      try {
        // Called with no arguments, so the method must take none.
        return this.method.invoke(this.target);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      } catch (InvocationTargetException e) {
        // An Error thrown by the method is rethrown unwrapped; any other cause stays wrapped in
        // InvocationTargetException.
        if (e.getCause() instanceof Error) {
          throw (Error)e.getCause();
        } else {
          throw e;
        }
      }
    }
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (Producer.class != obj.getClass()) {
      return false;
    } else {
      Producer other = (Producer)obj;
      // Targets are compared by identity, not equals, which matches using the target's own
      // hashCode in the hash only for the same instance.
      return this.method.equals(other.method) && this.target == other.target;
    }
  }

  public int hashCode() {
    return this.hash;
  }

  public String toString() {
    return "[EventProducer " + this.method + "]";
  }

}
