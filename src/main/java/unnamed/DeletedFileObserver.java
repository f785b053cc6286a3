/*
 * Watches one path through FileObserver and reacts only when the watched file itself is deleted or
 * moved away. It then puts this observer's token into the owner's recentSizes queue and asks the
 * owner to stop watching the path.
 */
package unnamed;

import android.os.FileObserver;

public final class DeletedFileObserver extends FileObserver {
    public final FileWatcher owner;

    public final long token;

    public final String path;

    public DeletedFileObserver(final FileWatcher owner, final long token,
                               final String normalizedPath,
                               final String path, final int mask) {
        super(path, mask);
        this.owner = owner;
        this.token = token;
        // The normalized path is kept, not the one handed to FileObserver, so unwatch receives the
        // normalized form.
        this.path = normalizedPath;
    }

    @Override
    public void onEvent(final int mask, final String s) {
        // Only the self events count, tested bit by bit because the mask may carry several flags;
        // every other event is ignored.
        final boolean deleted = (mask & FileObserver.DELETE_SELF) == FileObserver.DELETE_SELF;
        final boolean moved = (mask & FileObserver.MOVE_SELF) == FileObserver.MOVE_SELF;
        final boolean deletedOrMoved = deleted || moved;
        if (deletedOrMoved) {
            owner.recentSizes.offer(token);
            owner.unwatch(path);
        }
    }
}
