/*
 * Turns a push message Bundle into a displayable notification object. createNotification reads an
 * integer notification type and, when asked, an integer action type, and maps each to its enum
 * through fromValue. It builds the matching action, then picks a notification class for the type
 * and hands it the action and the router's intent helper. Missing or unknown types, unsupported
 * actions and unsupported types end in IllegalArgumentException. Clip message notifications also
 * depend on a feature check that runs blocking on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutionException;

import org.chromium.base.ThreadUtils;

public class PushNotificationFactory {
	public final Context context;
	public final ActionRouter actionRouter;

	public PushNotificationFactory(Context context) {
		this.context = context;
		this.actionRouter = new ActionRouter(context);
	}

	/**
	 * Always requests the action, so a recognized action type with no handler throws here.
	 */
	public ActionParams create(Context context, Bundle bundle) throws IllegalArgumentException {
		return this.createNotification(context, bundle, true);
	}

	/**
	 * The context argument, not the stored field, is passed to every created object; with
	 * withAction false the action stays null.
	 */
	public ActionParams createNotification(Context context, Bundle bundle, boolean withAction) throws IllegalArgumentException {
		PushNotificationFactory.NotificationType type;
		if ((type = PushNotificationFactory.NotificationType.fromValue(bundle.getInt("notification_type", -1))) != null) {
			PushAction action = null;
			if (withAction) {
				PushNotificationFactory.NotificationActionType actionType;
				// A missing or unknown action type leaves action null without throwing; only a
				// recognized type with no case below is rejected.
				if ((actionType = PushNotificationFactory.NotificationActionType.fromValue(bundle.getInt("notification_action_type", -1))) != null) {
					// Cases are enum ordinals, not wire values: value 13 maps to
					// SHOW_CLIP_MESSAGE, ordinal 8, so it lands in case 8. SHOW_UI_DATASAVINGS and
					// INTENT (ordinals 2 and 7) fall to default.
					switch (actionType.ordinal()) {
						case 0:
							action = new ShowUiRequest(bundle);
							break;
						case 1:
							action = new OpenUrlAction(bundle);
							break;
						case 3:
							action = new ShowArticleAction(context, bundle);
							break;
						case 4:
							action = new ShowNewsCategoryAction(bundle);
							break;
						case 5:
							action = new NewsListResponse(bundle);
							break;
						case 6:
							action = new NewsFeedArticleRequest(context, bundle);
							break;
						case 8:
							action = new ClipMessageOperation(bundle);
							break;
						default:
							action = null;
					}

					if (action == null) {
						throw new IllegalArgumentException("Notification action type not supported");
					}
				}
			}

			if (type == PushNotificationFactory.NotificationType.DEFAULT) {
				return new TextNotification(context, bundle, action);
			} else {
				boolean supported;
				if (type != PushNotificationFactory.NotificationType.NEWS_ARTICLE
						&& type != PushNotificationFactory.NotificationType.NEWS_BIG_PIC
						&& type != PushNotificationFactory.NotificationType.NEWS_RICH_MEDIA
						&& type != PushNotificationFactory.NotificationType.NEWS_TEXT_LIST
						&& type != PushNotificationFactory.NotificationType.NEWS_BAR) {
					if (type == PushNotificationFactory.NotificationType.CLIP_MESSAGE) {
						try {
							// Blocks the calling thread until the UI thread answers, and a failure
							// there surfaces as IllegalStateException rather than
							// IllegalArgumentException.
							supported = ThreadUtils.runOnUiThreadBlocking(ActionRouter::isFeatureEnabled);
						} catch (ExecutionException e) {
							throw new IllegalStateException(e);
						}
					} else {
						supported = false;
					}
				} else {
					supported = true;
				}

				if (supported) {
					FeedItem notification;
					// Ordinals again: CLIP_MESSAGE has wire value 8 but ordinal 6.
					switch (type.ordinal()) {
						case 1:
							notification = new ArticleNotification(context, bundle, action, actionRouter.intentHelper);
							break;
						case 2:
							notification = new BigPicNewsNotification(context, bundle, action, actionRouter.intentHelper);
							break;
						case 3:
							notification = new NewsRichMediaNotification(context, bundle, action, actionRouter.intentHelper);
							break;
						case 4:
							notification = new NewsTextListNotification(context, bundle, action, actionRouter.intentHelper);
							break;
						case 5:
							notification = new NewsBarNotification(context, bundle, action, actionRouter.intentHelper);
							break;
						case 6:
							notification = new ClipMessageNotification(context, bundle, action, actionRouter.intentHelper);
							break;
						default:
							throw new IllegalArgumentException();
					}
					return notification;
				} else {
					throw new IllegalArgumentException("Notification type not supported");
				}
			}
		} else {
			throw new IllegalArgumentException("Push notification type invalid or missing");
		}
	}

	/**
	 * Wire values are sparse, so lookups go through fromValue rather than values()[n].
	 */
	public static enum NotificationActionType {
		SHOW_UI(0),
		OPEN_URL(1),
		SHOW_UI_DATASAVINGS(2),
		SHOW_NEWS_ARTICLE(3),
		SHOW_NEWS_CATEGORY(4),
		SHOW_NEWS_DIGEST(5),
		SHOW_NEWSFEED_ARTICLE(6),
		INTENT(7),
		SHOW_CLIP_MESSAGE(13);

		public final int value;

		private NotificationActionType(int value) {
			this.value = value;
		}

		/**
		 * Linear scan over all constants that returns null when nothing matches, including the -1
		 * the factory uses when the key is absent.
		 */
		public static PushNotificationFactory.NotificationActionType fromValue(int value) {
			PushNotificationFactory.NotificationActionType[] types = values();
			int count = types.length;

			for (int i = 0; i < count; ++i) {
				PushNotificationFactory.NotificationActionType type;
				if ((type = types[i]).value == value) {
					return type;
				}
			}

			return null;
		}
	}

	public static enum NotificationType {
		DEFAULT(0),
		NEWS_ARTICLE(1),
		NEWS_BIG_PIC(2),
		NEWS_RICH_MEDIA(3),
		NEWS_TEXT_LIST(4),
		NEWS_BAR(5),
		CLIP_MESSAGE(8);

		public final int value;

		private NotificationType(int value) {
			this.value = value;
		}

		/**
		 * Same lookup as the action enum: it returns null when no constant carries the value.
		 */
		public static PushNotificationFactory.NotificationType fromValue(int value) {
			PushNotificationFactory.NotificationType[] types = values();
			int count = types.length;

			for (int i = 0; i < count; ++i) {
				PushNotificationFactory.NotificationType type;
				if ((type = types[i]).value == value) {
					return type;
				}
			}

			return null;
		}
	}
}
