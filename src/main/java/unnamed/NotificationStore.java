/*
 * Keeps pushed notifications across restarts and remembers the ids of recent pushes. The outer
 * class holds the notification preferences and an LRU set of seen ids loaded from them.
 * BoundedFileStore writes a list of notifications to one file and reads it back. The file starts
 * with a format version int, always 0, and a count. Each record follows as an action type (or -1),
 * the action's fields, a notification type and the notification's fields. readNotification must
 * read exactly what writeNotification and the action and notification writers put out, in the same
 * order, or every later record is misread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.LruCache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NotificationStore {
    /**
     * Evaluated once when the class is first loaded, so AppContext.context must already be set
     * by then. The trailing slash lets file names be appended directly.
     */
    public static final String baseDir = AppContext.context.getFilesDir()
            .getAbsolutePath() + "/";

    public final Context context;

    public final PushNotificationFactory manager;

    /** How many recent push ids are remembered to drop repeated pushes. */
    public static final int SEEN_IDS_CAPACITY = 100;

    /**
     * Built lazily by getCache and null until the first call.
     */
    public LruCache<String, String> seenIds;

    public NotificationStore(Context paramContext, PushNotificationFactory paramPushNotificationFactory) {
        this.context = paramContext;
        this.manager = paramPushNotificationFactory;
    }

    /** The preferences of the pushed notifications: the active notification id and the seen ids. */
    public SharedPreferences getPrefs() {
        return context.getSharedPreferences(DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE);
    }

    /**
     * The ids of the pushes seen lately, each mapped to itself; on first use it is filled from the
     * "dup" set that NotificationHelper writes back after each push.
     */
    public synchronized LruCache<String, String> getCache() {
        // Because the method is synchronized, the null check and fill happen only once even with
        // several callers. Later writes to "dup" are not read back into a cache that already
        // exists.
        if (seenIds == null) {
            // Capacity counts entries, since no sizeOf is overridden. With 100 ids stored, the
            // next put evicts the least recently used one.
            seenIds = new LruCache<>(SEEN_IDS_CAPACITY);
            for (String id : getPrefs().getStringSet("dup", Collections.<String>emptySet())) {
                seenIds.put(id, id);
            }
        }
        return seenIds;
    }

    /**
     * Stores at most maxCount notifications in a single file. save keeps the items at the end of
     * the list, load reads no more than maxCount, and an unreadable file or a failed write removes
     * the file, so the next load starts empty.
     */
    public static class BoundedFileStore {
        public final File file;

        public final int maxCount;

        public BoundedFileStore(String paramString, int paramInt) {
            this.file = new File(paramString);
            this.maxCount = paramInt;
        }

        /**
         * Reads one record. An unknown action or notification value, or a type with no branch
         * here, raises IllegalArgumentException. A bad inner version raises IOException. load
         * handles both by deleting the whole file.
         */
        public static FeedItem readNotification(Context paramContext, PushNotificationFactory paramPushNotificationFactory, DataInputStream paramDataInputStream) throws IOException, IllegalArgumentException {
            // Notification action
            int i = paramDataInputStream.readInt();
            FeedItem notificationBase = null;
            PushAction pushAction = null;

            // -1 means no action was stored
            if (i != -1) {
                // fromValue maps the stored value to the enum, but the switch below goes by the
                // enum's ordinal. An ordinal with no case, such as 2 or 7, leaves pushAction null
                // and ends in the exception below.
                PushNotificationFactory.NotificationActionType notificationActionType = PushNotificationFactory.NotificationActionType.fromValue(i);
                if (notificationActionType == null) {
                    throw new IllegalArgumentException(StringUtils.concatInt("Invalid notification action type ", i));
                }

                switch (notificationActionType.ordinal()) {
                    case 0:
                        // Show UI
                        Bundle args = PushAction.readFrom(paramDataInputStream);
                        // Each of these actions first reads its common bundle, then a version int
                        // that checkVersion compares with 0, then its own fields in the order they
                        // were written.
                        PushAction.checkVersion(paramDataInputStream, 0);
                        args.putInt("com.opera.android.extra.SHOW_UI_ID", paramDataInputStream.readInt());
                        pushAction = new ShowUiRequest(args);
                        break;

                    case 1:
                        // Open URL
                        args = PushAction.readFrom(paramDataInputStream);
                        PushAction.checkVersion(paramDataInputStream, 0);

                        args.putString("action_open_url", paramDataInputStream.readUTF());
                        args.putBoolean("action_new_tab", paramDataInputStream.readBoolean());
                        args.putBoolean("action_inject_startpage", paramDataInputStream.readBoolean());
                        pushAction = new OpenUrlAction(args);
                        break;

                    case 3:
                        // Show article
                        args = ShowArticleAction.readFrom(paramDataInputStream);
                        pushAction = new ShowArticleAction(paramContext, args);
                        break;

                    case 4:
                        // Show news category
                        args = ShowNewsAction.readFrom(paramDataInputStream);
                        PushAction.checkVersion(paramDataInputStream, 0);
                        args.putString("news_category", paramDataInputStream.readUTF());
                        args.putBoolean("news_forced_category", paramDataInputStream.readBoolean());
                        pushAction = new ShowNewsCategoryAction(args);
                        break;

                    case 5:
                        // Show news digest
                        args = ShowNewsAction.readFrom(paramDataInputStream);
                        PushAction.checkVersion(paramDataInputStream, 0);
                        args.putString("show_digest_title", paramDataInputStream.readUTF());
                        args.putString("show_digest_articles_json", paramDataInputStream.readUTF());
                        pushAction = new NewsListResponse(args);
                        break;

                    case 6:
                        // Feed article
                        args = ShowArticleAction.readFrom(paramDataInputStream);
                        PushAction.checkVersion(paramDataInputStream, 0);
                        args.putString("newsfeed_hot_topic", paramDataInputStream.readUTF());
                        args.putString("newsfeed_category", paramDataInputStream.readUTF());
                        args.putString("newsfeed_recommend_type", paramDataInputStream.readUTF());
                        args.putString("newsfeed_type", paramDataInputStream.readUTF());
                        pushAction = new NewsFeedArticleRequest(paramContext, args);
                        break;

                    case 8:
                        Bundle bundle = ClipMessageOperation.readFrom(paramDataInputStream);
                        pushAction = new ClipMessageOperation(bundle);
                        break;

                    default:
                        break;
                }

                if (pushAction == null) {
                    throw new IllegalArgumentException(StringUtils.newStringBuilder("Could not find notification action for type ").append(notificationActionType.toString()).toString());
                }
            }

            // notification begins
            i = paramDataInputStream.readInt();
            // The notification type follows the action in every record, even when the action was
            // -1.
            PushNotificationFactory.NotificationType type = PushNotificationFactory.NotificationType.fromValue(i);
            if (type == null) {
                throw new IllegalArgumentException(StringUtils.concatInt("Invalid notification type ", i));
            }

            FeedItem feedItem;
            // DEFAULT needs only the base bundle and gives a TextNotification. Every other type
            // goes through the ordinal switch, with the router's intentHelper as its settings.
            if (type == PushNotificationFactory.NotificationType.DEFAULT) {
                Context context = paramPushNotificationFactory.context;
                Bundle bundle = FeedItem.readBaseBundle(paramDataInputStream);
                feedItem = new TextNotification(context, bundle, pushAction);
            } else {
                ActionRouter channels = paramPushNotificationFactory.actionRouter;
                Context context = paramPushNotificationFactory.context;
                switch (type.ordinal()) {
                    case 1: {
                        NotificationSettings config = channels.intentHelper;
                        // Here, and in cases 3, 5 and 6, the stream itself goes to the
                        // constructor, which reads the rest of the record.
                        notificationBase = new ArticleNotification(context, paramDataInputStream, pushAction, config);
                        break;
                    }
                    case 2: {
                        NotificationSettings config = channels.intentHelper;
                        Bundle bundle = NewsDigestNotification.readFromStream(paramDataInputStream);
                        // The digest-based types check an explicit version int of 0 after the
                        // digest bundle. Any other value is an IOException, not an
                        // IllegalArgumentException.
                        if (paramDataInputStream.readInt() != 0) {
                            throw new IOException("Bad big pic push notification version");
                        }
                        bundle.putString("news_icon_url", paramDataInputStream.readUTF());
                        bundle.putString("news_domain", paramDataInputStream.readUTF());
                        notificationBase = new BigPicNewsNotification(context, bundle, pushAction, config);
                        break;
                    }
                    case 3: {
                        NotificationSettings config = channels.intentHelper;
                        notificationBase = new NewsRichMediaNotification(context, paramDataInputStream, pushAction, config);
                        break;
                    }
                    case 4: {
                        NotificationSettings config = channels.intentHelper;
                        Bundle bundle = NewsDigestNotification.readFromStream(paramDataInputStream);
                        if (paramDataInputStream.readInt() != 0) {
                            throw new IOException("Bad text list push notification version");
                        }
                        bundle.putString("news_icon_url", paramDataInputStream.readUTF());
                        notificationBase = new NewsTextListNotification(context, bundle, pushAction, config);
                        break;
                    }
                    case 5: {
                        NotificationSettings config = channels.intentHelper;
                        notificationBase = new NewsBarNotification(context, paramDataInputStream, pushAction, config);
                        break;
                    }
                    case 6: {
                        NotificationSettings config = channels.intentHelper;
                        notificationBase = new ClipMessageNotification(context, paramDataInputStream, pushAction, config);
                        break;
                    }
                    default:
                        break;
                }
                // An ordinal with no case reaches this point with null.
                if (notificationBase == null) {
                    throw new IllegalArgumentException(StringUtils.newStringBuilder("Could not find notification for type ").append(type.toString()).toString());
                }
                feedItem = notificationBase;
            }
            return feedItem;
        }

        /**
         * Writes the exact layout that readNotification expects: -1, or the action type value
         * followed by the action's own fields, then the notification type value and its fields.
         * Callers write the file header first.
         */
        public static void writeNotification(DataOutputStream paramDataOutputStream, FeedItem paramNotificationBase) throws IOException {
            PushAction pushAction = paramNotificationBase.action;
            if (pushAction == null) {
                paramDataOutputStream.writeInt(-1);
            } else {
                paramDataOutputStream.writeInt(pushAction.getType().value);
                pushAction.writeTo(paramDataOutputStream);
            }
            paramDataOutputStream.writeInt(paramNotificationBase.getType().value);
            paramNotificationBase.writeToStream(paramDataOutputStream);
        }

        /**
         * Returns the stored notifications, or an empty list when the file is missing, has a
         * version other than 0, or fails to parse. Example: a count of 150 with maxCount 100 reads
         * only the first 100 records. A negative count makes the ArrayList constructor throw
         * IllegalArgumentException, so the file is deleted.
         */
        public List<FeedItem> load(Context context, PushNotificationFactory factory) {
            DataInputStream inputStream = null;
            try {
                inputStream = new DataInputStream(new FileInputStream(this.file));
                // A different version is not migrated: the file is dropped and the caller gets
                // nothing.
                if (inputStream.readInt() != 0) {
                    this.file.delete();
                    return new ArrayList();
                }
                int i = inputStream.readInt();
                if (i > this.maxCount) {
                    i = this.maxCount;
                }
                ArrayList<FeedItem> arrayList = new ArrayList<FeedItem>(i);

                // A file with fewer records than its count ends in an EOFException. That deletes
                // the file and loses the records already read.
                for (int j = 0; j < i; j++) {
                    arrayList.add(readNotification(context, factory, inputStream));
                }

                return arrayList;
            } catch (FileNotFoundException e) {
                // Ignore.
            } catch (IOException | IllegalArgumentException e) {
                // A corrupt file is deleted so that the same parse does not fail again on every
                // later load.
                this.file.delete();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException h) {
                        // Ignore.
                    }
                }
            }

            return new ArrayList<>();
        }

        /**
         * Overwrites the file with the list, keeping only the last maxCount items. It returns true
         * once all records are written; a failure to close after that is ignored and still returns
         * true.
         */
        public boolean save(List<FeedItem> list) {
            if (list.size() > this.maxCount) {
                // Example: 120 items with maxCount 100 keeps indices 20 to 119 and drops the first
                // 20.
                list = list.subList(list.size() - this.maxCount, list.size());
            }

            DataOutputStream ds = null;
            try {
                // FileOutputStream truncates any existing file, so the earlier list is gone as
                // soon as this opens.
                ds = new DataOutputStream(new FileOutputStream(this.file));
                ds.writeInt(0);
                ds.writeInt(list.size());

                for (FeedItem notificationBase : list) {
                    writeNotification(ds, notificationBase);
                }

                return true;
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                // A failed write deletes the half-written file. A file that could not be opened at
                // all is left alone. Both cases return false.
                this.file.delete();
            } finally {
                if (ds != null) {
                    try {
                        ds.close();
                    } catch (IOException h) {
                        // Ignore
                    }
                }
            }

            return false;
        }
    }
}
