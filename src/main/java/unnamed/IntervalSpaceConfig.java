/*
 * Immutable ad image settings: the request, binder and single-line flag go to ImageBase, while the
 * size limits, scale mode and animation flag are kept here as public final fields.
 */
package unnamed;

public class IntervalSpaceConfig extends ImageBase
{
    public final boolean animated;
    public final int maxHeight;
    public final ScaleMode scaleType;
    public final int maxWidth;
    
    public IntervalSpaceConfig(final AdRequest adRequest, final int maxWidth, final int maxHeight, final ImageBinder imageBinder, final ScaleMode scaleType, final boolean singleLine, final boolean animated) {
        super(adRequest, imageBinder, singleLine);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.animated = animated;
    }
}
