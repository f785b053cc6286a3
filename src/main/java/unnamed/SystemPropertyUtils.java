/*
 * Holds the processor count, read once at class load, and reads system properties, giving null
 * when a property is missing or access is denied.
 */
package unnamed;

public final class SystemPropertyUtils {

    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    public static final String getSystemProperty(final String name){

        String value = null;

        try {
            value = System.getProperty(name);
        } catch (final SecurityException ignored) {
        }

        return value;
    }
}
