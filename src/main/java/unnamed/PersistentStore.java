package unnamed;

/**
 * Keeps a {@link StoredState} in its file; {@link FileWriteTask} writes it there.
 */
public final class PersistentStore {
    public final JsonFileStore file;

    public PersistentStore(JsonFileStore file) {
        this.file = file;
    }
}
