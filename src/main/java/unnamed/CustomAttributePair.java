/*
 * Immutable key and value pair carried as report info, with equality on both strings, a hash mixed
 * from both, and a CustomAttribute{key=..., value=...} text form.
 */
package unnamed;

public final class CustomAttributePair extends Report.Info {
   public final String key;
   public final String value;

   public CustomAttributePair(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      }
      if(o instanceof Report.Info) {
         Report.Info other = (Report.Info)o;
         return this.key.equals(((CustomAttributePair)other).key) && this.value.equals(((CustomAttributePair)other).value);
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Both hashCode and equals call methods on key and value, so neither may be null; the int
      // multiplication wraps on overflow.
      return (this.key.hashCode() ^ 1000003) * 1000003 ^ this.value.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = StringUtils.newStringBuilder("CustomAttribute{key=");
      builder.append(this.key);
      builder.append(", value=");
      return StringUtils.appendTwoStrings(builder, this.value, "}");
   }
}
