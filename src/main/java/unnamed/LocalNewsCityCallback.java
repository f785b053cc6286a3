/*
 * When a city's logo image finishes loading, posts an operation to switch local news to that city,
 * provided the feed controller still allows the local-news prompt for the holder's city name.
 */
package unnamed;

import android.graphics.Bitmap;

import com.opera.android.news.newsfeed.SwitchLocalNewsCityOperation;

public class LocalNewsCityCallback extends ImageLoader.ImageLoadCallback {
    public final CityInfo cityItem;
    public final NewsCityHolder holder;

    public LocalNewsCityCallback(NewsCityHolder holder, CityInfo cityItem) {
        this.holder = holder;
        this.cityItem = cityItem;
    }

    @Override
    public void onResult(Bitmap bitmap, boolean fromCache) {
        // The bitmap and cache flag are ignored. The finished load only decides when the check
        // runs.
        if (!NewsFeedController.canPromptLocalNews(this.holder.feedController, this.holder.cityName)) {
            return;
        }
        EventBus.post(new SwitchLocalNewsCityOperation(this.cityItem.cityId, this.cityItem.displayName, this.cityItem.logo, true));
    }
}
