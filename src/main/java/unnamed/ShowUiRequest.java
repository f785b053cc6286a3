/*
 * Push action that asks the app to open a UI screen chosen by an int id. It is built either
 * directly from an id or from a Bundle extra. It writes the id back out to a Bundle or to a
 * DataOutputStream. It creates its intent with the SHOW_UI action. isExpired turns each known id
 * into a Show value and sends it, either through dispatch or through EventBus.post.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.opera.android.Show;

import java.io.DataOutputStream;
import java.io.IOException;

public class ShowUiRequest extends PushAction {

    /**
     * The screen id; the values isExpired recognizes are 0, 3 to 17 and 19 to 24.
     */
    public final int showId;

    public ShowUiRequest(int showId) {
        super();
        this.showId = showId;
    }

    public ShowUiRequest(Bundle extras) throws IllegalArgumentException {
        // The extras go to the superclass first, so its own data is restored before the id is
        // checked.
        super(extras);
        int showId = extras.getInt("com.opera.android.extra.SHOW_UI_ID", -1);
        // -1 is the default when the key is absent, so a Bundle without the id, or one that holds
        // -1, throws.
        if (showId == -1) {
            throw new IllegalArgumentException("Show id missing");
        }
        this.showId = showId;
    }

    @Override
    public Intent createIntent(Context context) {
        return createActionIntent(context, "com.opera.android.action.SHOW_UI");
    }

    @Override
    public Bundle toBundle() {
        Bundle extras = new Bundle();
        // Uses the same key that the Bundle constructor reads, so a request rebuilt from this
        // bundle has the same id.
        extras.putInt("com.opera.android.extra.SHOW_UI_ID", showId);
        return extras;
    }

    @Override
    public PushNotificationFactory.NotificationActionType getType() {
        return PushNotificationFactory.NotificationActionType.SHOW_UI;
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        // After the superclass data, an int 0 is written and then the id; anything reading this
        // stream must expect both ints in that order.
        out.writeInt(0);
        out.writeInt(showId);
    }

    @Override
    public boolean isExpired() {
        // Returns true once a known id has been sent. Any other id, such as 1, 2, 18, a negative
        // number or a value above 24, sends nothing and returns false.
        switch (showId) {
            case 0:
                dispatch(Show.OPERA_FEED);
                return true;
            case 3:
                dispatch(Show.SAVED_TABS);
                return true;
            case 4:
                dispatch(Show.BOOKMARKS);
                return true;
            case 5:
                dispatch(Show.HISTORY);
                return true;
            case 6:
                dispatch(Show.SPEED_DIAL);
                return true;
            case 7:
                dispatch(Show.TOP_RECOMMENDATIONS);
                return true;
            case 8:
                dispatch(Show.WEB_VIEW_AND_TABS);
                return true;
            case 9:
                dispatch(Show.WEB_VIEW_NO_TABS);
                return true;
            case 10:
                dispatch(Show.OPERA_DOWNLOADS);
                return true;
            case 11:
                // Ids 11 and 12 are posted straight on the EventBus instead of going through
                // dispatch.
                EventBus.post(Show.OPERA_SETTINGS);
                return true;
            case 12:
                EventBus.post(Show.STOCKBAR);
                return true;
            case 13:
                dispatch(Show.COMMUNITY_INFOBAR);
                return true;
            case 14:
                dispatch(Show.COMMUNITY_PUSH);
                return true;
            case 15:
                dispatch(Show.UPDATE_INFOBAR);
                return true;
            case 16:
                dispatch(Show.UPDATE_PUSH);
                return true;
            case 17:
                dispatch(Show.ADD_TEAM_FEED);
                return true;
            case 19:
                dispatch(Show.PREMIUM_TEAM_INFO);
                return true;
            case 20:
                dispatch(Show.ENABLE_ADBLOCK);
                return true;
            case 21:
                dispatch(Show.ENABLE_DATA_SAVING);
                return true;
            case 22:
                dispatch(Show.CHANGELOG_IF_NEEDED);
                return true;
            case 23:
                dispatch(Show.GATHER_CONTACTS_FILLER_SETTINGS);
                return true;
            case 24:
                dispatch(Show.GATHER_CONTACTS_BLOCKED_TIMEOUT_ALERT);
                return true;
        }
        return false;
    }

}
