package unnamed;

import java.io.File;

/** The folder saved pages go into, made on first use inside the app's files. */
public final class SavedPagesLocation {
    public static final LazyValue<File> provider = new LazyValue<File>() {
        @Override
        public File compute() {
            File dir = new File(AppContext.context.getFilesDir(), "saved_pages");
            dir.mkdirs();
            return dir;
        }
    };

    private SavedPagesLocation() {
    }
}
