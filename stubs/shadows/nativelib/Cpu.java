package nativelib;

import com.opera.android.utilities.CpuUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the library's CPU probe (CpuUtils.nativeFill, read for the usage statistics): it
 * reports this machine's architecture and core count; the CPU feature it checks is not probed, so
 * it reads as absent.
 */
public final class Cpu {
    @Implements(CpuUtils.class)
    public static class ShadowCpuUtils {
        @Implementation
        protected static void nativeFill() {
            CpuUtils.createGood(System.getProperty("os.arch"), false, Runtime.getRuntime().availableProcessors());
        }
    }
}
