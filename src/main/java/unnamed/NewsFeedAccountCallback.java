/*
 * Turns a JSON account response into a UrlResponse and passes it to the supplied callback. A
 * non-empty data object must hold a user with non-empty fid and token, or a JSONException is
 * thrown before the callback runs; an optional sns_user_list becomes the extra user list. The
 * status then picks the outcome: 1 reports success, 2 reports a NetworkException, and any other
 * value reports a null error. Transport failures become an Exception carrying the message.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedAccountCallback extends JsonResponseCallback {
    public final UrlRequestBase.ResponseCallback callback;

    public NewsFeedAccountCallback(UrlRequestBase request, UrlRequestBase.ResponseCallback eVar) {
        callback = eVar;
    }

    @Override
    public void onFailure(boolean retryable, String message) {
        callback.onError(new Exception(message));
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject jSONObject) throws JSONException {
        UrlResponse stringResult;
        // getInt throws when status is missing, so such a response never reaches the callback.
        int status = jSONObject.getInt("status");
        String message = jSONObject.optString("message", "");

        JSONObject dataNode = jSONObject.optJSONObject("data");
        LoginResult stringResultUser;

        // A missing or empty data object leaves the user result null, while status still decides
        // the outcome.
        if (dataNode != null && dataNode.length() > 0) {
            JSONObject userNode = dataNode.getJSONObject("user");

            AccountInfo user = AccountInfo.fromJson(userNode);

            if (TextUtils.isEmpty(user.fid) || TextUtils.isEmpty(user.token)) {
                throw new JSONException("fid and token should not be empty for news feed account");
            }

            // Stays null, not an empty list, when sns_user_list is absent or empty.
            ArrayList<AccountInfo> users = null;
            JSONArray userList = dataNode.optJSONArray("sns_user_list");

            if (userList != null && userList.length() > 0) {
                users = new ArrayList<AccountInfo>(userList.length());

                int i = 0;

                while (i < userList.length()) {
                    AccountInfo userItem = AccountInfo.fromJson(userList.getJSONObject(i));

                    users.add(userItem);
                    i++;
                }
            }

            stringResultUser = new LoginResult(user, users);
        } else {
            stringResultUser = null;
        }

        stringResult = new UrlResponse(stringResultUser);
        switch (status) {
            case 1:
                callback.onSuccess(stringResult);
                break;
            case 2:
                callback.onError(new UrlRequestBase.NetworkException());
                break;
            default:
                callback.onError(null);
        }
    }
}
