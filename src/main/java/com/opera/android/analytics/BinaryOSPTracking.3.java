package com.opera.android.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import unnamed.AccountCredentials;
import unnamed.AccountData;
import unnamed.AdBlockData;
import unnamed.AnalyticsHost;
import unnamed.BaseLogger;
import unnamed.BinaryMessage;
import unnamed.ClientInfo;
import unnamed.Comment;
import unnamed.ComponentFactory2;
import unnamed.ConfigurationState;
import unnamed.CounterSeries;
import unnamed.EventRecord;
import unnamed.FeatureFlags;
import unnamed.FieldSetD;
import unnamed.IndexedRecord;
import unnamed.LazyValue;
import unnamed.MessageRecord;
import unnamed.OptionRecord;
import unnamed.PendingBatch;
import unnamed.PriorityLevel3;
import unnamed.ProfileData;
import unnamed.ProtoMessage;
import unnamed.ProtoStatusMessage;
import unnamed.QuadStringRecord;
import unnamed.Record;
import unnamed.ReminderData;
import unnamed.SaveScheduler;
import unnamed.SettingsMessage;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.StringDataBlock;
import unnamed.SyncRecord;
import unnamed.TextFieldRecord;
import unnamed.TrackingEvent;
import unnamed.WidgetData;
import unnamed.WidgetLayout;
import unnamed.WidgetPosition;

/**
 * Logger that listens to the analytics host and builds tracking events by copying selected fields
 * from a source message into a new event.
 */
