/*
 * Lets an event bus check its calling thread. MAIN_THREAD throws IllegalStateException, naming the
 * bus and looper, whenever it is called off the main looper.
 */
package unnamed;

import android.os.Looper;

public interface MainThreadChecker
{
    public static final MainThreadChecker MAIN_THREAD = new MainThreadChecker()
    {
        @Override
        public void checkThread(BusEvent busEvent)
        {
            // A thread without a looper has a null myLooper, which also fails the check.
            if (Looper.myLooper() != Looper.getMainLooper())
            {
                throw new IllegalStateException((new StringBuilder()).append("Event bus ").append(busEvent).append(" accessed from non-main thread ").append(Looper.myLooper()).toString());
            } else
            {
                return;
            }
        }
    };

    public abstract void checkThread(BusEvent busEvent);
}
