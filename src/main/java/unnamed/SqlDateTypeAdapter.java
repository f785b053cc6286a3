/*
 * Converts java.sql.Date values to and from JSON strings through one shared SimpleDateFormat. JSON
 * null reads as null, and a null date is written as null.
 */
package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter2 {
    public static final TypeAdapterFactory FACTORY = new SqlDateAdapterFactory();
    /**
     * SimpleDateFormat holds mutable state, which is why read and write both lock on this. Month
     * names follow the default locale.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Object read(final JsonReader2 reader) throws IOException {
        synchronized (this) {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            String string = reader.nextString();
            try {
                return new Date(dateFormat.parse(string).getTime());
            } catch (ParseException exception) {
                // Unparseable text surfaces as a JsonSyntaxException wrapping the ParseException.
                throw new JsonSyntaxException(exception);
            }
        }
    }

    @Override
    public void write(final JsonWriter2 writer, final Object value) throws IOException {
        Date date = (Date) value;
        synchronized (this) {
            // Formatting runs under the lock, and null is passed straight through for a null date.
            writer.value(date == null ? null : dateFormat.format(date));
        }
    }
}
