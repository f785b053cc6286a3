/*
 * Exposes app files to other processes through content URIs whose 'o' query parameter holds a
 * string that AbstractFile.parse turns back into a file. getType, openFile and query each parse
 * that parameter and delegate to the file's MIME type, file descriptor or own content URI. Each of
 * the three returns null when the call comes from this app's own process. Insert, update and
 * delete are inert, returning null or 0.
 */
package com.opera.android.io;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;

import unnamed.UrlUtils;
import unnamed.AbstractFile;

public class OperaFileContentProvider extends ContentProvider {
    public static final Uri baseUri = Uri.parse("content://com.opera.mini.pro.operafile/");

    /**
     * Compares the Binder caller's pid with this process's pid; outside an incoming IPC call
     * Binder reports this process's own pid, so that case also counts as self.
     */
    public static boolean isCallerSelf() {
        return Binder.getCallingPid() == android.os.Process.myPid();
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        if (isCallerSelf()) {
            return null;
        }
        String queryParamSafe = UrlUtils.getQueryParamSafe(uri, "o");
        if (TextUtils.isEmpty(queryParamSafe)) {
            // Without an 'o' parameter the type is unknown, so the wildcard type is reported
            // instead of null.
            return "*/*";
        }
        return AbstractFile.parse(queryParamSafe).getMimeType();
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public boolean onCreate() {
        return true;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (isCallerSelf()) {
            return null;
        }
        String queryParamSafe = UrlUtils.getQueryParamSafe(uri, "o");
        if (TextUtils.isEmpty(queryParamSafe)) {
            return null;
        }
        return AbstractFile.parse(queryParamSafe).openFileDescriptor(mode);
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isCallerSelf()) {
            return null;
        }
        String queryParamSafe = UrlUtils.getQueryParamSafe(uri, "o");
        if (TextUtils.isEmpty(queryParamSafe)) {
            return null;
        }
        AbstractFile file = AbstractFile.parse(queryParamSafe);
        // Forwards the query to the resolver for the wrapped file's own URI; any runtime failure
        // there becomes a null cursor.
        try {
            return getContext().getContentResolver().query(file.getUri(), projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
