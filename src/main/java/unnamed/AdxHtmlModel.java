package unnamed;

/** The list model of an in-house HTML display ad. */
public class AdxHtmlModel extends AdxModel {
    public AdxHtmlModel(int layoutId, int themeResId, int layoutId2) {
        super(layoutId, themeResId, layoutId2);
    }
}
