package unnamed;

import android.os.FileObserver;

/**
 * Watches one file and completes the emitter once the file itself is deleted or moved away; events
 * on anything else (a directory's children) are ignored.
 */
public final class FileRemovalObserver extends FileObserver {
    private final CompletableEmitter emitter;

    public FileRemovalObserver(String path, int mask, CompletableEmitter emitter) {
        super(path, mask);
        this.emitter = emitter;
    }

    @Override
    public void onEvent(int event, String path) {
        if ((event & (FileObserver.DELETE_SELF | FileObserver.MOVE_SELF)) != 0) {
            stopWatching();
            emitter.onComplete();
        }
    }
}
