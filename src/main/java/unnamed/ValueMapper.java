/*
 * Function that calls invoke(4, null, null) on its argument cast to Codec.
 */
package unnamed;

public final class ValueMapper implements Function
{
    @Override
    public final Object apply(final Object o) {
        return ((Codec)o).invoke(4, null, null);
    }
}
