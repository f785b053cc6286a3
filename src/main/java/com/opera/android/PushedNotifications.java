/*
 * Keeps pushed notifications as a persisted channel whose content is a NotificationBatch. decode
 * adds one incoming item and replaces any item with the same key, readContent rebuilds a batch
 * from storage, and write stores the current batch. Items that addNotification marks as pending
 * are left out when the batch is written, and the call queues a save. onChanged only raises a
 * FeatureFlags2 signal.
 */
package com.opera.android;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ByteUtils;
import unnamed.Channel;
import unnamed.FeatureFlags2;
import unnamed.FeedCategory;
import unnamed.PushChannel;

/**
 * A channel storing notifications pushed with the client update type.
 */
public class PushedNotifications extends Channel {

    public static final long retentionMs = TimeUnit.DAYS.toMillis(3);
    public static final PushChannel CLIENT_UPDATE_TYPE = PushChannel.CLIENT_UPDATE;

    public static class NotificationItem {
        public final String key;
        public final String title;
        public final String message;
        public final String url;
        public final String payload;

        // Set after the item has been read.
        public long timestamp = -1;

        /**
         * Reads the five strings in the same order that write stores them.
         */
        public NotificationItem(InputStream input)
                throws IOException {
            this.key = ByteUtils.readString(input);
            this.title = ByteUtils.readString(input);
            this.message = ByteUtils.readString(input);
            this.url = ByteUtils.readString(input);
            this.payload = ByteUtils.readString(input);
        }
    }

    public static class NotificationBatch {

        public final List<NotificationItem> items;
        public final List<NotificationItem> pendingItems = new ArrayList<>();

        public NotificationBatch(List<NotificationItem> items) {
            // Read-only view over a list that decode and readContent build new for each batch, so
            // no one else holds that list.
            this.items = Collections.unmodifiableList(items);
        }

        /**
         * The pending list is locked because write copies it under the same lock, possibly on
         * another thread.
         */
        public static void addNotification(NotificationBatch batch, NotificationItem item) {
            synchronized (batch.pendingItems) {
                batch.pendingItems.add(item);
            }
            getInstance().loader.queueSave(null);
        }
    }

    public PushedNotifications() {
        super(CLIENT_UPDATE_TYPE, FeedCategory.Category.GENERAL,
                "pushedNotifications", 0);
    }

    public static PushedNotifications getInstance() {
        // The channel instance comes from the push type's factory.
        return (PushedNotifications) CLIENT_UPDATE_TYPE.create();
    }

    @Override
    public Object createDefault() {
        return new NotificationBatch(Collections.emptyList());
    }

    @Override
    public Object readContent(InputStream input, int dataVersion, int count)
            throws IOException {
        List<NotificationItem> items = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            NotificationItem item = new NotificationItem(input);
            // Rebuilds the 64-bit timestamp from two ints, with the low int masked so its sign bit
            // is not extended. For example, a high int of 1 and a low int of -1 give 4,294,967,296
            // + 4,294,967,295 = 8,589,934,591.
            long timestamp = ((long) ByteUtils.readInt(input) << 32) + (ByteUtils.readInt(input) & 0xffffffffL);
            item.timestamp = timestamp;
            items.add(item);
        }
        return new NotificationBatch(items);
    }

    @Override
    public void onChanged(Object content) {
        PushedNotifications.NotificationBatch batch = (PushedNotifications.NotificationBatch) content;
        FeatureFlags2.signal(65536);
    }

    @Override
    public Object decode(byte[] data) throws IOException {
        NotificationItem newItem = new NotificationItem(new ByteArrayInputStream(data));
        NotificationBatch current = (NotificationBatch) get();
        List<NotificationItem> newList = new ArrayList<>(current.items.size());
        for (NotificationItem item : current.items) {
            // An item with the same key is dropped and the new one goes to the end, so keys stay
            // unique and the latest item comes last. The new item keeps its timestamp of -1.
            if (!item.key.equals(newItem.key)) {
                newList.add(item);
            }
        }
        newList.add(newItem);

        return new NotificationBatch(newList);
    }

    @Override
    public void write(OutputStream output, byte[] data) throws IOException {
        // Writes a zero byte and the channel's version, then the count of items that will be
        // written.
        output.write(0);
        ByteUtils.writeInt(output, version);
        NotificationBatch batch = (NotificationBatch) get();
        List<NotificationItem> items = batch.items;
        List<NotificationItem> pendingItems;
        synchronized (batch.pendingItems) {
            // Copied under the lock, so the check below uses a fixed snapshot.
            pendingItems = new ArrayList<>(batch.pendingItems);
        }
        int itemCount = items.size();
        ByteUtils.writeInt(output, itemCount - pendingItems.size());
        for (int i = 0; i < itemCount; ++i) {
            NotificationItem item = items.get(i);
            // contains compares by equals, which NotificationItem does not override, so only the
            // same item objects are skipped.
            if (!pendingItems.contains(item)) {
                ByteUtils.writeString(output, item.key);
                ByteUtils.writeString(output, item.title);
                ByteUtils.writeString(output, item.message);
                ByteUtils.writeString(output, item.url);
                ByteUtils.writeString(output, item.payload);
                long ts = item.timestamp;
                // Splits the timestamp into the high and low ints that readContent joins back
                // together.
                ByteUtils.writeInt(output, (int) (ts >>> 32));
                ByteUtils.writeInt(output, (int) (ts));
            }
        }
    }

    public enum ClickType { CLICK_POSITIVE, CLICK_NEGATIVE }

    public static class NotificationClickEvent {
        public final ClickType button;

        public NotificationClickEvent(ClickType button, int id) {
            this.button = button;
        }
    }
}
