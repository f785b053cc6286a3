/*
 * Static helpers for the download feature: choosing a file name from a Content-Disposition header,
 * URL and MIME type, making that name unique in a directory, turning HTTP statuses and failure
 * causes into errors and retry decisions, formatting progress, speed, time and sizes, and picking
 * colours and icons by content type. Naming runs from getFileNameFromHeader through
 * decodeEncodedWord into buildFileName, and makeUniqueFile sanitizes a name and adds a counter
 * until no listed file matches it. The class state is the compiled header patterns and the
 * MIME_OVERRIDES table, and the download folder is read and written through PreferenceStore2's
 * SettingsManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.core.content.ContextCompat;

public class DownloadUtils {
    /**
     * Equals 36,000,000 ms; formatTimeLeft shows a fixed message instead of a relative time at or
     * above this.
     */
    public static final long TEN_HOURS_MILLIS = TimeUnit.HOURS.toMillis(10L);

    public static String buildProgressText(Context context, DownloadItem d, long progress) {
        // With no known total (zero or negative), the text shows only the size, which getSizeText
        // then takes from the received bytes.
        if (d.totalBytes <= 0L) {
            return getSizeText(context, d);
        }
        return context.getResources().getString(R.string.downloads_progress, Formatter.formatFileSize(context, progress), getSizeText(context, d));
    }

    public static String getStoragePath() {
        StorageInfo.Entry info = StorageInfo.query(AppContext.context);
        // Null when StorageInfo finds no entry for the app context.
        return info != null ? info.path : null;
    }

    public static CharSequence formatTimeLeft(Context context, long timeLeft) {
        // Zero or negative means the remaining time is unknown, so an ellipsis is shown.
        if (timeLeft <= 0L) {
            return "\u2026";
        } else if (timeLeft < TEN_HOURS_MILLIS) {
            // Builds a span from now to now + timeLeft at one-second resolution, so 90,000 ms
            // becomes a relative "in 1 minute"-style string.
            return DateUtils.getRelativeTimeSpanString(
                    System.currentTimeMillis() + timeLeft,
                    System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME);
        } else {
            return context.getResources().getString(R.string.maximal_time_left_downloads);
        }
    }

    public static String formatSpeed(Context context, long speed) {
        // -1 marks an unmeasured speed and yields an empty string instead of a formatted size.
        if (speed == -1) {
            return "";
        }
        String size = Formatter.formatShortFileSize(context, speed);
        // The short size text is trimmed before it is inserted into the speed string.
        return context.getResources().getString(R.string.download_speed, size.trim());
    }

    public static AbstractFile makeUniqueFile(AbstractFile directory, String filename, String... skipInBatch) {
        // The directory is listed once, before the loop, so each candidate name is checked against
        // this snapshot rather than against the live folder.
        List<AbstractFile> existing = directory.listFiles();

        // Cuts anything from the first ':' after the last dot, so "clip.mp4:stream" becomes
        // "clip.mp4" before sanitizing.
        int forkSeparator = filename.lastIndexOf('.');
        if (forkSeparator >= 0) {
            int colon = filename.indexOf(':', forkSeparator);
            if (colon >= 0) {
                filename = filename.substring(0, colon);
            }
        }
        filename = sanitizeFileName(filename);

        String ext = "";
        String name = filename;
        // Splits on the last dot so the counter goes before the extension: "a.tar.gz" gives name
        // "a.tar" and ext ".gz".
        int d = filename.lastIndexOf('.');
        if (d != -1) {
            ext = filename.substring(d);
            name = filename.substring(0, d);
        }

        int i = 0;
        while (true) {
            String suggestion;
            // The first try is the plain name; later tries are "name-1.ext", "name-2.ext" and so
            // on.
            if (i == 0) {
                suggestion = StringUtils.concat(name, ext);
            } else {
                suggestion = name + "-" + i + ext;
            }

            // Shorten from the middle until the name fits in 255 bytes together with "..."
            if (suggestion.getBytes(Charset.forName("UTF-8")).length > 255) {
                StringBuilder sb = new StringBuilder(suggestion);
                int index;
                do {
                    // Removes one char from the middle each pass; index then marks where "..." is
                    // inserted.
                    index = sb.length() / 2;
                    char charAt = sb.charAt(index);
                    sb.deleteCharAt(index);
                    // A removed surrogate takes its partner with it so no lone half is left: for a
                    // low surrogate the high half sits at index - 1, and for a high surrogate the
                    // low half has shifted into index.
                    if (charAt >= Character.MIN_SURROGATE && charAt <= Character.MAX_SURROGATE) {
                        if (Character.isLowSurrogate(charAt)) {
                            index = index - 1;
                        }
                        sb.deleteCharAt(index);
                    }
                } while (sb.toString().getBytes(Charset.forName("UTF-8")).length > 252);
                suggestion = sb.insert(index, "...").toString();
            }

            AbstractFile uniqueFile = AbstractFile.child(directory, suggestion);

            boolean canUse = false;
            String baseName = uniqueFile.getName();
            // A name listed in skipInBatch is returned even if a file of that name already exists,
            // so names reserved by the same batch are reused instead of counted up.
            if (skipInBatch.length != 0) {
                for (String b : skipInBatch) {
                    if (TextUtils.equals(baseName, b)) {
                        canUse = true;
                        break;
                    }
                }
            }

            if (canUse) {
                return uniqueFile;
            }

            // Candidates are compared with the listing through AbstractFile equality, and the
            // counter grows until no listed file matches.
            if (!existing.contains(uniqueFile)) {
                return uniqueFile;
            }

            i++;
        }
    }

    public static AbstractFile createDownloadFile(String filename) {
        // An empty or null name falls back to "download.jpg" before it is made unique.
        if (TextUtils.isEmpty(filename)) {
            filename = "download.jpg";
        }

        SettingsManager p = PreferenceStore2.getSettingsManager();
        AbstractFile base = p.getDownloadsLocation();
        // When the configured folder can't be written, the default downloads path is used and its
        // directories are created first.
        if (!FileNameUtils.canWrite(base)) {
            base = AbstractFile.fromPath(p.getDefaultDownloadsPath());
            base.mkdirs();
        }

        return makeUniqueFile(base, filename);
    }

    public static DownloadFileInfo fromHttpStatus(int status) {
        // 200 and 206 are success, so null means there is no error to report.
        if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {
            return null;
        }
        switch (status) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return new DownloadFileInfo(DownloadFileInfo.LinkInfo.HTTP_BAD_REQUEST,
                        StringUtils.wrapNumber("Got ", status, ", bad request"));
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return new DownloadFileInfo(DownloadFileInfo.LinkInfo.HTTP_AUTHENTICATE_FAILED,
                        StringUtils.wrapNumber("Got ", status, ", need basic authentication"));
            case HttpURLConnection.HTTP_FORBIDDEN:
                return new DownloadFileInfo(DownloadFileInfo.LinkInfo.HTTP_FORBIDDEN,
                        "Server is refusing to respond");
            case HttpURLConnection.HTTP_PROXY_AUTH:
                return new DownloadFileInfo(DownloadFileInfo.LinkInfo.PROXY_AUTHENTICATE_FAILED,
                        StringUtils.wrapNumber("Got ", status, ", need http proxy authentication"));
            case HttpURLConnection.HTTP_GONE:
                return new DownloadFileInfo(DownloadFileInfo.LinkInfo.HTTP_GONE,
                        StringUtils.wrapNumber("Got ", status, ", gone"));
            // 416 is Range Not Satisfiable, which has no constant in HttpURLConnection.
            case 416:
                return new DownloadFileInfo(DownloadFileInfo.LinkInfo.RANGE_NOT_SATISFIABLE,
                        "Requested range is not satisfiable");
            default:
                // Any other status, 5xx included, maps to UNHANDLED_SERVER_STATUS with the number
                // in the message.
                return new DownloadFileInfo(DownloadFileInfo.LinkInfo.UNHANDLED_SERVER_STATUS,
                        StringUtils.appendNumber("Something error ", status));
        }
    }

    public static boolean isFatalStatus(int status) {
        // Only 400, 403 and 410 count as fatal; all other statuses, 401 and 416 included, return
        // false.
        return status == HttpURLConnection.HTTP_BAD_REQUEST || status == HttpURLConnection.HTTP_FORBIDDEN || status == HttpURLConnection.HTTP_GONE;
    }

    public static boolean shouldRetry(DownloadItem d) {
        DownloadFileInfo.LinkInfo errorType = d.getFailureCause();
        boolean shouldRetry = false;
        // Only a recorded, non-restartable cause is considered; no cause or a restartable one
        // gives false.
        if (errorType != null && !errorType.restartable) {
            boolean hasValidUri = false;
            String url = d.getUrl();
            if (!TextUtils.isEmpty(url) && UrlUtils.isValidUrl(url)) {
                // The current URL must be valid and either have no initial URL to compare with or
                // differ from it after normalization; if it equals the initial URL, no retry
                // happens.
                hasValidUri = d.initialUrl == null || !UrlUtils.equalsNormalizedDefault(url, d.initialUrl);
            }
            if (!hasValidUri) {
                return false;
            }

            // retryable error kinds, by ordinal
            switch (errorType.ordinal()) {
                case 2:
                case 4:
                case 6:
                case 22:
                    shouldRetry = true;
                    break;
                default:
                    break;
            }
        }
        return shouldRetry;
    }

    public static String sanitizeFileName(String filename) {
        // Below Android M the name also loses code points above U+FFFF and surrogate chars; on
        // every version control chars and \ / ? * : | < > " become '_', so "a:b?.txt" becomes
        // "a_b_.txt".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String replaced = filename.replaceAll("[\\x{10000}-\\x{10ffff}\ud800-\udfff]", "_");
            return replaced.replaceAll("[\\p{Cntrl}\\\\/?*:|<>\"]", "_");
        } else {
            return filename.replaceAll("[\\p{Cntrl}\\\\/?*:|<>\"]", "_");
        }
    }

    public static void saveDownloadLocation(DownloadItem d) {
        AbstractFile path = d.location.getParent();
        SettingsManager p = PreferenceStore2.getSettingsManager();
        // The setting is written only when the item's parent folder differs from the stored one,
        // which avoids needless writes.
        if (!path.equals(p.getDownloadsLocation())) {
            p.setDownloadsLocation(path);
        }
    }

    /**
     * Same rule as saveDownloadLocation, but for a folder given directly.
     */
    public static void storeDownloadPath(AbstractFile path) {
        SettingsManager p = PreferenceStore2.getSettingsManager();
        if (!path.equals(p.getDownloadsLocation())) {
            p.setDownloadsLocation(path);
        }
    }

    public static void checkWritable(AbstractFile file) throws DownloadFileInfo {
        if (!FileNameUtils.canWrite(file)) {
            // DownloadFileInfo is itself a throwable, so callers catch the same type that
            // fromHttpStatus returns.
            throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.UNHANDLED_ERROR,
                    StringUtils.newBuilder("Can't open ")
                            .append(file.getPath())
                            .append(" to write")
                            .toString());
        }
    }

    /**
     * Hashtable, so single put and get calls are synchronized; each key maps to a two-element
     * array.
     */
    public static final Hashtable<String, String[]> MIME_OVERRIDES = new Hashtable<String, String[]>();

    public static void saveHttpAuth(String a, String b, String c) {
        // All three values must be non-empty, otherwise nothing is stored; a later call with the
        // same first value replaces the pair.
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b) || TextUtils.isEmpty(c)) {
            return;
        }
        MIME_OVERRIDES.put(a, new String[]{b, c});
    }

    /**
     * Returns (fraction done, bytes received over all items); an empty collection gives (0.0, 0).
     */
    public static Pair<Double, Long> computeProgress(Collection<DownloadItem> allDownloads) {
        long totalSize = 0;
        double progress = 0;
        if (!allDownloads.isEmpty()) {
            boolean isSpeedUnknown = false;
            long accumulateTotalSize = 0, accumulateSoFar = 0;
            for (DownloadItem i : allDownloads) {
                // Despite the names, accumulateTotalSize sums received bytes and accumulateSoFar
                // sums known totals.
                accumulateTotalSize += i.receivedBytes;
                if (!i.hasTotalBytes()) {
                    isSpeedUnknown = true;
                } else {
                    accumulateSoFar += i.totalBytes;
                }
            }

            totalSize = accumulateTotalSize;
            // A single item without a known total makes the whole fraction -1 (indeterminate).
            // Otherwise received 50 and 150 out of 100 and 300 gives 200 / 400 = 0.5; totals that
            // sum to zero leave it at 0.
            if (isSpeedUnknown) {
                progress = -1;
            } else if (accumulateSoFar > 0) {
                progress = (double) accumulateTotalSize / (double) accumulateSoFar;
            }
        }
        return Pair.create(progress, totalSize);
    }

    public static boolean hasEnoughSpace(Context c, AbstractFile folder, DownloadItem d) {
        long requiredSize = d.getRemainingBytes();
        // A download with nothing left to fetch, or whose remaining size is unknown, needs no
        // space check.
        if (requiredSize <= 0L) {
            return true;
        }
        long availableSize = getAvailableBytes(folder.getRealPath(c), 4);
        // A negative result means the free space could not be read, and is treated as enough
        // space.
        return availableSize < 0L || requiredSize <= availableSize;
    }

    public static Intent createOpenIntent(Context c, DownloadItem item) {
        String mimetype = item.getMimeType();
        // The MIME type is taken from the item and passed with the item's file and URI to
        // AppUtils2's view intent.
        return AppUtils2.createViewIntent(c, item.location, item.fileUri, mimetype);
    }

    public static Intent createStorageSettingsIntent() {
        Intent storageSettingsIntent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        PackageManager pm = AppContext.context.getPackageManager();
        // Returns null when no activity can handle the storage settings action, so callers must
        // check for null before starting it.
        if (pm.queryIntentActivities(storageSettingsIntent, 0).size() <= 0) {
            return null;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity Context such as
        // the app context.
        storageSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return storageSettingsIntent;
    }

    /**
     * Group 1 is "*" for the extended "filename*" form, group 2 an optional opening quote that \2
     * requires to close, and group 3 the value without its quotes.
     */
    public static final Pattern FILENAME_PATTERN = Pattern.compile("\\s*filename(\\*?)\\s*=\\s*(\"?)([^\"]*)\\2\\s*$", Pattern.CASE_INSENSITIVE);
    /**
     * Matches =?charset?encoding?text?= with the charset, the encoding letter and the encoded text
     * as groups 1 to 3.
     */
    public static final Pattern ENCODED_WORD_PATTERN = Pattern.compile("=\\?(\\S*)\\?(\\S*)\\?(\\S*)\\?=", Pattern.CASE_INSENSITIVE);
    /**
     * Matches charset'language'value; group 1 is the charset and group 3 the value, still
     * percent-encoded.
     */
    public static final Pattern EXT_VALUE_PATTERN = Pattern.compile("(\\S*)'(\\S*)'(\\S*)", Pattern.CASE_INSENSITIVE);
    /**
     * Any char outside this set is removed, so a charset such as "utf-8\"" keeps only "utf-8".
     */
    public static final Pattern UNSAFE_CHARS_PATTERN = Pattern.compile("[^a-z0-9#%'_`~&!\\-{}^$+]", Pattern.CASE_INSENSITIVE);
    public static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");

    /**
     * Tries four decodings in order and uses a later one only while the result is still empty: an
     * encoded word, an extended value, Latin-1 text re-read as UTF-8, and finally URL unescaping
     * when nothing changed the text. The input comes back unchanged if every step yields empty.
     */
    public static String decodeEncodedWord(String word) {
        String result = null;
        Matcher m = ENCODED_WORD_PATTERN.matcher(word);
        if (m.find()) {
            try {
                String charset = stripUnsafeChars(m.group(1));
                String encoding = m.group(2);
                String encodedWord = m.group(3);
                result = encodedWord;
                // "B" means Base64 and "Q" means quoted-printable; with any other letter the raw
                // encoded text is kept.
                if (encoding.equalsIgnoreCase("b")) {
                    result = new String(Base64.decode(encodedWord.getBytes(), Base64.DEFAULT), charset);
                } else if (encoding.equalsIgnoreCase("q")) {
                    byte[] bytes = decodeQuotedPrintable(encodedWord.getBytes());
                    if (bytes != null) {
                        result = new String(bytes, charset);
                    } else {
                        result = null;
                    }
                }
            } catch (IllegalStateException | IllegalCharsetNameException | UnsupportedCharsetException | UnsupportedEncodingException ignored) {
                // A bad or unknown charset name, or malformed Base64, clears the result so the
                // next strategy is tried.
                result = null;
            } catch (IllegalArgumentException ignored) {
                result = null;
            }
        }

        if (TextUtils.isEmpty(result)) {
            Matcher matcher = EXT_VALUE_PATTERN.matcher(word);
            if (matcher.find()) {
                try {
                    String charset = matcher.group(1);
                    charset = UNSAFE_CHARS_PATTERN.matcher(charset).replaceAll("");
                    String encodedWord = matcher.group(3);
                    result = encodedWord;
                    // The percent-encoded value is decoded with the charset from the prefix, so
                    // "UTF-8''a%20b.txt" decodes "a%20b.txt" as UTF-8.
                    result = UrlUtils.decode(encodedWord, charset);
                } catch (IllegalStateException ignored) {
                    result = null;
                } catch (IllegalCharsetNameException ignored) {
                    // an unknown charset keeps the raw value
                }
            }
        }

        if (TextUtils.isEmpty(result)) {
            try {
                // Strict Latin-1 encode followed by strict UTF-8 decode recovers UTF-8 bytes that
                // were read as Latin-1 chars; any char above U+00FF or any invalid UTF-8 sequence
                // throws and leaves the result empty.
                Charset isoCharset = Charset.forName("iso-8859-1");
                CharsetEncoder encoder = isoCharset.newEncoder();
                encoder.onMalformedInput(CodingErrorAction.REPORT);
                encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                ByteBuffer encodedBytes = encoder.encode(CharBuffer.wrap(word.toCharArray()));
                if (encodedBytes != null) {
                    Charset utfCharset = Charset.forName("UTF-8");
                    CharsetDecoder decoder = utfCharset.newDecoder();
                    decoder.onMalformedInput(CodingErrorAction.REPORT);
                    decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                    CharBuffer charBuffer = decoder.decode(encodedBytes);
                    if (charBuffer != null) {
                        result = charBuffer.toString();
                    }
                }
            } catch (UnsupportedCharsetException | IllegalStateException | CharacterCodingException ignored) {
            }
        }

        // A result equal to the input, as plain ASCII gives after the Latin-1 round trip, is
        // passed through UrlUtils.unescape instead.
        if (!TextUtils.isEmpty(result) && result.equals(word)) {
            result = UrlUtils.unescape(word);
        }

        if (!TextUtils.isEmpty(result)) {
            return result;
        } else {
            return word;
        }
    }

    public static byte[] decodeQuotedPrintable(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] result = null;
        try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                // '=' is decoded only when two more bytes follow, so "=41" yields byte 0x41, while
                // a trailing "=" or "=4" is copied as it is.
                if (b == '=' && i <= bytes.length - 3) {
                    String hex = new String(bytes, i + 1, 2);
                    // Non-hex digits throw NumberFormatException, which the outer catch swallows,
                    // so the method returns null.
                    int digit = Integer.parseInt(hex, 16);
                    buffer.write(digit);
                    i += 2;
                } else {
                    buffer.write(b);
                }
            }
            result = buffer.toByteArray();
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String getFileNameFromHeader(String cd, String url, String mime) {
        String filename = null;
        if (!TextUtils.isEmpty(cd)) {
            // Each ';'-separated part is tested, so `attachment; filename="a.txt"` yields group 3
            // "a.txt" from the second part.
            for (String value : DownloadUtils.SEMICOLON_PATTERN.split(cd)) {
                Matcher m = FILENAME_PATTERN.matcher(value);
                if (m.find()) {
                    try {
                        String group = m.group(3);
                        if (group != null) {
                            group = decodeEncodedWord(group);
                            // "filename*" takes precedence over plain "filename"
                            if (!TextUtils.isEmpty(m.group(1))) {
                                filename = group;
                                break;
                            }
                            // A plain "filename" is only provisional: a later plain one overwrites
                            // it, and a later "filename*" replaces it and ends the loop.
                            filename = group;
                        }
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
        }
        // A header-derived name is trusted (goodFilename true), so its own extension is kept
        // whenever it has one.
        return buildFileName(filename, url, mime, true);
    }

    public static String buildFileName(String filename, String url, String mime, boolean goodFilename) {
        // Without a supplied name the URL's last path segment is used, and it counts as good only
        // if its extension is known to ContentTypes.
        if (TextUtils.isEmpty(filename)) {
            filename = getFileNameFromUrl(url);
            goodFilename = !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(getExtension(filename))
                    && ContentTypes.get().byExtension.containsKey(getExtension(filename));
        }
        if (TextUtils.isEmpty(filename)) {
            filename = "download";
        }

        String extension = null;
        if (goodFilename && filename != null) {
            extension = getExtension(filename);
        }
        // A name not trusted for its extension borrows the URL file name's extension instead.
        if (extension == null && url != null) {
            String urlFileName = getFileNameFromUrl(url);
            if (urlFileName != null) {
                extension = getExtension(urlFileName);
            }
        }
        String suffix;
        if (TextUtils.isEmpty(extension)) {
            // With no extension anywhere the suffix comes only from the MIME type, which is empty
            // for an unknown non-text type.
            suffix = guessExtension(mime, "");
        } else {
            suffix = ".jpg";
            if (mime == null) {
                if (!TextUtils.isEmpty(extension)) {
                    suffix = StringUtils.concat(".", extension);
                }
            } else if (TextUtils.isEmpty(extension)) {
                suffix = guessExtension(mime, ".jpg");
            } else if (goodFilename) {
                suffix = StringUtils.concat(".", extension);
            } else {
                // For an untrusted name the extension is kept when its own MIME type equals the
                // server's, or when the server's type is generic; otherwise the suffix is guessed
                // from the server's MIME type, falling back to the extension.
                String guessedMime = FileNameUtils.getMimeTypeForExtension(extension);
                if (guessedMime != null && guessedMime.equalsIgnoreCase(mime)) {
                    suffix = StringUtils.concat(".", extension);
                } else if (guessedMime != null && AppUtils2.isGenericMimeType(mime)) {
                    suffix = StringUtils.concat(".", extension);
                } else {
                    suffix = guessExtension(mime, "." + extension);
                }
            }
            // The old extension and its dot are cut before the suffix is added, so "a.txt" with
            // suffix ".txt" becomes "a" and then "a.txt", not "a.txt.txt".
            if (filename != null && filename.endsWith(extension)) {
                filename = filename.substring(0, filename.length() - extension.length() - 1);
            }
        }
        String result = StringUtils.concat(filename, suffix);
        if (result != null) {
            // neutralise the right-to-left override character
            result = result.replace('\u202e', '_');
        }
        return result;
    }

    public static String getFileNameFromUrl(String url) {
        if (url == null || UrlUtils.isSpecialUrl(url)) {
            return null;
        } else {
            url = Uri.decode(url);
            if (url == null) {
                return null;
            } else {
                int n = url.indexOf('?');
                if (n > 0) {
                    url = url.substring(0, n);
                }
                // A URL ending in '/' or containing no '/' at all has no file segment and yields
                // null.
                if (!url.endsWith("/")) {
                    n = url.lastIndexOf('/') + 1;
                    if (n > 0) {
                        return url.substring(n);
                    }
                }
                return null;
            }
        }
    }

    public static String getFirstToken(String value) {
        String[] tokens = DownloadUtils.SEMICOLON_PATTERN.split(value);
        // Splitting ";" gives an empty array, since trailing empty strings are dropped, and the
        // input is then returned unchanged; "text/html; charset=x" gives "text/html".
        if (tokens.length < 1) {
            return value;
        } else {
            return tokens[0].trim();
        }
    }

    public static String stripUnsafeChars(String value) {
        return UNSAFE_CHARS_PATTERN.matcher(value).replaceAll("");
    }

    public static long getAvailableBytes(String dirPath, long defaultValue) {
        StatFs statFs;
        try {
            statFs = new StatFs(dirPath);
        } catch (IllegalArgumentException e) {
            // StatFs rejects a path it can't stat with IllegalArgumentException; -1 reports that
            // the size is unknown.
            return -1;
        }
        return StorageUtils.getAvailableBytes(statFs, defaultValue);
    }

    public static int getCategoryColor(Context c, ContentTypes.ContentType type) {
        // Cases follow ContentType declaration positions, with positions 0 and 1 sharing a colour
        // and 2 and 3 sharing another, so reordering that enum changes the colours.
        switch (type.ordinal()) {
            case 0:
            case 1:
                return ContextCompat.getColor(c, R.color.downloads_page_audio);
            case 2:
            case 3:
                return ContextCompat.getColor(c, R.color.downloads_page_video);
            case 4:
                return ContextCompat.getColor(c, R.color.downloads_page_apk);
            case 5:
                return ContextCompat.getColor(c, R.color.downloads_page_doc);
            case 6:
                return ContextCompat.getColor(c, R.color.downloads_page_pdf);
            case 7:
                return ContextCompat.getColor(c, R.color.downloads_page_image);
            case 8:
                return ContextCompat.getColor(c, R.color.downloads_page_archive);
            default:
                return ContextCompat.getColor(c, R.color.downloads_page_other);
        }
    }

    public static String formatSize(Context c, long sizeBytes) {
        return Formatter.formatFileSize(c, sizeBytes);
    }

    public static String getSizeText(Context context, DownloadItem item) {
        // A known total (above zero) is shown; otherwise the bytes received so far.
        long size = item.totalBytes <= 0L ? item.receivedBytes : item.totalBytes;
        return Formatter.formatFileSize(context, size);
    }

    public static IntCodeEnum getDownloadComparator() {
        SharedPreferences preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.DOWNLOADS.prefName, Context.MODE_PRIVATE);
        // -1 is the "never saved" default and gives null, as does a stored value that SortOrder
        // doesn't recognise.
        int saved = preferences.getInt("download_comparator", -1);
        if (saved != -1) {
            ItemActions.SortOrder comparator = ItemActions.SortOrder.fromValue(saved);
            if (comparator != null) {
                // SortOrder positions 0 to 3 map to ZERO to THREE; any other position falls
                // through to null.
                switch (comparator.ordinal()) {
                    case 0:
                        return IntCodeEnum.ZERO;
                    case 1:
                        return IntCodeEnum.ONE;
                    case 2:
                        return IntCodeEnum.TWO;
                    case 3:
                        return IntCodeEnum.THREE;
                }
            }
        }
        return null;
    }

    public static String buildDownloadNames(List<DownloadItem> items, int limit, int maxSize, String more) {
        String name;
        int index = 0;
        StringBuilder names = new StringBuilder();
        String listPattern = AppContext.context.getResources().getString(R.string.downloads_list);
        for (DownloadItem i : items) {
            // The limit is checked before each item is added, so the text can overrun it by one
            // entry before `more` is appended; a limit of 0 or less means no limit.
            if (limit > 0 && names.length() > limit) {
                names.append(String.format(Locale.getDefault(), listPattern, "", more));
                break;
            }
            name = i.getTitle();
            // The first title is added bare; each later one is formatted through the list pattern
            // with an empty first argument.
            if (index == 0) {
                names.append(name);
            } else {
                names.append(String.format(Locale.getDefault(), listPattern, "", name));
            }
            index++;
        }
        if (maxSize > 0) {
            // maxSize hard-cuts the final text at that many chars, regardless of where an entry
            // ends.
            if (names.length() > maxSize) {
                names.setLength(maxSize);
            }
        }

        return names.toString();
    }

    public static String guessExtension(String mimeType, String defaultExtension) {
        String extension = null;
        if (mimeType != null) {
            // A type the platform MIME map knows gives its extension with a dot added, such as
            // ".pdf".
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                extension = StringUtils.concat(".", extension);
            }
        }
        if (extension == null) {
            // Unmapped text types still get a suffix: "text/html" gives ".html" and any other
            // "text/..." gives ".txt"; other unmapped or null types get the default.
            if (mimeType != null && mimeType.toLowerCase(Locale.US).startsWith("text/")) {
                if (mimeType.equalsIgnoreCase("text/html")) {
                    extension = ".html";
                } else {
                    extension = ".txt";
                }
            } else {
                extension = defaultExtension;
            }
        }
        return extension;
    }

    public static String getExtension(String name) {
        // Uses the last dot, so "a.tar.gz" gives "gz"; a name with no dot, or ending in a dot,
        // gives null.
        int dotByte = name.lastIndexOf('.');
        if (dotByte < 0) {
            return null;
        } else {
            String result = name.substring(dotByte + 1);
            if (!TextUtils.isEmpty(result)) {
                return result;
            } else {
                return null;
            }
        }
    }

    public static String getErrorText(Context appContext, DownloadFileInfo.LinkInfo error) {
        Resources r = appContext.getResources();
        // No cause gives the generic failure text, and a restartable cause always gives the
        // untrusted-connection text before any ordinal is checked.
        if (error == null) {
            return r.getString(R.string.download_status_failed);
        } else if (error.restartable) {
            return r.getString(R.string.download_untrusted_connection_1);
        }

        // Matched by LinkInfo declaration position; any position not listed shows the invalid-link
        // text.
        switch (error.ordinal()) {
            case 3:
            case 4:
                return r.getString(R.string.download_error_access_denied);
            case 9:
            case 13:
            case 14:
                return r.getString(R.string.download_error_connection_problem);
            case 11:
                return r.getString(R.string.download_status_insufficient_space);
            default:
                return r.getString(R.string.download_error_invalid_link);
        }
    }

    public static int utf8Length(String s) {
        return s.getBytes(Charset.forName("UTF-8")).length;
    }

    public static int getTypeGlyphResId(ContentTypes.ContentType type) {
        // Holds string resource IDs for glyphs, not drawable IDs; any type not matched below keeps
        // the "unknown" glyph.
        int drawable = R.string.glyph_download_type_unknown;
        switch (type.ordinal()) {
            case 0:
            case 1:
                drawable = R.string.glyph_download_type_audio;
                break;
            case 8:
                drawable = R.string.glyph_download_type_archive;
                break;
            case 5:
            case 6:
                drawable = R.string.glyph_download_type_doc;
                break;
            case 2:
            case 3:
                drawable = R.string.glyph_download_type_video;
                break;
            case 4:
                drawable = R.string.glyph_download_type_apk;
                break;
            case 7:
                drawable = R.string.glyph_download_type_image;
                break;
        }

        return drawable;
    }

    public static Drawable tintedCircle(Context c, int color) {
        Drawable background = ContextCompat.getDrawable(c, R.drawable.circle);
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // users of the shared circle resource.
        background.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        return background;
    }

    public static Drawable getCategoryIcon(Context c, ContentTypes.ContentType type) {
        // The background uses the category colour after AppUtils.withAlpha with 30, while
        // getTypeIcon draws the glyph in the full category colour.
        return tintedCircle(c, AppUtils.withAlpha(getCategoryColor(c, type), 30));
    }

    public static Drawable getTypeIcon(Context c, ContentTypes.ContentType type) {
        Drawable icon = GlyphDrawableLoader.loadGlyphDrawable(c, getTypeGlyphResId(type));
        icon.setColorFilter(new PorterDuffColorFilter(getCategoryColor(c, type), PorterDuff.Mode.MULTIPLY));
        return icon;
    }
}