public class BinaryOSPTracking extends BaseLogger
        implements AnalyticsHost.Listener {

    public static final LazyValue<String> PREF_KEYS;

    public final StatsFileStore dispatcher;
    public final CounterSeries<Integer> counter;
    public final OspSession eventSink;

    public final SaveScheduler dataStore;

    public Set<Integer> pendingTabIds2;

    public AggroForeground foreground;

    /**
     * Inner class, so each session holds a reference to its enclosing tracker. The private
     * constructor means only code inside BinaryOSPTracking can create one.
     */
    public class OspSession extends ComponentFactory2 {

        private OspSession() {
        }
    }

    /**
     * Writes out every queued batch in one pass. Being static, it needs no tracker instance, and
     * its private constructor limits construction to code inside BinaryOSPTracking.
     */
    public static class BatchFlusher {
        public final List<PendingBatch> entries = new ArrayList<>();

        private BatchFlusher() {
        }

        /**
         * Batches are handled in list order, and each one is drained fully before the next is
         * started.
         */
        public void flush() {
            for (PendingBatch batch : entries) {
                boolean hasData = !batch.pending.isEmpty();

                for (int i = 0; i < batch.pending.size(); i++) {
                    PendingBatch.Entry entry = batch.pending.get(i);
                    // Entries are written in list order. If the writer throws, this batch keeps
                    // its pending entries and its scheduled flag unchanged, and the batches after
                    // it are not flushed.
                    batch.writer.write(entry.key, entry.value);
                }

                batch.pending.clear();
                batch.scheduled = false;

                // hasData was read before the clear on line 84, so the callback runs only for a
                // batch that held at least one entry. An empty batch is still marked unscheduled
                // but sends no notification.
                if (hasData && batch.onFlushed != null) {
                    // The callback runs after the batch is cleared and unscheduled, so it can
                    // queue new entries and schedule the batch again without this pass dropping
                    // them.
                    batch.onFlushed.run();
                }
            }
        }
    }

    /**
     * Inner class that reads the enclosing tracker's counter, dispatcher and eventSink, so it can
     * only exist alongside a tracker.
     */
    public class EventReporter {
        public StatsContainer builder;

        public final Semaphore lock = new Semaphore(1);

        public String sessionKey;

        // Copies every set field of the source event into a fresh event when the level
        // exceeds the configured threshold or creation is forced.
        public final void report(ProtoMessage source, int level, boolean forceCreate) {
            // The threshold is strict: with the counter at 3, level 3 builds nothing unless
            // forceCreate is set, while level 4 builds an event. When nothing is built, sessionKey
            // and the builder's current event keep their previous values.
            boolean shouldCreate = forceCreate || level > counter.get();
            if (shouldCreate) {
                // A new file name is taken for every event built, before any field is copied, so
                // sessionKey changes even if a copy below throws.
                sessionKey = dispatcher.nextFileName();
                // createEvent also makes the new event the builder's current one, so every field
                // copied below lands on the event the builder already points at.
                final BinaryMessage msg = createEvent();
                final OspSession dest = eventSink;

                // Every copy below follows one rule: a field is written only when the source has
                // it set, so an unset source field stays unset in the new event rather than being
                // written as null. Only the field numbers listed here are carried over, and any
                // other field of the source is left out.
                if (source.getField(4) != null) {
                    // Fields 4, 8 and 14 of the event are written with -1 as the second argument,
                    // where the other fields use 1. Keep each field's value when adding or moving
                    // a copy.
                    msg.putObject(4, -1, (Integer) source.getField(4));
                }

                if (source.getField(5) != null) {
                    // Nested messages are rebuilt as new objects of the same type, field by field,
                    // rather than shared with the source. Strings, numbers and booleans are passed
                    // as the same objects.
                    final AccountData src = ((AccountData) source.getField(5));

                    if (dest == null) {
                        throw null;
                    }

                    AccountData dst = new AccountData();

                    if (src.getField(0) != null) {
                        dst.putObject(0, -1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        final TextFieldRecord src2 = ((TextFieldRecord)
                                src.getField(1));

                        TextFieldRecord dst2 = new TextFieldRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        dst.putObject(1, 1, dst2);
                    }

                    if (src.getField(2) != null) {
                        final AccountCredentials src2 = ((AccountCredentials)
                                src.getField(2));

                        AccountCredentials dst2 = new AccountCredentials();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        if (src2.getField(4) != null) {
                            dst2.putObject(4, 1, (String) src2.getField(4));
                        }

                        dst.putObject(2, 1, dst2);
                    }

                    if (src.getField(3) != null) {
                        // The map is copied into a new HashMap, so later changes to the source map
                        // are not seen in the event. The keys and values themselves are shared,
                        // not copied.
                        dst.putObject(3, 1, new HashMap((Map) src.getField(3)));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (String) src.getField(5));
                    }

                    if (src.getField(6) != null) {
                        final ProfileData src2 = ((ProfileData)
                                src.getField(6));

                        ProfileData dst2 = new ProfileData();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        if (src2.getField(4) != null) {
                            dst2.putObject(4, 1, (String) src2.getField(4));
                        }

                        dst.putObject(6, 1, dst2);
                    }

                    if (src.getField(7) != null) {
                        // This value is passed through as the same object, not rebuilt like the
                        // nested messages around it.
                        dst.putObject(7, 1, (PriorityLevel3) src
                                .getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (String) src
                                .getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (String) src.getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (String) src
                                .getField(10));
                    }

                    if (src.getField(11) != null) {
                        final QuadStringRecord src2 = ((QuadStringRecord)
                                src.getField(11));

                        QuadStringRecord dst2 = new QuadStringRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        dst.putObject(11, 1, dst2);
                    }

                    if (src.getField(12) != null) {
                        final OptionRecord src2 = ((OptionRecord)
                                src.getField(12));

                        OptionRecord dst2 = new OptionRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, -1, (Float) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, -1, (Integer) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, -1, (Integer) src2.getField(2));
                        }

                        dst.putObject(12, 1, dst2);
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (String) src
                                .getField(13));
                    }

                    if (src.getField(14) != null) {
                        final MessageRecord src2 = ((MessageRecord)
                                src.getField(14));

                        MessageRecord dst2 = new MessageRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (Long) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            // The list is copied into a new ArrayList with the same elements in
                            // the same order. The elements themselves are shared.
                            dst2.putObject(2, 1, new ArrayList<>((List) src2.getField(2)));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (Boolean) src2.getField(3));
                        }

                        if (src2.getField(4) != null) {
                            dst2.putObject(4, 1, (Long) src2.getField(4));
                        }

                        if (src2.getField(5) != null) {
                            dst2.putObject(5, 1, (Long) src2.getField(5));
                        }

                        if (src2.getField(6) != null) {
                            dst2.putObject(6, 1, (String) src2.getField(6));
                        }

                        dst.putObject(14, 1, dst2);
                    }

                    // The account block is attached only after all its sub-blocks are filled in,
                    // so if a cast above fails the event holds no partly built account block.
                    msg.putObject(5, 1, dst);
                }

                if (source.getField(6) != null) {
                    final StringDataBlock src = ((StringDataBlock)
                            source.getField(6));

                    if (dest == null) {
                        throw null;
                    }

                    StringDataBlock dst = new StringDataBlock();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (String) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (String) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (String) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (String) src
                                .getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (String) src
                                .getField(5));
                    }

                    if (src.getField(6) != null) {
                        dst.putObject(6, 1, (String) src
                                .getField(6));
                    }

                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (String) src
                                .getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (String) src
                                .getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (String) src
                                .getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (String) src
                                .getField(10));
                    }

                    if (src.getField(11) != null) {
                        dst.putObject(11, 1, (String) src
                                .getField(11));
                    }

                    if (src.getField(12) != null) {
                        dst.putObject(12, 1, (String) src
                                .getField(12));
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (String) src
                                .getField(13));
                    }

                    msg.putObject(6, 1, dst);
                }

                if (source.getField(7) != null) {
                    msg.putObject(7, 1, (String) source.getField(7));
                }

                if (source.getField(8) != null) {
                    msg.putObject(8, -1, (Long) source.getField(8));
                }

                if (source.getField(10) != null) {
                    msg.putObject(10, 1, (Long) source.getField(10));
                }

                if (source.getField(11) != null) {
                    msg.putObject(11, 1, (Boolean) source.getField(11));
                }

                if (source.getField(14) != null) {
                    msg.putObject(14, -1, (String) source.getField(14));
                }

                if (source.getField(20) != null) {
                    msg.putObject(20, 1, (Long) source.getField(20));
                }

                if (source.getField(21) != null) {
                    msg.putObject(21, 1, (Boolean) source.getField(21));
                }

                if (source.getField(25) != null) {
                    msg.putObject(25, 1, (Boolean) source.getField(25));
                }

                if (source.getField(26) != null) {
                    msg.putObject(26, 1, (Boolean) source.getField(26));
                }

                if (source.getField(33) != null) {
                    final WidgetData src = ((WidgetData) source.getField
                            (33));

                    if (dest == null) {
                        throw null;
                    }

                    WidgetData dst = new WidgetData();

                    if (src.getField(0) != null) {
                        final WidgetPosition src2 = ((WidgetPosition)
                                src.getField(0));

                        WidgetPosition dst2 = new WidgetPosition();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        dst.putObject(0, 1, dst2);
                    }

                    if (src.getField(1) != null) {
                        final WidgetLayout src2 = ((WidgetLayout)
                                src.getField(1));

                        WidgetLayout dst2 = new WidgetLayout();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        dst.putObject(1, 1, dst2);
                    }

                    msg.putObject(33, 1, dst);
                }

                if (source.getField(34) != null) {
                    final FeatureFlags src = ((FeatureFlags)
                            source.getField(34));

                    if (dest == null) {
                        throw null;
                    }

                    FeatureFlags dst = new FeatureFlags();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Boolean) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (Boolean) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (Boolean) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (Boolean) src.getField(5));
                    }

                    if (src.getField(6) != null) {
                        dst.putObject(6, 1, (Boolean) src.getField(6));
                    }

                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (Boolean) src.getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (Boolean) src.getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (Boolean) src.getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (Boolean) src.getField(10));
                    }

                    if (src.getField(11) != null) {
                        dst.putObject(11, 1, (Boolean) src.getField(11));
                    }

                    if (src.getField(12) != null) {
                        dst.putObject(12, 1, (Boolean) src.getField(12));
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (Boolean) src.getField(13));
                    }

                    if (src.getField(14) != null) {
                        dst.putObject(14, 1, (Boolean) src.getField(14));
                    }

                    msg.putObject(34, 1, dst);
                }

                if (source.getField(36) != null) {
                    final ProtoStatusMessage src = ((ProtoStatusMessage) source.getField(36));

                    if (dest == null) {
                        throw null;
                    }

                    ProtoStatusMessage dst = new ProtoStatusMessage();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Boolean) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (String) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    msg.putObject(36, 1, dst);
                }

                if (source.getField(39) != null) {
                    final SettingsMessage src = ((SettingsMessage) source.getField(39));

                    if (dest == null) {
                        throw null;
                    }

                    SettingsMessage dst = new SettingsMessage();

                    // Only field 7 of the settings message is carried over, and every other
                    // settings field is dropped.
                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (Long) src.getField(7));
                    }

                    msg.putObject(39, 1, dst);
                }

                if (source.getField(40) != null) {
                    final SyncRecord src = ((SyncRecord) source.getField(40));

                    if (dest == null) {
                        throw null;
                    }

                    SyncRecord dst = new SyncRecord();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (String) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (String) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Long) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (String) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (String) src.getField(5));
                    }

                    if (src.getField(6) != null) {
                        dst.putObject(6, 1, (String) src.getField(6));
                    }

                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (Boolean) src.getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (String) src.getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (String) src.getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (String) src.getField(10));
                    }

                    if (src.getField(11) != null) {
                        dst.putObject(11, 1, (Long) src.getField(11));
                    }

                    if (src.getField(12) != null) {
                        dst.putObject(12, 1, (Long) src.getField(12));
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (Long) src.getField(13));
                    }

                    if (src.getField(14) != null) {
                        dst.putObject(14, 1, (String) src.getField(14));
                    }

                    if (src.getField(15) != null) {
                        dst.putObject(15, 1, (String) src.getField(15));
                    }

                    if (src.getField(16) != null) {
                        dst.putObject(16, 1, (String) src.getField(16));
                    }

                    if (src.getField(17) != null) {
                        dst.putObject(17, 1, (String) src.getField(17));
                    }

                    if (src.getField(18) != null) {
                        dst.putObject(18, 1, (String) src.getField(18));
                    }

                    if (src.getField(19) != null) {
                        dst.putObject(19, 1, (String) src.getField(19));
                    }

                    if (src.getField(20) != null) {
                        dst.putObject(20, 1, (String) src.getField(20));
                    }

                    if (src.getField(21) != null) {
                        dst.putObject(21, 1, (String) src.getField(21));
                    }

                    if (src.getField(22) != null) {
                        dst.putObject(22, 1, (Long) src.getField(22));
                    }

                    if (src.getField(23) != null) {
                        dst.putObject(23, 1, (String) src.getField(23));
                    }

                    if (src.getField(24) != null) {
                        dst.putObject(24, 1, (Boolean) src.getField(24));
                    }

                    if (src.getField(25) != null) {
                        dst.putObject(25, 1, (Long) src.getField(25));
                    }

                    if (src.getField(26) != null) {
                        dst.putObject(26, 1, (String) src.getField(26));
                    }

                    if (src.getField(27) != null) {
                        dst.putObject(27, 1, (String) src.getField(27));
                    }

                    if (src.getField(28) != null) {
                        dst.putObject(28, 1, (Boolean) src.getField(28));
                    }

                    if (src.getField(29) != null) {
                        dst.putObject(29, 1, (Integer) src.getField(29));
                    }

                    if (src.getField(30) != null) {
                        final EventRecord src2 = ((EventRecord)
                                src.getField(30));

                        EventRecord dst2 = new EventRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (Boolean) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (Boolean) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (Boolean) src2.getField(2));
                        }

                        dst.putObject(30, 1, dst2);
                    }

                    msg.putObject(40, 1, dst);
                }

                if (source.getField(44) != null) {
                    final FieldSetD src = ((FieldSetD)
                            source.getField(44));

                    if (dest == null) {
                        throw null;
                    }

                    FieldSetD dst = new FieldSetD();
                    // This block alone is copied by copyInto rather than field by field, so which
                    // of its fields reach the event is decided by FieldSetD.
                    src.copyInto(dst);

                    msg.putObject(44, 1, dst);
                }

                if (source.getField(45) != null) {
                    final AdBlockData src = ((AdBlockData)
                            source.getField(45));

                    if (dest == null) {
                        throw null;
                    }

                    AdBlockData dst = new AdBlockData();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Long) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Long) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Long) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (Long) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (Long) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (Long) src.getField(5));
                    }

                    msg.putObject(45, 1, dst);
                }

                if (source.getField(47) != null) {
                    msg.putObject(47, 1, (Boolean) source.getField(47));
                }

                if (source.getField(50) != null) {
                    final ReminderData src = ((ReminderData)
                            source.getField(50));

                    if (dest == null) {
                        throw null;
                    }

                    ReminderData dst = new ReminderData();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    msg.putObject(50, 1, dst);
                }

                if (source.getField(57) != null) {
                    final Record src = ((Record) source.getField(57));

                    if (dest == null) {
                        throw null;
                    }

                    Record dst = new Record();

                    // From this record only fields 1, 4 and 5 are copied. Inside those, only the
                    // listed sub-fields go across, for example fields 7 and 8 of the indexed
                    // record.
                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    if (src.getField(4) != null) {
                        final ConfigurationState src2 = ((ConfigurationState)
                                src.getField(4));

                        ConfigurationState dst2 = new ConfigurationState();

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (Long) src2.getField(1));
                        }

                        dst.putObject(4, 1, dst2);
                    }

                    if (src.getField(5) != null) {
                        final Comment src2 = ((Comment)
                                src.getField(5));

                        Comment dst2 = new Comment();

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (Long) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            final IndexedRecord src3 = ((IndexedRecord)
                                    src2.getField(3));

                            IndexedRecord dst3 = new IndexedRecord();

                            if (src3.getField(7) != null) {
                                dst3.putObject(7, 1, (Long) src3.getField(7));
                            }

                            if (src3.getField(8) != null) {
                                dst3.putObject(8, 1, (Long) src3.getField(8));
                            }

                            dst2.putObject(3, 1, dst3);
                        }

                        dst.putObject(5, 1, dst2);
                    }

                    msg.putObject(57, 1, dst);
                }
            }
        }

        /**
         * Creates a tracking event with its creation time, a fixed value and a fresh token, and
         * registers it with the builder before returning it.
         */
        public ProtoMessage createEvent() {
            // When the sink is absent this throws NullPointerException before any event is created
            // or the builder is touched.
            if (eventSink == null) {
                throw null;
            }

            ProtoMessage proto1 = new TrackingEvent();

            // Field 2 gets the current time in milliseconds since the epoch, read once per event.
            proto1.setLongField(2, System.currentTimeMillis());
            // The same constant is set on every event, unlike fields 2 and 0, which vary per call.
            proto1.setLongField(9, 331L);
            // Field 0 gets the result of a separate generateToken call for each event built.
            proto1.setStringField(0, ClientInfo.generateToken());

            // The builder must be set before this is called. The new event replaces any earlier
            // current event.
            this.builder.current = proto1;
            return proto1;
        }
    }
}
