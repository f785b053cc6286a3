/*
 * Redirects a Java method to a replacement method through native code, by turning both reflective
 * Method objects into the JVM-style class descriptor, method name and signature strings that
 * nativeInterceptMethod takes. interceptMethod first refuses on two listed device models, builds
 * the strings with appendTypeDescriptor, and calls the native hook. When that call fails on an x86
 * device, it loads the x86 support library, runs setupX86 and retries once. libraryLoaded is the
 * shared flag that limits the load to a single attempt per process, and hookMethod is the
 * instance-method shortcut that reports success by returning the original Method.
 */
package com.opera.android.utilities;

import android.os.Build;

import java.lang.reflect.Method;

import org.chromium.base.annotations.JNINamespace;

import unnamed.SystemUtils;

@JNINamespace
public abstract class DalvikInterceptor {
    /**
     * Set to true before the x86 library load is tried, so a failed load is never tried again and
     * any later native failure returns false at once.
     */
    public static boolean libraryLoaded;

    // devices on which interception is skipped
    public static boolean isBlacklistedDevice() {

        // Only two SDK level and Build.MODEL pairs match; every other device, including other
        // models on those same two levels, gets false.
        switch (Build.VERSION.SDK_INT) {

            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                return "AOSP on ARM Emulator".equals(Build.MODEL);

            case Build.VERSION_CODES.KITKAT:
                return "SD4930UR".equals(Build.MODEL);
        }

        return false;
    }

    /**
     * Appends the JVM type descriptor of type, recursing for arrays: int[][] becomes "[[I" and
     * String[] becomes "[Ljava/lang/String;". Only dots in getName are turned into slashes, so a
     * nested class keeps its '$' separator.
     */
    public static void appendTypeDescriptor(final StringBuilder builder, final Class<?> type) {

        if (type.isArray()) {
            builder.append('[');
            appendTypeDescriptor(builder, type.getComponentType());
        } else if (type.isPrimitive()) {
            if (type == int.class) {
                builder.append('I');
            } else if (type == long.class) {
                builder.append('J');
            } else if (type == byte.class) {
                builder.append('B');
            } else if (type == char.class) {
                builder.append('C');
            } else if (type == short.class) {
                builder.append('S');
            } else if (type == boolean.class) {
                builder.append('Z');
            } else if (type == double.class) {
                builder.append('D');
            } else if (type == float.class) {
                builder.append('F');
            } else if (type == void.class) {
                // 'V' can only come from the return type that interceptMethod appends, since no
                // parameter or class has type void.
                builder.append('V');
            }
        } else {
            builder.append('L');
            builder.append(type.getName().replace('.', '/'));
            builder.append(';');
        }
    }

    /**
     * Takes the target as class descriptor, name and signature, but the replacement only as class
     * descriptor and name. Its boolean result decides whether interceptMethod tries the x86 path.
     */
    public static native boolean nativeInterceptMethod(final String matchClass, final String matchMethod, final String matchSignature,
                                                       final String replaceClass, final String replaceMethod, boolean isStatic);

    /**
     * Called only after the x86 support library has loaded, and before the single retry.
     */
    public static native void setupX86();

    /**
     * Returns true when the native hook succeeds, either on the first call or on the one retry
     * after x86 support loads. Returns false on a listed device, on failure when that retry path
     * is not taken, or when loading throws.
     */
    public static boolean interceptMethod(final Method method, final Method hookMethod, final boolean isStatic) {

        if (isBlacklistedDevice()) {
            return false;
        }

        final Class<?> inClass = method.getDeclaringClass();

        final StringBuilder encodedInClass = new StringBuilder();
        appendTypeDescriptor(encodedInClass, inClass);

        final String matchClass = encodedInClass.toString();
        final String matchMethod = method.getName();

        final StringBuilder encodedSignature = new StringBuilder();
        // Builds the method descriptor: for void m(int, String) this yields
        // "(ILjava/lang/String;)V", and a method with no parameters gives "()" followed by the
        // return descriptor.
        encodedSignature.append('(');

        for (final Class<?> paramType : method.getParameterTypes()) {
            appendTypeDescriptor(encodedSignature, paramType);
        }

        encodedSignature.append(')');
        appendTypeDescriptor(encodedSignature, method.getReturnType());

        final String matchSignature = encodedSignature.toString();

        final Class<?> replaceClass = hookMethod.getDeclaringClass();

        final StringBuilder encodedReplaceClass = new StringBuilder();
        appendTypeDescriptor(encodedReplaceClass, replaceClass);

        final String replaceClassName = encodedReplaceClass.toString();
        final String replaceMethod = hookMethod.getName();

        if (!nativeInterceptMethod(matchClass, matchMethod, matchSignature,
                                   replaceClassName, replaceMethod, isStatic)) {

            boolean success = false;

            // load the x86 support library once and retry
            if (!libraryLoaded && SystemUtils.isX86Device()) {
                libraryLoaded = true;
                try {
                    // Any Throwable from loading or from setupX86, such as UnsatisfiedLinkError,
                    // leaves success false, so the method returns false.
                    System.loadLibrary("tix86");
                    setupX86();
                    success = true;
                } catch (Throwable err) {
                    // fall through
                }
            }

            if (success) {
                return nativeInterceptMethod(matchClass, matchMethod, matchSignature,
                                             replaceClassName, replaceMethod, isStatic);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Always installs as a non-static hook and returns the original method on success or null on
     * any failure, so callers test for null.
     */
    public static Method hookMethod(final Method method, final Method hookMethod) {
        return interceptMethod(method, hookMethod, false) ? method : null;
    }
}
