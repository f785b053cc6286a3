package org.chromium.base.library_loader;

import android.content.Context;

import unnamed.LibraryLoadException;

/**
 * Stand-in for the native host's library loader: one loader for the process, which sets the
 * host's libraries up once. The host's own libraries are not part of this build, so setting them
 * up loads nothing further. Its members carry the short names its callers use.
 */
public final class LibraryLoader {
    private static LibraryLoader instance;
    /** Set once the libraries are set up. */
    private boolean initialized;

    private LibraryLoader() {
    }

    /** The loader of the process; the process type picks nothing here. */
    public static synchronized LibraryLoader b(int processType) {
        if (instance == null) {
            instance = new LibraryLoader();
        }
        return instance;
    }

    /** Sets the libraries up for the given context, once. */
    public synchronized void a(Context context) throws LibraryLoadException {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
