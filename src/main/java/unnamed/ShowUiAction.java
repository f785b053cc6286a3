/*
 * A favorite bar action of the SHOW_UI bar type. It reports showing ads whenever a ShowUiRequest
 * built with 3 reports itself expired.
 */
package unnamed;

/**
 * Favorite bar action of type {@code SHOW_UI}.
 */
public class ShowUiAction extends FavoriteBarAction {
    public ShowUiAction(IntentRouter2.Destination destination) {
        super(destination);
    }

    @Override
    public boolean isShowingAds() {
        return new ShowUiRequest(3).isExpired();
    }

    @Override
    public BarType getBarType() {
        return BarType.SHOW_UI;
    }
}
