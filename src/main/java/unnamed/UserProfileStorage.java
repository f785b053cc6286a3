package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Objects;

/**
 * The user's profile as kept in its preferences: the saved name, photo and phone number, and the
 * name and photo being edited. The edited values live in memory only until they are saved.
 * {@link #imageUri} is the photo in the edit slot (what the edit screen shows); {@link #photoUri}
 * is the saved one. The user counts as logged in while a phone number is stored. It also keeps
 * the signed-in user's OAuth tokens (the auth token storage of sign-in).
 */
public class UserProfileStorage implements TextStore {
    public static final String KEY_NAME = "name";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_ACCESS_TOKEN_EXPIRY = "access_token_expiry";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";

    public final SharedPreferences prefs;
    public final Clock clock;
    public final MutableLiveData<String> name;
    public final MutableLiveData<Uri> photoUri;
    public final MutableLiveData<PhoneNumber> phoneNumber;
    public final LiveData<Boolean> isLoggedIn;
    public final MutableLiveData<Uri> imageUri = new MutableLiveData<>();
    public String editedName;

    /** The clock times the access token; the system info is taken for the callers' sake. */
    public UserProfileStorage(SharedPreferences prefs, Clock clock, SystemInfo systemInfo) {
        this.prefs = prefs;
        this.clock = clock;
        this.name = new MutableLiveData<>(prefs.getString(KEY_NAME, null));
        String photo = prefs.getString(KEY_PHOTO, null);
        this.photoUri = new MutableLiveData<>(photo != null ? Uri.parse(photo) : null);
        this.phoneNumber = new MutableLiveData<>(parsePhone(prefs.getString(KEY_PHONE, null)));
        this.isLoggedIn = Transformations.map(phoneNumber, number -> number != null);
    }

    /** Region of the stored phone number, or null when none is stored. */
    public String savedCountryCode() {
        PhoneNumber number = phoneNumber.getValue();
        return number == null ? null : PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
    }

    /** A stored number in E.164 form, or null when there is none or it does not parse. */
    public static PhoneNumber parsePhone(String e164) {
        if (e164 == null) {
            return null;
        }
        try {
            return PhoneNumberUtil.getInstance().parse(e164, null);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public String currentUsername() {
        return name.getValue();
    }

    public Uri currentPhoto() {
        return photoUri.getValue();
    }

    public void setTemporaryUsername(String username) {
        editedName = username;
    }

    public String temporaryUsername() {
        return editedName;
    }

    /** Must be called on the main thread, like any LiveData write. */
    public void setTemporaryPhoto(Uri uri) {
        imageUri.setValue(uri);
    }

    public Uri temporaryPhoto() {
        return imageUri.getValue();
    }

    public boolean isPhotoChanged() {
        return !Objects.equals(imageUri.getValue(), photoUri.getValue());
    }

    @Override
    public boolean hasAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null) != null
                && clock.currentTimeMillis() < prefs.getLong(KEY_ACCESS_TOKEN_EXPIRY, 0);
    }

    @Override
    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    @Override
    public String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, null);
    }

    @Override
    public void saveAccessToken(String accessToken, int expiresIn) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken)
                .putLong(KEY_ACCESS_TOKEN_EXPIRY, clock.currentTimeMillis() + expiresIn * 1000L).apply();
    }

    @Override
    public void saveRefreshToken(String refreshToken) {
        prefs.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    /** Keeps the signed-in user's number, which makes the user logged in. Main thread only. */
    public void setPhoneNumber(PhoneNumber number) {
        prefs.edit().putString(KEY_PHONE, PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164)).apply();
        phoneNumber.setValue(number);
    }

    @Override
    public void clear() {
        prefs.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_ACCESS_TOKEN_EXPIRY).remove(KEY_REFRESH_TOKEN).apply();
    }
}
