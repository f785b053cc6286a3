package com.opera.android.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MiniActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ClipPostHolder;
import unnamed.Post;
import unnamed.PostFeedFragment;

// A clip message's notification (a playlist), tapped, opens the clip feed that the news host
// serves for it, and the served clip shows as the feed's clip row.
// (Issue 72's clip report, from that row's clip page, is not reached yet: see the README.)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClipReportTest {
    private final NewsFeedRowsTest feed = new NewsFeedRowsTest();

    @After
    public void finish() throws InterruptedException {
        feed.finishMainActivity();
    }

    @Test
    public void clipMessageOpensServedClipFeed() throws Exception {
        String thumbnail = "{\"url\":\"http://localhost/t.jpg\",\"width\":640,\"height\":360}";
        String clip = "{\"id\":\"c1\",\"description\":\"A clip\",\"publisher\":{\"id\":\"u1\",\"name\":\"Author\"},"
                + "\"thumbnail\":" + thumbnail + ",\"board\":{\"id\":\"b1\",\"name\":\"Board\"},\"video\":{\"id\":\"v1\","
                + "\"width\":640,\"height\":360,\"duration\":10,\"url\":\"http://localhost/c1.mp4\",\"thumbnail\":" + thumbnail + "}}";
        feed.answers.put("/clip/v1/video/page/", "{\"code\":0,\"data\":{\"items\":[" + clip + "]}}");
        boolean[] pushed = {false};
        Object shown = feed.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
            if (!pushed[0] && NewsFeedRowsTest.articleRow(activity) != null) {
                pushed[0] = true;
                // The clip message's notification is tapped; the launcher hands it on.
                Intent tap = new Intent("com.opera.android.action.OPEN_CLIP_MESSAGE").setClass(activity, MiniActivity.class)
                        .putExtra("show_news_backend", "newsfeed").putExtra("clip_message_type", "playlist")
                        .putExtra("clip_title", "Clips").putExtra("clip_message_id", "page1");
                feed.controller.pause().stop();
                feed.controller.newIntent(tap);
                feed.controller.restart().start().resume();
                return null;
            }
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f instanceof PostFeedFragment && f.getView() != null ? ((PostFeedFragment) f).recyclerView : null;
                for (int c = 0; list != null && c < list.getChildCount(); c++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                    if (holder instanceof ClipPostHolder && holder.itemView.isShown()) {
                        return ((ClipPostHolder) holder).getItem().data;
                    }
                }
            }
            return null;
        });
        assertEquals("c1", ((Post) shown).id);
    }
}
