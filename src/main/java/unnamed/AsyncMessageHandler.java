/*
 * The handler runs one Platform slice per message and requests another when the slice returns a
 * non-negative value. AsyncSetterHolder picks, once at class load, how Messages are marked
 * asynchronous. On API 22 and up it calls Message.setAsynchronous directly. Below that it looks up
 * the same method by reflection and becomes a no-op if the lookup or a later call fails.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.opera.android.browser.obml.Platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class AsyncMessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        int slice;
        // Queued messages whose what is 1 are cleared before the slice runs, so this removal
        // cannot drop anything that requestSlice queues afterwards.
        removeMessages(1);
        slice = Platform.runSlice();
        // Only a non-negative slice is scheduled again
        if (slice >= 0) {
            Platform.requestSlice(slice);
        }
    }

    public AsyncMessageHandler(Looper looper) {
        super(looper);
    }


    public static class AsyncSetterHolder {
        public static AsyncSetter impl;

        static {
            // LOLLIPOP_MR1 is API 22, the first level where Message.setAsynchronous is public, so
            // it can be called without reflection there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                impl = new ApiAsyncSetter();
            } else {
                impl = new ReflectiveAsyncSetter();
            }
        }

        public interface AsyncSetter {
            void setAsynchronous(Message msg, boolean async);
        }

        public static class ApiAsyncSetter implements AsyncSetter {
            @Override
            @SuppressLint({"NewApi"})
            public void setAsynchronous(Message msg, boolean async) {
                msg.setAsynchronous(async);
            }
        }

        public static class ReflectiveAsyncSetter implements AsyncSetter {
            public Method setAsynchronousMethod;

            @Override
            public void setAsynchronous(Message msg, boolean async) {
                if (setAsynchronousMethod == null) {
                    return;
                }
                try {
                    setAsynchronousMethod.invoke(msg, async);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    // After one failed invocation the method is cleared, so every later call
                    // returns at once and never tries reflection again.
                    setAsynchronousMethod = null;
                }
            }

            public ReflectiveAsyncSetter() {
                try {
                    setAsynchronousMethod = Class.forName("android.os.Message").getMethod("setAsynchronous", Boolean.TYPE);
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    // method stays unset, setAsynchronous then does nothing
                }
            }
        }
    }
}
