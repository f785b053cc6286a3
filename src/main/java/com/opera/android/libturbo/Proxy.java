/*
 * Java side of a native library registered through JNI. Each public method forwards its arguments
 * unchanged, in the same order, to a private native method and returns that method's result. The
 * @CalledByNative methods go the other way and let native code report events. All of them have
 * empty bodies except statsCallback, which is abstract, so a concrete subclass must supply
 * statsCallback and may override the rest. No state is kept on the Java side.
 */
package com.opera.android.libturbo;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public abstract class Proxy {
 private native boolean nativeControl(String api);

 /**
  * Nineteen parameters passed positionally by init, so any change here must change init and the
  * native signature together.
  */
 private native int nativeInit(String arg1, byte[] arg2, byte[] arg3, String arg4, long arg5, String arg6, String arg7, String arg8, String arg9, String arg10, boolean arg11, boolean arg12, String arg13, String arg14, String arg15, int arg16, int arg17, String[] arg18, String[] arg19);

 private native boolean nativeInitSsl(byte[] arg1, byte[] arg2);

 private native void nativePoke();

 private native int nativePoll(long arg1);

 private native void nativeReportMainFrameURL(String arg1, int arg2, int arg3);

 private native void nativeReportResourceURL(String arg1, String arg2);

 private native void nativeSetErrorStrings(String arg1, String arg2);

 private native void nativeSetProxy(String arg1, int arg2);

 private native void nativeSetRoutingDebug(boolean arg1);

 private native int nativeSlotForURL(String arg1, String arg2);

 private native void nativeSslResponse(byte[] arg1, byte[] arg2);

 public boolean control(String api) {
  return this.nativeControl(api);
 }

 /**
  * Empty by default; a subclass overrides it to observe this native event.
  */
 @CalledByNative
 public void bypassCallback(String url, String reason, boolean mainframe) {
 }

 /**
  * The int result comes straight from native code and is not interpreted here.
  */
 public int init(String caPath, byte[] resourceHost, byte[] pageHost, String tag, long trialEnd, String counter, String langCode, String os, String pluginPath, String securityToken, boolean modDav, boolean hasExclusive, String cohortId, String resetStorage, String noMigration, int apiEndpoint, int debug, String[] noRequestHosts, String[] bypassHosts) {
  return this.nativeInit(caPath, resourceHost, pageHost, tag, trialEnd, counter, langCode, os, pluginPath, securityToken, modDav, hasExclusive, cohortId, resetStorage, noMigration, apiEndpoint, debug, noRequestHosts, bypassHosts);
 }

 public boolean initSsl(byte[] ca, byte[] press) {
  return this.nativeInitSsl(ca, press);
 }

 public void poke() {
  this.nativePoke();
 }

 @CalledByNative
 public void extraErrorCallback(int extraErrorCode, String tag) {
 }

 /**
  * Returns the native int unchanged.
  */
 public int poll(long count) {
  return this.nativePoll(count);
 }

 public void reportMainFrameUrl(String requestId, int host, int maclen) {
  this.nativeReportMainFrameURL(requestId, host, maclen);
 }

 public void reportResourceUrl(String requestId, String inputstream) {
  this.nativeReportResourceURL(requestId, inputstream);
 }

 @CalledByNative
 public void hostCallback(String host) {
 }

 public void setErrorStrings(String title, String key) {
  this.nativeSetErrorStrings(title, key);
 }

 public void setProxy(String host, int port) {
  this.nativeSetProxy(host, port);
 }

 public void setRoutingDebug(boolean enable) {
  this.nativeSetRoutingDebug(enable);
 }

 /**
  * Returns the native slot number as is, with no checking on the Java side.
  */
 public int slotForUrl(String url, String crl) {
  return this.nativeSlotForURL(url, crl);
 }

 public void sslResponse(byte[] requestId, byte[] fullpath) {
  this.nativeSslResponse(requestId, fullpath);
 }

 @CalledByNative
 public void postDownloadCallback(String url, String method, String contentType, long size, String headers, String body) {
 }

 @CalledByNative
 public void requestSentCallback(int size, long connectionId) {
 }

 @CalledByNative
 public void sslCallback(byte[] data, byte[] password) {
 }

 /**
  * Abstract, so every concrete Proxy must handle the five values that native code sends.
  */
 @CalledByNative
 public abstract void statsCallback(long arg1, long arg2, int arg3, int arg4, int arg5);

 @CalledByNative
 public void trDebugCallback(String msg) {
 }

 @CalledByNative
 public void videoCallback(String length, boolean xjava) {
 }
}
