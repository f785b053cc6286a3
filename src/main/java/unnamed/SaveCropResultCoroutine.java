/*
 * Coroutine body that saves a cropped image. It copies the file at $sourceUri into the use case's
 * outputDir under a random UUID name with CropImageFormat.EXTENSION and sets that copy as the view
 * model's temporary photo. It then deletes the file behind the previous imageUri unless photoUri
 * still points to it. create builds a fresh instance carrying the scope, and invoke runs it at
 * once through invokeSuspend. A source URI without a path yields null; a missing source or a
 * failed copy throws.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.io.CloseableKt;
import kotlin.io.FileAlreadyExistsException;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

@DebugMetadata(c = "com.opera.android.profile.crop_photo.SaveCropResultUseCase$execute$2", f = "SaveCropResultUseCase.kt", l = {}, m = "invokeSuspend")
public final class SaveCropResultCoroutine extends ArityLambda implements TwoArgFunction<Object, Object, Object> {
    public final Uri $sourceUri;
    public Navigable scope;
    public final SaveCropResultUseCase this$0;

    public SaveCropResultCoroutine(SaveCropResultUseCase saveCropResultUseCase, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.this$0 = saveCropResultUseCase;
        this.$sourceUri = uri;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        SaveCropResultCoroutine saveCropResultCoroutine = new SaveCropResultCoroutine(this.this$0, this.$sourceUri, continuation);
        saveCropResultCoroutine.scope = (Navigable) obj;
        return (Continuation<Unit>) (Continuation) saveCropResultCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke creates a new instance, so this object's state is never reused across runs.
        return ((SaveCropResultCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Read before the copy so the image being replaced can still be found after
            // setTemporaryPhoto changes the view model.
            Uri oldUri = this.this$0.viewModel.imageUri.getValue();
            String path = this.$sourceUri.getPath();
            if (path == null) {
                return null;
            }
            // A random name puts each save in a new file, so it never overwrites the image
            // currently referenced by oldUri.
            String randomName = String.valueOf(UUID.randomUUID());
            CropImageFormat cropImageFormat = CropImageFormat.INSTANCE;
            String sb = randomName + "." + CropImageFormat.EXTENSION;
            File file = new File(path);
            File target = new File(this.this$0.outputDir, sb);
            Intrinsics.checkNotNullParameter(file, "");
            Intrinsics.checkNotNullParameter(target, "target");
            if (file.exists()) {
                if (target.exists() && !target.delete()) {
                    throw new FileAlreadyExistsException(file, target, "Tried to overwrite the destination, but failed to delete it.");
                } else if (file.isDirectory()) {
                    if (!target.mkdirs()) {
                        throw new FileOperationException(file, target, "Failed to create target directory.");
                    }
                } else {
                    File parentFile = target.getParentFile();
                    if (parentFile != null) {
                        // The mkdirs result is ignored; if the parent is still missing, opening
                        // the FileOutputStream fails instead.
                        parentFile.mkdirs();
                    }
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(target);
                        try {
                            // The copy uses an 8192-byte buffer. The output stream is closed
                            // before the input stream, and closeFinally attaches any close failure
                            // to the error already being thrown.
                            CoroutineBuilders.copyStream(fileInputStream, fileOutputStream, 8192);
                        } catch (Throwable error) {
                            CloseableKt.closeFinally(fileOutputStream, error);
                            throw error;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(fileInputStream, error);
                        throw error;
                    }
                    CloseableKt.closeFinally(fileInputStream, null);
                }
                SaveCropResultUseCase useCase = this.this$0;
                useCase.viewModel.setTemporaryPhoto(Uri.fromFile(target));
                // The old file is deleted only when oldUri exists and differs from the committed
                // photoUri, so a photo already saved is kept.
                if (!Intrinsics.areEqual(this.this$0.viewModel.photoUri.getValue(), oldUri) && oldUri != null) {
                    String path2 = oldUri.getPath();
                    if (path2 != null) {
                        new File(path2).delete();
                    }
                }
                return Unit.INSTANCE;
            }
            // Reached only when the source file does not exist.
            throw new CachedFile(file, null, "The source file doesn't exist.", 2);
        } catch (Throwable throwable) {
            // Kotlin has no checked exceptions, so IO errors escape unchanged without a throws
            // clause.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
