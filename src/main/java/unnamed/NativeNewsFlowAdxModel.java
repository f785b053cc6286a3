package unnamed;

/** The list model of an in-house news-flow ad; source is the news backend it is shown in. */
public class NativeNewsFlowAdxModel extends AdxModel {
    public AdSize source;

    public NativeNewsFlowAdxModel(int layoutId, int themeResId, int layoutId2) {
        super(layoutId, themeResId, layoutId2);
    }
}
