package unnamed;

import android.util.SparseArray;

import java.util.Collections;
import java.util.List;

/**
 * Reader of payload data.
 */
public interface PayloadReader {

    /** Factory for {@link PayloadReader} instances. */
    interface Factory {

        /** Returns a newly initialized reader for given {@link Batch}. */
        PayloadReader create(int batchId, Batch batchRecord);

        /** Returns the reader instances. */
        SparseArray<PayloadReader> getInstances();
    }

    /**
     * Represents a parsing batch that contains metadata about possibly multiple {@link Payload}.
     */
    final class Batch {

        /** The batch ID. */
        public final int id;

        /** A user-defined label */
        public final String label;

        /** An immutable list of different payload chunks */
        public final List<Payload> entries;

        /** Raw data of the batch. */
        public final byte[] bytes;

        public Batch(int id, String label,
                     List<Payload> entries, byte[] bytes) {
            this.id = id;
            this.label = label;
            // A null list becomes an empty one. A given list is wrapped as a read-only view, so
            // the caller's later changes still show through.
            this.entries =
                    entries == null
                            ? Collections.<Payload>emptyList()
                            : Collections.unmodifiableList(entries);
            // The array is stored as given, not copied.
            this.bytes = bytes;
        }
    }

    /** Payload metadata and data */
    final class Payload {

        /** User-defined name to identify the {@link Payload}. */
        public final String name;

        /** Opaque data that contains the current {@link Payload} chunk. */
        public final byte[] data;

        /**
         * The int argument is not stored.
         */
        public Payload(String name, int unusedQuality, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** Generates IDs with an optional prefix. */
    final class ReaderInitializer {
        public final String prefix;
        public final int startId;
        public final int increment;

        public String id;
        public int lastId;

        public ReaderInitializer(int parentId, int firstId, int step) {
            // Integer.MIN_VALUE means no parent and gives bare ids; a parent of 5 gives ids
            // prefixed with "5/".
            this.prefix = (parentId == Integer.MIN_VALUE) ? "" : parentId + "/";
            this.startId = firstId;
            this.increment = step;
            // Integer.MIN_VALUE marks that no id has been generated yet.
            this.lastId = Integer.MIN_VALUE;
        }

        /** Advances to the next ID. */
        public void generateNewId2() {
            // The first call yields startId and later calls add the step: start 1 and step 2 give
            // 1, 3, 5, or "5/1", "5/3" with parent 5.
            lastId = lastId == Integer.MIN_VALUE ? startId : lastId + increment;
            id = prefix + lastId;
        }

        /** Returns the current ID. */
        public String getId() {
            // This also throws if the sequence itself ever lands on Integer.MIN_VALUE.
            if (lastId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return id;
        }

        /** Returns the current ID number. */
        public int getLastId() {
            if (lastId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return lastId;
        }
    }

    /**
     * Consumes data from {@code data}.
     *
     * @param data A {@link ParsableByteArray} from which data should be read.
     */
    void handle(ParsableByteArray data, int offset) throws ParserException;

    /** Sets up the reader with the given output and ID generator. */
    void dispatch(SeekTimestamp timestamp,
                  ExtractorOutput2 extractorOutput, ReaderInitializer initializer);

    void close();
}
