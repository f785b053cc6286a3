/*
 * Presenter for an inline video entry whose action passes the separate item given at construction
 * to two receivers, first the session's listener and then the inherited callback, rather than the
 * presenter's own media item.
 */
package unnamed;

public class ActionTask extends InlineVideoPresenter {
   public final ActionSession session;
   public final MediaItem item;

   public ActionTask(ActionSession session, NewsFeedController feedController, MediaItem mediaItem, PresenterFactory presenterFactory, VideoPlayer playerController, Activity2 activity, ListItem2.ViewListener viewListener, AdProvider adProvider, AppConfig config, boolean flag, MediaItem item) {
      super(feedController, mediaItem, presenterFactory, playerController, null, null, null, config, flag);
      this.session = session;
      this.item = item;
   }

   @Override
   public void performAction() {
      this.session.listener.onItemAction(this.item);
      this.callback.onItemAction(this.item);
   }
}
