package unnamed;

/** An entry's indicator colour for the light and the dark theme. */
public class IndicatorColors {
    public String light;
    public String dark;
}
