package unnamed;

/** Holds the major version of the running JVM. */
public final class JavaVersion {
  /** Major version, or 6 when the version string cannot be parsed. */
  public static final int MAJOR;

  static {
    String property = System.getProperty("java.version");
    int i = 0;
    int version;
    try {
      // "1.8.0_292" style strings carry the major version in the second part.
      String[] parts = property.split("[._]");
      // E.g. "17.0.2" gives 17 directly, while "1.8.0_292" gives 8 from the second part.
      version = Integer.parseInt(parts[0]);
      if (version == 1 && parts.length > 1) {
        version = Integer.parseInt(parts[1]);
      }
    } catch (NumberFormatException e) {
      version = -1;
    }
    if (version == -1) {
      version = -1;
      try {
        // Fall back to the leading digits of the version string.
        StringBuilder builder = new StringBuilder();
        // Keeps the leading digits only, e.g. "21-ea" gives 21; with no leading digits parsing
        // fails and 6 is used.
        for (; i < property.length(); i++) {
          char charAt = property.charAt(i);
          if (!Character.isDigit(charAt)) {
            break;
          }
          builder.append(charAt);
        }
        version = Integer.parseInt(builder.toString());
      } catch (NumberFormatException e) {
      }
    }
    MAJOR = version == -1 ? 6 : version;
  }
}
