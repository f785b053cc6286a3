/*
 * Immutable snapshot of an asset pack's download state, kept in seven public final fields set once
 * by the constructor. equals, hashCode and toString all read the same seven fields, so instances
 * built from equal values compare equal, hash alike and can serve as map or set keys.
 */
package unnamed;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class AutoAssetPackState extends AssetPackState {

    public final String name;
    public final int status;
    public final int errorCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int transferProgressPercentage;
    public final int updateAvailability;

    public AutoAssetPackState(
        String name,
        int status,
        int errorCode,
        long bytesDownloaded,
        long totalBytesToDownload,
        int transferProgressPercentage,
        int updateAvailability) {
      // name is the only reference field, so rejecting null here lets equals and hashCode call
      // name methods without their own null checks.
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      this.status = status;
      this.errorCode = errorCode;
      this.bytesDownloaded = bytesDownloaded;
      this.totalBytesToDownload = totalBytesToDownload;
      this.transferProgressPercentage = transferProgressPercentage;
      this.updateAvailability = updateAvailability;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another AutoAssetPackState can compare equal; any other AssetPackState subclass with
      // identical values returns false.
      if (o instanceof AutoAssetPackState) {
        AssetPackState state = (AssetPackState) o;
        AutoAssetPackState that = (AutoAssetPackState) state;
        return (this.name.equals(that.name))
            && (this.status == that.status)
            && (this.errorCode == that.errorCode)
            && (this.bytesDownloaded == that.bytesDownloaded)
            && (this.totalBytesToDownload == that.totalBytesToDownload)
            && (this.transferProgressPercentage == that.transferProgressPercentage)
            && (this.updateAvailability == that.updateAvailability);
      }
      return false;
    }

    @Override
    public final int hashCode() {
      int h = 1;
      // Each step multiplies by 1000003 and then XORs in the next field, so field order changes
      // the result.
      h *= 1000003;
      h ^= this.name.hashCode();
      h *= 1000003;
      h ^= this.status;
      h *= 1000003;
      h ^= this.errorCode;
      h *= 1000003;
      // Longs are folded into an int by XORing their upper 32 bits into the lower ones; for 2^32 +
      // 5, (1 ^ (2^32 + 5)) truncates to 4.
      h ^= (int) ((bytesDownloaded >>> 32) ^ bytesDownloaded);
      h *= 1000003;
      h ^= (int) ((totalBytesToDownload >>> 32) ^ totalBytesToDownload);
      h *= 1000003;
      h ^= this.transferProgressPercentage;
      h *= 1000003;
      h ^= this.updateAvailability;
      return h;
    }

    @Override
    public final String toString() {
      // The text is labelled AssetPackState, not with this subclass's name.
      return "AssetPackState{"
          + "name=" + name
          + ", status=" + status
          + ", errorCode=" + errorCode
          + ", bytesDownloaded=" + bytesDownloaded
          + ", totalBytesToDownload=" + totalBytesToDownload
          + ", transferProgressPercentage=" + transferProgressPercentage
          + ", updateAvailability=" + updateAvailability
          + "}";
    }
  
}
