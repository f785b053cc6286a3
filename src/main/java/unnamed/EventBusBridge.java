/*
 * Reports comment events to page script by building calls on window.__evtBus__ and running them in
 * the browser view's web view. Arguments are pasted in as raw script text, so each must already be
 * a valid expression. Objects come from JSONObject.toString, and sendError quotes its type string.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.browser.webview.WebviewBrowserView;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBusBridge {

    public final WebviewBrowserView browserView;

    public EventBusBridge(WebviewBrowserView browserView) {
        this.browserView = browserView;
    }

    public void sendReplySuccess(CommentInfo replyComment) {
        String targetCommentJson = buildCommentJson(replyComment);

        JSONObject replyUserJson = new JSONObject();
        // A failed put leaves the object holding only the fields added before it.
        try {
            replyUserJson.put("avatar", replyComment.user.portrait);
            replyUserJson.put("name", replyComment.user.name);
            replyUserJson.put("message", replyComment.message);
        } catch (JSONException ignored) {}

        callEventWithArgs("on_reply_success", targetCommentJson, replyUserJson.toString());
    }


    public final String buildCommentJson(CommentInfo comment) {
        JSONObject info = new JSONObject();
        try {
            // A comment whose id is FAKE sends an empty id.
            info.put("comment", "FAKE".equals(comment.id) ? "" : comment.id);
            if (!TextUtils.isEmpty(comment.rootId)) {
                info.put("root", comment.rootId);
            }
            if (!TextUtils.isEmpty(comment.parentId)) {
                info.put("parent", comment.parentId);
            }
            info.put("fake", comment.fake);
            // A fake user sends an empty user id.
            info.put("user", SyncUser.isFake(comment.user) ? "" : comment.user.id);

        } catch (JSONException ignore) {
        }
        // Returns at least {} even when a put fails.
        return info.toString();
    }

    public final void sendError(String type, CommentInfo comment) {
        callEventWithArgs("on_error", JSONObject.quote(type), buildCommentJson(comment));
    }

    public final void callEvent(String method, String arg) {
        // For example, method "x" with arg 1 runs window.__evtBus__.x(1).
        evaluate("window.__evtBus__." + method + "(" + arg + ")");
    }

    public final void callEventWithArgs(String method, String arg1, String arg2) {
        evaluate("window.__evtBus__." + method + "(" + arg1 + "," + arg2 + ")");
    }

    public final void evaluate(String js) {
        browserView.webView.executeJs(js);
    }

}
