/*
 * Matches a link's host, or the whole string when it has no colon, against the Target names
 * without regard to case. open() then builds a ShowUiRequest from the matched target's id.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A deeplink naming one of the screens ShowUiRequest can show: "opera-mini://bookmarks", or the
 * bare name ("bookmarks").
 */
public final class DeeplinkParser {

    /** The screens, with the ids ShowUiRequest takes. */
    public enum Target {
        OPERA_FEED(0),
        SAVED_TABS(3),
        BOOKMARKS(4),
        HISTORY(5),
        SPEED_DIAL(6),
        TOP_RECOMMENDATIONS(7),
        WEB_VIEW_AND_TABS(8),
        WEB_VIEW_NO_TABS(9),
        OPERA_DOWNLOADS(10),
        OPERA_SETTINGS(11),
        STOCKBAR(12),
        COMMUNITY_INFOBAR(13),
        COMMUNITY_PUSH(14),
        UPDATE_INFOBAR(15),
        UPDATE_PUSH(16),
        ADD_TEAM_FEED(17),
        /**
         * Ids are not ordinals: 1, 2 and 18 have no target, so callers must use id and never
         * ordinal().
         */
        PREMIUM_TEAM_INFO(19),
        ENABLE_ADBLOCK(20),
        ENABLE_DATA_SAVING(21),
        CHANGELOG_IF_NEEDED(22),
        GATHER_CONTACTS_FILLER_SETTINGS(23),
        GATHER_CONTACTS_BLOCKED_TIMEOUT_ALERT(24);

        public final int id;

        Target(int id) {
            this.id = id;
        }

        /**
         * Compares against the constant's name lowercased, so the argument must already be
         * lowercase and keep the underscores: "speed_dial" gives SPEED_DIAL, while "speed-dial"
         * gives null.
         */
        static Target fromName(String name) {
            for (Target target : values()) {
                if (target.name().toLowerCase(Locale.US).equals(name)) {
                    return target;
                }
            }
            return null;
        }
    }

    public final Target target;

    private DeeplinkParser(Target target) {
        this.target = target;
    }

    /** Null when the link names no known screen. */
    public static DeeplinkParser parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = url.contains(":") ? Uri.parse(url).getHost() : url;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Lowercasing with Locale.US makes "Bookmarks" match, whatever the device locale.
        Target target = Target.fromName(name.toLowerCase(Locale.US));
        return target != null ? new DeeplinkParser(target) : null;
    }

    public void open() {
        new ShowUiRequest(target.id).isExpired();
    }
}
