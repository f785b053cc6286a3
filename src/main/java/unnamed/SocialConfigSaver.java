/*
 * Request callback that saves a received clip config as JSON in the social-settings shared
 * preferences. onSuccess copies the share whitelist into a JSON array, writes each config field
 * under its own key and stores the JSON text under clip_config; onError does nothing, so the saved
 * config stays as it was.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialConfigSaver implements ContentRequester.Callback {
  public final Stats owner;

  public SocialConfigSaver(Stats owner) {
    this.owner = owner;
  }

  @Override
  public void onError(ApiError apiError) {
  }

  @Override
  public void onSuccess(Object obj) {
    ClipConfig clipConfig = (ClipConfig) obj;
    Stats settings = owner;
    if (settings == null) {
      throw new NullPointerException();
    }

    DiscoverSettingsKey socialSettingsName = DiscoverSettingsKey.SOCIAL_SETTINGS;
    Context context = AppContext.context;
    // The editor is opened before the config null check, but nothing is written if that check
    // throws.
    SharedPreferences.Editor socialSettingsEditor = context.getSharedPreferences(
        socialSettingsName.prefName, Context.MODE_PRIVATE).edit();
    if (clipConfig == null) {
      throw new NullPointerException();
    }

    String configJson = null;
    JSONObject clipConfigJSonObject = new JSONObject();
    try {
      JSONArray whitelist = new JSONArray();
      // A null whitelist is saved as an empty array rather than left out.
      if (clipConfig.shareWhitelist != null) {
        for (int i = 0; i < clipConfig.shareWhitelist.size(); i++) {
          whitelist.put(clipConfig.shareWhitelist.get(i));
        }
      }
      clipConfigJSonObject.put("clip_first_screen", clipConfig.firstScreen);
      clipConfigJSonObject.put("share_whitelist", whitelist);
      clipConfigJSonObject.put("is_slide_play", clipConfig.slidePlay);
      clipConfigJSonObject.put("is_slide_cinema", clipConfig.slideCinema);
      clipConfigJSonObject.put("is_slide_request_cinema", clipConfig.requestCinema);
      clipConfigJSonObject.put("newsfeed_cinema_exit_redirect_clip",
          clipConfig.newsfeedCinemaExitRedirect);
      clipConfigJSonObject.put("news_detail_clip_slide_style", clipConfig.newsStyle);
      clipConfigJSonObject.put("clip_detail_clip_slide_style", clipConfig.clipStyle);
      clipConfigJSonObject.put("clip_card_display_size", clipConfig.cardDisplaySize);
      clipConfigJSonObject.put("video_replay_limit", clipConfig.videoReplayLimit);
      clipConfigJSonObject.put("display_clip_top_user", clipConfig.displayTopUser);
      // The text is taken only after every put succeeded, so a partly built object is never saved.
      configJson = clipConfigJSonObject.toString();
    } catch (JSONException e) {
      // on failure the stored config is cleared
    }
    // Android treats a null value passed to putString like remove; apply writes in the background
    // and reports no failure.
    socialSettingsEditor.putString("clip_config", configJson).apply();
  }
}
