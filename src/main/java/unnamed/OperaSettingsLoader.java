/*
 * Loads an optional settings override once, when the static instance is built from the app
 * context: the first row of the fixed provider's "all" path becomes a SettingsRecord. The record
 * is kept only when the provider package has signature bytes whose SHA-256 hex matches the
 * expected constant and the settings value lacks flag 64. Any failure leaves settings null.
 * PrimaryInfoProvider serves the SIM and network codes from that shared instance.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class OperaSettingsLoader {

	public static final Uri contentUri = new Uri.Builder()
			.scheme(ContentResolver.SCHEME_CONTENT)
			.authority("com.opera.minisettingsmocker").build();

	public static final OperaSettingsLoader instance = new OperaSettingsLoader(AppContext.context);

	/**
	 * Compared exactly against the hex SHA-256 of the package's signature bytes, so letter case
	 * matters.
	 */
	private static final String EXPECTED_DEBUG_SIGNATURE =
			"57acbc525f1b2ebd19196cd6f014397cc910fd18841e0ae850febc3e1e593ff2";
	private static final String TYPE_DEBUG_PACKAGE = "com.opera.minisettingsmocker";

	public final SettingsRecord settings;

	public OperaSettingsLoader(Context context) {
		SettingsRecord record = null;

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.withAppendedPath(contentUri,
					"all"), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				SettingsRecord s = new SettingsRecord(cursor.getString(cursor.getColumnIndex(
						"sim_mcc")), cursor.getString(cursor.getColumnIndex(
						"sim_mnc")), cursor.getString(cursor.getColumnIndex(
						"net_mcc")), cursor.getString(cursor.getColumnIndex(
						"net_mnc")), cursor.getString(cursor.getColumnIndex(
						"branding")), cursor.getString(cursor.getColumnIndex(
						"ab_test")), cursor.getInt(cursor.getColumnIndex(
						"show_overlay")) > 0);


				byte[] signature = AppUtils.getPackageSignatureBytes(context, TYPE_DEBUG_PACKAGE);
				// All three conditions must hold; otherwise the parsed row is dropped and settings
				// stays null.
				record = signature != null && EXPECTED_DEBUG_SIGNATURE.equals(AppUtils
						.sha256Hex(signature)) && !((SettingsState.ConfigImpl) SettingsState
						.getInstance().getValue()).hasAcceptFlag(64) ?
						s : null;
			}

		}  catch (Exception ignored){}
		finally {
			// The cursor is closed on every path, including when parsing threw.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ignored) {}
			}
		}

		settings = record;
	}

	/**
	 * Reads the static instance, not this object, so every loader answers for the shared one.
	 */
	public boolean isOverridden() {
		return instance.settings != null;
	}

	/**
	 * The getters dereference instance.settings directly and throw NullPointerException when no
	 * override was loaded, so callers check isOverridden first.
	 */
	public static class PrimaryInfoProvider implements LibCompabilityProvider {

		public String getNetMcc() {
			return instance.settings.netMcc;
		}

		@Override
		public String getSimMcc() {
			return instance.settings.simMcc;
		}

		@Override
		public String getSimMnc() {
			return instance.settings.simMnc;
		}
	}

	public static class SettingsRecord {
		public final String simMcc;
		public final String simMnc;
		public final String netMcc;
		public final String branding;
		public final String abTest;
		public final boolean showOverlay;

		private SettingsRecord(String simMcc, String simMnc, String netMcc, String netMnc, String
				branding, String abTest, boolean showOverlay) {
			this.simMcc = simMcc;
			this.simMnc = simMnc;
			this.netMcc = netMcc;
			this.branding = branding;
			this.abTest = abTest;
			this.showOverlay = showOverlay;
		}

	}

}
