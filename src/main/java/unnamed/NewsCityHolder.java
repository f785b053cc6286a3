package unnamed;

/**
 * Waits for the city found for a located city name, and keeps the controller and that name for
 * the checks made when the city's image arrives.
 */
public abstract class NewsCityHolder implements ResultCallback<CityInfo> {
    public final NewsFeedController feedController;
    public final String cityName;

    public NewsCityHolder(NewsFeedController feedController, String cityName) {
        this.feedController = feedController;
        this.cityName = cityName;
    }
}
