/*
 * Builder holding two maps from class to encoder, one for object encoders and one for value
 * encoders, plus a fallback that starts as tr3.a. The constructor preloads value encoders for
 * String, Boolean and Date. Strings and dates both end in the context's d call: dates are first
 * formatted as ISO-8601 text in UTC.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DataEncoderBuilder implements sr3<DataEncoderBuilder>
{
    public static final nr3<Object> DEFAULT_ENCODER;
    public static final pr3<Boolean> BOOLEAN_ENCODER;
    public static final pr3<String> STRING_ENCODER;
    public static final Iso8601DateEncoder TIMESTAMP_ENCODER;
    public nr3<Object> fallbackEncoder;
    public final Map<Class<?>, nr3<?>> objectEncoders;
    public final Map<Class<?>, pr3<?>> valueEncoders;
    public boolean optionEnabled;
    
    static {
        DEFAULT_ENCODER = tr3.a;
        STRING_ENCODER = (value, context) -> context.d(value);
        BOOLEAN_ENCODER = (value, context) -> context.e(value);
        TIMESTAMP_ENCODER = new Iso8601DateEncoder(null);
    }
    
    public DataEncoderBuilder() {
        this.objectEncoders = new HashMap<Class<?>, nr3<?>>();
        this.valueEncoders = new HashMap<Class<?>, pr3<?>>();
        this.fallbackEncoder = DataEncoderBuilder.DEFAULT_ENCODER;
        this.optionEnabled = false;
        // Each value registration is followed by removing the same class from objectEncoders, so a
        // class is registered in at most one of the two maps.
        this.valueEncoders.put(String.class, DataEncoderBuilder.STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        final pr3<Boolean> booleanEncoder = DataEncoderBuilder.BOOLEAN_ENCODER;
        this.valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        final Iso8601DateEncoder dateEncoder = DataEncoderBuilder.TIMESTAMP_ENCODER;
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }
    
    /**
     * Always throws. For an ArrayList argument the message reads "Couldn't find encoder for type
     * java.util.ArrayList". A null argument fails earlier with a NullPointerException at getClass.
     */
    public static void throwCouldNotFindEncoder(final Object o) throws IOException {
        throw new mr3(StringUtils.newBuilder("Couldn't find encoder for type ").append(o.getClass().getCanonicalName()).toString());
    }
    
    public static final class Iso8601DateEncoder implements pr3
    {
        public static final DateFormat ISO_FORMAT;
        
        static {
            // Milliseconds are included, and 'Z' is a literal; setting the zone to UTC makes that
            // suffix match the formatted time.
            ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            Iso8601DateEncoder.ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        
        public Iso8601DateEncoder(final wr3 marker) {}
        
        @Override
        public void a(final Object value, final Object context) throws IOException {
            ((qr3)context).d(Iso8601DateEncoder.ISO_FORMAT.format((Date)value));
        }
    }
}
