/*
 * Java helpers that native code calls to run SQLite queries and to read columns as byte arrays.
 * rawQuery chooses between an unbound query and one whose parameters BindingCursorFactory binds
 * from parallel type-code and value arrays. getString and getBlob turn cursor columns into bytes
 * and return null for SQL NULL.
 */
package com.opera.android.utilities;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class SQLiteHelper {

    @CalledByNativeUnchecked
    public static byte[] getString(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        // Encodes with the platform default charset, which is UTF-8 on Android.
        return cursor.getString(index).getBytes();
    }

    @CalledByNativeUnchecked
    public static byte[] getBlob(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
            return cursor.getBlob(index);
        }
        // Non-blob columns such as integers are read through their text form, so the value 42
        // returns the bytes of "42".
        return cursor.getString(index).getBytes();
    }

    @CalledByNativeUnchecked
    public static Cursor rawQuery(SQLiteDatabase database, String sql, byte[] argTypes,
            Object[] args) {
        // With no type codes, the SQL runs with no bound arguments.
        if (argTypes == null || argTypes.length == 0) {
            return database.rawQuery(sql, null);
        }

        return database.rawQueryWithFactory(new BindingCursorFactory(argTypes, args), sql, null,
                null);
    }

    /**
     * Binds args into the compiled query when the cursor is created. argTypes[i] describes args[i]
     * and binds to parameter i+1, so args must be at least as long as argTypes.
     */
    public static class BindingCursorFactory implements SQLiteDatabase.CursorFactory {
        public final byte[] argTypes;
        public final Object[] args;

        public BindingCursorFactory(final byte[] argTypes, final Object[] args) {
            this.argTypes = argTypes;
            this.args = args;
        }

        @Override
        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                String editTable, SQLiteQuery query) {
            for (int i = 0; i < argTypes.length; i++) {
                // Codes are 5 string, 4 null, 3 Long, 2 Double and 1 byte[]. For example, argTypes
                // {3, 5} with args {42L, "a"} binds 42 to ?1 and "a" to ?2. An unknown code leaves
                // that parameter unbound, and a value of the wrong type throws ClassCastException.
                switch (argTypes[i]) {
                    case 5:
                        query.bindString(i + 1, (String) args[i]);
                        break;
                    case 4:
                        query.bindNull(i + 1);
                        break;
                    case 3:
                        query.bindLong(i + 1, (Long) args[i]);
                        break;
                    case 2:
                        query.bindDouble(i + 1, (Double) args[i]);
                        break;
                    case 1:
                        query.bindBlob(i + 1, (byte[]) args[i]);
                        break;
                }
            }

            return new SQLiteCursor(db, masterQuery, editTable, query);
        }
    }

    @CalledByNativeUnchecked
    public static SQLiteStatement compileStatement(SQLiteDatabase database, String sql) {
        return database.compileStatement(sql);
    }
}
