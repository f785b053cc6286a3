package unnamed;

import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/** Static utility methods pertaining to {@code String} or {@code CharSequence} instances. */
public final class Strings {
  static {
    // Creating the logger only initialises it; the result is not kept.
    Logger.getLogger(Strings.class.getName());
  }

  /**
   * Null becomes an empty string; every other value is returned unchanged.
   */
  public static String nullToEmpty(@NullableDecl String string) {
    return (string == null) ? "" : string;
  }

  /** Appends a, b and c to builder and returns its text. */
  public static String appendAll(StringBuilder builder, String a, String b, String c) {
    return builder.append(a).append(b).append(c).toString();
  }
}
