/*
 * Static helpers for views and WebViews: they find content views, read and rewrite user agents,
 * set cookie acceptance and walk a view's context chain to its Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.opera.android.settings.SettingsManager;

public class ViewUtils2 {
  public static View findContentView(Context context, View view) {
    View rootContent = null;
    View activityContent;
    // Only an Activity context yields a window content view.
    if (context != null && context instanceof Activity) {
      activityContent = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content); 
    } else {
      activityContent = null;
    } 
    if (view != null) {
      ExternalAppChecker.validateView(view);
      View rootView = view.getRootView();
      if (rootView != null) {
        View content = rootView.findViewById(android.R.id.content);
        // Falls back to the root itself when it has no android.R.id.content child.
        rootContent = content != null ? content : rootView;
      } 
    } 
    // Prefer the activity's content view over the one found from the view's root
    return activityContent == null ? rootContent : activityContent;
  }
  
  public static String getUserAgent(Context context) {
    String userAgent;
    try {
      WebViewCheck.check();
      // When the check passes, WebSettings supplies the default user agent; a NullPointerException
      // from the check triggers the WebView fallback instead.
      userAgent = null;
    } catch (NullPointerException e) {
      // Fall back to a temporary WebView to read its user agent
      WebView webView = new WebView(context);
      String webViewUserAgent = webView.getSettings().getUserAgentString();
      try {
        // Destroying the temporary WebView may throw; that failure is ignored so the agent string
        // is still returned.
        webView.destroy();
      } catch (Throwable ignored) {}
      return webViewUserAgent;
    } 
    try {
      userAgent = WebSettings.getDefaultUserAgent(context);
    } catch (RuntimeException e) {}
    return userAgent;
  }
  
  public static void removeFromParent(View view) {
    if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup)
      ((ViewGroup)view.getParent()).removeView(view); 
  }
  
  public static void enableThirdPartyCookies(WebView webView) {
    // API 21 and above set third-party cookies per WebView; older versions fall back to accepting
    // cookies globally.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    } else {
      CookieManager.getInstance().setAcceptCookie(true);
    } 
  }
  
  public static void applyUserAgent(WebSettingsHolder holder, WebSettings webSettings) {
    if (holder != null) {
      String userAgent = webSettings.getUserAgentString();
      // The holder is only checked for null; the current agent string is rebuilt as a mobile agent
      // by the shared factory.
      webSettings.setUserAgentString(AppContext.userAgentFactory().buildUserAgent(userAgent, SettingsManager.UserAgent2.MOBILE, null).description);
    } 
  }
  
  public static Activity getActivity(View view) {
    Context context = view.getContext();
    // Unwraps nested ContextWrappers until an Activity appears and returns null if the chain ends
    // without one.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity)
        return (Activity)context; 
      context = ((ContextWrapper)context).getBaseContext();
    } 
    return null;
  }
}
