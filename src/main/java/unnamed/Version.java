package unnamed;

/**
 * Version made of major, minor and patch components, each in the range 0..255.
 */
public final class Version implements Comparable<Version> {
  public static final Version DEFAULT_VERSION  = new Version(1, 4, 10);

  public final int major;
  public final int minor;
  public final int patch;
  public final int code;

  /**
   * Create a new {@link Version} from its components.
   *
   * @param major major version code
   * @param minor minor version code
   * @param patch patch version code
   */
  public Version(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    if (major < 0 || 0xFF < major
        || minor < 0 || 0xFF < minor
        || patch < 0 || 0xFF < patch) {
      throw new IllegalArgumentException("Version components are out of range: "
          + major + "." + minor + "." + patch);
    }
    this.code = (major << 16) + (minor << 8) + (patch << 0);
  }

  @Override
  public int compareTo(Version other) {
    return this.code - other.code;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    Version version = o instanceof Version ? (Version) o : null;
    return version != null && code == version.code;
  }

  @Override
  public int hashCode() {
    return code;
  }

  @Override
  public String toString() {
    return major + "." + minor + "." + patch;
  }
}
