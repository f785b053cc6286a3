/*
 * Builds a multipart profile update from ProfileUpdateOptions and sends it through
 * UserProfileApi.uploadProfile as a suspending call whose result is a Response<UserProfile>. Each
 * text option becomes a text/plain part. The avatar part is an empty placeholder, a file upload or
 * null.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

import java.io.File;

public final class UserProfileRepository {
    public static final Companion companion = new Companion(null);

    public final UserProfileApi api;

    public UserProfileRepository(UserProfileApi userProfileApi) {
        super();
        Intrinsics.checkNotNullParameter(userProfileApi, "userProfileApi");
        this.api = userProfileApi;
    }

    public final Object updateProfile(ProfileUpdateOptions updateOptions,
            Continuation<? super Response<UserProfile>> continuation) {
        MultipartBody.Part part = null;

        // When enabled is set, the avatar part is an empty text/plain body with an empty filename,
        // and directory is ignored even if it holds a file.
        if (updateOptions.enabled) {
            part = MultipartBody.Part.createFormData("avatar", "", RequestBody.create(MediaType.parse("text/plain"), ""));
            Intrinsics.checkNotNullExpressionValue(part, "MultipartBody.Part.creat\u2026lain\"), \"\")\n            )");
        } else {
            File avatar = updateOptions.directory;
            if (avatar != null) {
                String filename = avatar.getName();
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), avatar);
                part = MultipartBody.Part.createFormData("avatar", filename, body);
            }
        }

        String name = updateOptions.name;
        // Each optional string becomes a text/plain part, or null when unset; an empty string
        // still produces a part.
        RequestBody namePart = name != null ? RequestBody.create(MediaType.parse("text/plain"), name) : null;

        String type = updateOptions.mimeType;
        RequestBody mimePart = type != null ? RequestBody.create(MediaType.parse("text/plain"), type) : null;

        String prefix = updateOptions.prefix;
        RequestBody prefixPart = prefix != null ? RequestBody.create(MediaType.parse("text/plain"), prefix) : null;

        String suffix = updateOptions.suffix;
        RequestBody suffixPart = suffix != null ? RequestBody.create(MediaType.parse("text/plain"), suffix) : null;
        return this.api.uploadProfile(part, namePart, mimePart, prefixPart, suffixPart, continuation);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
