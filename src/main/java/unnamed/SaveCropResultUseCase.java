package unnamed;

import android.net.Uri;

import java.io.File;
import kotlin.Unit;

/**
 * Keeps a finished crop: copies it to a file of its own in the output folder and makes that the
 * profile's photo in the edit slot, deleting the slot's earlier copy unless it is the saved photo.
 */
public final class SaveCropResultUseCase {
    public final UserProfileStorage viewModel;
    public final File outputDir;

    public SaveCropResultUseCase(UserProfileStorage viewModel, File outputDir) {
        this.viewModel = viewModel;
        this.outputDir = outputDir;
    }

    /** Runs at once on the caller's thread; the edit slot is LiveData, so that is the main thread. */
    public void execute(Uri sourceUri) {
        new SaveCropResultCoroutine(this, sourceUri, null).invokeSuspend(Unit.INSTANCE);
    }
}
