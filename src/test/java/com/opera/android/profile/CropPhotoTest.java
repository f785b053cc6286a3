package com.opera.android.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.mini.pro.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppContext;
import unnamed.FragmentNavigator;

// The profile photo crop, as the edit-profile screen opens it for a picked image: a finished crop
// becomes the photo in the edit slot as a jpg of its own, and the next crop replaces that copy.
@RunWith(RobolectricTestRunner.class)
public class CropPhotoTest extends MainActivityJobTest {
    @Test
    public void cropGetsAFileOfItsOwn() throws Exception {
        MiniActivity activity = startMainActivity();
        // The picked image and uCrop's output file, through the content resolver as on a device.
        Uri picked = Uri.parse("content://picker/picked");
        ShadowContentResolver resolver = Shadows.shadowOf(activity.getContentResolver());
        resolver.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("photo".getBytes()));
        File output = new File(activity.getCacheDir(), "cropped_photo");
        resolver.registerOutputStreamSupplier(Uri.fromFile(output), () -> {
            try {
                return new FileOutputStream(output);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });

        File first = crop(activity, picked);
        assertEquals("profile_photos", first.getParentFile().getName());
        assertTrue(first.getName().endsWith(".jpg"));
        assertArrayEquals("photo".getBytes(), Files.readAllBytes(first.toPath()));

        File second = crop(activity, picked);
        assertNotEquals(first, second);
        assertTrue(second.exists());
        assertFalse(first.exists());
    }

    private static File crop(MiniActivity activity, Uri picked) {
        FragmentNavigator.INSTANCE.showCropPhoto(picked);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.crop_button).performClick();
        ShadowLooper.idleMainLooper();
        return new File(AppContext.getUserProfileStorage().temporaryPhoto().getPath());
    }
}
