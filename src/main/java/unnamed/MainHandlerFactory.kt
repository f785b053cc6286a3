/*
 * Builds an asynchronous Handler on the main looper for a HandlerDispatcher held in main, which is
 * null if building it threw.
 */
@file:JvmName("MainHandlerFactory")

package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper

private val main = try {
    HandlerDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
} catch (t: Throwable) {
    null
}

internal fun createHandler(looper: Looper, async: Boolean): Handler {
    // From API 28 the static createAsync is called by reflection. Below that, the hidden
    // three-argument constructor is tried with async true, falling back to a plain Handler if it
    // is missing.
    return if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
        ).invoke(null, looper) as Handler
    } else if (async) {
        try {
            Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    } else {
        Handler(looper)
    }
}
