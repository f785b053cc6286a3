/*
 * Push channel for the third-party tools configuration. It parses data in format version 4 into
 * ThirdPartyToolsSettings and copies parts of the result into preferences. readContent and decode
 * both parse through readSettings, while onAfterLoad and onChanged pass the result to
 * applySettings; onChanged also signals a feature flag change. The default settings have isDefault
 * set, so applySettings leaves preferences untouched until real data arrives.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ThirdPartyToolsChannel extends Channel {
    public static final PushChannel STORE_TYPE = PushChannel.THIRD_PARTY_TOOLS_CONFIG;

    public static class ThirdPartyToolsSettings {
        public final String endpointExtra;
        public final String endpointHostname;
        public final String endpointPath;
        public final boolean flagEnabled;
        public final boolean hasMinInterval;
        public final boolean isDefault;
        public final int minIntervalHours;
        public final int port;

        public ThirdPartyToolsSettings(boolean hasMinInterval, int minIntervalHours, int secondaryValue, boolean flagEnabled, int port, String endpointHostname, String endpointPath, String endpointExtra, boolean isDefault) {
            this.hasMinInterval = hasMinInterval;
            this.minIntervalHours = minIntervalHours;
            this.flagEnabled = flagEnabled;
            this.port = port;
            this.endpointHostname = endpointHostname;
            this.endpointPath = endpointPath;
            this.endpointExtra = endpointExtra;
            this.isDefault = isDefault;
        }
    }

    public ThirdPartyToolsChannel() {
        // The version passed here is 4, the only version readSettings accepts.
        super(STORE_TYPE, FeedCategory.Category.STATE, "thirdpartytools", 4);
    }

    public static ThirdPartyToolsChannel getInstance() {
        // Returns the handler registered for STORE_TYPE, which is assumed to be an instance of
        // this class.
        return (ThirdPartyToolsChannel) STORE_TYPE.getHandler();
    }

    @Override
    public Object createDefault() {
        return new ThirdPartyToolsSettings(false, 0, 0, false, 0, "", "", "", true);
    }

    @Override
    public Object readContent(InputStream inputStream, int version, int variant) throws IOException {
        return readSettings(inputStream, version);
    }

    @Override
    public void onChanged(Object settings) {
        applySettings((ThirdPartyToolsSettings) settings);
        FeatureFlags2.notifyChanged(262144);
    }

    @Override
    public Object decode(byte[] data) throws IOException {
        // Raw bytes are always parsed as version 4.
        return readSettings(new ByteArrayInputStream(data), 4);
    }

    @Override
    public void onAfterLoad(Object settings) {
        applySettings((ThirdPartyToolsSettings) settings);
    }

    public final void applySettings(ThirdPartyToolsSettings thirdPartyToolsSettings) {
        // Preferences are changed only by settings parsed from data, because those always have
        // isDefault false.
        if (!thirdPartyToolsSettings.isDefault) {
            UserIdStore userIdStore = PreferenceStore2.getLeanplumManager().settings;
            int minInterval = thirdPartyToolsSettings.port;
            SharedPreferences preferences = userIdStore.preferences.get();
            // The integer is written only when it differs from the stored value, and a missing
            // entry counts as 0.
            if (preferences.getInt("min_interval_hours", 0) != minInterval) {
                StringUtils.putIntPreference(preferences, "min_interval_hours", minInterval);
            }
            String hostname = thirdPartyToolsSettings.endpointHostname;
            String path = thirdPartyToolsSettings.endpointPath;
            // The hostname and path are always written, even when they are empty, through an
            // asynchronous apply.
            userIdStore.preferences.get().edit().putString("endpoint_override_hostname_new", hostname).putString("endpoint_override_path_new", path).apply();
        }
    }

    public ThirdPartyToolsSettings readSettings(InputStream inputStream, int version) throws IOException {
        if (version == 4) {
            DataInputStream dataStream = new DataInputStream(inputStream);
            // Record layout: one byte for the field count, then for each field a tag byte, a
            // signed short length and that many bytes of payload. Each payload is parsed from its
            // own stream, so a short or unexpected payload cannot throw off the outer stream.
            // Unknown tags are read and skipped.
            byte fieldCount = dataStream.readByte();
            String endpointExtra = "";
            String endpointHostname = "";
            String endpointPath = "";
            boolean hasMinInterval = false;
            byte minIntervalHours = 0;
            byte secondaryValue = 0;
            boolean flagEnabled = false;
            // The value stays -1 when no tag 76 field is present. If a tag appears more than once,
            // the later value overwrites the earlier one.
            int port = -1;
            for (int i = 0; i < fieldCount; i++) {
                byte tag = dataStream.readByte();
                short length = dataStream.readShort();
                byte[] data = new byte[length];
                dataStream.readFully(data, 0, length);
                DataInputStream fieldStream = new DataInputStream(new ByteArrayInputStream(data));
                if (tag != 70) {
                    if (tag != 71) {
                        if (tag != 76) {
                            // For tag 102, the presence of the field sets the flag and its payload
                            // is ignored.
                            if (tag == 102) {
                                flagEnabled = true;
                            }
                        } else {
                            // Tag 76 holds an unsigned short followed by three modified UTF-8
                            // strings. If any of the strings fails to read, all three end up
                            // empty, because extra is cleared first and assigned last; the short
                            // that was read is kept.
                            port = fieldStream.readUnsignedShort();
                            endpointExtra = "";
                            try {
                                endpointHostname = fieldStream.readUTF();
                                endpointPath = fieldStream.readUTF();
                                endpointExtra = fieldStream.readUTF();
                            } catch (IOException e) {
                                endpointHostname = "";
                                endpointPath = "";
                            }
                        }
                    } else {
                        // Tag 71 is a single byte, and tag 70 below is a single byte that also
                        // sets hasMinInterval.
                        secondaryValue = fieldStream.readByte();
                    }
                } else {
                    minIntervalHours = fieldStream.readByte();
                    hasMinInterval = true;
                }
            }
            return new ThirdPartyToolsSettings(hasMinInterval, minIntervalHours, secondaryValue, flagEnabled, port, endpointHostname, endpointPath, endpointExtra, false);
        }
        // Any version other than 4 is rejected, so a caller gets an IOException and no settings.
        throw new IOException("Unhandled data version");
    }
}
