/*
 * Subclass whose `P` always returns false and whose `Q` always throws.
 */
package unnamed;

public class y0a extends a1a {

    @Override
    public boolean P() {
        return false;
    }

    @Override
    public final boolean Q() {
        throw new IllegalStateException("head cannot be removed".toString());
    }


}
