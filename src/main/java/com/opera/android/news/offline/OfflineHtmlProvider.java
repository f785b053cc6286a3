/*
 * Serves files read-only through openFile, but only for paths that sit directly in the directory
 * returned by FavoriteManager and carry an allowed extension: .html, .js, .css or one of the image
 * extensions. getType maps the same extensions to MIME types from a table filled on first use. The
 * static helpers getExtension, isAllowedFile, isImageFile and matchesAny hold the extension checks
 * that openFile relies on. query, insert, update and delete all throw
 * UnsupportedOperationException.
 */
package com.opera.android.news.offline;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.FileNameUtils;
import com.opera.android.favorites.FavoriteManager;
import unnamed.StringUtils;

public class OfflineHtmlProvider extends ContentProvider {

	public static Map<String, String> mimeTypes;

	/**
	 * Returns null only for a null name; otherwise the result always starts with a dot, the form
	 * every comparison below uses.
	 */
	public static String getExtension(String filename) {
		if (filename == null) {
			return null;
		}
		return StringUtils.builderOf(".").append(FileNameUtils.getExtension(filename)).toString();
	}

	/**
	 * Accepts page, script and style files plus whatever isImageFile accepts; matching is exact
	 * and case-sensitive, so .HTML is rejected.
	 */
	public static boolean isAllowedFile(String filename) {
		String extension = getExtension(filename);
		if (TextUtils.isEmpty(extension)) {
			return false;
		} else if (matchesAny(extension, ".html", ".js", ".css") || isImageFile(filename)) {
			return true;
		}
		return false;
	}

	public static boolean isImageFile(String filename) {
		String extension = getExtension(filename);
		if (TextUtils.isEmpty(extension)) {
			return false;
		} else if (matchesAny(extension, ".png", ".webp", ".jpg", ".jpeg", ".img", ".gif", ".ico", ".svg", ".tif", ".tiff", ".unk")) {
			return true;
		}
		return false;
	}

	/**
	 * Compares with equals against each candidate in turn; s must not be null, which both callers
	 * ensure by checking for empty first.
	 */
	public static boolean matchesAny(String s, String... any) {
		for (String item: any) {
			if (s.equals(item)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
						String s) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public String getType(Uri uri) {
		// The Uri path is treated as a file name, and anything without an extension gets no type.
		String extension = getExtension(uri.getPath());
		if (TextUtils.isEmpty(extension)) {
			return null;
		}
		// The map is built once under the class lock and read under the same lock, so getType
		// callers never see it half filled.
		synchronized (OfflineHtmlProvider.class) {
		if (mimeTypes == null) {
			mimeTypes = new HashMap<>();
			mimeTypes.put(".html", "text/html");
			mimeTypes.put(".css", "text/css");
			mimeTypes.put(".js", "application/javascript");
			mimeTypes.put(".png", "image/png");
			mimeTypes.put(".webp", "image/webp");
			mimeTypes.put(".jpg", "image/jpeg");
			mimeTypes.put(".img", "image/jpeg");
			mimeTypes.put(".jpeg", "image/jpeg");
			mimeTypes.put(".gif", "image/gif");
			mimeTypes.put(".ico", "image/x-icon");
			mimeTypes.put(".svg", "image/svg+xml");
			mimeTypes.put(".tif", "image/tiff");
			mimeTypes.put(".tiff", "image/tiff");
			// Stored with a null value, so .unk yields null just like an extension missing from
			// the map.
			mimeTypes.put(".unk", null);
		}
		return mimeTypes.get(extension);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public int delete(Uri uri, String s, String[] strings) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// True here means the checks passed: it is set only from isAllowedFile after the directory
		// match and stays false on any other path, including an IOException.
		boolean securityCheckFailed = false;
		String path = uri.getPath();
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			try {
				// Canonical paths resolve .. segments and symbolic links, so a file is compared by
				// where it really lives; only files directly inside the favorites directory match,
				// not ones in its subdirectories.
				String canonicalUriPath = file.getParentFile().getCanonicalPath();
				String canonicalDirPath =
					new File(FavoriteManager.getInstance().getPath()).getCanonicalPath();
				if (canonicalUriPath.equals(canonicalDirPath)) {
					securityCheckFailed = isAllowedFile(file.getName());
				}
			} catch (IOException e) {
				// treated as unsupported
			}
		}
		if (!securityCheckFailed) {
			throw new SecurityException("Unsupported uri");
		}
		// Any mode other than exactly r, such as rw or w, is refused, and only after the path
		// check.
		if (!"r".equals(mode)) {
			throw new SecurityException("Only read mode allowed");
		}
		String uriPath = uri.getPath();
		if (TextUtils.isEmpty(uriPath)) {
			return null;
		}
		// The Uri path is opened as an absolute file system path.
		return ParcelFileDescriptor.open(new File(uriPath), ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
