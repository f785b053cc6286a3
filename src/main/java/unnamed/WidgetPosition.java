package unnamed;

/**
 * Install attribution of the widget record (WidgetData field 0), four strings: 0 the status,
 * 1 the media source, 2 the campaign, 3 the site id.
 */
public class WidgetPosition extends OpenRecord {
    /** Sets a string field; a null value leaves the field unset. */
    public void setField(int field, String value) {
        putObject(field, value != null ? 1 : 0, value);
    }
}
