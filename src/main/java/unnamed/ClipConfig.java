/*
 * Immutable clip settings read from JSON by PARSER, which is registered under the type clip_config
 * and falls back to a default for each absent key. The class also nests load states: EmptyState, a
 * shared LoadingState, and ErrorState and TimeoutState, which each carry a tries count and compare
 * by it alone.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipConfig {
    public final boolean cardDisplaySize;
    public final String clipStyle;
    /**
     * Null only when firstScreen is null; otherwise an unmodifiable view of the list passed to the
     * constructor.
     */
    public final List<String> shareWhitelist;
    public final String firstScreen;
    public final boolean slidePlay;
    public final boolean requestCinema;
    public final String newsStyle;
    public final boolean newsfeedCinemaExitRedirect;
    public final boolean displayTopUser;
    public final boolean slideCinema;
    public final int videoReplayLimit;

    public static final String[] SOCIAL_HOSTS = new String[]{
            "instagram",
            "facebook",
            "fb",
            "youtube",
            "youtu.be",
            "reddit"
    };
    public static final JsonParser.TypedJsonParser<ClipConfig> PARSER = new JsonParser.TypedJsonParser<ClipConfig>() {
        @Override
        public String getType() {
            return "clip_config";
        }

        @Override
        public ClipConfig parse(JSONObject json) throws JSONException {
            // A missing share_whitelist array leaves this list empty rather than null.
            List<String> shareWhitelist = new LinkedList<>();
            JSONArray array = json.optJSONArray("share_whitelist");
            // optString without a fallback gives an empty string for a missing key, so a parsed
            // config never has a null firstScreen and therefore never a null shareWhitelist.
            String firstScreen = json.optString("clip_first_screen");
            // Absent keys default to true for is_slide_play, is_slide_request_cinema and
            // display_clip_top_user, to false for the other flags, and to normal for both slide
            // styles.
            boolean slidePlay = json.optBoolean("is_slide_play", true);
            boolean slideCinema = json.optBoolean("is_slide_cinema", false);
            boolean newsfeedCinemaExitRedirect = json.optBoolean("newsfeed_cinema_exit_redirect_clip", false);
            boolean requestCinema = json.optBoolean("is_slide_request_cinema", true);
            String newsStyle = json.optString("news_detail_clip_slide_style", "normal");
            String clipStyle = json.optString("clip_detail_clip_slide_style", "normal");
            boolean cardDisplaySize = json.optBoolean("clip_card_display_size", false);
            // optInt gives -1 both when the key is missing and when its value cannot be read as a
            // number.
            int videoReplayLimit = json.optInt("video_replay_limit", -1);
            boolean displayTopUser = json.optBoolean("display_clip_top_user", true);

            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    shareWhitelist.add(array.getString(i));
                }
            }
            // Arguments follow the constructor order, not the field order;
            // newsfeedCinemaExitRedirect comes before slideCinema, and swapping two of these
            // booleans would still compile.
            return new ClipConfig(firstScreen, shareWhitelist, slidePlay, newsfeedCinemaExitRedirect, slideCinema, requestCinema, newsStyle, clipStyle, cardDisplaySize, videoReplayLimit, displayTopUser);
        }
    };

    public ClipConfig(String firstScreen, List<String> shareWhitelist,
                       boolean slidePlay, boolean newsfeedCinemaExitRedirect,
                       boolean slideCinema, boolean requestCinema, String newsStyle,
                       String clipStyle, boolean cardDisplaySize, int videoReplayLimit, boolean displayTopUser) {
        super();

        this.firstScreen = firstScreen;
        // The list is wrapped, not copied, so a caller that later changes it also changes this
        // view.
        this.shareWhitelist = firstScreen == null ? null : Collections.unmodifiableList(shareWhitelist);
        this.slidePlay = slidePlay;
        this.newsfeedCinemaExitRedirect = newsfeedCinemaExitRedirect;
        this.slideCinema = slideCinema;
        this.requestCinema = requestCinema;
        this.newsStyle = newsStyle;
        this.clipStyle = clipStyle;
        this.cardDisplaySize = cardDisplaySize;
        this.videoReplayLimit = videoReplayLimit;
        this.displayTopUser = displayTopUser;
    }

    /** The state a connection starts in, before any load: empty. */
    public static final EmptyState Default = new EmptyState();

    /**
     * Passes 0 and 0 to LoadState; the Default field holds one instance.
     */
    public static final class EmptyState extends LoadState {
        protected EmptyState() {
            super(0, 0);
        }
    }

    /**
     * Error outcome with a tries count; getValue, equals and hashCode all use triesCount alone.
     * Example: new ErrorState(2) equals any other ErrorState(2) and hashes to 2.
     */
    public static final class ErrorState extends LoadState {
        public final int triesCount;

        /**
         * A new error starts with a count of 0.
         */
        public ErrorState() {
            this(0);
        }

        @Override
        public int getValue() {
            return this.triesCount;
        }

        public ErrorState(int value) {
            super(value, null);
            this.triesCount = value;
        }

        /**
         * Equal to itself or to an ErrorState with the same count; a TimeoutState with the same
         * count is never equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ErrorState) {
                    ErrorState errorState = (ErrorState) other;
                    if (this.triesCount == errorState.triesCount) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return this.triesCount;
        }

        @Override
        public String toString() {
            return StringHelper.closeWithInt(StringHelper.newBuilder("Error(triesCount="), this.triesCount, ")");
        }
    }

    /**
     * Passes 0 and 1 to LoadState; INSTANCE is shared, though the public constructor still allows
     * other instances.
     */
    public static final class LoadingState extends LoadState {
        public static final LoadingState INSTANCE = new LoadingState();

        public LoadingState() {
            super(0, 1);
        }
    }

    /**
     * Same shape as ErrorState but its own type, so it equals only another TimeoutState with the
     * same triesCount.
     */
    public static final class TimeoutState extends LoadState {
        public final int triesCount;

        public TimeoutState() {
            this(0);
        }

        @Override
        public int getValue() {
            return this.triesCount;
        }

        public TimeoutState(int value) {
            super(value, null);
            this.triesCount = value;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TimeoutState) {
                    TimeoutState timeoutState = (TimeoutState) other;
                    if (this.triesCount == timeoutState.triesCount) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return this.triesCount;
        }

        @Override
        public String toString() {
            return StringHelper.closeWithInt(StringHelper.newBuilder("Timeout(triesCount="), this.triesCount, ")");
        }
    }
}
