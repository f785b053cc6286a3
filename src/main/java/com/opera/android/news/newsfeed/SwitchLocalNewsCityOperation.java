package com.opera.android.news.newsfeed;

/**
 * Asks to switch the local news to the given city.
 */
public class SwitchLocalNewsCityOperation {
    public final String cityId;
    public final String cityName;
    public final String logo;
    public final boolean prompt;

    public SwitchLocalNewsCityOperation(String cityId, String cityName, String logo, boolean prompt) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.logo = logo;
        this.prompt = prompt;
    }
}
