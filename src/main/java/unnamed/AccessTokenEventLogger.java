/*
 * Builds the superclass from the activity name and token, passing null as the third argument.
 */
package unnamed;

import com.facebook.AccessToken;

public class AccessTokenEventLogger extends com.facebook.appevents.n {

    public AccessTokenEventLogger(String activityName, String token, AccessToken accessToken) {
        super(activityName, token, null);
    }
}
