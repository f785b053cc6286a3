package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The kinds of files the downloads and media screens tell apart, found from a file's MIME type or
 * its name's extension. MIME patterns are SQL LIKE patterns, as the media store queries use them.
 */
public class ContentTypes {
    /** The order is relied on: screens switch on the ordinal. */
    public enum ContentType {
        AUDIO,
        AUDIO_PLAYLIST,
        VIDEO,
        VIDEO_PLAYLIST,
        APK,
        DOCUMENT,
        PDF,
        IMAGE,
        ARCHIVE,
        OTHER,
        NONE
    }

    public static ContentTypes sInstance;

    /** File name extension (lower case, without the dot) to its kind. */
    public final Map<String, ContentType> extensionTypes = new HashMap<>();
    /** The same map as {@link #extensionTypes}. */
    public final Map<String, ContentType> byExtension = extensionTypes;
    public final Map<ContentType, List<String>> mimePatterns = new EnumMap<>(ContentType.class);

    public ContentTypes() {
        add(ContentType.AUDIO_PLAYLIST, new String[] {"m3u", "pls"},
                "audio/x-mpegurl", "audio/mpegurl", "audio/x-scpls");
        add(ContentType.VIDEO_PLAYLIST, new String[] {"m3u8"},
                "application/vnd.apple.mpegurl", "application/x-mpegurl");
        add(ContentType.AUDIO, new String[] {"mp3", "m4a", "aac", "ogg", "oga", "opus", "wav", "flac", "amr", "mid"},
                "audio/%");
        add(ContentType.VIDEO, new String[] {"mp4", "m4v", "webm", "mkv", "3gp", "avi", "mov", "ts"},
                "video/%");
        add(ContentType.APK, new String[] {"apk"}, "application/vnd.android.package-archive");
        add(ContentType.PDF, new String[] {"pdf"}, "application/pdf");
        add(ContentType.DOCUMENT, new String[] {"txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "odt", "rtf", "csv"},
                "text/%", "application/msword", "application/vnd.ms-%", "application/vnd.openxmlformats-officedocument.%",
                "application/vnd.oasis.opendocument.%", "application/rtf");
        add(ContentType.IMAGE, new String[] {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"}, "image/%");
        add(ContentType.ARCHIVE, new String[] {"zip", "rar", "7z", "tar", "gz", "tgz"},
                "application/zip", "application/x-rar-compressed", "application/x-7z-compressed",
                "application/x-tar", "application/gzip");
    }

    private void add(ContentType type, String[] extensions, String... mimes) {
        for (String extension : extensions) {
            extensionTypes.put(extension, type);
        }
        List<String> list = new ArrayList<>();
        Collections.addAll(list, mimes);
        mimePatterns.put(type, list);
    }

    public static synchronized ContentTypes getInstance() {
        if (sInstance == null) {
            sInstance = new ContentTypes();
        }
        return sInstance;
    }

    public static ContentTypes instance() {
        return getInstance();
    }

    public static ContentTypes get() {
        return getInstance();
    }

    /** "%.apk" for an extension of the given kind, for a "_data LIKE ?" query; else null. */
    public static String patternFor(ContentType type, Map.Entry<String, ContentType> entry) {
        return entry.getValue() == type ? "%." + entry.getKey() : null;
    }

    /**
     * The MIME patterns of a kind. OTHER, the files of no known kind, gets the patterns of all the
     * known kinds, which its query excludes.
     */
    public List<String> mimeTypesFor(ContentType type) {
        if (type == ContentType.OTHER) {
            List<String> all = new ArrayList<>();
            for (List<String> patterns : mimePatterns.values()) {
                all.addAll(patterns);
            }
            return all;
        }
        List<String> patterns = mimePatterns.get(type);
        return patterns != null ? new ArrayList<>(patterns) : new ArrayList<String>();
    }

    public static String extensionOf(String urlOrPath) {
        if (urlOrPath == null) {
            return "";
        }
        String path = urlOrPath;
        if (urlOrPath.contains("://")) {
            String uriPath = Uri.parse(urlOrPath).getPath();
            path = uriPath != null ? uriPath : "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean matches(String mime, String pattern) {
        if (pattern.endsWith("%")) {
            return mime.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return mime.equals(pattern);
    }

    /**
     * The kind by MIME type first, then by extension. Exact MIME types win over wildcards, so
     * "audio/x-mpegurl" is a playlist, not audio.
     */
    public ContentType typeOf(String urlOrPath, String mimeType) {
        if (!TextUtils.isEmpty(mimeType)) {
            String mime = mimeType.toLowerCase(Locale.US);
            for (boolean wildcards : new boolean[] {false, true}) {
                for (Map.Entry<ContentType, List<String>> entry : mimePatterns.entrySet()) {
                    for (String pattern : entry.getValue()) {
                        if (pattern.endsWith("%") == wildcards && matches(mime, pattern)) {
                            return entry.getKey();
                        }
                    }
                }
            }
        }
        ContentType byName = extensionTypes.get(extensionOf(urlOrPath));
        return byName != null ? byName : ContentType.NONE;
    }

    public boolean isKnownType(String urlOrPath, String mimeType) {
        return typeOf(urlOrPath, mimeType) != ContentType.NONE;
    }

    /** The name alone tells the kind. */
    public boolean isKnownFileType(String urlOrPath, String mimeType) {
        return extensionTypes.containsKey(extensionOf(urlOrPath));
    }

    /** Whether the app's own player can play media of this type (as isSupported). */
    public boolean isPlayable(ContentType type) {
        return type == ContentType.AUDIO || type == ContentType.AUDIO_PLAYLIST
                || type == ContentType.VIDEO || type == ContentType.VIDEO_PLAYLIST;
    }

    /** Media the app's own player can play. */
    public boolean isSupported(String urlOrPath, String mimeType) {
        switch (typeOf(urlOrPath, mimeType)) {
            case AUDIO:
            case AUDIO_PLAYLIST:
            case VIDEO:
            case VIDEO_PLAYLIST:
                return true;
            default:
                return false;
        }
    }
}
