/*
 * A DiscoverItemBase built with null arguments whose getName and getSource throw a
 * NullPointerException.
 */
package unnamed;

public class PlaceholderItem extends DiscoverItemBase {

    protected PlaceholderItem() {
        super(null, null, false);
    }

    @Override
    public String getName() {
        throw null;
    }

    @Override
    public String getSource() {
        throw null;
    }
}
