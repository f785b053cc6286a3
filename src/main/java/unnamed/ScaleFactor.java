/*
 * Immutable pair of positive x and y scale factors plus a full-size flag, with value equality.
 * DEFAULT is 1 by 1 and not full size.
 */
package unnamed;

public final class ScaleFactor {

    public static final ScaleFactor DEFAULT = new ScaleFactor(1.0f, 1.0f, false);

    public final float scaleX;

    public final float scaleY;

    public final boolean fullSize;

    public final int scaleKey;

    public ScaleFactor(float scaleX, float scaleY, boolean fullSize) {
        // Zero or negative scales fail the argument check.
        Assertions.checkArgument(scaleX > 0f);
        Assertions.checkArgument(scaleY > 0f);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.fullSize = fullSize;
        // scaleX rounded to thousandths as an int, so 1.25 gives 1250 and 0.3333 gives 333. scaleY
        // and fullSize do not affect it.
        scaleKey = Math.round(scaleX * 1000.0f);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;

        return object != null
            && getClass() == object.getClass()
            && scaleX == ((ScaleFactor) object).scaleX
            && scaleY == ((ScaleFactor) object).scaleY
            && fullSize == ((ScaleFactor) object).fullSize;

    }

    @Override
    public int hashCode() {
        int scaleXHash = Float.floatToRawIntBits(scaleX);
        int scaleYHash = Float.floatToRawIntBits(scaleY);

        // Starts from the raw bits of scaleX, then mixes in scaleY and the flag by multiplying by
        // 31.
        scaleXHash += 0x20F;
        scaleXHash *= 0x1F;
        scaleXHash += scaleYHash;
        scaleXHash *= 0x1F;
        scaleXHash += fullSize ? 1 : 0;

        return scaleXHash;
    }
}
