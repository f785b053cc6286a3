/*
 * Forwards each bind, clear and close call unchanged to the wrapped SQLiteProgram, keeping its
 * 1-based parameter indices.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

/**
 * Binds arguments to a compiled SQL program. Indices start at 1, as in SQLiteProgram.
 */
public class SqlProgramWrapper implements Closeable {
    public final SQLiteProgram program;

    public SqlProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    /**
     * SQLiteProgram.bindString rejects a null value, so a null has to go through bindNull.
     */
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    /**
     * After clearing, every parameter is unbound until it is bound again.
     */
    public void clearBindings() {
        program.clearBindings();
    }

    @Override
    public void close() {
        program.close();
    }
}
