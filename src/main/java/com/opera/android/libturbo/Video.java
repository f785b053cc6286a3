/*
 * Static native methods that each map one URL string to another.
 */
package com.opera.android.libturbo;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class Video {
 public static native String nativeUnwrapVideoUrl(String arg0);

 public static native String nativeWrapVideoUrl(String arg0);
}
