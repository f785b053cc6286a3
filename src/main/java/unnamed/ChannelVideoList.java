/*
 * Keeps the feed items of one channel. loadInitial, loadMore and bind each build a VideoFeedItem
 * through fetchVideoItem, which may send a channel request, and add it to items. Each item gets a
 * RemoveOnFinish callback that takes it back out of items. The list query overrides accept only
 * null or TaskBase arguments and delegate to the superclass; any other argument gives false or -1.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list of videos for a channel
 */
public final class ChannelVideoList extends VideoItemList {

  public final String channelId;

  /**
   * Holds the items made here; contains reads the superclass's items field instead of this one.
   */
  public final List<VideoFeedItem> items = new ArrayList<>();

  public ChannelVideoList(@NonNull String channelId) {
    super();
    this.channelId = channelId;
  }

  @Override
  public final boolean contains(Object o) {
    if (o == null || o instanceof TaskBase) {
      TaskBase item = (TaskBase) o;
      return super.items.contains(item);
    }
    return false;
  }

  @Override
  public void bind(@NonNull TaskBase<VideoInfo> videoInfo,
        @NonNull ExpandableAdapter.ExpandableAdapterListener adListener) {
    // Binding passes the task's data as the video info, with loadMore false.
    items.add(fetchVideoItem(false, videoInfo.data, adListener));
  }

  @Override
  public final int indexOf(Object o) {
    if (o == null || o instanceof TaskBase) {
      return super.indexOf((TaskBase) o);
    }
    return -1;
  }

  @Override
  public void loadMore(@NonNull ExpandableAdapter.ExpandableAdapterListener adListener) {
    items.add(fetchVideoItem(true, null, adListener));
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (o == null || o instanceof TaskBase) {
      return super.lastIndexOf((TaskBase) o);
    }
    return -1;
  }

  @Override
  public void loadInitial(@NonNull ExpandableAdapter.ExpandableAdapterListener adListener) {
    items.add(fetchVideoItem(false, null, adListener));
  }

  /**
   * The item is returned even when no request is sent, which happens when VideoBackend.canLoad or
   * the requester's isSettingReady rejects it.
   */
  public final VideoFeedItem fetchVideoItem(boolean loadMore, VideoInfo videoInfo, ExpandableAdapter.ExpandableAdapterListener adListener) {
    VideoFeedItem item = new VideoFeedItem(adListener, channelId, new RemoveOnFinish());
    NewsFeedController backend = AppContext.getNewsFacade().getNewsFeedBackend();
    VideoBackend videoBackend = backend.videoBackend;
    String channel = channelId;
    if (VideoBackend.canLoad(videoBackend.config, item)) {
      ContentRequester requester = videoBackend.requesterFactory.create(videoBackend.config, null);
      if (requester.isSettingReady(item)) {
        // The channel id is appended to clip/v1/video/channel/ without further encoding, e.g.
        // channel abc gives a path ending in channel/abc.
        Uri.Builder builder = requester.buildUri().appendEncodedPath("clip/v1/video/channel/" + channel);
        if (!TextUtils.isEmpty(null)) {
          builder.appendQueryParameter("order", null);
        }
        // The parsed response goes to an ItemCallback bound to this item and channel, and the item
        // itself is also handed to fetch.
        requester.executor.fetch(requester.buildRequestParams(builder, loadMore, videoInfo, requester.buildPayload(channel)),
            new ContentRequester.ParsedResponseHandler<>(new VideoParsers.ChannelParser(), requester.new ItemCallback(item, channel)),
            item);
      }
    }
    return item;
  }

  @Override
  public final boolean remove(Object o) {
    if (o == null || o instanceof TaskBase) {
      // Reports true for any null or TaskBase argument, whatever super.remove did.
      super.remove((TaskBase) o);
      return true;
    }
    return false;
  }

  private final class RemoveOnFinish implements Function1<VideoFeedItem, Unit> {
    @Override
    public Unit invoke(@NonNull VideoFeedItem item) {
      items.remove(item);
      return Unit.INSTANCE;
    }
  }
}
