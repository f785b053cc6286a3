/*
 * Task wrapper whose type is 1000000 plus the wrapped data's countChildren value.
 */
package unnamed;

public class SectionItem extends TaskBase<AdMobAd>
{

    public SectionItem(String name, AdMobAd ad)
    {
        super(1000000, name, ad);
    }

    @Override
    public int getType() {
        return data.countChildren() + 1000000;
    }
}
