/*
 * Runs one download either through OBSP or from a direct URL, falling back between a stored save
 * URL, a freshly requested save URL and OBSP mode when the transfer reports an invalid URL.
 * startSaveUrlRequest picks the route, DownloadListener feeds task results back into the fields
 * and decides on a retry, and SaveUrlCallback classifies save-URL responses into failures and then
 * runs queued callbacks. Most state changes go through schedulePersist, which debounces a JSON
 * save of all confirmed downloads onto the main thread. loadDownloads restores that JSON, or an
 * older binary format when the JSON file is absent.
 */
package unnamed;

import static unnamed.DownloadItem.DownloadState.COMPLETED;
import static unnamed.DownloadItem.DownloadState.FAILED;
import static unnamed.DownloadItem.DownloadState.IN_PROGRESS;
import static unnamed.DownloadItem.DownloadState.PAUSED;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.opera.android.browser.Browser;
import com.opera.android.browser.UserAgent;
import com.opera.android.browser.obml.ObspDownloadThread;
import com.opera.android.browser.obml.SaveUrlManager;
import com.opera.android.downloads.DownloadUpdateEvent;
import com.opera.android.downloads.DownloadsLoadedEvent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObmlDownload extends DownloadItem {

	/**
	 * Name of the JSON file in the downloads directory; saveDownloads writes FILEPATH + "_tmp"
	 * first and renames it over this.
	 */
	private static final String FILEPATH = "obml_downloads";

	/**
	 * Writes DownloadTask callbacks back into the enclosing download and, in onError, chooses
	 * between a retry with a save URL, a switch to OBSP, or handleSaveUrlResult.
	 */
	public class DownloadListener extends TaskListener {

		/**
		 * Set once a progress update differs from the stored byte count.
		 */
		public boolean urlChanged;

		@Override
		public void onLastModified(String fileName) {
			lastModified = fileName;
		}

		@Override
		public void onEtag(String contentType) {
			etag = contentType;
		}

		@Override
		public void onProgress(long receivedBytes) {
			// Only a change in byte count clears the recheck marker and the last error; the
			// urlChanged flag it sets then stops onError from switching to OBSP.
			if (receivedBytes != ObmlDownload.this.receivedBytes) {
				checkingSaveUrl = false;
				lastError = null;
				urlChanged = true;
			}
			super.onProgress(receivedBytes);
		}

		@Override
		public void onPrepared() {
			ready = true;
		}

		@Override
		public void onRangeSupport(boolean useCache) {
			needsRestore = true;
			mustRecheck = useCache;
		}

		@Override
		public void setLength(long totalBytes) {
			ObmlDownload.this.totalBytes = totalBytes;
			// notifyUpdate also schedules a save, so the new total is persisted.
			notifyUpdate(DownloadUpdateEvent.UpdateType.OTHER);
		}

		@Override
		public void setFileName(String title) {
			// Ignored.
		}

		@Override
		public void onSuccess(DownloadTask task) {
			setState(COMPLETED, null, task);
		}

		@Override
		public void onError(boolean invalidUrl, Failure failure, DownloadTask task) {
			// Example: with invalidUrl false the download fails; with it true, needsSave first
			// triggers a save-URL retry, next OBSP is tried if allowed and no progress was seen,
			// and only then handleSaveUrlResult chooses between one recheck and a final failure.
			if (!invalidUrl) {
				setState(FAILED, failure, task);
			} else if (needsSave) {
				needsSave = false;
				startSaveUrlRequest();
			} else if (!urlChanged && !obsp && (flags & FLAG_ALLOW_OBSP) != 0) {
				obsp = true;
				startSaveUrlRequest();
			} else {
				handleSaveUrlResult(ObmlDownload.this, failure, task);
			}
		}
	}

	/**
	 * Receives the save-URL answer; every response it handles either leaves a download that is no
	 * longer in progress untouched or marks it failed with a classified cause.
	 */
	public class SaveUrlCallback implements SaveUrlManager.Callback {
		public final ObmlDownload task = ObmlDownload.this;

		@Override
		public void onSaveUrlResponse(boolean cancel, char protocol, int httpStatus) {
			// Cleared first, so later startSaveUrlRequest or removeCallback calls see no
			// outstanding request.
			saveUrlRequest = null;
			if (isInProgress()) {
				DownloadFileInfo.LinkInfo errorType = null;
				if (cancel) {
					errorType = DownloadFileInfo.LinkInfo.CONNECTION_DISCONNECTED;
				} else if (protocol == 'O') {
					if (httpStatus == 200 || httpStatus == 206) {
						errorType = DownloadFileInfo.LinkInfo.UNHANDLED_ERROR;
					} else {
						errorType = DownloadUtils.isFatalStatus(httpStatus) ? DownloadFileInfo.LinkInfo.HTTP_GONE : DownloadFileInfo.LinkInfo.UNHANDLED_SERVER_STATUS;
					}
				} else if (protocol == 'c') {
					// Failures from this host are reported as the server being gone.
					String url = ObmlDownload.this.url;
					boolean goneHost = false;
					if (!TextUtils.isEmpty(url)) {
						String host = UrlUtils.getHost(url);
						if (!TextUtils.isEmpty(host) && host.contains("xvideos")) {
							goneHost = true;
						}
					}
					// Hosts that contain the hard-coded substring are classified before the status
					// is looked at.
					if (goneHost) {
						errorType = DownloadFileInfo.LinkInfo.SERVER_GONE;
					} else if (DownloadUtils.isFatalStatus(httpStatus)) {
						errorType = DownloadFileInfo.LinkInfo.HTTP_GONE;
					} else {
						errorType = DownloadFileInfo.LinkInfo.UNHANDLED_SERVER_STATUS;
					}
				} else if (DownloadUtils.isFatalStatus(httpStatus)) {
					errorType = DownloadFileInfo.LinkInfo.HTTP_GONE;
				} else {
					errorType = DownloadFileInfo.LinkInfo.UNHANDLED_SERVER_STATUS;
				}
				// Example: protocol 'c' with status 404 gives the message "OBML:c HTTP:404", and a
				// zero char protocol is printed as '0'.
				setState(FAILED, Failure.of(errorType, "OBML:" + (protocol == '\0' ? '0' : protocol) + " HTTP:" + httpStatus), null);
			}
			// Callbacks queued by removeCallback run whether or not the state changed.
			runPendingCallbacks(ObmlDownload.this);
		}
	}

	/**
	 * True while flushTask is posted, so repeated schedulePersist calls inside the delay collapse
	 * into one save.
	 */
	public static boolean sUpdateScheduled;

	public static Runnable flushTask = new Runnable() {
		@Override
		public void run() {
			MainThread.assertMainThread();
			sUpdateScheduled = false;
			saveDownloads();
		}
	};

	public static void schedulePersist() {
		MainThread.assertMainThread();
		if (!sUpdateScheduled) {
			// The first call in a 300 ms window posts the save, and later calls do nothing until
			// flushTask clears the flag; it must run on the main thread.
			MainThread.postDelayed(flushTask, 300L);
			sUpdateScheduled = true;
		}
	}

	// Download through OBSP.
	private static final int FLAG_ALLOW_OBSP = 1;
	// When unset, the save URL is requested again before downloading.
	private static final int FLAG_KEEP_URL = 1 << 1;
	// Without this flag, OBSP is turned off when the flags are applied.
	private static final int FLAG_HAS_TRIED_OTHER_MODE = 1 << 2;

	/**
	 * Original link URL, returned by getUrl and getLinkUrl and sent with save-URL requests; the
	 * inherited url field holds the save URL.
	 */
	public final String url2;
	public boolean obsp;
	public String directUrl;
	public Failure lastError;
	public int flags;
	/**
	 * saveUrlChecked makes startSaveUrlRequest skip the stored save URL and request a new one;
	 * checkingSaveUrl marks a recheck in progress, so the next failure in handleSaveUrlResult is
	 * final.
	 */
	public boolean saveUrlChecked, checkingSaveUrl;
	public SaveUrlManager.Handle saveUrlRequest;
	public int origin;
	public boolean hasTriedOtherMode;
	// Header names and values, alternating.
	public String[] headers;
	public byte[] payload;
	public String obspId;
	public boolean highPriority;
	/** The save-URL answer: its kind, time stamp, and whether it has been taken. */
	public DownloadItem.Kind kind;
	public long timestamp;
	public boolean finished;
	/**
	 * Callbacks queued by removeCallback until SaveUrlCallback runs them.
	 */
	public final List<Runnable> pendingCallbacks2 = new ArrayList<>();

	public ObmlDownload(final JSONObject json) throws JSONException {
		super(json);
		userAgent = UserAgent.getUserAgent();
		url2 = url;
		// The url set by the parent constructor is kept in url2 and replaced by the stored save
		// URL; directUrl falls back to that save URL.
		url = json.optString("saveUrl", null);
		directUrl = json.optString("directUrl", url);
		obsp = json.optBoolean("obsp");
		// Records without flags default to both the allow-OBSP and tried-other-mode bits when obsp
		// was stored, otherwise to 0; this constructor doesn't call applyFlags.
		flags = json.optInt("flags", obsp ? FLAG_ALLOW_OBSP | FLAG_HAS_TRIED_OTHER_MODE : 0);
		hasTriedOtherMode = json.optBoolean("hasTriedOtherMode");

		origin = json.optInt("origin");

		final JSONArray headersArray = json.optJSONArray("headers");
		if (headersArray != null) {
			headers = new String[headersArray.length()];
			for (int i = 0; i < headers.length; i++) {
				headers[i] = headersArray.getString(i);
			}
		}

		final String data = json.optString("payload", null);
		if (data != null) {
			payload = Base64.decode(data, Base64.NO_PADDING | Base64.NO_WRAP);
		}

		obspId = json.optString("obspId");

		// Status is the stored ordinal, default 1, and a download saved as in progress comes back
		// paused.
		DownloadState state = DownloadState.values()[json.optInt("status", 1)];
		if (state == IN_PROGRESS) {
			state = PAUSED;
		}
		super.setStateWithError(state, getFailureCause(), getFailureMessage());
	}

	public ObmlDownload(AbstractFile file, String saveUrl, String directUrl, String title, String mimeType, long size, int origin, String[] headers, boolean highPriority) {
		// A new download starts paused with no received bytes, flags 0, method index 0, no payload
		// and no OBSP id.
		this(file, saveUrl, directUrl, title, mimeType, 0, size, 0, origin, 0, headers, null, highPriority, null, PAUSED);
	}

	public ObmlDownload(AbstractFile file, String mUrl, String directUrl, String title, String etag, long receivedBytes, long totalBytes, int flags, int origin, int httpMethod, String[] headers, byte[] payload, boolean highPriority, String obspId, DownloadState state) {
		super(true, title, etag, file, mUrl, Browser.RenderBackend.OBML);
		userAgent = UserAgent.getUserAgent();
		this.url2 = directUrl;
		this.directUrl = directUrl;
		this.totalBytes = totalBytes;
		this.receivedBytes = receivedBytes;
		this.flags = flags;
		this.origin = origin;
		this.highPriority = highPriority;
		this.method = HttpMethod.fromIndex(httpMethod);
		this.headers = headers;
		this.payload = payload;
		this.obspId = obspId;

		// Must run after flags is assigned, since it derives obsp and needsSave from it.
		applyFlags();

		super.setState(state, null, null);
	}

	public final void applyFlags() {
		// Example: flags 1 gives obsp false, hasTriedOtherMode true and needsSave true; flags 7
		// keeps obsp true and sets needsSave false.
		obsp = (flags & FLAG_ALLOW_OBSP) != 0;
		needsSave = (flags & FLAG_KEEP_URL) == 0;
		if (obsp && (flags & FLAG_HAS_TRIED_OTHER_MODE) == 0) {
			hasTriedOtherMode = true;
			obsp = false;
		}
	}

	public boolean supportsResume() {
		return hasTriedOtherMode;
	}

	@Override
	public void onConfirmedChanged(boolean value) {
		schedulePersist();
	}

	@Override
	public void onRestart() {
		schedulePersist();
	}

	@Override
	public void onRemove() {
		// A running download is paused first, so its task and any save-URL request are cancelled.
		if (IN_PROGRESS.equals(state)) {
			onPause();
		}
		schedulePersist();
	}

	@Override
	public void onCancel() {
		// Clearing both markers and the last error makes the restart try the stored save URL
		// again.
		saveUrlChecked = false;
		checkingSaveUrl = false;
		lastError = null;
		startSaveUrlRequest();
	}

	public void completeSuccess() {
		setState(COMPLETED, null, null);
		schedulePersist();
	}

	@Override
	public void start() {
		if (IN_PROGRESS.equals(state)) {
			onPause();
		}
		// Drops the partial file and byte count and then saves; no transfer is started here.
		deleteFile();
		receivedBytes = 0;
		schedulePersist();
	}

	@Override
	public void onPause() {
		setState(PAUSED, null, null);
		// Cancels both the transfer task and any outstanding save-URL request.
		if (pendingTask != null) {
			pendingTask.cancel();
		}
		if (saveUrlRequest != null) {
			((SaveUrlManager.Request) saveUrlRequest).cancel();
			saveUrlRequest = null;
		}
	}

	public final void startSaveUrlRequest() {
		// An outstanding request only marks the download in progress; an unchecked save URL starts
		// a DownloadTask; otherwise a new save URL is requested for url2.
		if (saveUrlRequest != null) {
			super.setState(IN_PROGRESS, null, null);
			schedulePersist();
			return;
		}

		if (url != null && !saveUrlChecked) {
			super.setState(IN_PROGRESS, null, null);
			schedulePersist();
			try {
				// The previous pendingTask is passed to the new task, and any exception while
				// building it becomes a PLATFORM_ERROR failure.
				pendingTask = new DownloadTask(new DownloadListener(), this, false, pendingTask);
			} catch (Throwable e) {
				super.setState(FAILED, Failure.of(DownloadFileInfo.LinkInfo.PLATFORM_ERROR, e.getMessage()), null);
				schedulePersist();
			}
			return;
		}

		saveUrlChecked = false;
		// High-priority downloads send the current session counter and others send 0; resetting
		// saveUrlChecked lets the next save URL be tried once.
		saveUrlRequest = SaveUrlManager.instance.saveUrl(url2, origin, highPriority ? BrowserObmlController.sessionCounter : 0, new SaveUrlCallback());
		if (saveUrlRequest == null) {
			// A null handle means no request could be made, which is reported as
			// CONNECTION_DISCONNECTED.
			super.setState(FAILED, Failure.of(DownloadFileInfo.LinkInfo.CONNECTION_DISCONNECTED, "mSaveUrlRequest == null"), null);
			schedulePersist();
		} else {
			super.setState(IN_PROGRESS, null, null);
			schedulePersist();
		}
	}

	@Override
	public void onLocationChanged(AbstractFile oldFile, AbstractFile newFile) {
	}

	@Override
	public void notifyUpdate(DownloadUpdateEvent.UpdateType updateType) {
		DownloadUpdateEvent e = new DownloadUpdateEvent(this, updateType);
		if (eventsEnabled) {
			EventBus.dispatchEvent(e);
		}
		schedulePersist();
	}

	@Override
	public void setState(DownloadState state, Failure error, DownloadTask task) {
		super.setState(state, error, task);
		// Every state change through this override schedules a save.
		schedulePersist();
	}

	@Override
	public DownloadThread createRequest(DownloadTask.Listener listener, DownloadTask task) {
		// OBSP downloads use the save URL; otherwise directUrl is used, read locally when it is a
		// data: URL and fetched over HTTP otherwise.
		if (obsp) {
			return new ObspDownloadThread(task, url);
		} else {
			String url = directUrl;
			if (URLUtil.isDataUrl(url)) {
				return new DataUriDataSource(task, url);
			} else {
				return new HttpFileDownloader(listener, task, url);
			}
		}
	}

	@Override
	public String getCategory() {
		if (obsp) {
			return "OBSP";
		} else {
			return "direct (with headers)";
		}
	}

	@Override
	public String getCookie2() {
		return obspId;
	}

	@Override
	public String getLinkUrl() {
		return url2;
	}

	@Override
	public String getUrl() {
		return url2;
	}

	@Override
	public void onUrlRequest(Request2 request, URL url, boolean modified) throws IOException {
		// A modified request gets neither the stored headers nor the payload.
		if (modified) {
			return;
		}

		if (headers != null) {
			// headers must hold key and value pairs; an odd length throws
			// ArrayIndexOutOfBoundsException on the last key.
			for (int i = 0; i < headers.length; i += 2) {
				String key = headers[i];
				String value = headers[i + 1];
				request.connection.setRequestProperty(key, value);
			}
		}
		if (payload != null) {
			request.connection.setDoOutput(true);
			int length = payload.length;
			// Fixed-length streaming sends the payload with its length known instead of buffering
			// it first.
			if (request.connection instanceof HttpURLConnection) {
				((HttpURLConnection) request.connection).setFixedLengthStreamingMode(length);
			}
			OutputStream out = request.getOutputStream();
			out.write(payload);
			out.close();
		}
	}

	@Override
	public long getAverageSpeed() {
		// Example: 5000 bytes with 0 elapsed gives 5000, because the divisor is at least 1.
		return receivedBytes / Math.max(elapsedMillis, (long) 1);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject object = super.toJson();
		// url2 goes under "url" and the save URL under "saveUrl", matching how the JSON
		// constructor reads them back.
		object.put("url", url2);
		object.put("saveUrl", url);
		object.put("directUrl", directUrl);
		object.put("obsp", obsp);
		object.put("flags", flags);
		object.put("hasTriedOtherMode", hasTriedOtherMode);
		object.put("origin", origin);
		object.put("status", state.ordinal());
		if (headers != null) {
			object.put("headers", new JSONArray(Arrays.asList(headers)));
		}
		if (payload != null) {
			// Uses the same Base64 flags as the decode in the JSON constructor, so the payload
			// round-trips.
			object.put("payload", Base64.encodeToString(payload, Base64.NO_PADDING | Base64.NO_WRAP));
		}
		if (obspId != null) {
			object.put("obspId", obspId);
		}
		return object;
	}

	public static void loadLegacyDownloads(Context context) throws IOException {
		InputStream in = FeedCategory.openInputStream(FeedCategory.Category.DOWNLOADS, "all");
		DataInputStream data = null;
		try {
			// The first byte is the format version: 1 skips four header bytes, 2 is read as is,
			// and anything else loads nothing.
			int version = in.read();
			if (version == 1) {
				// Version 1 has four extra header bytes.
				in.skip(4);
			} else if (version != 2) {
				return;
			}
			data = new DataInputStream(in);
			// Version 1 reads records until a read hits the end of the stream and throws; version
			// 2 needs a 2, 1 marker before each record.
			while (version <= 1 || data.readByte() == 2 && data.readByte() == 1) {
				String path = data.readUTF();
				if (path.startsWith("file://")) {
					path = path.substring("file://".length());
				}
				String file = data.readUTF();
				String mUrl = data.readUTF();
				String title = data.readUTF();
				// Unused fields are still read, to keep the stream position right.
				data.readUTF();
				int currentBytes = data.readInt();
				int size = data.readInt();
				data.readInt();
				int status = data.readInt();
				data.readInt();
				DownloadState newState = PAUSED;
				// Legacy status 1, 4 and 5 become paused, 2 becomes completed and anything else
				// failed.
				switch (status) {
					case 1:
						newState = PAUSED;
						break;
					case 2:
						newState = DownloadState.COMPLETED;
						break;
					case 4:
					case 5:
						newState = PAUSED;
						break;
					default:
						newState = FAILED;
						break;
				}

				// Legacy items get flags 0, so applyFlags sets needsSave and leaves OBSP off.
				AppContext.getDownloadManager().addDownload(new ObmlDownload(AbstractFile.fromPathOrUri(path + file), mUrl, title, null, null, currentBytes, size, 0, 0, 0, null, null, false, null, newState), false, null);
			}
		} finally {
			try {
				in.close();
			} catch (IOException ignore) {
			}
			try {
				if (data != null) {
					data.close();
				}
			} catch (IOException ignore) {
			}
		}
	}

	public static void loadDownloads(Context context) {
		Browser.RenderBackend backend = Browser.RenderBackend.OBML;
		try {
			JSONArray downloadArray;
			File file = new File(AppContext.getDownloadsDir(), FILEPATH);
			if (file.exists()) {
				InputStream in = new FileInputStream(file);
				String downloadText;
				try {
					downloadText = CommonUtils.readStream(in);
				} finally {
					in.close();
				}
				downloadArray = new JSONArray(downloadText);
				for (int i = 0; i < downloadArray.length(); i++) {
					JSONObject jsonObject = downloadArray.getJSONObject(i);
					AppContext.getDownloadManager().addDownload(new ObmlDownload(jsonObject), false, null);
				}
			} else {
				// Older storage format.
				loadLegacyDownloads(context);
			}
		} catch (Throwable wtf) {
		}

		// Sent even when loading fails, because every exception above is swallowed.
		EventBus.dispatchEvent(new DownloadsLoadedEvent(backend));
	}

	public static void saveDownloads() {
		try {
			final JSONArray data = new JSONArray();
			for (DownloadItem item : AppContext.getDownloadManager().getDownloads()) {
				// Only confirmed ObmlDownload items are written; other downloads are skipped.
				if (!(item.confirmed && item instanceof ObmlDownload)) {
					continue;
				}
				data.put(((ObmlDownload) item).toJson());
			}

			File baseDir = AppContext.getDownloadsDir();
			File file = new File(baseDir, FILEPATH);
			File tempFile = new File(baseDir, FILEPATH + "_tmp");
			// Writes a temp file, then deletes the old file and renames the temp over it, so a
			// failed write leaves the old file in place.
			FileWriter writer = new FileWriter(tempFile);
			try {
				writer.write(data.toString());
			} finally {
				writer.close();
			}
			file.delete();
			tempFile.renameTo(file);
		} catch (Throwable e) {
			// Do not crash.
		}
	}

	public static void handleSaveUrlResult(ObmlDownload obmlDownload, Failure error, DownloadTask task) {
		if (obmlDownload.checkingSaveUrl) {
			// A second failure during a recheck is final: it keeps the original cause, or uses
			// RESTART_NOT_SUPPORTED when error is null.
			Failure failure = Failure.of(error != null ? error.cause : DownloadFileInfo.LinkInfo.RESTART_NOT_SUPPORTED, StringUtils.newStringBuilder("Has already checked save URL: ").append(error != null ? error.message : null).toString());
			// superSetState doesn't schedule a save, so the next line does.
			obmlDownload.superSetState(FAILED, failure, task);
			schedulePersist();
		} else {
			// On the first failure the save URL is marked as checked, so startSaveUrlRequest
			// fetches a fresh one.
			obmlDownload.saveUrlChecked = true;
			obmlDownload.checkingSaveUrl = true;
			obmlDownload.lastError = error;
			obmlDownload.startSaveUrlRequest();
		}
	}

	public static void runPendingCallbacks(ObmlDownload obmlDownload) {
		// Copied and cleared before running, so callbacks that queue new ones through
		// removeCallback add to the empty list, not the one being iterated.
		final List<Runnable> pendingCallbacks = new ArrayList<>(obmlDownload.pendingCallbacks2);
		obmlDownload.pendingCallbacks2.clear();
		for (Runnable callback : pendingCallbacks) {
			callback.run();
		}
	}

	@Override
	public boolean removeCallback(Runnable callback) {
		// Queues callback for the next save-URL response and returns true; with no request
		// outstanding it starts one only if the download isn't in progress and has no save URL,
		// otherwise returning false.
		if (saveUrlRequest == null) {
			if (isInProgress()) {
				return false;
			}
			if (url != null) {
				return false;
			}

			saveUrlRequest = SaveUrlManager.instance.saveUrl(url2, origin, highPriority ? BrowserObmlController.sessionCounter : 0, new SaveUrlCallback());
			if (saveUrlRequest == null) {
				return false;
			}
		}
		pendingCallbacks2.add(callback);
		return true;
	}

	@Override
	public List<String> getAllHeaders() {
		if (headers == null) {
			return Collections.emptyList();
		} else {
			// Keys sit at even indices, so the list holds headers.length / 2 names.
			List<String> ret = new ArrayList<>(headers.length / 2);
			for (int i = 0; i < headers.length; i += 2) {
				ret.add(headers[i]);
			}
			return ret;
		}
	}

	@Override
	public List<String> getHeaderValues(String key) {
		if (headers == null) {
			return Collections.emptyList();
		}
		List<String> result = null;
		for (int i = 0; i < headers.length; i += 2) {
			// Keys match ignoring case; one match returns an immutable singleton list, and a
			// second match copies it into an ArrayList.
			if (headers[i].equalsIgnoreCase(key)) {
				if (result == null) {
					result = Collections.singletonList(headers[i + 1]);
				} else {
					if (!(result instanceof ArrayList)) {
						result = new ArrayList<>(result);
					}
					result.add(headers[i + 1]);
				}
			}
		}
		return result == null ? Collections.<String>emptyList() : result;
	}

	// Sets the state through the parent only, without scheduling a save.
	private void superSetState(DownloadState state, Failure error, DownloadTask task) {
		super.setState(state, error, task);
	}
}
