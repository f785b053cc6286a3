/*
 * Models a song's download lifecycle as a closed set of immutable value classes: NotStarted,
 * Pending, Downloading, Paused, Downloaded and Failed. Each state carries the song id, and some
 * also carry a progress value, a file path, or both. Equality, hashing and toString are written by
 * hand in data-class style. Two states match only when their classes and every field match, so
 * callers can compare or deduplicate states by value.
 */
package unnamed;

import java.util.Objects;

public abstract class DownloadState {
    /**
     * Set once by the constructor. Every subclass also declares its own songId that shadows this
     * one, and each getSongId override returns the subclass copy. Both copies are assigned from
     * the same argument, so they always hold the same value.
     */
    public final long songId;

    /**
     * Private, so only classes nested inside DownloadState can extend it, which keeps the set of
     * states closed.
     */
    private DownloadState(long songId) {
        this.songId = songId;
    }

    public long getSongId() {
        return songId;
    }

    public static final class NotStarted extends DownloadState {
        public final long songId;

        public NotStarted(long songId) {
            super(songId);
            this.songId = songId;
        }

        @Override
        public long getSongId() {
            return songId;
        }

        @Override
        public boolean equals(Object other) {
            // An identical reference falls through to the final true. Otherwise the class check
            // and the id comparison decide.
            if (this != other) {
                /* bail unless other is my class make sure all fields match. */
                if (!(other instanceof NotStarted))
                    return false;

                NotStarted that = (NotStarted) other;
                if (this.songId != that.songId) {
                    return false;
                }

                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the high and low 32 bits: songId 5 hashes to 5, and songId
            // 4294967296 hashes to 1. This stays consistent with equals, which compares only
            // songId.
            return Long.hashCode(this.songId);
        }

        @Override
        public String toString() {
            return "NotStarted(songId=" + this.songId + ")";
        }
    }

    public static final class Paused extends DownloadState {
        public final long songId;
        /**
         * equals compares this with Double.compare, so NaN matches NaN while 0.0 and -0.0 count as
         * different.
         */
        public final double progress;

        public Paused(long songId, double progress) {
            super(songId);
            this.songId = songId;
            this.progress = progress;
        }

        @Override
        public long getSongId() {
            return songId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Paused))
                    return false;

                Paused that = (Paused) other;
                if (this.songId != that.songId) {
                    return false;
                }

                return Double.compare(this.progress, that.progress) == 0;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the two fields with multiplier 31. For songId 1 the result is 31 plus
            // Double.hashCode(progress), so equal states always hash alike.
            return Long.hashCode(this.songId) * 31 + Double.hashCode(this.progress);
        }

        @Override
        public String toString() {
            return "Paused(songId=" + this.songId + ", progress=" + this.progress + ")";
        }
    }

    public static final class Pending extends DownloadState {
        public final long songId;

        public Pending(long songId) {
            super(songId);
            this.songId = songId;
        }

        @Override
        public long getSongId() {
            return songId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                /* bail unless other is my class, make sure all fields match. */
                if (!(other instanceof Pending))
                    return false;

                Pending that = (Pending) other;
                if (this.songId != that.songId) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.songId);
        }

        @Override
        public String toString() {
            return "Pending(songId=" + this.songId + ")";
        }
    }

    /**
     * Has the same fields as Paused but is a distinct class, so a Downloading and a Paused with
     * identical fields are never equal.
     */
    public static final class Downloading extends DownloadState{
        public final long songId;
        public final double progress;

        public Downloading(long songId, double progress) {
            super(songId);
            this.songId = songId;
            this.progress = progress;
        }

        @Override
        public long getSongId() {
            return songId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Downloading))
                    return false;

                Downloading that = (Downloading) other;
                if (this.songId != that.songId) {
                    return false;
                }

                return Double.compare(this.progress, that.progress) == 0;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.songId) * 31 + Double.hashCode(this.progress);
        }

        @Override
        public String toString() {
            return "Downloading(songId=" + this.songId + ", progress=" + this.progress + ")";
        }
    }

    public static final class Downloaded extends DownloadState{
        public final long songId;
        public final double progress;
        public final String filePath;

        public Downloaded(long songId, double progress, String filePath) {
            super(songId);
            this.songId = songId;
            this.progress = progress;
            this.filePath = filePath;
        }

        @Override
        public long getSongId() {
            return songId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Downloaded))
                    return false;

                Downloaded that = (Downloaded) other;
                if (this.songId != that.songId) {
                    return false;
                }

                // All three fields must match. Objects.equals lets two null file paths compare
                // equal.
                return Double.compare(this.progress, that.progress) == 0
                        && Objects.equals(this.filePath, that.filePath);
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds songId, then progress, then filePath, multiplying by 31 before each step. A
            // null filePath contributes 0, so hashing never dereferences it.
            int result = (Long.hashCode(this.songId) * 31 + Double.hashCode(this.progress)) * 31;
            return result + (filePath != null ? filePath.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Downloaded(songId=" + this.songId + ", progress=" + this.progress + ", filePath=" + this.filePath + ")";
        }
    }

    public static final class Failed extends DownloadState {
        public final long songId;
        public final String filePath;

        public Failed(long songId, String filePath) {
            super(songId);
            this.songId = songId;
            this.filePath = filePath;
        }

        @Override
        public long getSongId() {
            return songId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Failed))
                    return false;

                Failed that = (Failed) other;
                if (this.songId != that.songId) {
                    return false;
                }
                // Once the ids agree, the states match only when the file paths match, with two
                // nulls counting as a match.
                return Objects.equals(this.filePath, that.filePath);
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(this.songId) * 31;
            // A null filePath adds 0, mirroring the null handling in equals.
            return result + (filePath != null ? filePath.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Failed(songId=" + this.songId + ", filePath=" + this.filePath + ")";
        }
    }
}
