/*
 * Immutable value that pairs a library name with a version. The constructor rejects a null for
 * either one with a NullPointerException naming the field. equals, hashCode and toString all use
 * both fields.
 */
package unnamed;

public final class LibraryVersionValue extends AutoValueBase {
   public final String libraryName;
   public final String version;

   public LibraryVersionValue(String libraryName, String version) {
      if (libraryName == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         this.libraryName = libraryName;
         if (version == null) {
            throw new NullPointerException("Null version");
         } else {
            this.version = version;
         }
      }
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof LibraryVersionValue)) {
         return false;
      } else {
         // Two instances are equal only when both the name and the version strings are equal.
         AutoValueBase other = (AutoValueBase)o;
         return this.libraryName.equals(((LibraryVersionValue)other).libraryName) && this.version.equals(((LibraryVersionValue)other).version);
      }
   }

   @Override
   public int hashCode() {
      // Mixes the two string hashes with the multiplier 1000003, so swapping the name and the
      // version gives a different hash.
      return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
   }

   @Override
   public String toString() {
      // The text begins with "LibraryVersion{libraryName=", followed by the name, ", version=",
      // the version and "}".
      return StringUtils.appendAndBuild(StringUtils.newBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
   }
}
