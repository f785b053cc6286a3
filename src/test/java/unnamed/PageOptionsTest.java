/*
 * Checks that the PageOptions fragment, shown for a parsed video post, puts the post's age in its
 * timestamp view. It uses the "hours" plural resource, so a post created two hours ago reads with
 * the count 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.opera.mini.pro.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageOptionsTest {

    @Test
    public void fullscreenShowsWhenThePostWasMade() throws Exception {
        // create_time is given in milliseconds since the epoch, two hours before now.
        long posted = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2);
        // The same thumbnail json is used for the post and for its video.
        String thumbnail = "{\"url\":\"http://localhost/t.jpg\",\"width\":640,\"height\":360}";
        Post post = Post.PARSER.parse(new JSONObject("{\"id\":\"c1\",\"publisher\":{\"id\":\"u1\",\"name\":\"Author\"},"
                + "\"thumbnail\":" + thumbnail + ",\"board\":{\"id\":\"b1\",\"name\":\"Board\"},\"create_time\":" + posted + ",\"video\":{\"id\":\"v1\",\"width\":640,"
                + "\"height\":360,\"duration\":10,\"url\":\"http://localhost/c1.mp4\",\"thumbnail\":" + thumbnail + "}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The post reaches the fragment inside a Slot, together with its id.
        PageOptions page = new PageOptions(new Slot(12289, post.id, post));

        // commitNow runs the transaction at once, so the fragment's view exists when timeStamp is
        // read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The first 2 picks the plural form and the second fills the count, so the expected text
        // is built from the same resource the fragment uses.
        assertEquals(activity.getResources().getQuantityString(R.plurals.elapsed_time_hours, 2, 2),
                page.timeStamp.getText().toString());
    }
}
