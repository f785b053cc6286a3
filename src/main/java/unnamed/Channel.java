/*
 * Keeps one content channel per push key. The first getInstance for a key creates the channel and
 * starts its Loader, which reads the stored copy or falls back to default content, then releases a
 * latch so that get() callers can proceed. Loader.onLoaded posts a runnable that marks the channel
 * loaded, subscribes with the current version and notifies listeners with initialLoad true. That
 * runnable stays on the event bus to take new payloads for the same key. Each accepted payload
 * replaces the content, notifies listeners with false, and is queued for saving in the header
 * format that read() parses.
 */
package unnamed;

import com.opera.android.bream.DynamicContentManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class Channel<Content> {
    /**
     * Holds one channel per key for the whole process, guarded by synchronizing on this map in
     * getInstance.
     */
    public static final Map<PushChannel, Channel<?>> instances = new HashMap<>();
    public final ListenerList<LoadListener> listeners = new ListenerList<>();
    /**
     * Counted down by onLoaded after the first load attempt, whether it succeeded or not; get()
     * waits on it. A subclass overriding onLoaded has to keep this countdown, or get() times out.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(1);
    public final PushChannel key;
    public final FeedCategory.Category storage;
    public final String name;
    public final int formatVersion;
    /**
     * Set by the posted runnable after the initial load; addListener checks it to replay that load
     * to late listeners.
     */
    public boolean loaded;
    /**
     * Comes from the stored header, is reset to 0 after a failed read, or takes the id of the last
     * payload. It is written back into the header and passed to subscribe.
     */
    public int version;
    public boolean stale;
    public volatile Content content;
    public final Loader loader = new Loader();


    public Channel(PushChannel key, FeedCategory.Category storage, String name, int formatVersion) {
        this.key = key;
        this.storage = storage;
        this.name = name;
        this.formatVersion = formatVersion;
    }

    public static void notifyListeners(Channel<?> channel, boolean initialLoad) {
        Iterator it = channel.listeners.iterator();
        while (true) {
            ListenerList.ListenerIterator listenerIterator = (ListenerList.ListenerIterator) it;
            if (!listenerIterator.hasNext()) {
                return;
            }
            ((LoadListener) listenerIterator.next()).onLoadFinished(initialLoad);
        }
    }

    /**
     * The first call for a key creates, stores and starts loading the channel; later calls return
     * that instance and ignore their factory. Holding the map lock across create and startLoad
     * keeps two threads from making two channels for one key.
     */
    public static Channel<?> getInstance(PushChannel key, ChannelFactory channelFactory) {
        Channel<?> channel;
        synchronized (instances) {
            channel = instances.get(key);
            if (channel == null) {
                channel = channelFactory.create();
                instances.put(key, channel);
                channel.loader.startLoad();
            }
        }
        return channel;
    }

    /** getInstance under the names some callers use. */
    public static Channel<?> instantiate(PushChannel key, ChannelFactory channelFactory) {
        return getInstance(key, channelFactory);
    }

    public static Channel<?> getOrCreate(PushChannel key, ChannelFactory channelFactory) {
        return getInstance(key, channelFactory);
    }

    /** The content once loaded (see get). */
    public Content getValue() {
        return get();
    }

    /** Waits until the content is loaded (see get). */
    public void prepare() {
        get();
    }

    public void addListener(LoadListener loadListener) {
        // A listener added after the initial load gets an immediate onLoadFinished(true) so it
        // doesn't miss that load, but only when add reports it was added.
        if (this.listeners.add(loadListener) && this.loaded) {
            loadListener.onLoadFinished(true);
        }
    }

    public abstract Content createDefault();

    /**
     * Blocks until the first load; an interruption is rethrown unchecked.
     */
    public Content get() {
        try {
            awaitLoaded();
            return this.content;
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract Content readContent(InputStream inputStream, int formatVersion, int contentLength)
            throws IOException;

    /**
     * The stored layout is one format-version byte, an int content version, an int length, then
     * the body. A format newer than formatVersion throws, and a length of 0 or less yields
     * createDefault(). For example, header values 2, 7, 0 with formatVersion 3 give default
     * content at version 7.
     */
    public Content read(InputStream inputStream) throws IOException {
        // At end of stream read() returns -1, which the mask turns into 255, so an empty file
        // fails the check below unless formatVersion is at least 255.
        int readFormatVersion = inputStream.read() & 0xff;
        if (readFormatVersion <= this.formatVersion) {
            int readContentVersion = ByteUtils.readInt(inputStream);
            int readContentLength = ByteUtils.readInt(inputStream);
            Content readContent;
            if (readContentLength <= 0) {
                readContent = createDefault();
            } else {
                readContent = readContent(inputStream, readFormatVersion, readContentLength);
            }
            this.version = readContentVersion;
            return readContent;
        }
        throw new IOException("");
    }

    public void onLoaded(Content content) {
        this.loadLatch.countDown();
    }

    public void onChanged(Content content) {
    }

    public void register() {
        DynamicContentManager.subscribe(this.key, this.version);
    }

    public abstract Content decode(byte[] bytes)
            throws IOException;

    public void onAfterLoad(Content content) {
    }

    public final void awaitLoaded()
            throws InterruptedException {
        // Waits at most 60 seconds, then throws unchecked instead of blocking forever.
        if (!this.loadLatch.await(60, TimeUnit.SECONDS)) {
            throw new RuntimeException("");
        }
    }

    /**
     * Mirrors read(): null bytes are stored as length 0, which read() turns back into
     * createDefault().
     */
    public void write(OutputStream outputStream, byte[] bytes) throws IOException {
        outputStream.write(this.formatVersion);
        ByteUtils.writeInt(outputStream, this.version);
        if (bytes != null) {
            ByteUtils.writeInt(outputStream, bytes.length);
            outputStream.write(bytes);
            return;
        }
        ByteUtils.writeInt(outputStream, 0);
    }

    public interface ChannelFactory {
        Channel<?> create();
    }

    public interface LoadListener {
        void onLoadFinished(boolean initialLoad);
    }

    public class Loader extends AsyncLoadSaveTask<Content, byte[]> {
        private Loader() {
        }

        /**
         * Any failure opening or parsing the stored copy, including a newer format, resets version
         * to 0 and uses default content. The finally block calls onLoaded in every case, so the
         * latch is released even after a failed load.
         */
        @Override
        public Content loadData() {
            InputStream inputStream = null;
            try {
                inputStream = FeedCategory.openInputStream(Channel.this.storage, Channel.this.name);
                Channel.this.stale = false;
                Channel.this.content = Channel.this.read(inputStream);
            } catch (Throwable ignored) {
                // fall back to the default content when the stored copy can't be read
                Channel.this.version = 0;
                Channel.this.content = Channel.this.createDefault();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
                Channel.this.onLoaded(Channel.this.content);
            }

            return Channel.this.content;
        }

        @Override
        public void saveData(byte[] bytes) throws IOException {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Channel.this.write(byteArrayOutputStream, bytes);
                FeedCategory.writeBytes(Channel.this.storage, Channel.this.name, byteArrayOutputStream.toByteArray());
            } catch (Throwable e) {
                // ignored
            }
        }


        @Override
        public void onLoaded(Content result) {
            // The posted runnable does the post-load setup and is also the event-bus subscriber
            // for new payloads.
            FeatureFlags2.post(new Runnable() {

                @RuntimeMethodAnnotation
                public void onNewPayload(DynamicContentManager.NewPayloadEvent payloadEvent) {
                    // Only payloads for this key apply. Version takes the payload id before
                    // decoding, so it stays updated even if decoding then fails and the old
                    // content is kept.
                    if (payloadEvent.channel == Channel.this.key) {
                        Channel.this.version = payloadEvent.id;
                        byte[] bytes = payloadEvent.payload;
                        if (bytes.length == 0) {
                            Channel.this.content = Channel.this.createDefault();
                        } else {
                            try {
                                Channel.this.content = Channel.this.decode(bytes);
                            } catch (Throwable ignored) {
                                return;
                            }
                        }
                        Channel.this.onAfterLoad(Channel.this.content);
                        Channel.notifyListeners(Channel.this, false);
                        // The raw payload is queued for saving in its undecoded form.
                        Channel.this.loader.queueSave(payloadEvent.payload);
                    }
                }

                @Override
                public void run() {
                    EventBus.register(this);
                    Channel.this.loaded = true;
                    Channel.this.register();
                    Channel.this.onChanged(result);
                    Channel.notifyListeners(Channel.this, true);
                }
            }, 16);
        }
    }
}
