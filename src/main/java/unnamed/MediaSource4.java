/*
 * Contract for a media source that reports timelines to SourceInfoListeners and creates and
 * releases periods keyed by MediaPeriodId. The lifecycle methods (prepare, enable, disable,
 * release) each take the listener they apply to, so one source can serve several listeners. The
 * nested MediaPeriodId is a value key in which -1 marks an index that does not apply.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

public interface MediaSource4 {
    /**
     * Creates a period for the given id, starting at startPosition and taking buffers from
     * allocator. The returned period is handed back through releasePeriod.
     */
    PeriodSource createPeriod(MediaPeriodId mediaPeriodId, Allocator allocator, long startPosition);

    void enableSource(SourceInfoListener sourceInfoListener);

    void addEventListener(Handler handler, MediaSourceEventListener mediaSourceEventListener);

    void removeEventListener(MediaSourceEventListener mediaSourceEventListener);

    void releaseSource(SourceInfoListener sourceInfoListener);

    /**
     * Throws any stored error from loading the source's timeline information, so a caller can
     * surface a failure that the listener never received.
     */
    void maybeThrowSourceInfoRefreshError() throws IOException;

    void releasePeriod(PeriodSource mediaPeriod);

    void prepareSource(SourceInfoListener sourceInfoListener, TransferListener2 mediaTransferListener);

    void disableSource(SourceInfoListener sourceInfoListener);

    public interface SourceInfoListener {
        /**
         * Called with the new timeline each time the source's information changes.
         */
        void onSourceInfoRefreshed(MediaSource4 mediaSource, Timeline2 timeline);
    }

    /**
     * Value key for a period. equals and hashCode both cover all five fields, so ids built with
     * the same values match whichever constructor built them.
     */
    public final class MediaPeriodId {
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final int nextAdGroupIndex;
        public final Object periodUid;
        public final long windowSequenceNumber;

        /**
         * With only a uid, the period is not an ad and has no window sequence number or next ad
         * group; all four are -1.
         */
        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
            this.adGroupIndex = -1;
            this.adIndexInAdGroup = -1;
            this.windowSequenceNumber = -1;
            this.nextAdGroupIndex = -1;
        }

        public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
            this.nextAdGroupIndex = -1;
        }

        public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
            this.nextAdGroupIndex = nextAdGroupIndex;
        }

        public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.adGroupIndex = -1;
            this.adIndexInAdGroup = -1;
            this.windowSequenceNumber = windowSequenceNumber;
            this.nextAdGroupIndex = -1;
        }

        public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = -1;
            this.adIndexInAdGroup = -1;
            this.windowSequenceNumber = windowSequenceNumber;
            this.nextAdGroupIndex = nextAdGroupIndex;
        }

        /**
         * Whether the period is an ad depends only on adGroupIndex; adIndexInAdGroup is not
         * checked.
         */
        public boolean isAd() {
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object obj) {
            boolean equal = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || MediaPeriodId.class != obj.getClass()) {
                return false;
            }
            MediaPeriodId mediaPeriodId = (MediaPeriodId) obj;
            // periodUid is compared with equals and hashed through hashCode, so it must be
            // non-null.
            if (!(periodUid.equals(mediaPeriodId.periodUid) && adGroupIndex == mediaPeriodId.adGroupIndex && adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup && windowSequenceNumber == mediaPeriodId.windowSequenceNumber && nextAdGroupIndex == mediaPeriodId.nextAdGroupIndex)) {
                equal = false;
            }
            return equal;
        }

        @Override
        public int hashCode() {
            // Each field is folded in with the multiplier 31. windowSequenceNumber is cut to its
            // low 32 bits, so 2^32 + 5 hashes the same as 5; ids that are equal still hash equal.
            return ((((((((527 + periodUid.hashCode()) * 31) + adGroupIndex) * 31) + adIndexInAdGroup) * 31) + ((int) windowSequenceNumber)) * 31) + nextAdGroupIndex;
        }
    }
}
