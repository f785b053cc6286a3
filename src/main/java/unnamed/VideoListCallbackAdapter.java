/*
 * Adapts ContentLoader load results to a LoadCallback2, forwarding loaded items to onLoaded and
 * errors to onFailure; the loader argument is not used in either path.
 */
package unnamed;

import java.util.List;

public class VideoListCallbackAdapter implements ContentLoader.LoadCallback<AbstractRequest> {

    public final LoadCallback2 callback;

    public VideoListCallbackAdapter(PublisherFollowManager followManager,
                                    LoadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> list) {
        callback.onLoaded(list);
    }

    @Override
    public void onLoadError(BaseNewsRequest loader) {
        callback.onFailure();
    }

}
