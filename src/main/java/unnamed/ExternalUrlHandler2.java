/*
 * Decides whether a URL should leave the browser for another Android app, and launches it if so.
 * handleUrl branches on the scheme. mailto, wtai and Opera video schemes get purpose-built
 * intents. Anything else is parsed as an intent URI and passes through trust checks, a fallback
 * builder and, when the host asks, a confirmation sheet. dispatchIntent is the common exit: it
 * gives the main activity the first chance and reports unknown protocols. The static sets, filled
 * once at class load, drive both shouldOpenExternally and the trust rules.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.lifecycle.Lifecycle;

import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.browser.UnknownProtocolEvent;
import com.opera.android.browser.dialog.BlacklistedUrlSheet;
import com.opera.mini.pro.R;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExternalUrlHandler2 {

   /**
    * Maps a URL host to the package that opens it. A hit pins the intent to that package and makes
    * a user-initiated link trusted.
    */
   public static final Map<String, String> PACKAGE_BY_HOST = new HashMap(1);
   /**
    * Packages whose intents count as trusted even without a user gesture.
    */
   public static final Set<String> NATIVE_APP_PACKAGES = new HashSet(1);
   /**
    * Schemes the browser loads itself. shouldOpenExternally keeps these inside, and
    * buildFallbackRunnable may reuse their intent data as a fallback URL.
    */
   public static final HashSet<String> NON_EXTERNAL_SCHEMES = new HashSet(6);
   /**
    * shouldOpenExternally checks this set against the URL scheme, not the host, so a URL such as
    * "opera:x" stays internal.
    */
   public static final HashSet<String> OPERA_HOSTS = new HashSet(35);


   static {
      NON_EXTERNAL_SCHEMES.add("data");
      NON_EXTERNAL_SCHEMES.add("file");
      NON_EXTERNAL_SCHEMES.add("http");
      NON_EXTERNAL_SCHEMES.add("https");
      NON_EXTERNAL_SCHEMES.add("javascript");
      NON_EXTERNAL_SCHEMES.add("content");
      OPERA_HOSTS.add("opera");
      OPERA_HOSTS.add("about");
      OPERA_HOSTS.add("operaui");
      OPERA_HOSTS.add("contactimport");
      OPERA_HOSTS.add("dlgbtn");
      OPERA_HOSTS.add("minihidemsg");
      OPERA_HOSTS.add("miniupgrade");
      OPERA_HOSTS.add("minibanner");
      OPERA_HOSTS.add("sw");
      OPERA_HOSTS.add("miniadbanner");
      OPERA_HOSTS.add("minisurvey");
      OPERA_HOSTS.add("config");
      OPERA_HOSTS.add("debugbanners");
      OPERA_HOSTS.add("debug-request");
      OPERA_HOSTS.add("resource");
      OPERA_HOSTS.add("imageviewer");
      OPERA_HOSTS.add("imagezoom");
      OPERA_HOSTS.add("myopera");
      OPERA_HOSTS.add("operette");
      OPERA_HOSTS.add("share");
      OPERA_HOSTS.add("testdyncontent");
      OPERA_HOSTS.add("clientupdate");
      OPERA_HOSTS.add("dyncontent");
      OPERA_HOSTS.add("i");
      OPERA_HOSTS.add("trafficrouting");
      OPERA_HOSTS.add("dyncfg");
      OPERA_HOSTS.add("webpass");
      OPERA_HOSTS.add("miniwpbanner");
      OPERA_HOSTS.add("wpass");
      OPERA_HOSTS.add("wps");
      OPERA_HOSTS.add("wpob");
      OPERA_HOSTS.add("widget");
      OPERA_HOSTS.add("odp");
      OPERA_HOSTS.add("sesamejs");
      OPERA_HOSTS.add("impressions");
      PACKAGE_BY_HOST.put("play.google.com", "com.android.vending");
      NATIVE_APP_PACKAGES.add("com.google.android.apps.maps");
   }

   public static void clearExternallyHandled(Intent intent) {
      intent.removeExtra("externally_handled");
   }

   /**
    * Returns the action to run, or null when nothing should launch. An intent that resolves to an
    * activity is dispatched directly. Otherwise a fallback URL is sought: first the
    * browser_fallback_url extra, then, for non-intent schemes whose parsed intent has a
    * browser-loaded scheme, the intent data. A fallback that is found goes to fallbackCallback.
    * Failing that, intent: URLs open the store listing for packageName.
    */
   public static Runnable buildFallbackRunnable(Intent intent, String scheme, String packageName, ResultCallback<String> fallbackCallback, MainActivityBase activity) {
      if(AppContext.context.getPackageManager().resolveActivity(intent, 0) != null) {
         return () -> dispatchIntent(intent, null, false, activity);
      }

      String fallbackUrl;
      try {
         fallbackUrl = intent.getStringExtra("browser_fallback_url");
         if(fallbackUrl == null && !scheme.equals("intent") && NON_EXTERNAL_SCHEMES.contains(intent.getScheme())) {
            Uri data = intent.getData();
            if(data != null) {
               fallbackUrl = data.toString();
            }
         }
      } catch (Throwable e) {
         // A failure while reading the intent is reported and treated as having no fallback URL.
         CrashReporter.reportException(e);
         fallbackUrl = null;
      }

      if(fallbackUrl != null) {
         if(fallbackCallback != null) {
            fallbackCallback.onResult(fallbackUrl);
         }
         // Returning null makes handleUrl report the URL as not handled, even though the fallback
         // was delivered.
         return null;
      }

      if("intent".equals(scheme)) {
         return () -> launchBrowsable(packageName, activity);
      }

      return null;
   }

   /**
    * Returns true when the URL was handed to another app, started as a download, or put behind a
    * confirmation sheet. It returns false for schemeless URLs, malformed intent URIs and refused
    * launches.
    */
   public static boolean handleUrl(String url, String referrer, boolean userGesture, ExternalUrlHandler2.ExternalUrlHandlerHost host, ResultCallback<String> fallbackCallback, MainActivityBase activity) {
      String trimmedUrl = url.trim();
      Uri uri = Uri.parse(trimmedUrl);
      boolean handled = false;
      if(uri != null && uri.getScheme() != null) {
         // Lowercased with a fixed locale, so scheme comparisons do not depend on the device
         // language.
         String scheme = uri.getScheme().toLowerCase(Locale.US);
         if("mailto".equals(scheme)) {
            return dispatchIntent(new Intent("android.intent.action.SENDTO", uri), referrer, true, activity);
         }

         if("wtai".equals(scheme)) {
            if(uri.isHierarchical()) {
               Matcher matcher = Pattern.compile("/(ap|mc)((?:;[^;]*)*)(!.*)?").matcher(uri.getPath());
               if(matcher.matches() && "wp".equals(uri.getAuthority())) {
                  String function = matcher.group(1);
                  String[] params = null;
                  // A non-empty group 2 starts with ";", so that character is dropped before
                  // splitting. With no parameters, params stays null.
                  if(matcher.group(2).length() > 0) {
                     params = matcher.group(2).substring(1).split(";");
                  }

                  // "mc" is rewritten to a tel: URL and handled recursively, so the phone rules
                  // below apply. With no parameters the URL is just "tel:".
                  if("mc".equals(function)) {
                     StringBuilder telUrl = StringUtils.newStringBuilder("tel:");
                     String number;
                     if(params != null) {
                        number = params[0];
                     } else {
                        number = "";
                     }

                     handled = handleUrl(telUrl.append(number).toString(), referrer, userGesture, host, fallbackCallback, activity);
                  } else if("ap".equals(function)) {
                     // "ap" opens the contact insert screen, filling phone, name and notes from
                     // the first three parameters, in that order.
                     Intent contactIntent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
                     if(params != null) {
                        if(params.length > 0) {
                           contactIntent.putExtra("phone", params[0]);
                        }

                        if(params.length > 1) {
                           contactIntent.putExtra("name", params[1]);
                        }

                        if(params.length > 2) {
                           contactIntent.putExtra("notes", params[2]);
                        }
                     }

                     handled = dispatchIntent(contactIntent, referrer, true, activity);
                  }
               }
            }

            // Every wtai URL ends here. One that fails the pattern or lacks the "wp" authority
            // returns false.
            return handled;
         }

         if(scheme.startsWith("vnd.opera.video")) {
            Uri videoUri = Uri.parse(trimmedUrl.substring(scheme.length() + 1));
            String mimeType;
            // "vnd.opera.video" is 15 characters long, so text after a one-character separator
            // becomes the subtype. "vnd.opera.video-webm" gives "video/webm", while the bare
            // scheme gives "video/mp4".
            if(scheme.length() > 16) {
               mimeType = StringUtils.newStringBuilder("video/").append(scheme.substring(16)).toString();
            } else {
               mimeType = "video/mp4";
            }

            // Supported videos in a tab using the OBML render profile are downloaded instead of
            // handed out. Here activity is cast to OperaMainActivity.
            if(ContentTypes.getInstance().isSupported(videoUri.getPath(), mimeType) && activity != null) {
               OperaMainActivity mainActivity = (OperaMainActivity)activity;
               if(mainActivity.tabManager.currentTab.getNavigationController().getType() == Browser.RenderProfile.OBML) {
                  String fileName = DownloadUtils.getFileNameFromHeader(null, videoUri.toString(), mimeType);
                  ObmlDownload download = new ObmlDownload(DownloadUtils.createDownloadFile(fileName), mimeType, videoUri.toString(), videoUri.toString(), fileName, 0L, 0, null, false);
                  AppContext.getDownloadManager().addDownload(download, true, mainActivity.tabManager.currentTab.getNavigationController());
                  return true;
               }
            }

            // setDataAndType then replaces the data set by the constructor with the video URL.
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            viewIntent.setDataAndType(videoUri, mimeType);
            return dispatchIntent(viewIntent, referrer, true, activity);
         }

         // Phone links are trusted when the user started the navigation.
         boolean trusted;
         if(trimmedUrl != null && (trimmedUrl.startsWith("tel:") || trimmedUrl.startsWith("callto:"))) {
            // callto: becomes tel:, so both kinds of link take the same path.
            trimmedUrl = trimmedUrl.replaceAll("^callto:", "tel:");
            trusted = userGesture;
         } else {
            trusted = false;
         }

         try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URLs are parsed into their full
            // intent. A malformed URL throws URISyntaxException and the method returns false.
            Intent intent = Intent.parseUri(trimmedUrl, 1);
            // A known host overrides whatever package the intent named.
            String packageName = PACKAGE_BY_HOST.get(uri.getHost());
            if(packageName != null) {
               if(userGesture) {
                  trusted = true;
               }
               intent.setPackage(packageName);
            } else {
               packageName = intent.getPackage();
               // For Google Play services intents, the "apn" query parameter names the real target
               // package when present.
               if("com.google.android.gms".equals(packageName) && intent.getData() != null) {
                  packageName = intent.getData().getQueryParameter("apn");
                  if(packageName == null) {
                     packageName = "com.google.android.gms";
                  }
               }
            }

            // With no target package, a user-initiated intent: URL is refused. One without a
            // gesture is refused when the host is inactive.
            if(packageName == null) {
               if(userGesture) {
                  if("intent".equals(scheme)) {
                     return false;
                  }
               } else if(!host.isActive()) {
                  return false;
               }
            } else if(!trusted && NATIVE_APP_PACKAGES.contains(packageName)) {
               trusted = true;
            }

            // Untrusted launches need a resumed activity and an active host.
            if(!trusted && (activity == null || activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0 || !host.isActive())) {
               return false;
            }

            // A null result means either a fallback URL was delivered or there is nothing to
            // launch.
            Runnable runnable = buildFallbackRunnable(intent, scheme, packageName, fallbackCallback, activity);
            if(runnable == null) {
               return false;
            }

            // When the host wants untrusted launches confirmed, the runnable is handed to a sheet.
            // The sheet is named after the URL scheme, or "external_app" when none is found.
            if(!trusted && host.shouldConfirmExternal()) {
               if(activity != null) {
                  Tab tab = host.getTab();
                  OperaMainActivity mainActivity = (OperaMainActivity)activity;
                  String urlScheme = UrlUtils.getScheme(trimmedUrl);
                  String sheetName = urlScheme == null ? "external_app" : urlScheme;
                  mainActivity.uiManager.sheetManager.showSheet(BlacklistedUrlSheet.createSheet(sheetName, runnable, R.string.external_url_private_confirmation_message), tab);
                  return true;
               }

               return false;
            }

            runnable.run();
            return true;
         } catch (URISyntaxException e) {
            // Malformed intent URIs are not handled externally.
         }
      }

      return false;
   }

   public static boolean shouldOpenExternally(String url) {
      boolean external = false;
      Uri uri = Uri.parse(url);
      if(PACKAGE_BY_HOST.containsKey(uri.getHost())) {
         external = true;
      } else {
         String scheme = uri.getScheme();
         if(scheme == null) {
            return false;
         }

         String lowerScheme = scheme.toLowerCase(Locale.US);
         if(NON_EXTERNAL_SCHEMES.contains(lowerScheme) || ServerType.fromName(lowerScheme + ":") != null || OPERA_HOSTS.contains(lowerScheme)) {
            return false;
         }

         external = true;
      }

      return external;
   }

   public static boolean isExternallyHandled(Intent intent) {
      return intent.getBooleanExtra("externally_handled", false);
   }

   /**
    * Opens the store listing for packageName in a new task with the BROWSABLE category, passing
    * the browser's decoded package name as referrer when an activity is given.
    */
   public static void launchBrowsable(String packageName, MainActivityBase activity) {
      String referrerPackage = null;
      if(activity != null) {
         referrerPackage = Uri.decode(activity.getPackageName());
      }

      AppUtils.openPlayStoreListingWithFlags(AppContext.context, packageName, referrerPackage, Intent.FLAG_ACTIVITY_NEW_TASK, new String[]{"android.intent.category.BROWSABLE"});
   }

   /**
    * Sets the externally_handled extra, which isExternallyHandled reads and clearExternallyHandled
    * removes.
    */
   public static void markExternallyHandled(Intent intent) {
      intent.putExtra("externally_handled", true);
   }

   /**
    * The main activity gets the first chance. twitter: intents count as handled even if it
    * declines. Any other intent that has a scheme raises an UnknownProtocolEvent and returns
    * false.
    */
   public static boolean dispatchIntent(Intent intent, String referrer, boolean explicitIntent, MainActivityBase activity) {
      if(activity != null && ((OperaMainActivity)activity).handleExternalIntent(intent, explicitIntent)) {
         return true;
      }

      if("twitter".equals(intent.getScheme())) {
         return true;
      }

      if(intent.getScheme() != null) {
         EventBus.dispatchEvent(new UnknownProtocolEvent(intent.getScheme(), referrer));
      }

      return false;
   }

   /**
    * Supplied by the tab asking to open the URL. isActive gates untrusted and gesture-less
    * launches, shouldConfirmExternal requests the sheet, and getTab gives the tab the sheet is
    * shown for.
    */
   public interface ExternalUrlHandlerHost {

      Tab getTab();

      boolean isActive();

      boolean shouldConfirmExternal();
   }
}
