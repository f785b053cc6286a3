/*
 * Resolves the default proxy address and pushes it into the web view's network stack.
 * startResolve, a connectivity change or a PROXY_CHANGE broadcast launches a ProxyResolveTask.
 * When the newest task finishes it stores fetchedProxy and posts message 1, and mainHandler then
 * calls applyProxy with requestedProxy. applyProxy delivers the proxy through the registered proxy
 * change receiver or through WebViewCore by reflection, records success in lastProxy and schedules
 * retries from mainHandler. All state lives in static fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ProxyInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.opera.android.ConnectivityChangedEvent;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;

import unnamed.ProxyUtils.ProxyAddress;

public class ProxyManager {
  /**
   * Message 1 re-runs applyProxy on the main thread with roundRobin true, so the unchanged-proxy
   * check is skipped, and with arg1 as the retry count; other messages are not handled.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(Message message) {
      if (message.what == 1) {
        ProxyManager.applyProxy(AppContext.context, ProxyManager.requestedProxy, true,
            message.arg1);
        return true;
      }

      return false;
    }
  });
  /**
   * Context handed to each new ProxyResolveTask by startResolve and ProxyChangeReceiver.
   */
  public static Context appContext;
  public static ProxyChangeReceiver proxyChangeReceiver;
  /**
   * Proxy last delivered successfully; fetchedProxy is the latest resolved one and requestedProxy
   * the latest argument to applyProxy, which may be null.
   */
  public static ProxyAddress lastProxy;
  public static ProxyAddress fetchedProxy;
  /**
   * Only the task stored here may publish its result; each new resolve replaces it, so an older
   * task that finishes later is ignored.
   */
  public static ProxyResolveTask pendingResolveTask;
  public static ProxyAddress requestedProxy;

  public static void startResolve() {
    MainThread.init();
    pendingResolveTask = new ProxyResolveTask(appContext);
    TaskRunner3.executeOnDefaultSafely(pendingResolveTask, new Void[0]);
  }

  public static void applyProxy(Context context, ProxyAddress proxy, boolean roundRobin, int retry) {
    MainThread.init();
    requestedProxy = proxy;

    // Without a requested proxy, the last resolved one is used.
    if (proxy == null) {
      proxy = fetchedProxy;
    }

    // requestedProxy is already recorded at this point, so a later message 1 still uses it even
    // though nothing is applied now.
    if (!WebViewHelper.initialized) {
      return;
    }

    // Without roundRobin, a proxy equal to the last delivered one, by identity or by the same host
    // and port, is skipped; both being null also counts as equal.
    if (!roundRobin && (proxy == lastProxy || (proxy != null && lastProxy != null
        && proxy.port == lastProxy.port && proxy.host.equals(lastProxy.host)))) {
      return;
    }

    try {
      boolean result;

      // KitKat and later with a Chrome user agent go through the proxy change receiver, which can
      // fail; every other case uses WebViewCore and counts as success.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        if (WebViewHelper.isChromeUserAgent) {
          result = ProxyManager.setSystemProxy(context.getApplicationContext(), proxy);
        } else {
          ProxyManager.setWebViewProxy(context, proxy);
          result = true;
        }
      } else {
        ProxyManager.setWebViewProxy(context, proxy);
        result = true;
      }

      if (result) {
        lastProxy = proxy;
      } else if (retry < 6) {
        Message message = new Message();
        message.what = 1;
        message.arg1 = retry + 1;
        mainHandler.sendMessageDelayed(message, (2 << retry) * 10);
      }
    } catch (Exception exception) {
    }
  }

  /**
   * Passes the proxy to android.webkit.WebViewCore by reflection; a null proxy clears it.
   */
  public static boolean setWebViewProxy(Context context, ProxyAddress proxy) throws Exception {
    Object proxyProps = null;

    if (proxy != null) {
      proxyProps = AppUtils2.newInstanceByName("android.net.ProxyProperties",
          new Class[]{String.class, int.class, String.class}, proxy.host, proxy.port, null);
    }

    AppUtils2.invokeStaticQuietly("android.webkit.WebViewCore", "sendStaticMessage",
        new Class[]{int.class, Object.class}, 193, proxyProps);

    // Always reports success, so applyProxy never retries this path.
    return true;
  }

  /**
   * Delivers the proxy to the registered proxy change receiver.
   */
  public static boolean setSystemProxy(Context context, ProxyAddress proxy) throws Exception {
    /* The proxy system properties are set only for the delivery
     * and the previous properties are restored afterwards.
     */
    if (ProxyUtils.IS_KITKAT_4_4) {
      synchronized (ProxyUtils.class) {
        Properties oldProperties = (Properties) System.getProperties().clone();

        try {
          ProxyManager.setProxySystemProperties("http", proxy);
          ProxyManager.setProxySystemProperties("https", proxy);

          return sendProxyChangeBroadcast(context, proxy);
        } finally {
          System.setProperties(oldProperties);
        }
      }
    }

    return sendProxyChangeBroadcast(context, proxy);
  }

  /**
   * Sets or, for a null proxy, clears protocol.proxyHost and protocol.proxyPort; "http" gives
   * http.proxyHost and http.proxyPort.
   */
  public static void setProxySystemProperties(String protocol, ProxyAddress proxy) {
    String proxyHostKey = StringUtils.concatStrings(protocol, ".proxyHost");
    String proxyPortKey = StringUtils.concatStrings(protocol, ".proxyPort");

    if (proxy != null) {
      System.setProperty(proxyHostKey, proxy.host);
      System.setProperty(proxyPortKey, String.valueOf(proxy.port));
    } else {
      System.clearProperty(proxyHostKey);
      System.clearProperty(proxyPortKey);
    }
  }

  /**
   * Builds a PROXY_CHANGE intent and calls onReceive directly on a proxy change listener found
   * among the context's registered receivers, rather than broadcasting it. Returns false when no
   * such receiver is found, which makes applyProxy schedule a retry.
   */
  public static boolean sendProxyChangeBroadcast(Context context, ProxyAddress proxy) throws Exception {
    Intent proxyChangeIntent = new Intent("android.intent.action.PROXY_CHANGE");

    // From Lollipop the proxy is a ProxyInfo under both extra keys; earlier versions put a
    // reflectively built ProxyProperties under "proxy" only. A null proxy puts null under both
    // keys.
    if (proxy != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        ProxyInfo proxyInfo = ProxyInfo.buildDirectProxy(proxy.host, proxy.port);
        proxyChangeIntent.putExtra("android.intent.extra.PROXY_INFO", proxyInfo);
        proxyChangeIntent.putExtra("proxy", proxyInfo);
      } else {
        Object proxyProperies = AppUtils2.newInstanceByName("android.net.ProxyProperties",
            new Class[]{String.class, int.class, String.class}, proxy.host, proxy.port, null);
        proxyChangeIntent.putExtra("proxy", (Parcelable) proxyProperies);
      }
    } else {
      proxyChangeIntent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable) null);
      proxyChangeIntent.putExtra("proxy", (Parcelable) null);
    }

    // Reads the LoadedApk's receiver registry by reflection: its values are per-context maps whose
    // keys are the receivers.
    Object loadedApk = AppUtils2.readField(true, context, "mLoadedApk");
    Object receivers = AppUtils2.readField(true, loadedApk, "mReceivers");
    Map receiversMap = (Map) receivers;
    Object proxyChangeListener = null;

    // The receiver is looked up by its class name first, then by the types of its fields.
    classSearch:
    for (Object contextReceivers : receiversMap.values()) {
      for (Object receiver : ((Map) contextReceivers).keySet()) {
        if (receiver.getClass().getName().contains("ProxyChangeListener")) {
          proxyChangeListener = receiver;
          break classSearch;
        }
      }
    }

    // Fallback when no receiver class name matches: takes the first receiver that declares a field
    // whose type name contains ProxyChangeListener.
    if (proxyChangeListener == null) {
      fieldSearch:
      for (Object contextReceivers : receiversMap.values()) {
        for (Object receiver : ((Map) contextReceivers).keySet()) {
          for (Field field : receiver.getClass().getDeclaredFields()) {
            if (field.getType().getName().contains("ProxyChangeListener")) {
              proxyChangeListener = receiver;
              break fieldSearch;
            }
          }
        }
      }
    }

    if (proxyChangeListener != null) {
      AppUtils2.invokeMethodQuietly(proxyChangeListener, "onReceive", new Class[]{Context.class, Intent.class}, context, proxyChangeIntent);

      return true;
    } else {
      return false;
    }
  }

  /**
   * Starts a new resolve only when the event reports a connected state.
   */
  public static class ConnectivityListener {
    @RuntimeMethodAnnotation
    public void onConnectivityChanged(ConnectivityChangedEvent event) {
      if (event.state.isConnected()) {
        ProxyManager.startResolve();
      }

    }
  }

  public static class ProxyResolveTask extends AsyncTask<Void, Void, ProxyAddress> {
    public final Context context;

    public ProxyResolveTask(Context context) {
      this.context = context;
    }

    @Override
    public ProxyAddress doInBackground(Void... params) {
      return ProxyUtils.getDefaultProxyAddress(this.context);
    }

    @Override
    public void onPostExecute(ProxyAddress result) {
      // The accepted result posts message 1 after 10 ms with arg1 0, the first retry count.
      if (ProxyManager.pendingResolveTask == this) {
        ProxyManager.fetchedProxy = result;
        ProxyManager.pendingResolveTask = null;
        ProxyManager.mainHandler.sendEmptyMessageDelayed(1, 10L);
      }
    }
  }

  /**
   * Does the same as startResolve, but only for PROXY_CHANGE actions.
   */
  public static class ProxyChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("android.intent.action.PROXY_CHANGE".equals(intent.getAction())) {
        MainThread.init();
        pendingResolveTask = new ProxyResolveTask(appContext);
        TaskRunner3.executeOnDefaultSafely(pendingResolveTask, new Void[0]);
      }
    }
  }

}
