package unnamed;

/**
 * Where the selected news language/region came from: the user's choice in the home settings, the
 * device locale, or the country found from the device's position.
 */
public enum LocaleOriginType {
    HomeSettingsLocale,
    DeviceLocale,
    GeoPosLocale
}
