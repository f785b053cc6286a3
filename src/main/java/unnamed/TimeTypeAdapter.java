/*
 * Adapter that reads and writes java.sql.Time as 12-hour text such as 02:05:09 PM. FACTORY returns
 * it only for the exact Time type and returns null for any other type. A JSON null reads as null,
 * and a null Time is written as a JSON null.
 */
package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TimeTypeAdapter extends TypeAdapter2 {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.rawType == Time.class) {
                return (TypeAdapter2<T>) new TimeTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so read and write are synchronized on the adapter and
     * this one format is used by one call at a time; the AM/PM marker follows the default locale.
     */
    public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public synchronized Object read(JsonReader2 in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            return new Time(this.format.parse(in.nextString()).getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Object value) throws IOException {
        Time time = (Time) value;
        out.value(time == null ? null : this.format.format(time));
    }
}
