/*
 * Declares the operations of an API client connection. These cover queueing API calls and handling
 * sign-in requests, connecting, disconnecting and stopping, reporting the connection state and
 * result, and dumping diagnostic state to a writer.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Manages the connection of an API client.
 */
public interface ConnectionCallbacks
{
  <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T registerApi(T request);

  boolean handleRequest(SignInConnectionListener request);

  /**
   * 断开连接
   */
  void disconnect();

  void onStop();

  /**
   * 是否已连接
   */
  boolean isConnected();

  /**
   * 获得连接结果
   */
  ConnectionResult getConnectionResult();

  /**
   * 连接
   */
  void connect();

  void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);
}
