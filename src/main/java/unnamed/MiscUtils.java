/*
 * Static helpers used across the app. They parse header parameter lists to find a charset, map
 * HTTP statuses and exceptions to app error types, and turn deeplink and push URIs into actions.
 * They also build network-state snapshots from NetworkCapabilities, resolve, insert and delete
 * MediaStore rows and document URIs, and write crash reports as multipart form files in the dump
 * directory, alongside small view, media-source and preference helpers. The header parser threads
 * one HeaderCursor through parseHeaderElements, readToken, readHeaderValue and skipWhitespace,
 * each leaving the position just past what it consumed. Crash reporting runs JavaCrashReport first
 * and, if it succeeds, MapCrashReport or minidump upload. The single static field caches the hint
 * preferences.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.DeviceID;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.opera.android.OperaThemeManager;
import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.crashhandler.MinidumpPreparationService;
import com.opera.android.crashhandler.MinidumpUploadService;
import com.opera.android.crashhandler.NativeBreakpadReporter;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.freemusic2.statistics.FreeMusicWebsiteOpened;
import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.android.freemusic2.utils.LazyAutoClearedValue;
import com.opera.android.io.RawOperaFile;
import com.opera.android.notifications.PushNotificationEvent;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.utilities.GURL;
import com.opera.android.utilities.ProcessInfoProvider;
import com.opera.mini.pro.R;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscUtils {
	/**
	 * Created lazily by getHintsPreferences and null until that first call; the check and
	 * assignment are not synchronized.
	 */
	public static SharedPreferences hintPreferences;

	/**
	 * Parses the response's reason phrase as comma-separated elements and returns the value of the
	 * first item whose key equals charset in any letter case. For example, the text text/html;
	 * Charset=utf-8 gives utf-8. Returns null for a null response, a null phrase, text the parser
	 * rejects, or no charset item.
	 */
	public static String getCharsetFromBody(HttpResponse response) {
		String header;
		HttpHeader[] headers;
		int j;
		if (response != null) {
			header = response.getReasonPhrase();
		} else {
			header = null;
		}
		if (header == null) {
			return null;
		}
		headers = parseHeaderElements(header);
		if (headers == null) {
			return null;
		}
		for (int i = 0; i < headers.length; i++) {
			for (j = 0; j < headers[i].items.length; j++) {
				// Locale.US keeps the lowercase conversion the same on every device locale, so a
				// key such as CHARSET still matches under a Turkish locale.
				boolean bool = headers[i].items[j].key
						.toLowerCase(Locale.US).equals("charset");
				if (bool) {
					return headers[i].items[j].value;
				}
			}
		}
		return null;
	}

	/**
	 * Maps the status code: 204 gives NoBody, 401 gives Unauthorized, and every other code gives
	 * ServerError, including 2xx, 4xx and 5xx values.
	 */
	public static final FailureBase responseToAppError(HttpResponseException httpErrorResponse) {
		Intrinsics.checkNotNullParameter(httpErrorResponse, "$this$toAppError");
		int code = httpErrorResponse.statusCode;
		FailureBase appError;
		if (code != HttpURLConnection.HTTP_NO_CONTENT) {
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				appError = new SlideContainer.Unauthorized(httpErrorResponse);
			} else {
				appError = new SlideContainer.ServerError(httpErrorResponse);
			}
		} else {
			appError = new SlideContainer.NoBody(httpErrorResponse);
		}
		return appError;
	}

	/**
	 * Maps the connection type's enum ordinal to a label: 2 gives wifi, 3 gives 2g, 4 gives 3g,
	 * both 1 and 5 fall through to 4g, and 0 or any other ordinal gives unknown. Because it reads
	 * ordinals, reordering that enum changes the labels.
	 */
	public static String getNetworkTypeName() {
		int ordinal = AppContext.getConnectivityMonitor().getInfo().getConnectionType().ordinal();
		if (ordinal != 1) {
			if (ordinal == 2) {
				return "wifi";
			}
			if (ordinal == 3) {
				return "2g";
			}
			if (ordinal == 4) {
				return "3g";
			}
			if (ordinal != 5) {
				return "unknown";
			}
		}
		return "4g";
	}

	/**
	 * The order of tests matters. UnknownHostException is a subclass of IOException, so it must be
	 * checked first or DNS failures would become ConnectionError. CancellationException is
	 * unchecked and unrelated to IOException. Anything else becomes UnknownException.
	 */
	public static final FailureBase exceptionToAppError(Exception exception) {
		Intrinsics.checkNotNullParameter(exception, "$this$toAppError");
		FailureBase result;
		if (exception instanceof UnknownHostException) {
			result = new SlideContainer.HostUnknown(exception);
		} else if (exception instanceof IOException) {
			result = new SlideContainer.ConnectionError(exception);
		} else if (exception instanceof CancellationException) {
			result = new SlideContainer.Interrupted(exception);
		} else {
			result = new SlideContainer.UnknownException(exception);
		}
		return result;
	}

	/**
	 * Returns a deferred action for the app's custom scheme, or for https URLs whose host
	 * DeeplinkHosts accepts. It tries DeeplinkParser, DeepLink, DeepLink2 and DeeplinkResolver in
	 * that order and uses the first that parses. isCriticalResource reaches only DeepLink2. Other
	 * schemes and hosts give null, so callers can fall back to normal handling.
	 */
	public static IntentRouter.IntentAction resolveDeeplink(final String url,
			boolean isCriticalResource) {
		try {
			Uri parsed = Uri.parse(url);

			if ("opera-mini".equals(parsed.getScheme())
					|| ("https".equals(parsed.getScheme()) && DeeplinkHosts
							.isAccepted(parsed.getHost(),
									DeeplinkHosts.ACCEPTED_HOSTS))) {
				DeeplinkParser parser = DeeplinkParser.parse(url);
				if (parser != null) {
					// A method reference, so nothing is opened until the caller runs the returned
					// action.
					return parser::open;
				} else {
					final DeepLink deepLink = DeepLink.parse(url);
					if (deepLink != null) {
						return deepLink::navigate;
					}

					Intrinsics.checkNotNullParameter(parsed, "uri");
					final String path = parsed.getPath();
					switch (path != null ? path : "") {
					case "/hype/invite":
						break;
					}

					// Reached only after both earlier parsers returned null for the same URL
					// string.
					DeepLink2 matcher = DeepLink2.parse(url,
							isCriticalResource);
					if (matcher != null) {
						return matcher::open;
					} else {
						DeeplinkResolver resolver = DeeplinkResolver.resolve(url);
						if (resolver != null) {
							return resolver::open;
						}

						// An accepted URL that no parser understands still yields a non-null
						// action. The failure surfaces only as a reported LoggedException2 when
						// that action runs.
						return () -> {
							LoggedException2 ex = new LoggedException2(
									"Cannot handle deeplink: " + url);
							CrashReporter.reportException(ex);
						};
					}
				}
			} else {
				return null;
			}
		} catch (UnsupportedOperationException ex) {
			return null; // it's opaque uri
		}

	}

	/**
	 * Assembles a snapshot from the caller's connected, no-internet, captive-portal, roaming and
	 * data-type values plus speed, type, wifi, mobile and metered values derived from the
	 * capabilities. connected fills two consecutive fields, and the VPN flag is fixed at false.
	 * The telephony manager is consulted only for cellular networks, inside getQualitativeSpeed
	 * and getSimplifiedNetworkType.
	 */
	public static final NetworkManagerInfoData toNetworkData(NetworkCapabilities capabilities, boolean connected, boolean noInternet,
			TelephonyManager telephoneManager, boolean captivePortal, boolean roaming, String dataNetworkType) {
		Intrinsics.checkNotNullParameter(capabilities, "$this$toData");
		Intrinsics.checkNotNullParameter(telephoneManager, "telephoneManager");
		return new NetworkManagerInfoData(
			false,
			false,
			connected, 
			connected,
			captivePortal,
			noInternet,
			false,
			getQualitativeSpeed(capabilities, telephoneManager),
			getSimplifiedNetworkType(capabilities, telephoneManager),
			isWifi(capabilities),
			isMobile(capabilities),
			roaming,
			isMetered(capabilities),
			dataNetworkType);
	}

	/**
	 * Only paths whose MIME type starts with audio/ are opened as MP3 files. The ID3v2 tag is
	 * preferred, and the ID3v1 tag is used when no v2 tag exists. Files the MP3 parser rejects,
	 * including non-MP3 audio, leave the result empty instead of throwing.
	 */
	public static OptionalValue<String> getAudioId(String uri) {
		OptionalValue<String> audioId = OptionalValue.empty();
		if (FileNameUtils.getMimeType(uri).toLowerCase().startsWith("audio/")) {
			try {
				Mp3File source = new Mp3File(uri);
				// In mp3agic ID3v2 extends ID3v1, which is why a v2 tag can sit in this variable
				// and be passed to getMdundoId unchanged.
				ID3v1 metadata = source.getId3v2Tag();

				audioId = MiscUtils.getMdundoId(metadata == null ? source.getId3v1Tag() : metadata);
			} catch (IOException | UnsupportedTagException | InvalidDataException e) {
				// Ignore as it is not a valid audio file
			}
		}
		return audioId;

	}

	/**
	 * Like toNetworkData, except captive portal, roaming and the data network type are derived
	 * here. Roaming is true when NET_CAPABILITY_NOT_ROAMING is absent. The data type name is null
	 * without READ_PHONE_STATE. The VPN flag comes from the caller.
	 */
	public static final NetworkManagerInfoData toCaptivePortalData(NetworkCapabilities capabilities, boolean connected,
			boolean noInternet, boolean isVpnInUse, TelephonyManager telephoneManager, PermissionManager permissionManager) {
		Intrinsics.checkNotNullParameter(capabilities, "$this$toData");
		Intrinsics.checkNotNullParameter(telephoneManager, "telephoneManager");
		Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
		Intrinsics.checkNotNullParameter(capabilities, "$this$captivePortal");
		boolean captivePortal = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
		QualitativeNetworkSpeed speed = getQualitativeSpeed(capabilities, telephoneManager);
		SimplifiedNetworkType networkType = getSimplifiedNetworkType(capabilities, telephoneManager);
		boolean wifi = isWifi(capabilities);
		boolean mobile = isMobile(capabilities);
		Intrinsics.checkNotNullParameter(capabilities, "$this$roaming");
		boolean roaming = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
		boolean metered = isMetered(capabilities);
		String dataNetworkType = getDataNetworkTypeName(telephoneManager, permissionManager);
		return new NetworkManagerInfoData(
			false,
			false,
			connected,
			connected,
			captivePortal,
			noInternet,
			isVpnInUse,
			speed,
			networkType,
			wifi,
			mobile,
			roaming,
			metered,
			dataNetworkType);
	}

	/**
	 * Reads the artist field and, when the whole string matches the fixed prefix followed by at
	 * least one character, returns the part after the prefix. For example, the prefix followed by
	 * 12345 gives 12345. matches() needs the entire artist to fit, so any text before the prefix
	 * gives empty. Null metadata or an empty artist also give empty.
	 */
	public static OptionalValue<String> getMdundoId(ID3v1 mediaMetadata) {

		OptionalValue<String> mdundoId = OptionalValue.empty();
		if (mediaMetadata != null) {

			String id = mediaMetadata.getArtist();
			if (!TextUtils.isEmpty(id)) {
				Matcher matcher = Pattern.compile("om-mdundo-(.+)").matcher(id);
				if (matcher.matches()) {
					mdundoId = new OptionalValue<String>(matcher.group(1));
				}
			}
		}

		return mdundoId;

	}

	/**
	 * Same fields as toCaptivePortalData, except roaming is taken from the caller instead of being
	 * read from NET_CAPABILITY_NOT_ROAMING.
	 */
	public static final NetworkManagerInfoData toNetworkDataWithRoaming(NetworkCapabilities capabilities, boolean connected, boolean noInternet, boolean isVpnInUse,
			TelephonyManager telephoneManager, PermissionManager permissionManager, boolean roaming) {
		Intrinsics.checkNotNullParameter(capabilities, "$this$toData");
		Intrinsics.checkNotNullParameter(telephoneManager, "telephoneManager");
		Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
		Intrinsics.checkNotNullParameter(capabilities, "$this$captivePortal");
		return new NetworkManagerInfoData(
			false,
			false,
			connected,
			connected,
			capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
			noInternet,
			isVpnInUse,
			getQualitativeSpeed(capabilities, telephoneManager),
			getSimplifiedNetworkType(capabilities, telephoneManager),
			isWifi(capabilities),
			isMobile(capabilities),
			roaming,
			isMetered(capabilities),
			getDataNetworkTypeName(telephoneManager, permissionManager));
	}

	/**
	 * Lists the dump files that match DumpFinder's pattern and picks the newest. Returns null when
	 * the listing is null or empty. MapCrashReport, reportJavaCrash and reportCrashWithThreads all
	 * choose their dump through this method.
	 */
	public static File getLatestMinidump() {
		File[] fileList = new DumpFinder().listDumps(DumpFinder.dumpFilePattern);
		// The first file after sorting by newestFirst is the one treated as the latest.
		if (fileList != null) {
			Arrays.sort(fileList, DumpFinder.newestFirst);
		}

		if ((fileList != null) && (fileList.length != 0)) {
			return fileList[0];
		}
		return null;
	}

	/**
	 * Turns a push deeplink into an action. It tries, in order: DeeplinkParser (shows a UI
	 * target), DeepLink (opens a news category with section, tab and subscribe flag), the prefixed
	 * scheme handled below, and finally a plain URI action. It can return null when nothing
	 * applies or a handler rejects its input.
	 */
	public static PushAction createDeepLinkAction(String deepLink,
			Bundle parameters) {
		DeeplinkParser parser = DeeplinkParser.parse(deepLink);
		if (parser != null) {
			return new ShowUiRequest(parser.target.id);
		} else {
			final DeepLink dl = DeepLink.parse(deepLink);
			if (dl != null) {
				return new ShowNewsCategoryAction(dl.section,
						dl.tab, dl.subscribe);
			}
			// After the prefix, the text up to the first slash picks a handler and the rest
			// becomes params. For example, push/abc gives host push and params abc, while
			// readermode with no slash gives host readermode and empty params.
			if (deepLink.startsWith("appboy://")) {
				String path = deepLink.substring("appboy://".length());
				int pathEnd = path.indexOf("/");
				String hostAndPath;
				String params;
				if (pathEnd != -1) {
					hostAndPath = path.substring(0, pathEnd);
					params = path.substring(pathEnd + 1);
				} else {
					hostAndPath = path;
					params = "";
				}
				// The host part on its own is retried as DeeplinkParser input before the named
				// handlers are considered.
				DeeplinkParser p = DeeplinkParser.parse(hostAndPath);
				if (p != null) {
					return new ShowUiRequest(
						p.target.id);
				}
				switch (hostAndPath) {
				// readermode needs the caller's bundle. It renames the incoming keys to their
				// prefixed names in place, so the caller's bundle is changed, and then builds
				// ShowArticleAction from it. It gives null when the bundle is missing or the
				// constructor throws IllegalArgumentException.
				case "readermode":
					if (parameters == null) {
						return null;
					}

					AppUtils.moveBundleString(parameters, "back_dest",
							"show_article_back_dest");
					AppUtils.moveBundleString(parameters, "hint_text",
							"show_article_hint_text");
					AppUtils.moveBundleString(parameters, "backend",
							"show_news_backend");
					AppUtils.moveBundleString(parameters, "final_url",
							"show_article_final_url");
					AppUtils.moveBundleString(parameters,
							"reader_mode_url", "show_article_reader_mode_url");
					AppUtils.moveBundleString(parameters, "article_id",
							"show_article_article_id");
					// The scroll position arrives as a string and is stored as an int. A
					// non-numeric value is dropped, and the finally block removes the original key
					// either way.
					String scrollPos = parameters.getString("hint_scroll_pos");
					if (scrollPos != null) {
						try {
							parameters.putInt("show_article_hint_scroll_pos",
									Integer.parseInt(scrollPos));
						} catch (NumberFormatException e) {
						} finally {
							parameters.remove("hint_scroll_pos");
						}
					}
					try {
						return new ShowArticleAction(
								AppContext.context, parameters);
					} catch (IllegalArgumentException e) {
						return null;
					}

				// push opens the remainder after the slash as the URI.
				case "push":
					return createUriAction(params);

				default:
					break;
				}
			}
			// Unknown hosts under the prefix, and every other deeplink, are opened as the full
			// original string, prefix included.
			return createUriAction(deepLink);
		}
	}

	/**
	 * Returns an existing MediaStore files row for the path and inserts one only when the lookup
	 * finds none. Lookup errors count as not found, because findMediaUriByPath catches them.
	 */
	public static Uri getOrInsertMediaUri(Context context, String path)
			throws Exception {
		Uri uri = findMediaUriByPath(context, path);
		if (uri != null) {
			return uri;
		} else {
			return insertMediaUri(context.getContentResolver(), path);
		}
	}

	/**
	 * Copies the favorite's state, liveness and id into a Thumbnail, along with the key its parent
	 * container stores it under. The id is narrowed from long to int.
	 */
	public static final Thumbnail buildFavoriteSnapshot(FavoriteItem favorite) {
		Intrinsics.checkNotNullParameter(favorite, "favorite");
		FreeMusicFooterItem.ItemState visualState = favorite.state;
		Intrinsics.checkNotNullExpressionValue(visualState, "favorite.visualState");
		boolean isSelectable = favorite.isAlive();
		int id = (int) favorite.getId();
		FavoriteContainer favoriteContainer = favorite.parent;
		long key = -1L;
		// The key is found by a linear scan of the container's LongSparseArray values. It stays -1
		// when there is no parent or the favorite is not among the values.
		if (favoriteContainer != null) {
			android.util.LongSparseArray<FavoriteItem> items = favoriteContainer.childrenById;
			// Position of the favorite among the container's values
			int index = -1;
			for (int i = 0; i < items.size(); i++) {
				// A reference comparison, so an equal but distinct object does not count as found.
				if (items.valueAt(i) == favorite) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				key = favoriteContainer.childrenById.keyAt(index);
			}
		}
		return new Thumbnail(
				visualState,
				isSelectable,
				id,
				key);
	}

	/**
	 * Opened once with MODE_PRIVATE and reused by later calls through the static field.
	 */
	public static SharedPreferences getHintsPreferences() {
		if (hintPreferences == null) {
			hintPreferences = AppContext.context.getSharedPreferences(
					DiscoverSettingsKey.HINTS.prefName, Context.MODE_PRIVATE);
		}
		return hintPreferences;
	}

	/**
	 * Accepts only the op-mini scheme with host newsfeed, a single path segment article, and a
	 * non-empty transcoded_url query parameter. It reports the first failed check as a result
	 * code. On success it posts a UI reset, then a navigation that opens the transcoded URL in a
	 * new tab behind the start page, marked as an external navigation.
	 */
	public static NewsfeedUriResult handleNewsfeedUri(Uri uri) {
		if (!"op-mini".equals(uri.getScheme())) {
			return NewsfeedUriResult.INVALID_SCHEME;
		}

		String host = uri.getHost();
		if (host == null) {
			return NewsfeedUriResult.INVALID_HOST;
		}

		switch (host) {
		case "newsfeed":
			break;
		default:
			return NewsfeedUriResult.UNKNOWN_HOST;
		}

		// Exactly one segment is required, so a path like /article/more gives INVALID_PATH.
		List<String> path = uri.getPathSegments();
		if ((path == null) || (path.size() != 1)
				|| !"article".equals(path.get(0))) {
			return NewsfeedUriResult.INVALID_PATH;
		}

		try {
			// Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical
			// URIs, which the catch below maps to NON_HIERARCHICAL_URI.
			String transcodedUrl = uri.getQueryParameter("transcoded_url");
			if (TextUtils.isEmpty(transcodedUrl)) {
				return NewsfeedUriResult.NEWSFEED_ARTICLE_TRANSCODED_URL_EMPTY;
			}

			BrowserGotoOperation.Builder builder = BrowserGotoOperation
					.newsBuilder("deeplink", "deeplink", transcodedUrl,
							transcodedUrl, null, BaseMediaItem.OpenType.TRANSCODED);

			builder.source = Browser.NavigationSource.External;
			builder.addStartPage();
			builder.setNewTab(true);
			BrowserGotoOperation operation = builder.build();
			// The reset is posted before the goto operation, so subscribers receive them in that
			// order.
			EventBus.post(new ResetUIOperation());
			EventBus.post(operation);

			return NewsfeedUriResult.SUCCESS;
		} catch (UnsupportedOperationException ex) {
			return NewsfeedUriResult.NON_HIERARCHICAL_URI; // it's opaque uri
		}
	}

	/**
	 * Prints the throwable's full stack trace, causes included, into a string. writeHint prefixes
	 * the text with [INFO]; JavaCrashReport sets it for informational reports.
	 */
	public static String getStackTraceString(final Throwable ex,
			final boolean writeHint) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		pw.flush();
		if (writeHint) {
			pw.append("[INFO] ");
		}
		ex.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Writes each map entry as one multipart form-data part: the boundary, a Content-Disposition
	 * line naming the field, a blank line, then the value and CRLF. The boundary must already
	 * carry its leading dashes and trailing CRLF, as generateBoundary and writeCrashReport supply.
	 * Parts follow the map's iteration order. Text is encoded with the default charset.
	 */
	public static void writeFormFields(BufferedOutputStream bos,
			Map<String, String> crashMap, String boundary) throws IOException {
		for (Map.Entry<String, String> entry : crashMap.entrySet()) {
			bos.write(boundary.getBytes());
			bos.write(String.format(Locale.US,
					"Content-Disposition: form-data; name=\"%s\"\r\n\r\n%s\r\n",
					entry.getKey(), entry.getValue()).getBytes());
		}
	}

	/**
	 * Looks up the icon by country-language first, then by country alone. The language must have a
	 * background, and the overlay defaults to 0 when the country has none. For example, country NG
	 * and language en tries NG-en, then NG, and returns null if en has no background.
	 */
	public static LocaleInfo resolveIconInfo(KeyValue metadata) {

		Integer iconRes = IconTables.icons.get(metadata.country + "-"
				+ metadata.language);
		if (iconRes == null) {
			iconRes = IconTables.icons.get(metadata.country);
			if (iconRes == null) {
				return null;
			}
		}

		Integer backgroundRes = IconTables.backgrounds.get(metadata.language);
		if (backgroundRes == null) {
			return null;
		}

		Integer overlayRes = IconTables.overlays.get(metadata.country);
		if (overlayRes == null) {
			overlayRes = 0;
		}

		return new LocaleInfo(backgroundRes, iconRes, overlayRes);
	}

	/**
	 * Queries the external MediaStore files table for rows whose _data equals the normalized path,
	 * ordered by _id, and returns the first row as a content URI. Any exception during the query
	 * gives null, the same as no match.
	 */
	public static Uri findMediaUriByPath(Context context, String path) {
		path = FileNameUtils.normalizePath(path);

		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			String[] projection = { "_id", "_data" };

			String where = "_data = ? ";
			String[] selectionArgs = { path };
			String order = "_id";

			cursor = resolver.query(
					MediaStore.Files.getContentUri("external"), projection,
					where, selectionArgs, order);
			// moveToNext on a fresh cursor moves to the first row, so a false result means the
			// query matched nothing.
			if ((cursor != null) && cursor.moveToNext()) {
				long id = cursor.getLong(cursor
						.getColumnIndex("_id"));
				return MediaStore.Files
						.getContentUri("external", id);
			}
		} catch (Exception e) {
		} finally {
			// Runs on every path, including the early return above. Close failures are ignored so
			// they cannot replace the result.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * Reads the counter under the key with _retry_cnt appended, the name storeWithRetryIndex
	 * writes. It is 0 when never stored.
	 */
	public static int getRetryCount(String key) {
		SharedPreferences prefs = getFirebaseXmppPreferences();
		return prefs.getInt(key + "_retry_cnt", 0);
	}

	public static SharedPreferences getFirebaseXmppPreferences() {
		return AppContext.context.getSharedPreferences(
				DiscoverSettingsKey.FIREBASE_XMPP.prefName, Context.MODE_PRIVATE);
	}

	public static void sendPushNotificationEvent() {
		EventBus.post(createPushEvent(IntValueEnum.TWO)
				.event);
	}

	/**
	 * Null-safe inverse of fromValue.
	 */
	public static Integer enumToInteger(AdRequestType e) {
		return e == null ? null : e.value;
	}

	public static final void loadImage(AsyncImageView view, String url) {
		Intrinsics.checkNotNullParameter(view, "$this$image");
		Intrinsics.checkNotNullParameter(url, "url");
		view.loadImage(url, 0, null);
	}

	/**
	 * Scans the constants in declaration order and returns the first whose value matches. Null
	 * input or an unmatched value gives null.
	 */
	public static AdRequestType fromValue(Integer value) {
		if (value != null) {
			for (AdRequestType e : AdRequestType.values()) {
				if (e.value == value) {
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * False for a null queue as well as for out-of-range indexes, so callers need no separate null
	 * check.
	 */
	public static boolean isValidIndex(int index, List<MediaSessionCompat.QueueItem> queue) {
		return queue != null && index >= 0 && index < queue.size();
	}

	/**
	 * Networks that do not report NOT_METERED count as metered.
	 */
	public static final boolean isMetered(NetworkCapabilities $this$isMetered) {
		Intrinsics.checkNotNullParameter($this$isMetered, "$this$isMetered");
		return !$this$isMetered.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
	}

	public static final boolean isMobile(NetworkCapabilities $this$isMobile) {
		Intrinsics.checkNotNullParameter($this$isMobile, "$this$isMobile");
		return $this$isMobile.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
	}

	public static boolean isInternalScheme(Uri uri) {
		return "op-internal".equals(uri.getScheme());
	}

	/**
	 * True only on API 19 itself, not on later releases.
	 */
	public static boolean isKitKat() {
		return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Only these four ASCII characters count. Other whitespace, such as a non-breaking space,
	 * stays part of a header token.
	 */
	public static boolean isWhitespace(char c) {
		return c == ' ' || c == '\t' || c == '\r' || c == '\n';
	}

	public static final boolean isWifi(NetworkCapabilities $this$isWifi) {
		Intrinsics.checkNotNullParameter($this$isWifi, "$this$isWifi");
		return $this$isWifi.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
	}

	/**
	 * Submits a request for the image URL that carries the emitter; fetchAndWrap builds its single
	 * around this call. The request is created with RetryPolicy(1, 5).
	 */
	public static void enqueueFetch(String urlImage, BidEmitter emitter) throws Exception {
		CompressionRecommendationItem request = new CompressionRecommendationItem(urlImage,
				new RequestTypes.Request.RetryPolicy(1, 5), emitter);
		((NetworkClient) AppContext.getNetworkClient()).submit(request);
	}

	/**
	 * Uses the given drawable as the ripple's content and masks the ripple with a rounded
	 * rectangle. The eight radii are an x and y value for each of the four corners, all equal
	 * here. The highlight color is picked from buttonHighlightColors by the theme variant's
	 * ordinal, so that array must follow the enum's order.
	 */
	public static Drawable createRippleDrawable(Context context, Drawable view, ThemeBackgrounds.ThemeVariant background,
			int cornerRadius) {
		RoundRectShape cornerRadii = new RoundRectShape(new float[] {
			(float) cornerRadius, 
			(float) cornerRadius, 
			(float) cornerRadius, 
			(float) cornerRadius, 
			(float) cornerRadius, 
			(float) cornerRadius, 
			(float) cornerRadius, 
			(float) cornerRadius
		}, null, null);
		ShapeDrawable mask = new ShapeDrawable(
				cornerRadii);
		Drawable drawable = new RippleDrawable(OperaThemeManager.buttonHighlightColors[background.ordinal()],
				view, mask);
		return drawable;
	}

	/**
	 * Stores the deeplink string under fb_deeplink, then notifies FeatureFlags2 with that flag
	 * value. onAppLinkDataFetched calls this on the main thread.
	 */
	public static void sendFacebookDeeplink(Uri deeplink) {
		PreferenceStore2 settings = PreferenceStore2.getInstance();
		settings.putString("fb_deeplink", deeplink.toString());
		FeatureFlags2.notifyChange(67108864);
	}

	/**
	 * In one apply(), saves the image URL under the id, resets that id's retry counter to 0, and
	 * stores the next slot index as (id + 1) mod 40. For example, id 7 stores 8 and id 39 stores
	 * 0. A non-numeric id parses as 0 and stores 1.
	 */
	public static void storeWithRetryIndex(String id, String urlImage) {
		SharedPreferences prefs = MiscUtils.getFirebaseXmppPreferences();
		SharedPreferences.Editor editor = prefs.edit().putString(id, urlImage)
				.putInt(id + "_retry_cnt", 0);

		int idInt = 0;
		try {
			idInt = Integer.parseInt(id);
		} catch (NumberFormatException e) {
		}

		editor.putString("index", Integer.toString((idInt + 1) % 40))
				.apply();
	}

	/**
	 * Calls setLocation only when equals reports a different location. The current location must
	 * be non-null for the comparison.
	 */
	public static void updateVisualState(DownloadItem item,
			AbstractFile newState) {
		if (!item.location.equals(newState)) {
			item.setLocation(newState);
		}
	}

	/**
	 * Sets the bottom-to-top gradient background and fades the view from transparent to opaque
	 * over 300 ms. Setting a click listener, even an empty one, makes the view clickable, so taps
	 * stop at the overlay instead of reaching the views beneath it.
	 */
	public static void showOverlay(View overlay) {
		overlay.setBackground(ResourceUtils.getDrawable(overlay.getContext(),
				R.drawable.overlay_gradient_bottom_to_top));
		overlay.setAlpha(0);
		overlay.animate().alpha(1).setDuration(300).start();
		overlay.setOnClickListener(v -> {
			// Consume clicks on the overlay
		});
	}

	public static final <T> LazyAutoClearedValue<T> lazyAutoClearedValue(Fragment $this$lazyAutoCleared, Function0<? extends T> initializer) {
		Intrinsics.checkNotNullParameter($this$lazyAutoCleared, "$this$lazyAutoCleared");
		Intrinsics.checkNotNullParameter(initializer, "initializer");
		return new LazyAutoClearedValue<>($this$lazyAutoCleared, initializer);
	}

	/**
	 * Builds a file named after the dump with .try and tryNum appended, so abc.dmp with tryNum 1
	 * becomes abc.dmp.try1. It holds the form fields followed by the dump's raw bytes. CrashTime
	 * is added to the caller's map from the dump's modification time in milliseconds divided by
	 * 1000. On an I/O error the partial target is deleted and the dump is kept. On success the
	 * dump is deleted and true is returned.
	 */
	public static boolean writeCrashReport(DumpFinder finder, File file,
			Map<String, String> postData, int tryNum) {
		String targetFileName = file.getName() + ".try" + tryNum;
		File targetFile = new File(finder.getDumpDirectory(), targetFileName);
		// The number of seconds since January 1, 1970, 00:00:00 GMT
		postData.put("CrashTime", Long.toString(file.lastModified() / 1000));

		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;

		try {
			// The id is read before the output is opened, so a dump without a valid first line
			// fails without creating the target file.
			String boundary = "--" + MiscUtils.readMinidumpId(file) + "\r\n";
			bos = new BufferedOutputStream(new FileOutputStream(targetFile));
			writeFormFields(bos, postData, boundary);

			bis = new BufferedInputStream(new FileInputStream(file));

			AppUtils2.copyStream(bis, bos);
		} catch (IOException e) {
			// Failed to copy the minidump; keep the original file.
			targetFile.delete();
			return false;
		} finally {
			// Input is closed before output. Close errors are swallowed here and do not change the
			// method's result.
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
			}
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
			}
		}

		// Successfully written, so delete dump file now
		file.delete();
		return true;
	}

	public static PushNotificationEvent.Builder createPushEvent(IntValueEnum ba) {
		return new PushNotificationEvent.Builder(ba,
				Priority.LEVEL_7);
	}

	public static String formatUserEntered(String urlText) {
		return "User entered " + urlText;
	}

	/**
	 * Copies a content URI to outDirectory/outFileName, dropping its first four bytes and writing
	 * six zero bytes in their place. Sources shorter than four bytes, or of unknown size, where
	 * getStatSize returns -1, return early without creating the output. Once wrapped in
	 * AutoCloseInputStream the descriptor is owned by the stream, so closing bis also closes it.
	 */
	public static void copyStrippedFile(Context context, Uri uri,
			File outDirectory, String outFileName) throws IOException {
		ParcelFileDescriptor pfd = context.getContentResolver()
				.openFileDescriptor(uri, "r");
		if (pfd.getStatSize() < 4) {
			pfd.close();
			return;
		}
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			outDirectory.mkdirs();
			bis = new BufferedInputStream(
					new ParcelFileDescriptor.AutoCloseInputStream(pfd));
			bos = new BufferedOutputStream(new FileOutputStream(new File(
					outDirectory, outFileName)));

			byte[] buffer = new byte[8196];
			int read;

			int nskipped = 0;
			// skip may move fewer bytes than asked, so it is repeated until four bytes in total
			// are skipped.
			while (nskipped < 4) {
				nskipped += (int) bis.skip((long) (4 - nskipped));
			}

			byte magicHeader[] = { 0, 0, 0, 0, 0, 0 };
			bos.write(magicHeader, 0, magicHeader.length);
			while ((read = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
			bos.flush();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Prints a thread's stack as text. The frames are set on a synthetic Exception whose message
	 * names the thread, which is then rendered through getStackTraceString without the info
	 * prefix.
	 */
	public static void appendNativeStack(StringBuilder sb, String threadName,
			StackTraceElement[] stackTraceElements) {
		Throwable ex = new Exception(threadName + ": "
				+ "Auxiliary Java stack trace for native crash");
		ex.setStackTrace(stackTraceElements);
		sb.append(getStackTraceString(ex, false));
	}

	/**
	 * Returns the TelephonyManager constant's name for the current data network type. It is null
	 * without READ_PHONE_STATE, and null for any code not listed below.
	 */
	@SuppressLint("MissingPermission") // permission checked before call
	public static final String getDataNetworkTypeName(TelephonyManager $this$networkType, PermissionManager permissionManager) {
		Intrinsics.checkNotNullParameter($this$networkType, "$this$networkType");
		Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
		boolean hasReadPhoneState = permissionManager.hasPermission("android.permission.READ_PHONE_STATE");
		
		if (!hasReadPhoneState) {
			return null;
		}
		
		switch ($this$networkType.getDataNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT: return "1xRTT";
			case TelephonyManager.NETWORK_TYPE_CDMA: return "CDMA";
			case TelephonyManager.NETWORK_TYPE_EDGE: return "EDGE";
			case TelephonyManager.NETWORK_TYPE_EHRPD: return "EHRPD";
			case TelephonyManager.NETWORK_TYPE_EVDO_0: return "EVDO_0";
			case TelephonyManager.NETWORK_TYPE_EVDO_A: return "EVDO_A";
			case TelephonyManager.NETWORK_TYPE_EVDO_B: return "EVDO_B";
			case TelephonyManager.NETWORK_TYPE_GPRS: return "GPRS";
			case TelephonyManager.NETWORK_TYPE_GSM: return "GSM";
			case TelephonyManager.NETWORK_TYPE_HSDPA: return "HSDPA";
			case TelephonyManager.NETWORK_TYPE_HSPA: return "HSPA";
			case TelephonyManager.NETWORK_TYPE_HSPAP: return "HSPAP";
			case TelephonyManager.NETWORK_TYPE_HSUPA: return "HSUPA";
			case TelephonyManager.NETWORK_TYPE_IDEN: return "IDEN";
			case TelephonyManager.NETWORK_TYPE_IWLAN: return "IWLAN";
			case TelephonyManager.NETWORK_TYPE_LTE: return "LTE";
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA: return "TD_SCDMA";
			case TelephonyManager.NETWORK_TYPE_UMTS: return "UMTS";
			case TelephonyManager.NETWORK_TYPE_UNKNOWN: return "UNKNOWN";
			default: return null;
		}
	}

	public static final <T> AutoClearedValue<T> autoClearedValue(Fragment $this$autoCleared) {
		Intrinsics.checkNotNullParameter($this$autoCleared, "$this$autoCleared");
		return new AutoClearedValue<>($this$autoCleared);
	}

	/**
	 * Puts the tag into the matching slot of the MP3 file: an ID3v2 instance goes to the v2 slot,
	 * and anything else to the v1 slot.
	 */
	public static void assignAudioSource(ID3v1 localMetadata, Mp3File source) {
		if (localMetadata instanceof ID3v2) {
			source.setId3v2Tag((ID3v2) localMetadata);
		} else {
			source.setId3v1Tag(localMetadata);
		}
	}

	/**
	 * Centers a view horizontally for RelativeLayout, FrameLayout and LinearLayout params and
	 * leaves other types unchanged. For FrameLayout and LinearLayout params the gravity is
	 * replaced outright, so any vertical gravity set earlier is lost.
	 */
	public static final void centerInParent(ViewGroup.LayoutParams $this$center) {
		Intrinsics.checkNotNullParameter($this$center, "$this$center");
		if ($this$center instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) $this$center).addRule(14, -1);
		} else if ($this$center instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) $this$center).gravity = Gravity.CENTER_HORIZONTAL;
		} else if ($this$center instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) $this$center).gravity = Gravity.CENTER_HORIZONTAL;
		}
	}

	/**
	 * Parses text like a, b=1; c="x y" into elements. Each element has a name, an optional =value,
	 * and ;-separated parameters whose value is optional. Any malformed piece makes the whole
	 * result null rather than partial: an empty name, an unterminated quote, or anything other
	 * than a comma after an element. For example, text/html; charset=utf-8 gives one element named
	 * text/html with one parameter, charset=utf-8.
	 */
	public static HttpHeader[] parseHeaderElements(String reasonPhrase) {
		List<HttpHeader> values = new ArrayList<>();
		HeaderCursor cursor = new HeaderCursor(reasonPhrase);
		skipWhitespace(cursor);
		// Every helper shares this cursor, so each call resumes where the previous one stopped.
		while (cursor.hasNext()) {
			String name = readToken(cursor);
			if (name == null) {
				return null;
			}
			skipWhitespace(cursor);

			String value = null;
			if (cursor.peek() == '=') {
				cursor.next();
				skipWhitespace(cursor);
				value = readHeaderValue(cursor);
				if (value == null) {
					return null;
				}
				skipWhitespace(cursor);
			}

			List<KeyValuePair3> params = new ArrayList<>();
			while (cursor.peek() == ';') {
				cursor.next();
				skipWhitespace(cursor);
				String paramName = readToken(cursor);
				if (paramName == null) {
					return null;
				}
				skipWhitespace(cursor);

				String paramValue = null;
				if (cursor.peek() == '=') {
					cursor.next();
					skipWhitespace(cursor);

					paramValue = readHeaderValue(cursor);
					if (paramValue == null) {
						return null;
					}
				}

				KeyValuePair3 pair = new KeyValuePair3(paramName, paramValue);
				params.add(pair);
				skipWhitespace(cursor);
			}
			HttpHeader element = new HttpHeader(name, value,
					params.toArray(new KeyValuePair3[0]));
			values.add(element);
			// Whitespace after an element has already been skipped, so the next character must be
			// the separating comma.
			if (cursor.hasNext()) {
				char current = cursor.next();
				if (current != ',') {
					return null;
				}
			}
			skipWhitespace(cursor);
		}
		return values.toArray(new HttpHeader[0]);
	}

	/**
	 * Builds a progressive source with default extractors, no DRM and the default load-error
	 * policy. It registers the listener so that events are delivered on the handler's thread.
	 */
	public static ProgressiveMediaSource createVideoSource(Uri uri,
			DataSource6.Factory dataSourceFactory, MediaSourceEventListener analyticsListener, Handler handler) {
		ExtractorsFactory analyticsFactory = new DefaultExtractorsFactory();
		ProgressiveMediaSource result = new ProgressiveMediaSource(uri,
				dataSourceFactory,
				analyticsFactory,
				DrmSessionManager.DUMMY,
				new DefaultLoadErrorHandlingPolicy(),
				null,
				1048576,
				null);
		result.addEventListener(handler, analyticsListener);
		return result;
	}

	/**
	 * Collects characters up to the first =, comma, semicolon, double quote or whitespace and
	 * leaves that delimiter unconsumed. For example, from charset=utf-8 it returns charset and
	 * stops at =. An empty token returns null, which every caller treats as a parse failure.
	 */
	public static String readToken(HeaderCursor cursor) {
		StringBuilder builder = new StringBuilder();
		while (cursor.hasNext()) {
			char c = cursor.peek();
			if ((c == '=') || (c == ',') || (c == ';') || (c == '"')
					|| isWhitespace(c)) {
				break;
			}
			builder.append(c);
			cursor.next();
		}
		if (builder.length() == 0) {
			return null;
		}
		return builder.toString();
	}

	/**
	 * Validates a feed entry and builds the item class for its card type, returning null whenever
	 * a required field is missing. Required fields are: id, publish time, hint icon URL, url, a
	 * non-empty first image and a non-empty key. MULTI_IMAGE also needs exactly three non-empty
	 * images, and TOP_NEWS needs a push URL. T is chosen by the caller, and the unchecked cast
	 * only fails where the result is used.
	 */
	public static <T extends NewsFeedItem> T createNewsItem(
			NewsCardType type, ConfigItem config,
			ItemContext context, String itemUrl, NewsEntry news, String fullContentURLParams) {
		if ((news.id == null) || (news.publishTime == null) || (news.hintIconUrl == null)
				|| (news.url == null)) {
			return null;
		}
		if ((news.imageUrls == null) || (news.imageUrls.length == 0)
				|| TextUtils.isEmpty(news.imageUrls[0])) {
			return null;
		}
		if (TextUtils.isEmpty(news.key)) {
			return null;
		}
		// This check runs after the first-image check, so for MULTI_IMAGE all three entries are
		// known to be non-empty before they are parsed below.
		if (type == NewsCardType.MULTI_IMAGE) {
			if ((news.imageUrls.length != 3) || TextUtils.isEmpty(news.imageUrls[1])
					|| TextUtils.isEmpty(news.imageUrls[2])) {
				return null;
			}
		} else if ((type == NewsCardType.TOP_NEWS) && (news.pushUrl == null)) {
			return null;
		}

		Uri bannerUri = Uri.parse(news.imageUrls[0]);
		if (bannerUri == null) {
			return null;
		}

		Uri darkBannerUri = null;
		Uri lightBannerUri = null;
		if (type == NewsCardType.MULTI_IMAGE) {
			darkBannerUri = Uri.parse(news.imageUrls[1]);
			if (darkBannerUri == null) {
				return null;
			}
			lightBannerUri = Uri.parse(news.imageUrls[2]);
			if (lightBannerUri == null) {
				return null;
			}
		}

		Uri pushNotificationUri = UrlUtils.parseUri(news.pushUrl);

		IndicatorColors indicatorColors = news.indicatorColors;
		String lightIndicatorColor = null;
		String darkIndicatorColor = null;
		if (indicatorColors != null) {
			lightIndicatorColor = indicatorColors.light;
			darkIndicatorColor = indicatorColors.dark;
		}

		int commentCount = 0;
		int viewCount = 0;
		int reactionCount = 0;
		List<NewsFeedItem.ReactionType> reactionIds = null;
		String[] reactionColors = null;
		// Stats are optional. Without them the counts stay 0 and the reaction lists stay null.
		if (news.stats != null) {
			commentCount = news.stats.commentCount;
			viewCount = news.stats.viewCount;
			reactionCount = news.stats.reactionCount;
			reactionIds = news.stats.reactions;
			reactionColors = news.stats.reactionColors;
		}

		Uri hintIcon = Uri.parse(news.hintIconUrl);
		if (hintIcon == null) {
			return null;
		}
		Uri hintText = UrlUtils.parseUri(news.hintTextUrl);
		Uri videoUri = UrlUtils.parseUri(news.videoUrl);

		// This relies on the enum order of NewsCardType. Any ordinal other than 0, 1 or 2 gives
		// null.
		switch (type.ordinal()) {
		// Ordinal 0 builds a NewsCard with the single banner and every optional field.
		case 0:
			return (T) new NewsCard(
					news.id,
					news.type,
					news.title,
					news.summary,
					bannerUri,
					NewsFeedItem.fromMode(news.openType),
					NewsCardFactory.buildDetailUri(news.url, config.hostConfig.articleDetailUrl,
							config.index),
					hintIcon,
					hintText,
					news.source,
					lightIndicatorColor,
					darkIndicatorColor,
					commentCount,
					viewCount,
					reactionCount,
					news.category,
					news.newsId,
					news.country,
					reactionIds,
					reactionColors,
					videoUri,
					news.url,
					news.requestId,
					news.reason,
					NewsUrlBuilder.buildFullContentUrl(itemUrl, news, fullContentURLParams),
					news.flags,
					news.style,
					context,
					news.metadata,
					pushNotificationUri,
        news.extras, news.publishTime);
		// Ordinal 1 also receives the dark and light banners. Those are null unless the type is
		// MULTI_IMAGE, because they are parsed only in that case.
		case 1:
			return (T) new DualImageItem(
					news.id,
					news.type,
					news.title,
					news.summary,
					bannerUri,
					NewsFeedItem.fromMode(news.openType),
					NewsCardFactory.buildDetailUri(news.url, config.hostConfig.articleDetailUrl,
							config.index),
					hintIcon,
					hintText,
					news.source,
					lightIndicatorColor,
					darkIndicatorColor,
					commentCount,
					viewCount,
					reactionCount,
					news.category,
					news.newsId,
					news.country,
					reactionIds,
					reactionColors,
					videoUri,
					news.url,
					darkBannerUri,
					lightBannerUri,
					news.requestId,
					news.reason,
					NewsUrlBuilder.buildFullContentUrl(itemUrl, news, fullContentURLParams),
					news.flags,
					news.style,
					context,
					news.metadata,
					pushNotificationUri,
          news.extras, news.publishTime);
		// Ordinal 2 builds a LogoItem, which takes fewer arguments: no category, news id, country,
		// reaction colors or extras. The push URI comes before requestId.
		case 2:
			return (T) new LogoItem(
					news.id,
					news.type,
					news.title,
					news.summary,
					bannerUri,
					NewsFeedItem.fromMode(news.openType),
					NewsCardFactory.buildDetailUri(news.url, config.hostConfig.articleDetailUrl,
							config.index),
					hintIcon,
					hintText,
					news.source,
					lightIndicatorColor,
					darkIndicatorColor,
					commentCount,
					viewCount,
					reactionCount,
					reactionIds,
					videoUri,
					news.url,
					pushNotificationUri,
					news.requestId,
					news.reason,
					NewsUrlBuilder.buildFullContentUrl(itemUrl, news, fullContentURLParams),
					news.flags,
					news.style,
					context,
					news.metadata, news.publishTime);
		default:
			return null;
		}
	}

	/**
	 * Reads a quoted string or a bare token. In a quoted string a backslash takes the next
	 * character literally, and the closing quote is consumed. For example, the quoted text x y
	 * yields x y with its space kept. An unterminated quote or a trailing backslash gives null.
	 */
	public static String readHeaderValue(HeaderCursor cursor) {
		if (cursor.peek() == '"') {
			char current = cursor.next();
			if (current == '"') {
				StringBuilder builder = new StringBuilder();
				while (cursor.hasNext()) {
					char test = cursor.peek();
					if (test == '"') {
						cursor.next();
						return builder.toString();
					} else if (test == '\\') {
						cursor.next();
						if (!cursor.hasNext()) {
							return null;
						}
						builder.append(cursor.next());
					} else {
						builder.append(test);
						cursor.next();
					}
				}
			}
			return null;
		} else {
			return readToken(cursor);
		}
	}

	public static final Function1<View, Unit> createAdClickListener(
			AdEventReporter $this$createClickListener, ExpiringItem adxAd) {
		Intrinsics.checkNotNullParameter($this$createClickListener, "$this$createClickListener");
		Intrinsics.checkNotNullParameter(adxAd, "adxAd");
		return new AdClickListener2($this$createClickListener, adxAd);
	}

	/**
	 * Wifi counts as FAST regardless of link quality. Cellular maps the telephony network type
	 * through fromCode. Everything else, ethernet included, is UNDETERMINED. Wifi is tested first,
	 * so a network reporting both transports is FAST; getSimplifiedNetworkType tests cellular
	 * first.
	 */
	public static final QualitativeNetworkSpeed getQualitativeSpeed(NetworkCapabilities $this$qualitativeSpeed, TelephonyManager telephonyManager) {
		Intrinsics.checkNotNullParameter($this$qualitativeSpeed, "$this$qualitativeSpeed");
		Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
		QualitativeNetworkSpeed result;
		if (isWifi($this$qualitativeSpeed)) {
			result = QualitativeNetworkSpeed.FAST;
		} else if (isMobile($this$qualitativeSpeed)) {
			result = QualitativeNetworkSpeed.fromCode(telephonyManager.getNetworkType());
			Intrinsics.checkNotNullExpressionValue(result, "QualitativeNetworkSpeed.\u2026phonyManager.networkType)");
		} else {
			result = QualitativeNetworkSpeed.UNDETERMINED;
		}
		return result;
	}

	public static WrappedTask newTask(Runnable task) {
		WrappedTask wrapper = new SimpleWrappedTask();
		wrapper.runnable = task;
		return wrapper;
	}

	/**
	 * Chooses which Java stacks reportCrashWithThreads attaches. ALL_THREADS covers every thread
	 * except the calling one, CURRENT_THREAD covers only the caller, and NONE attaches nothing.
	 */
	public enum ThreadScope {
		NONE,
		CURRENT_THREAD,
		ALL_THREADS;
	}

	/**
	 * Writes the Java exception report first and continues only if that succeeds; failures in that
	 * step end the method quietly. In the browser process it then adds extraInfo to the newest
	 * minidump through MapCrashReport, rethrowing failures as IOException. In other processes it
	 * queues the newest minidump for preparation and upload, and extraInfo is not used.
	 * Synchronized on the class, like reportCrashWithThreads.
	 */
	public synchronized static void reportJavaCrash(Throwable throwable,
			boolean isNative, Map<String, String> extraInfo)
			throws IOException {
		boolean success = false;
		JavaCrashReport report = new JavaCrashReport(throwable, isNative, false);
		try {
			success = CrashReporterBridge.execute(report);
		} catch (Exception e) {
		}
		if (success) {
			// Report for the browser process.
			if (ProcessInfoProvider.isBrowserProcess()) {
				// Runs after JavaCrashReport, so the newest minidump it finds may be the file that
				// report has just written.
				final MapCrashReport task = new MapCrashReport(extraInfo);
				try {
					CrashReporterBridge.execute(task);
				} catch (Exception e) {
					throw new IOException("Unable to process crash report", e);
				}
				return;
			}

			// Report for other processes.
			final File dumpFile = getLatestMinidump();
			// No dump means there is nothing to upload, and the method returns without error.
			if (dumpFile != null) {
				MinidumpPreparationService.enqueueMinidumpPreparation(AppContext.context,
						dumpFile,
						MinidumpUploadService.UploadAction.FindAndUploadLast);
			}
		}
	}

	/**
	 * Inserts a MediaStore row for an unused temporary name under path, deletes that row through
	 * deleteMediaUri, and removes any file left at the temporary name. Returns true only when path
	 * still exists afterwards, and false on any exception.
	 */
	public static boolean deleteMediaFile(Context context, String path) {
		try {
			path = FileNameUtils.normalizePath(path);

			ContentResolver resolver = context.getContentResolver();
			String unusedPath = path + "/"
					+ RawOperaFile.findUnusedTempName(new File(path));
			Uri uri = insertMediaUri(resolver, unusedPath);
			if (uri == null) {
				return false;
			}

			deleteMediaUri(context, uri);

			File file = new File(unusedPath);
			if (file.exists()) {
				file.delete();
			}
			file = new File(path);
			if (file.exists()) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	public synchronized static void reportCrashWithThreads(
			ThreadScope scope, Map<String, String> extraInfo) throws IOException {
		// With a pending crash-handler message carrying that code, on API 17 or 18, and a matching
		// device ID string, the newest minidump is deleted and nothing is reported.
		if (CrashReporter.mainHandler
				.hasMessages(123456)
				&& (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2)
				&& "samsung".equals(DeviceID.DevicecID())) {
			File dumpFile = getLatestMinidump();
			if (dumpFile != null) {
				dumpFile.delete();
			}
			return;
		}

		StringBuilder builder = new StringBuilder();
		// Stacks are appended as text to one builder, which is stored under exception_info below.
		if (scope == ThreadScope.ALL_THREADS) {
			Map<Thread, StackTraceElement[]> threads = Thread
					.getAllStackTraces();
			for (Map.Entry<Thread, StackTraceElement[]> entry : threads
					.entrySet()) {
				// Threads with empty stacks are skipped, and so is the calling thread.
				if ((entry.getValue() != null)
						&& (entry.getValue().length > 0)
						&& (!Thread.currentThread().equals(entry.getKey()))) {
					appendNativeStack(builder, entry.getKey().getName(),
							entry.getValue());
				}
			}
		} else if (scope == ThreadScope.CURRENT_THREAD) {
			Thread currentThread = Thread.currentThread();
			appendNativeStack(builder, currentThread.getName(),
					currentThread.getStackTrace());
		}
		// With NONE, extraInfo passes through unchanged. Otherwise the added stacks are marked
		// with IsJavaCrash 0.
		if (scope != ThreadScope.NONE) {
			extraInfo.put("exception_info", builder.toString());
			extraInfo.put("IsJavaCrash", "0");
		}

		MapCrashReport task = new MapCrashReport(extraInfo);
		try {
			CrashReporterBridge.execute(task);
		} catch (Exception e) {
			throw new IOException("Unable to process crash report", e);
		}
	}

	/**
	 * Inserts a files row whose _data is the path, then opens the new URI for writing once and
	 * closes it, ignoring errors from that step. Returns null when the insert itself returns null.
	 */
	public static Uri insertMediaUri(ContentResolver resolver, String path)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("_data", path);
		Uri uri = resolver.insert(
				MediaStore.Files.getContentUri("external"), values);
		if (uri != null) {
			try {
				ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri,
						"w");
				if (pfd != null) {
					pfd.close();
				}
			} catch (Exception e) {
			}
		}
		return uri;
	}

	/**
	 * Converts {@code content://com.android.externalstorage.documents/...} and
	 * raw downloads document uris to {@code file://...}.
	 *
	 * Returns {@code null} before Android 4.4 or if given uri cannot be converted.
	 */
	public static Uri documentUriToFile(Context c, Uri uri, boolean isCritical) {
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return null;
		}

		String documentId;
		// Regular document URIs give their document ID. From API 21, tree URIs are tried too. A
		// URI that is neither gives null.
		if (DocumentsContract.isDocumentUri(c, uri)) {
			documentId = DocumentsContract.getDocumentId(uri);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			documentId = null;
			try {
				documentId = DocumentsContract.getTreeDocumentId(uri);
			} catch (IllegalArgumentException ex) {
			}
			if (documentId == null) {
				return null;
			}
		} else {
			return null;
		}

		if ("com.android.providers.downloads.documents".equals(uri
				.getAuthority())) {
			// Download documents convert only when the ID starts with raw: followed by a file
			// path. Other download IDs fall through to null.
			if (documentId.startsWith("raw:")) {
				return Uri.fromFile(new File(documentId
						.substring("raw:".length())));
			}
		} else if ("com.android.externalstorage.documents".equals(uri
				.getAuthority())) {
			// External-storage IDs have the form volume:relative/path. For example,
			// primary:Music/a.mp3 maps to Music/a.mp3 under the primary external directory, while
			// other volume names are resolved through the mount list below. Searching from index 1
			// keeps the volume part at least one character long.
			final int colon = documentId.indexOf(':', 1);
			final String volumeId = documentId.substring(0, colon);
			final String path = documentId.substring(colon + 1);
			if ("primary".equals(volumeId)) {
				// Device primary external media:
				return Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), path));
			}

			// When isCritical is set, secondary volumes give null instead of using the reflection
			// lookup.
			if (isCritical) {
				return null;
			}

			// The rest is done via reflection.
			StorageManager sm = (StorageManager) c
					.getSystemService(Context.STORAGE_SERVICE);
			// Without a StorageManager no volumes can be listed, so the URI cannot be converted.
			if (sm == null) {
				return null;
			}

			ArrayList<MountPoint> mountList = null;

			// Before API 23, volumes come from getVolumeList. Mounted or read-only volumes with a
			// UUID are recorded unless they are both primary and emulated. Any reflective call
			// that returns null, other than the UUID lookup, abandons the whole list.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				// sm.getVolumeList();
				Object list = AppUtils2.invokeMethodQuietly(sm, "getVolumeList", null);
				if (list != null) {
					mountList = new ArrayList<>();
					Object[] array = (Object[]) list;
					for (Object info : array) {
						// String info.getState();
						String state = (String) AppUtils2.invokeMethodQuietly(info, "getState",
								null);
						if (state == null) {
							mountList = null;
							break;
						}
						boolean mounted = "mounted".equals(state)
								|| "mounted_ro".equals(state);
						if (mounted) {
							// boolean info.isPrimary();
							Boolean isPrimary = (Boolean) AppUtils2.invokeMethodQuietly(info,
									"isPrimary", null);
							// boolean info.isEmulated();
							Boolean isEmulated = (Boolean) AppUtils2.invokeMethodQuietly(info,
									"isEmulated", null);
							if (isPrimary == null || isEmulated == null) {
								mountList = null;
								break;
							}
							if (!isPrimary || !isEmulated) {
								// String info.getUuid();
								final String uuid = (String) AppUtils2.invokeMethodQuietly(info,
										"getUuid", null);
								if (uuid != null) {
									// File info.getPathFile();
									File pathFile = (File) AppUtils2.invokeMethodQuietly(info,
											"getPathFile", null);
									if (pathFile == null) {
										mountList = null;
										break;
									}
									mountList.add(new MountPoint(uuid, pathFile));
								}
							}
						}
					}
				}
			} else {
				// Android M and newer: call "getVolumes" on the StorageManager
				// and then "getPathForUser" on each volume.

				// int android.os.UserHandle.myUserId();
				Integer uId = (Integer) AppUtils2.invokeStaticQuietly("android.os.UserHandle",
						"myUserId", null);
				// From API 23 the current user ID is needed for getPathForUser. If it cannot be
				// read, the method gives up.
				if (uId == null) {
					return null;
				}
				// sm.getVolumes();
				Object list = AppUtils2.invokeMethodQuietly(sm, "getVolumes", null);
				if (list != null) {
					mountList = new ArrayList<>();
					for (Object info : (List<?>) list) {
						// boolean info.isMountedReadable();
						Boolean readable = (Boolean) AppUtils2.invokeMethodQuietly(info,
								"isMountedReadable", null);
						if (readable == null) {
							mountList = null;
							break;
						}
						// Volumes that are not mounted readable are skipped rather than ending the
						// search.
						if (!readable) {
							continue;
						}
						// int info.getType();
						Integer type = (Integer) AppUtils2.invokeMethodQuietly(info, "getType",
								null);
						if (type == null) {
							mountList = null;
							break;
						}
						// Only volumes of type 0 with a non-empty filesystem UUID are recorded,
						// using their path for the current user.
						if (type == 0) {
							// String info.getFsUuid():
							final String uuid = (String) AppUtils2.invokeMethodQuietly(info,
									"getFsUuid", null);
							if (TextUtils.isEmpty(uuid)) {
								continue;
							}
							// File info.getPathForUser(int);
							File pathFile = (File) AppUtils2.invokeMethodQuietly(info,
									"getPathForUser", new Class[] { int.class },
									uId);
							if (pathFile == null) {
								mountList = null;
								break;
							}
							mountList.add(new MountPoint(uuid, pathFile));
						}
					}
				}
			}

			// A null list means the enumeration failed. An empty list simply finds no match and
			// falls through to null.
			if (mountList == null) {
				return null;
			}

			// The volume name must equal the recorded UUID exactly, including letter case.
			for (MountPoint item : mountList) {
				if (item.uuid.equals(volumeId)) {
					return Uri.fromFile(new File(item.directory, path));
				}
			}
		}
		return null;
	}

	public static final String adKey(int position) {
		return "ad_" + position;
	}

	/**
	 * Returns a copy of list1 in which items also found in list2 are replaced
	 * by the list2 instance, and the remaining items of list2 are inserted at
	 * their list2 index, clamped to the merged list size.
	 */
	public static <T> List<T> mergeLists(List<T> list1, List<T> list2) {
		List<T> merged = list1 != null ? new ArrayList<>(list1)
				: new ArrayList<>();
		for (T item2 : list2) {
			// indexOf uses equals, so an equal item from list2 replaces the existing one in place
			// and keeps list1's position.
			int idx = merged.indexOf(item2);
			if (idx != -1) {
				merged.set(idx, item2);
			} else {
				// A new item goes to its first index in list2, clamped to the current size. For
				// example, list1 [a, b] and list2 [b, z]: b replaces index 1, then z has list2
				// index 1 and is inserted there, giving [a, z, b].
				int rawIdx = list2.indexOf(item2);
				int idxInMerged = AppUtils2.clampInt(rawIdx, 0, merged.size());
				merged.add(idxInMerged, item2);
			}
		}
		return merged;
	}

	public static final Function1<Boolean, Unit> createImpressionListener(
			AdEventReporter $this$createImpressionListener, ExpiringItem adxAd) {
		Intrinsics.checkNotNullParameter($this$createImpressionListener,
				"$this$createImpressionListener");
		Intrinsics.checkNotNullParameter(adxAd, "adxAd");
		return new ConfirmItemAction($this$createImpressionListener, adxAd);
	}

	/**
	 * Null-safe: a missing NetworkInfo counts as not roaming.
	 */
	public static final boolean isRoaming(NetworkInfo $this$isRoaming) {
		NetworkInfo networkInfo = $this$isRoaming;
		return networkInfo != null ? networkInfo.isRoaming() : false;
	}

	public static String getCountriesUrl() {
		// appendPath adds countries as an encoded path segment after the base path.
		Uri uri = Uri
			.parse("https://fm-api.example/");

		Uri.Builder builder = uri.buildUpon();
		builder.appendPath("countries");
		return builder.toString();
	}

	public static GURL toGurl(String text) {
		GURL gurl = new GURL(text);
		if (!gurl.isValid()) {
			if (!text.contains("://")) {
				gurl = new GURL("http://" + text);
			}
			if (!gurl.isValid()) {
				gurl = NotificationHelper.buildSearchUrl(text, SearchEngineManager.instance.getDefaultEngine());
			}
		}
		return gurl;
	}

	/**
	 * Creates action for a URI.
	 * 
	 * @param uri
	 *            Uri string.
	 * @return Created action or null if URI is malformed.
	 */
	public static OpenUrlAction createUriAction(String uri) {
		Uri parsed = UrlUtils.parseUri(uri);
		// A string like relative/path parses with neither scheme nor host and is rejected. Having
		// either one is enough to build the action.
		if (parsed == null
				|| (TextUtils.isEmpty(parsed.getScheme()) && TextUtils
						.isEmpty(parsed.getHost()))) {
			// Not a valid URL, no scheme, no host.
			return null;
		} else {
			return new OpenUrlAction(parsed);
		}
	}

	public static final void openFreeMusicWebsite(AggroFreeMusicWebsiteOpenContext source) {
		Intrinsics.checkNotNullParameter(source, "source");
		EventBus.post(new FreeMusicWebsiteOpened(source));
	}

	/**
	 * Sets media_type to 1 on the row, then deletes it. Returns true when at least one row was
	 * deleted.
	 */
	public static boolean deleteMediaUri(Context context, Uri uri)
			throws Exception {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("media_type", Integer.valueOf(1));
		resolver.update(uri, values, null, null);
		return resolver.delete(uri, null, null) > 0;
	}

	/**
	 * Stores the enum's ordinal, so saved values depend on the constants' declaration order.
	 */
	public static void saveLanguageChoice(LanguageChoiceState choice) {
		getLocalizePreferences().edit()
				.putInt("language_choice_state", choice.ordinal()).apply();
	}

	/**
	 * The arguments carry only the item's download ID. createDownloadFragmentFromUri puts -1 there
	 * and passes a URI instead.
	 */
	public static FragmentOperation createDownloadFragment(
			DownloadItem download) {
		DownloadFragment fragment = new DownloadFragment();

		Bundle parameters = new Bundle();
		parameters.putInt("download", download.downloadId);
		fragment.setArguments(parameters);

		return new DownloadFragment.ShowOperation(fragment);
	}

	/**
	 * When the value 2 is set in defaultsMask, goneIfNotVisible is forced to true. The view is
	 * shown when visibility is true, and otherwise becomes GONE or INVISIBLE according to that
	 * flag. For example, visibility false, flag false and mask 2 give GONE.
	 */
	public static void setVisibleOrHidden(View $this$setVisible, boolean visibility, boolean goneIfNotVisible, int defaultsMask) {
		goneIfNotVisible = (defaultsMask & 2) != 0 ? true : goneIfNotVisible;
		Intrinsics.checkNotNullParameter($this$setVisible, "$this$setVisible");
		$this$setVisible.setVisibility(visibility ? View.VISIBLE : goneIfNotVisible ? View.GONE : View.INVISIBLE);
	}

	/**
	 * file and content URIs read through a caching data source factory. Any other scheme uses an
	 * HTTP source, whose default request properties get a referer header when a non-empty referrer
	 * is given.
	 */
	public static ProgressiveMediaSource createMediaSourceWithReferer(String userAgent,
			Uri uri, String referrerUri, MediaSourceEventListener listener,
			Handler handler) {
		boolean isLocalFile = ("file".equals(uri.getScheme())
				|| "content".equals(uri.getScheme()));
		if (isLocalFile) {
			DataSource6.Factory dataSourceFactory = new CachingDataSourceFactory(AppContext.context,
					userAgent, null);
			return createVideoSource(uri, dataSourceFactory, listener,
					handler);
		} else {
			HttpStreamSourceFactory networkDataSource = new HttpStreamSourceFactory(userAgent,
					null);
			// Set referer if isn't empty
			HttpStreamSourceFactory.RequestProperties metadata = networkDataSource.defaultRequestProperties;
			if (!TextUtils.isEmpty(referrerUri)) {
				// The snapshot is cleared and the header added while holding the properties' lock,
				// so both changes happen together.
				synchronized (metadata) {
					metadata.snapshot = null;
					metadata.properties.put("referer", referrerUri);
				}
			}
			return createVideoSource(uri, networkDataSource,
					listener, handler);
		}
	}

	/**
	 * True only when the migration flag is set, migration has not been declined, and the migration
	 * content provider resolves on this device.
	 */
	public static boolean isMigrationAvailable(Context context) {
		return (Checks.hasMigrationFlag(Installer.DataCategory.BREAM_FILES) && !Checks.isMigrationDeclined() &&
				context.getPackageManager().resolveContentProvider("com.opera.mini.android.migrationdataprovider2", 0) != null);
	}

	/**
	 * Uses -1 as the download ID, an explicit null title, and the page URL as the referrer.
	 */
	public static FragmentOperation createDownloadFragmentFromUri(String uri,
			String url, String baseUrl) {
		DownloadFragment fragment = new DownloadFragment();

		Bundle parameters = new Bundle();
		parameters.putString("uri", uri);
		parameters.putString("referrer", url);
		parameters.putInt("download", -1);
		parameters.putString("title", null);
		fragment.setArguments(parameters);

		return new DownloadFragment.ShowOperation(fragment);
	}

	public static void showConnectionFailedDialog(Context context, Runnable retryCallback) {
		RunOnPositiveClick dialogListener = new RunOnPositiveClick(retryCallback);
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle(R.string.dialog_title_connection_failed);
		builder.setMessage(R.string.dialog_message_connection_failed);
		builder.setPositiveButton(R.string.retry_button, dialogListener);
		builder.setNegativeButton(R.string.cancel_button, dialogListener);
		builder.show();
	}

	/**
	 * Builds a multipart boundary from a run of dashes and 64 random bits, ending in CRLF as
	 * writeFormFields expects. BigInteger(64, rnd) is non-negative and below 2^64, so %016x always
	 * yields exactly 16 zero-padded hex digits.
	 */
	public static String generateBoundary() {
		BigInteger big = new BigInteger(64, new Random());
		StringBuilder sb = new StringBuilder("----------------------------");
		sb.append(String.format(Locale.US, "%016x", big));
		sb.append("\r\n");
		return sb.toString();
	}

	/**
	 * Cellular is tested before wifi, the reverse of getQualitativeSpeed, so a network with both
	 * transports is classified by its telephony type. Ethernet is recognized, and other transports
	 * give UNKNOWN.
	 */
	public static final SimplifiedNetworkType getSimplifiedNetworkType(NetworkCapabilities $this$simplifiedNetworkType, TelephonyManager telephonyManager) {
		Intrinsics.checkNotNullParameter($this$simplifiedNetworkType, "$this$simplifiedNetworkType");
		Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
		SimplifiedNetworkType result;
		if (isMobile($this$simplifiedNetworkType)) {
			result = SimplifiedNetworkType.fromNetworkType(telephonyManager.getNetworkType());
			Intrinsics.checkNotNullExpressionValue(result, "SimplifiedNetworkType.ge\u2026phonyManager.networkType)");
		} else if (isWifi($this$simplifiedNetworkType)) {
			result = SimplifiedNetworkType.WIFI;
		} else if ($this$simplifiedNetworkType.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
			result = SimplifiedNetworkType.ETHERNET;
		} else {
			result = SimplifiedNetworkType.UNKNOWN;
		}
		return result;
	}

	public static SharedPreferences getLocalizePreferences() {
		return AppContext.context.getSharedPreferences(
				DiscoverSettingsKey.LOCALIZE.prefName, Context.MODE_PRIVATE);
	}

	/**
	 * Consumes spaces, tabs, CR and LF at the cursor and stops on the first other character.
	 */
	public static void skipWhitespace(HeaderCursor cursor) {
		while (isWhitespace(cursor.peek())) {
			cursor.next();
		}
	}

	/**
	 * From API 21, document URIs are first converted to file URIs, with the reflective volume
	 * lookup allowed. Only file URIs are then measured through StatFs. Returns -1 for any other
	 * scheme or when StatFs rejects the path.
	 */
	public static long getFreeSpace(Context context, Uri file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Uri realUri = documentUriToFile(context, file, false);
			if (realUri != null) {
				file = realUri;
			}
		}
		if ("file".equals(file.getScheme())) {
			String path = file.getPath();

			try {
				StatFs fs = new StatFs(path);
				return StorageUtils.getAvailableBytes(fs, 0L);
			} catch (IllegalArgumentException ex) {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Creates a single that calls enqueueFetch on subscription and pairs the response with the
	 * caller's payload, so both arrive together downstream. The response is cast to HttpResponse,
	 * so any other type fails inside map.
	 */
	public static <T> BidSingle<PayloadResponse<T>> fetchAndWrap(String url, T payload) {
		BidSingle<Object> fetch = BidSingle
				.create(emitter -> enqueueFetch(url,
						emitter));
		BidSingle<PayloadResponse<T>> wrap = fetch
				.map(response -> new PayloadResponse<>(payload, (HttpResponse) response));
		return wrap;
	}

	/**
	 * Reads the dump's first line as text and drops its first two characters; writeCrashReport
	 * uses the remainder as the boundary id. For example, a first line of --abc123 gives abc123.
	 * An empty file, or a trimmed first line shorter than two characters, throws IOException.
	 */
	public static String readMinidumpId(File sourceFile) throws IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(sourceFile));
			String line = reader.readLine();
			if ((line == null) || (line.trim().length() < 2)) {
				throw new IOException("Invalid minidump file: "
						+ sourceFile.getName());
			}
			return line.substring(2); // skip "--"
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Extracts a Uri from appLinkData when present and posts the fb_deeplink store step to the
	 * main thread. A null data object or null Uri does nothing.
	 */
	public static void onAppLinkDataFetched(com.facebook.applinks.b appLinkData) {
		Uri uri;
		if (appLinkData == null) {
			uri = null;
		} else {
			uri = appLinkData.a;
		}
		if (uri != null) {
			Uri deeplink = uri;
			MainThread.post(() -> sendFacebookDeeplink(deeplink));
		}
	}

	/**
	 * Callable that attaches the given fields to the newest minidump by rewriting it as a .try1
	 * form file. It returns false when no dump exists and otherwise returns writeCrashReport's
	 * result. The map is modified, gaining CrashTime.
	 */
	public static final class MapCrashReport implements Callable {
		public final Map<String, String> map;

		public MapCrashReport(Map<String, String> map) {
			this.map = map;
		}

		@Override
		public Object call() throws Exception {
			Map<String, String> postData = map;
			File dumpFile = MiscUtils.getLatestMinidump();
			if (dumpFile == null) {
				return false;
			}

			DumpFinder finder = new DumpFinder();
			return MiscUtils.writeCrashReport(finder, dumpFile, postData, 1);
		}
	}

	/**
	 * Callable that records a Java exception. For native reporting it hands the exception to the
	 * native reporter and returns TRUE. Otherwise it writes a new file in the dump directory
	 * containing only form fields (stack trace, process type, product and version) and returns
	 * whether writing succeeded.
	 */
	public static final class JavaCrashReport implements Callable {
		public final Throwable throwable;
		public final boolean isNative;
		public final boolean isInfoReport;

		public JavaCrashReport(Throwable throwable, boolean isNative, boolean isInfoReport) {
			this.throwable = throwable;
			this.isNative = isNative;
			this.isInfoReport = isInfoReport;
		}

		@Override
		public Object call() throws Exception {
			Throwable exception = throwable;
			if (isNative) {
				NativeBreakpadReporter.nativeReportJavaException(exception);
				return Boolean.TRUE;
			}

			DumpFinder finder = new DumpFinder();

			File targetFile = null;
			// The name is a random UUID, .dmp or .infodmp, then the process id appended directly,
			// such as <uuid>.dmp1234 for pid 1234. It is regenerated until no file with that name
			// exists.
			do {
				if (isInfoReport) {
					targetFile = new File(finder.getDumpDirectory(),
							UUID.randomUUID().toString() + ".infodmp"
									+ android.os.Process.myPid());
				} else {
					targetFile = new File(finder.getDumpDirectory(),
							UUID.randomUUID().toString() + ".dmp"
									+ android.os.Process.myPid());
				}
			} while (targetFile.exists());

			Map<String, String> postData = new HashMap<>();
			postData.put("exception_info",
					getStackTraceString(exception, isInfoReport));
			postData.put("IsJavaCrash", "1");
			postData.put("IsInfoReport", isInfoReport ? "1" : "0");
			postData.put("ptype", ProcessInfoProvider.isBrowserProcess() ? "browser"
					: ProcessInfoProvider.processName.get());
			postData.put("prod", "mini");
			postData.put("ver", "52.2.2254.54723");
			
			// Exceptions that implement StringMapConsumer can add fields to the map before it is
			// written.
			if (exception instanceof StringMapConsumer) {
				StringMapConsumer consumer = (StringMapConsumer) exception;
				consumer.consume(postData);
			}

			boolean failed = false;
			BufferedOutputStream bos = null;

			// Each report gets a fresh random boundary.
			String boundary = generateBoundary();

			try {
				bos = new BufferedOutputStream(new FileOutputStream(
						targetFile));
				writeFormFields(bos, postData, boundary);
			} catch (IOException e) {
				// Remove the file on failure
				targetFile.delete();
				failed = true;
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) { // Swallow the exception
				}
			}
			if (!failed) {
				return true;
			}

			return false;
		}
	}

	/** value held within [min, max]. */
	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/** The int at fraction between start (0) and end (1). */
	public static int lerp(int start, int end, float fraction) {
		// Truncates toward zero rather than rounding, so lerp(0, 10, 0.25f) is 2. Fractions
		// outside 0 to 1 extrapolate.
		return (int) (start + fraction * (end - start));
	}

	/** SHA-256 (hex) of the app's signing certificate; null when it can't be read. */
	public static String getCertificateHash(Context context) {
		byte[] certificate = AppUtils.getPackageSignatureBytes(context, context.getPackageName());
		// Null signature bytes give null without calling the hash.
		return certificate == null ? null : AppUtils.sha256Hex(certificate);
	}

}
