package unnamed;

/**
 * The home screen widget record of a stats message (field 33): field 0 holds its install
 * attribution (WidgetPosition), field 1 its layout (WidgetLayout).
 */
public class WidgetData extends OpenRecord {
}
