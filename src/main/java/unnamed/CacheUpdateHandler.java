/*
 * Applies a received Payload to a ReceiveSession and its TransferManager. Type 1 payloads carry a
 * file name for another payload's id. Type 2 payloads register the payload and create or update
 * its list entry. A name that arrives before its entry exists is parked in fileNamesById and
 * applied when that entry is made, so either arrival order ends with the name set.
 */
package unnamed;

import com.google.android.gms.internal.nearby.zzev;

import java.util.ArrayList;

public final class CacheUpdateHandler extends MessageHandler {
    public final zzev source;
    public final Payload message;

    public CacheUpdateHandler(final zzev source, final Payload message) {
        super(null);
        this.source = source;
        this.message = message;
    }

    @Override
    public final void handle(final Object o) {
        final PayloadListener payloadListener = (PayloadListener)o;
        final String sourceName = this.source.a;
        final Payload payload = this.message;
        final ReceiveSession session = (ReceiveSession)payloadListener;
        if (payload.type == 1) {
            // Payload bytes carry "<payload id>:<name>"
            final String[] split = new String(payload.bytes, ReceiveSession.UTF8_CHARSET).split(":");
            if (split.length < 2) {
                return;
            }
            final long payloadId;
            try {
                payloadId = Long.parseLong(split[0]);
            }
            catch (NumberFormatException e) {
                return;
            }
            session.fileNames.put(payloadId, split[1]);
            final TransferManager manager = session.repository;
            final BackgroundTask item = manager.findById(manager.receivedList, payloadId);
            if (item != null) {
                item.name = split[1];
                manager.pushReceived();
            }
            else {
                manager.fileNamesById.put(payloadId, split[1]);
            }
            // The transfer is finalized only once both the name and the payload are present.
            if (session.isPayloadReady(payloadId)) {
                session.finalizeTransfer(payloadId);
            }
        }
        else if (payload.type == 2) {
            session.payloads.put(payload.id, payload);
            final TransferManager manager2 = session.repository;
            final long id = payload.id;
            if (manager2 == null) {
                throw null;
            }
            // TransferManager.nextId is a shared counter that advances for every type 2 payload,
            // even when an entry already exists.
            final TransferItem.Metadata metadata = new TransferItem.Metadata(id, System.currentTimeMillis(), TransferManager.nextId++);
            final ArrayList<BackgroundTask> items = manager2.items;
            final BackgroundTask found = manager2.findById(items, id);
            BackgroundTask item2 = found;
            if (found == null) {
                item2 = new IncomingTransferItem(metadata);
                // New entries go to the front, so the newest transfer is listed first.
                items.add(0, item2);
            }
            // This consumes a name parked earlier by a type 1 payload.
            final String s = manager2.fileNamesById.get(id);
            if (s != null) {
                item2.name = s;
                manager2.fileNamesById.remove(id);
            }
            manager2.pushReceived();
        }
    }
}
