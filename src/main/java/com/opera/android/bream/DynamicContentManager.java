/*
 * Bridges push-channel content between Java and native code. subscribe hands the channel's numeric
 * id and the item id to native code, then posts a SubscriptionChangeEvent. Native code calls
 * newContent with raw ids, which are mapped back to a PushChannel constant before a
 * NewPayloadEvent is posted on the event bus.
 */
package com.opera.android.bream;

import com.opera.android.UsedByNative;

import unnamed.EventBus;
import unnamed.PushChannel;

public class DynamicContentManager {
    /**
     * The native call comes first and the event follows it, always with subscribed true; listeners
     * see the change only after native code was told.
     */
    public static void subscribe(PushChannel push, int id) {
        nativeSubscribe(push.id, id);
        EventBus.post(new SubscriptionChangeEvent(push, id, true));
    }

    public static native void nativeSubscribe(int push, int id);

    @UsedByNative
    public static void newContent(int pushChannel, int id, byte[] payload) {
        // Linear search over every constant, comparing ids; if two constants share an id, the
        // first in declaration order wins.
        PushChannel[] channels = PushChannel.values();
        int i = 0;
        int length = channels.length;
        // Channels the native side reports but we don't know map to UNKNOWN
        PushChannel channel = PushChannel.UNKNOWN;
        while (true) {
            if (i < length) {
                PushChannel channelCandidate = channels[i];
                if (channelCandidate.id == pushChannel) {
                    channel = channelCandidate;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        EventBus.post(new NewPayloadEvent(channel, id, payload));
    }

    public static class NewPayloadEvent {
        public final PushChannel channel;
        public final int id;
        /**
         * Stored as received, so every listener shares the array native code passed in.
         */
        public final byte[] payload;

        private NewPayloadEvent(PushChannel channel, int id, byte[] payload) {
            this.channel = channel;
            this.id = id;
            this.payload = payload;
        }
    }

    public static class SubscriptionChangeEvent {
        public final PushChannel channel;
        public final int id;
        public final boolean subscribed;

        private SubscriptionChangeEvent(PushChannel channel, int id, boolean subscribed) {
            this.channel = channel;
            this.id = id;
            this.subscribed = subscribed;
        }
    }
}
