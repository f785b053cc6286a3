/*
 * Use case that forwards a picture file, together with the application context, to
 * HypeSdkInitializer.setProfilePicture.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.io.File;

public final class CopyProfilePictureToHypeUseCase {
    public final Context appContext;
    public final DiskDispatcher diskDispatcher;
    public final HypeSdkInitializer hypeIntegration;

    /**
     * Each Intrinsics check throws at construction if its argument is null, and the message names
     * that parameter.
     */
    public CopyProfilePictureToHypeUseCase(Context context, HypeSdkInitializer hypeSdkInitializer, DiskDispatcher diskDispatcher) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(hypeSdkInitializer, "hypeIntegration");
        Intrinsics.checkNotNullParameter(diskDispatcher, "diskDispatcher");
        this.appContext = context;
        this.hypeIntegration = hypeSdkInitializer;
        this.diskDispatcher = diskDispatcher;
    }

    /** Hands the saved profile picture to the chat SDK as the user's avatar. */
    public final void copyProfilePicture(File picture) {
        // Runs on the calling thread, and picture is passed on without a null check.
        hypeIntegration.setProfilePicture(appContext, picture);
    }
}
