/*
 * Provides the network and file steps of an offline news download. downloadArticle fetches an
 * article's url and writes the bytes to its contentPath on the io scheduler. collectImages turns
 * an entry into at most one image request; downloadImage fetches that request's bytes,
 * resolveImage makes its parent folder, and saveImage writes the bytes. fetch uses one shared
 * OkHttp client and throws on any unsuccessful status or missing body. The two counters are only
 * incremented, by onArticleFetched and onImageDownloaded.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the news of the offline download: the articles through the feed's content loader, then
 * each article's page and image, written to the files its stored row names.
 */
public final class OfflineNewsFetcher {
    /**
     * One client for every fetch, so its connection pool and threads are shared rather than made
     * per request.
     */
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    public final DispatcherProvider schedulers;
    public final ContentLoader configProvider;
    public final AssetUrlBuilder urlBuilder;
    public int fetchedCount;
    public int downloadedImageCount;

    public OfflineNewsFetcher(DispatcherProvider schedulers, ContentLoader configProvider,
                              ConnectivityMonitor connectivityMonitor) {
        this.schedulers = schedulers;
        this.configProvider = configProvider;
        this.urlBuilder = new AssetUrlBuilder(connectivityMonitor);
    }

    public static void logError(Throwable error) {
        Log.w("OfflineNewsFetcher", "Offline news download failed", error);
    }

    public String buildImageUrl(int width, int height, Uri uri) {
        return urlBuilder.buildSizedUrl(uri, width, height);
    }

    public void onArticleFetched(FetchedArticle article) {
        fetchedCount++;
    }

    /** Saves the article's page to its content file. */
    public CompletableSource downloadArticle(Context context, int imageWidth, int imageHeight, ArticleEntry entry) {
        // fromAction defers the fetch and the write until subscription, and subscribeOn moves both
        // onto the io scheduler.
        return Completable.fromAction(() -> write(entry.contentPath, fetch(entry.url))).subscribeOn(schedulers.io());
    }

    public List<ImageRequest> collectImages(ArticleEntry entry) {
        // No request is made when there is no image url or no path to save it to; isEmpty covers
        // both null and "".
        if (TextUtils.isEmpty(entry.imageWebPath) || entry.detailImagePath == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new ImageRequest(entry, entry.imageWebPath, entry.detailImagePath));
    }

    public SingleSource<ImageRequest> downloadImage(ImageRequest request) {
        return BidSingle.fromCallable(() -> {
            // The bytes are kept on the request itself, and saveImage later writes them to
            // request.path.
            request.data = fetch(request.url);
            return request;
        }).subscribeOn(schedulers.io());
    }

    public void onImageDownloaded(ImageRequest request) {
        downloadedImageCount++;
    }

    /** The request with its target folder made, ready to be saved. */
    public ImageRequest resolveImage(ImageRequest request) throws IOException {
        // getParentFile returns null for a bare file name, and then no folder is made.
        File folder = new File(request.path).getParentFile();
        // isDirectory is checked first because mkdirs also returns false when the folder already
        // exists.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return request;
    }

    public CompletableSource saveImage(ImageRequest request) {
        // Unlike downloadArticle, no scheduler is applied here, so the write runs on whichever
        // thread subscribes.
        return Completable.fromAction(() -> write(request.path, request.data));
    }

    public static byte[] fetch(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, releasing its connection, even when the status
        // check throws.
        try (Response response = HTTP_CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The whole body is read into memory as one array.
            return body.bytes();
        }
    }

    public static void write(String path, byte[] data) throws IOException {
        // FileOutputStream creates the file, or truncates an existing one, before writing.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }
}
