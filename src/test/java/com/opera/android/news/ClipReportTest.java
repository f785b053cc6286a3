/*
 * Two tests drive the app through a NewsFeedRowsTest helper that serves canned JSON by request
 * path. Each pass of the loadFeed callback looks at what is showing and takes one step, returning
 * null to go on or a value that becomes the test's result. tapClipMessage sends the clip-message
 * intent only once per test, gated by a shared flag. shownClip and find locate the resumed feed's
 * clip row and a shown popup.
 */
package com.opera.android.news;

import static com.opera.android.MainActivityJobTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MiniActivity;
import com.opera.android.OperaMainActivity;
import com.opera.android.recommendations.feedback.InAppropriatePopup;
import com.opera.mini.pro.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClipDetailFragment;
import unnamed.ClipPostHolder;
import unnamed.PostFeedFragment;

// A clip message's notification (a playlist), tapped, opens the clip feed that the news host
// serves for it; its clip row, touched, opens the clip's page, whose menu's Report shows the
// report reasons the news host's feed config gives; a reason touched, Submit (with its word)
// sends the report and the thanks show.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClipReportTest {
    /**
     * Used as a helper for its server answers, activity controller and feed loading, not run as a
     * test itself.
     */
    private final NewsFeedRowsTest feed = new NewsFeedRowsTest();

    @After
    public void finish() throws InterruptedException {
        // Runs after every test, passed or failed, so each test starts a new main activity.
        feed.finishMainActivity();
    }

    @Test
    public void servedClipIsReported() throws Exception {
        feed.answers.put("/clip/v1/video/page/", "{\"code\":0,\"data\":{\"items\":[" + CLIP + "]}}");
        feed.answers.put("/v1/config/feed", "{\"report\":{\"video\":[{\"id\":\"r1\",\"text\":\"Spam\"}]}}");
        // One-element arrays let the lambda, which can only capture effectively final locals, keep
        // state across passes.
        boolean[] pushed = {false};
        String[] submit = {null};
        Object thanks = feed.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
            if (tapClipMessage(activity, pushed)) {
                return null;
            }
            // The checks go from the last step back to the first, so each pass acts on the
            // furthest screen reached; the thanks toast ends the loop.
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                return toast;
            }
            InAppropriatePopup popup = find(activity.getWindow().getDecorView(), InAppropriatePopup.class);
            if (popup != null && popup.itemContainer.getChildCount() > 0) {
                View reason = popup.itemContainer.getChildAt(0);
                assertEquals("Spam", ((TextView) reason.findViewById(R.id.text)).getText().toString());
                // Submit is disabled until a reason is picked, and this guard keeps a later pass
                // with the popup still shown from submitting again.
                if (!popup.submitButton.isEnabled()) {
                    touch(reason);
                    assertTrue(popup.submitButton.isEnabled());
                    submit[0] = ((TextView) popup.submitButton).getText().toString();
                    touch(popup.submitButton);
                }
                return null;
            }
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClipDetailFragment && f.isResumed()) {
                    ClipDetailFragment page = (ClipDetailFragment) f;
                    // One pass opens the page's menu; the next pass picks its entry.
                    if (page.popupMenu == null || !page.popupMenu.isShowing()) {
                        touch(page.menuButton);
                    } else {
                        // The menu's second entry: Report.
                        touch(page.popupMenu.getListView().getChildAt(1));
                    }
                    return null;
                }
            }
            // Reached only while no clip page is resumed, so the row is touched to open one.
            ClipPostHolder row = shownClip(activity);
            if (row != null) {
                touch(row.videoView);
            }
            return null;
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_feedback_negative_submit), submit[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.thanks_for_report), thanks);
    }

    // Clips served with a null video or board are left out, and the good clip beside them shows
    // (their parse threw a NullPointerException on the main thread, which ended the app).
    @Test
    public void clipsWithNullVideoOrBoardLeaveTheOthersShown() throws Exception {
        // CLIP is one line and video is its last key, so ".*" replaces the video object through
        // the end; the closing brace written back ends the clip object. The ids are changed so the
        // shown clip can be told apart.
        String noVideo = CLIP.replace("c1", "c2").replaceFirst("\"video\":.*", "\"video\":null}");
        String noBoard = CLIP.replace("c1", "c3").replace("{\"id\":\"b1\",\"name\":\"Board\"}", "null");
        // The bad clips come first, so c1 is shown only if parsing goes on past them.
        feed.answers.put("/clip/v1/video/page/", "{\"code\":0,\"data\":{\"items\":[" + noVideo + "," + noBoard + "," + CLIP + "]}}");
        boolean[] pushed = {false};
        Object shown = feed.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
            // The row is looked for only on passes that do not send the tap.
            ClipPostHolder row = tapClipMessage(activity, pushed) ? null : shownClip(activity);
            return row != null ? row.item.data.id : null;
        });
        assertEquals("c1", shown);
    }

    /**
     * Used twice in CLIP, for the clip's own thumbnail and for the video's.
     */
    static final String THUMBNAIL = "{\"url\":\"http://localhost/t.jpg\",\"width\":640,\"height\":360}";
    static final String CLIP = "{\"id\":\"c1\",\"description\":\"A clip\",\"publisher\":{\"id\":\"u1\",\"name\":\"Author\"},"
            + "\"thumbnail\":" + THUMBNAIL + ",\"board\":{\"id\":\"b1\",\"name\":\"Board\"},\"video\":{\"id\":\"v1\","
            + "\"width\":640,\"height\":360,\"duration\":10,\"url\":\"http://localhost/c1.mp4\",\"thumbnail\":" + THUMBNAIL + "}}";

    // Once the feed's first article shows, the clip message's notification is tapped; the
    // launcher hands it on.
    boolean tapClipMessage(OperaMainActivity activity, boolean[] pushed) {
        // Waits for an article row so the tap comes after the main feed has loaded.
        if (pushed[0] || NewsFeedRowsTest.articleRow(activity) == null) {
            return false;
        }
        pushed[0] = true;
        Intent tap = new Intent("com.opera.android.action.OPEN_CLIP_MESSAGE").setClass(activity, MiniActivity.class)
                .putExtra("show_news_backend", "newsfeed").putExtra("clip_message_type", "playlist")
                .putExtra("clip_title", "Clips").putExtra("clip_message_id", "page1");
        // The activity is paused and stopped before newIntent and then brought back, the order a
        // running activity follows when it gets a new intent.
        feed.controller.pause().stop();
        feed.controller.newIntent(tap);
        feed.controller.restart().start().resume();
        return true;
    }

    // The clip feed's first shown clip row.
    static ClipPostHolder shownClip(OperaMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only resumed PostFeedFragments count, so a feed in the back stack is skipped.
            RecyclerView list = f instanceof PostFeedFragment && f.isResumed() ? ((PostFeedFragment) f).recyclerView : null;
            for (int c = 0; list != null && c < list.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                if (holder instanceof ClipPostHolder && holder.itemView.isShown()) {
                    return (ClipPostHolder) holder;
                }
            }
        }
        return null;
    }

    static <T> T find(View view, Class<T> type) {
        // A matching view that is not shown is not returned, but its children are still searched,
        // depth first.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
            T found = find(((ViewGroup) view).getChildAt(c), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
