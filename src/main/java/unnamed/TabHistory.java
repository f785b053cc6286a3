package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A tab's back/forward list in a legacy session file: the url count, the urls, the index of the
 * active one and the active page's title.
 */
public class TabHistory {
    public final List<String> urls = new ArrayList<>();
    public int activeIndex;
    public String title;

    public void read(SessionInput input) throws IOException {
        int count = input.readVarInt();
        for (int i = 0; i < count; i++) {
            urls.add(input.readString());
        }
        activeIndex = input.readVarInt();
        title = input.readString();
    }
}
