/*
 * Holds a Logger2 named by the given name plus "Logger", a callback, and a list of listeners whose
 * EventBus registration follows the debug flag; log does nothing here.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseLogger {
   public boolean debugEnabled;
   public final List<Object> listeners = new LinkedList<>();
   public final Logger2 logger;
   public final LoggerCallback callback;

   public BaseLogger(String name, LoggerCallback callback) {
      this.logger = new Logger2(name + "Logger");
      this.callback = callback;
   }

   public void log(int level, Object... args) {
   }

   /**
    * Each listener already in the list is registered when enabled and quietly unregistered when
    * disabled; listeners added later aren't registered until the next call.
    */
   public void setDebugEnabled(boolean enabled) {
      Iterator<Object> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         Object listener = iterator.next();
         if (enabled) {
            EventBus.register(listener);
         } else {
            EventBus.unregisterQuietly(listener);
         }
      }

      this.debugEnabled = enabled;
   }
}
