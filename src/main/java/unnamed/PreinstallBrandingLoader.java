/*
 * Finds preinstall branding, checks its signatures and keeps the result in a LazyValue. The lookup
 * tries shared preferences first, then the first row of a content provider, then a JSON file found
 * in one of three library folders. Branding from the provider or the file is returned and written
 * to preferences only if its signatures verify against a public key read from the app's assets;
 * otherwise null is returned and nothing is saved. getChannelId reads channelId from that result.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PreinstallBrandingLoader {
	public static final LazyValue<Branding> brandingLoader;

	static {
		LazyValue<Branding> loader = new LazyValue<Branding>() {
			@Override
			public Branding compute() {
				Context context = AppContext.context;
				DiscoverSettingsKey key = DiscoverSettingsKey.PREINSTALL_INFO;
				SharedPreferences sharedPreferences = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
				// Branding saved by an earlier run is already verified
				Branding b = sharedPreferences.contains("Branding") ? new Branding(sharedPreferences.getString("Branding", null), sharedPreferences.getString("Signature", null), sharedPreferences.getString("ChannelID", null), sharedPreferences.getString("Referrer", null), sharedPreferences.getString("ReferrerSignature", null), sharedPreferences.getBoolean("SilentUpdateEnabled", false)) : null;
				// Saved values are only checked for a non-empty name and signature; they are not
				// verified again.
				if(b != null && b.isValid()) {
					return b;
				}

				Branding b1 = null;
				Uri uri = Uri.parse("content://com.opera.branding.BrandingProvider/branding/1");
				Cursor cursor = null;

				try {
					cursor = context.getContentResolver().query(uri, null, null, null, null);
					if(cursor != null && cursor.moveToFirst()) {
						// The Branding and Signature columns are required: a missing one throws,
						// the catch below swallows it and b1 stays null. The other columns are
						// optional and default to null or false.
						String brandingName = cursor.getString(cursor.getColumnIndexOrThrow("Branding"));
						String signature = cursor.getString(cursor.getColumnIndexOrThrow("Signature"));
						int channelIdIndex = cursor.getColumnIndex("ChannelID");
						int referrerIndex = cursor.getColumnIndex("Referrer");
						int referrerSignatureIndex = cursor.getColumnIndex("ReferrerSignature");
						int silentUpdateEnabledIndex = cursor.getColumnIndex("SilentUpdateEnabled");
						String channelId = channelIdIndex >= 0?cursor.getString(channelIdIndex):null;
						String referrer = referrerIndex >= 0?cursor.getString(referrerIndex):null;
						String referrerSignature = referrerSignatureIndex >= 0?cursor.getString(referrerSignatureIndex):null;
						// True only for a stored value above zero, such as 1; a value of 0 or a
						// missing column gives false.
						boolean silentUpdateEnabled = silentUpdateEnabledIndex >= 0 && cursor.getInt(silentUpdateEnabledIndex) > 0;
						b1 = new Branding(brandingName, signature, channelId, referrer, referrerSignature, silentUpdateEnabled);
					}
				} catch (Exception e) {
				} finally {
					if(cursor != null) {
						try {
							cursor.close();
						} catch (Exception e) {
						}
					}
				}

				if(b1 == null) {
					// Checks the system library folder, then the lib folder under the app's data
					// directory, then the native library folder, and keeps the first place where
					// the file exists, or null.
					File signature = new File("/system/lib", "libpreinstallinfo.so");
					if(!signature.exists()) {
						signature = new File(StringUtils.appendTwoStrings(new StringBuilder(),context.getApplicationInfo().dataDir, "/lib"), "libpreinstallinfo.so");
						if(!signature.exists()) {
							signature = new File(SystemUtils.getNativeLibraryDir(context), "libpreinstallinfo.so");
							if(!signature.exists()) {
								signature = null;
							}
						}
					}

					if(signature != null && signature.exists()) {
						try {
							// Empty Branding, ChannelID, Referrer and ReferrerSignature become
							// null. A missing Signature or ChannelID throws JSONException, which
							// discards the file result.
							JSONObject json = (JSONObject)(new JSONTokener(FileNameUtils.readText(signature, Charset.defaultCharset()))).nextValue();
							if(json != null) {
								// When SilentUpdateEnabled is absent, it defaults to 0 and so to
								// false.
								b1 = new Branding(AppUtils2.nullIfEmpty(json.getString("Branding")), json.getString("Signature"), AppUtils2.nullIfEmpty(json.getString("ChannelID")), AppUtils2.nullIfEmpty(json.optString("Referrer")), AppUtils2.nullIfEmpty(json.optString("ReferrerSignature")), json.optInt("SilentUpdateEnabled", 0) > 0);
							}
						} catch (JSONException e) {
							b1 = null;
						}
					}
				}

				// Only branding signed with the bundled public key is accepted and saved
				if(b1 != null && b1.isValid() && (b1.referrer == null || b1.referrerSignature != null)) {
					InputStream stream = null;
					boolean valid;

					try {
						stream = context.getAssets().open("pub_key");
						SignatureVerifier verifier = new SignatureVerifier();
						// Stays false if the public key cannot be read or the verifier cannot be
						// set up with it.
						valid = false;

						try {
							verifier.signature.initVerify(SignatureVerifier.readPublicKey(stream));
							valid = true;
						} catch (IOException | GeneralSecurityException e) {
						}

						if(valid) {
							valid = verifier.verify(b1.brandingName, b1.signature, 256);
						}

						// The referrer is checked only when present, and only after the branding
						// signature has passed.
						if(valid && b1.referrer != null) {
							valid = verifier.verify(b1.referrer, b1.referrerSignature, 256);
						}
					} catch (IOException e) {
						// If the key asset cannot be opened, the branding is rejected.
						valid = false;
					} finally {
						if(stream != null) {
							try {
								stream.close();
							} catch (IOException e) {
							}
						}
					}

					if(valid) {
						// All six fields are stored, so the next lookup is answered from
						// preferences by the first branch.
						AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).edit().putString("Branding", b1.brandingName).putString("Signature", b1.signature).putString("ChannelID", b1.channelId).putString("Referrer", b1.referrer).putString("ReferrerSignature", b1.referrerSignature).putBoolean("SilentUpdateEnabled", b1.silentUpdateEnabled).apply();
						return b1;
					}
				}

				return null;
			}
		};
		loader.preload();
		brandingLoader = loader;
	}

	public static String getChannelId() {
		// Null when no branding could be found and verified.
		return brandingLoader.get() != null?brandingLoader.get().channelId:null;
	}

	public static final class Branding {
		public final String brandingName;
		public final String signature;
		public final String channelId;
		public final String referrer;
		public final String referrerSignature;
		public final boolean silentUpdateEnabled;

		public Branding(String brandingName, String signature, String channelId, String referrer, String referrerSignature, boolean silentUpdateEnabled) {
			this.brandingName = brandingName;
			this.signature = signature;
			this.channelId = channelId;
			this.referrer = referrer;
			this.referrerSignature = referrerSignature;
			this.silentUpdateEnabled = silentUpdateEnabled;
		}

		public boolean isValid() {
			// TextUtils.isEmpty treats null and empty strings alike, so either one fails.
			return !TextUtils.isEmpty(this.brandingName) && !TextUtils.isEmpty(this.signature);
		}
	}
}
