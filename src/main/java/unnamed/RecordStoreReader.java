/*
 * Reads raw record blobs from the "rms" table of the app database "operamini.db", each belonging
 * to one store. The store row key is "b_" plus the category id. A record is found by scanning the
 * store's rows and comparing the name held inside each blob, which is read through ByteUtils.
 * readRecord and openRecordStream fetch one record by name, and forEachRecord walks every valid
 * record in the store. Missing database files surface as FileNotFoundException, and SQLite errors
 * are wrapped in IOException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class RecordStoreReader {

    public final FeedCategory.Category storeInfo;
    public final String storeName;

    public RecordStoreReader(FeedCategory.Category storeInfo) {
        this.storeInfo = storeInfo;
        // For example, a category id of 7 gives the store key "b_7", which is matched against the
        // store column.
        this.storeName = StringUtils.concat(
                "b_", storeInfo.id);
    }

    /**
     * Shared by every lookup path, so callers cannot tell a missing row from a name that did not
     * match.
     */
    public final IOException newNotFoundException() {
        return new IOException("No record found");
    }

    public InputStream openRecordStream(Context context, String name)
            throws IOException, FileNotFoundException {
        // A null blob is turned into the same not-found error, so the returned stream always has
        // data behind it.
        byte[] record = readRecord(context, name);
        if (record == null) {
            throw newNotFoundException();
        }
        return new ByteArrayInputStream(record);
    }

    public byte[] readRecord(Context context, String name)
            throws IOException, FileNotFoundException {
        // The file is checked before opening, so a missing database gives FileNotFoundException
        // rather than a SQLite error.
        File dbFile = context.getDatabasePath("operamini.db");
        if (!dbFile.exists()) {
            throw new FileNotFoundException();
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            int id = findRecordId(db, name);
            // The -1 from findRecordId, and any id of zero or below, counts as not found; this
            // IOException is not caught by the SQLiteException handler below.
            if (id <= 0) {
                throw newNotFoundException();
            }
            return readRecordBlob(db, id);
        } catch (SQLiteException e) {
            throw new IOException(e);
        } finally {
            // The database is closed on every path, including after a successful return.
            if (db != null) {
                db.close();
            }
        }
    }

    public final byte[] readRecordBlob(SQLiteDatabase db, int id) throws IOException {
        Cursor cursor = null;
        try {
            // The second lookup selects by store and record id, so the blob returned comes from
            // the same store that was scanned.
            cursor = db.query(
                    "rms",
                    new String[]{"record"},
                    "store=? AND record_id=?",
                    new String[]{
                            this.storeName,
                            String.valueOf(id),
                    },
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                return cursor.getBlob(0);
            }
            // No row is treated the same as a missing record.
            throw newNotFoundException();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final int findRecordId(SQLiteDatabase db, String name) {
        Cursor cursor = null;
        try {
            // Stored names start with a character derived from the store id.
            String prefix = (char) (storeInfo.id + 0x21) + name;
            // Rows are filtered only by store, so the name match needs a linear scan in Java over
            // every non-null record.
            cursor = db.query(
                    "rms",
                    new String[]{"record_id", "record"},
                    "store = ? AND record NOT NULL",
                    new String[]{storeName},
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    byte[] record = cursor.getBlob(1);
                    // Blobs that ByteUtils rejects are skipped rather than failing the whole
                    // lookup.
                    if (!ByteUtils.isValidRecord(record)) {
                        cursor.moveToNext();
                        continue;
                    }
                    int index = ByteUtils.getNameOffset(record);
                    // The first matching row wins, so any later rows with the same name are never
                    // reached.
                    if (TextUtils.equals(prefix, ByteUtils.readName(record, index))) {
                        return id;
                    }
                    cursor.moveToNext();
                }
            }
            // -1 means no row matched, including when the store has no rows at all.
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void forEachRecord(Context context, RecordCallback callback)
            throws IOException, FileNotFoundException {
        File dbFile = context.getDatabasePath("operamini.db");
        if (!dbFile.exists()) {
            throw new FileNotFoundException();
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // This is the same query as findRecordId, but here every valid row is handed to the
            // callback instead of stopping at a match.
            Cursor cursor = db.query(
                    "rms",
                    new String[]{"record_id", "record"},
                    "store = ? AND record NOT NULL",
                    new String[]{storeName},
                    null,
                    null,
                    null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        byte[] blob = cursor.getBlob(1);
                        if (!ByteUtils.isValidRecord(blob)) {
                            cursor.moveToNext();
                            continue;
                        }
                        int size = ByteUtils.getNameOffset(blob);
                        // substring(1) drops the leading store-derived character, so callers
                        // receive the plain name.
                        String name = ByteUtils.readName(blob, size).substring(1);
                        // The data passed on is only the bytes before the name offset; the name
                        // bytes themselves are left out.
                        callback.onRecord(this.storeInfo, name,
                                Arrays.copyOfRange(blob, 0, size));
                        cursor.moveToNext();
                    }
                }
            } finally {
                // The cursor is closed before the database, in its own finally block, and even
                // when the callback throws.
                cursor.close();
            }
        } catch (SQLiteException e) {
            throw new IOException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public interface RecordCallback {

        void onRecord(FeedCategory.Category category, String name, byte[] data);
    }
}
