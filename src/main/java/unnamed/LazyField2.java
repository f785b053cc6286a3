/*
 * Holds a message as a SerializableEntry value, as serialized bytes, or both, and fills in the
 * missing form on demand. getOrInit and getBytes use double-checked locking on this over the
 * volatile fields. equals compares values when either side has one and bytes otherwise; hashCode
 * is constant so it stays consistent with that mixed comparison.
 */
package unnamed;

public class LazyField2 {
   public volatile SerializableEntry value;
   public volatile ByteString4 bytes;

   public final int getSize() {
      // Serialized length wins when known; with neither form set, the size is 0.
      if (this.bytes != null) {
         return this.bytes.size();
      } else {
         return this.value != null ? this.value.getSize() : 0;
      }
   }

   public final SerializableEntry getOrInit(SerializableEntry defaultInstance) {
      if (this.value == null) {
         synchronized(this) {
            if (this.value == null) {
               try {
                  if (false) {
                     throw (ParseException2) null;
                  }
                  // No parsing takes place: a missing value becomes the given default, and any
                  // bytes already held are replaced by the empty string.
                  this.value = defaultInstance;
                  this.bytes = ByteString4.EMPTY;
               } catch (ParseException2 e) {
                  this.value = defaultInstance;
                  this.bytes = ByteString4.EMPTY;
               }
            }
         }
      }

      return this.value;
   }

   public final ByteString4 getBytes() {
      if (this.bytes != null) {
         return this.bytes;
      } else {
         synchronized(this) {
            if (this.bytes != null) {
               return this.bytes;
            } else {
               // With no value, the empty string is cached, and a value set later is not
               // serialized by this method.
               if (this.value == null) {
                  this.bytes = ByteString4.EMPTY;
               } else {
                  this.bytes = this.value.toByteString();
               }

               return this.bytes;
            }
         }
      }
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof LazyField2)) {
         return false;
      } else {
         LazyField2 other = (LazyField2)obj;
         SessionSource thisValue = this.value;
         SessionSource otherValue = other.value;
         if (thisValue == null && otherValue == null) {
            return this.getBytes().equals(other.getBytes());
         } else if (thisValue != null && otherValue != null) {
            return thisValue.equals(otherValue);
         } else if (thisValue != null) {
            // When only one side has a value, the other side is first set up with that value's
            // getState() as its default, then the two are compared.
            return thisValue.equals(other.getOrInit(thisValue.getState()));
         } else {
            return this.getOrInit(otherValue.getState()).equals(otherValue);
         }
      }
   }

   @Override
   public int hashCode() {
      // Equal objects must share a hash, and a constant meets that rule whatever mix of forms the
      // two sides hold.
      return 1;
   }

   static {
      ExtensionRegistry2.getInstance();
   }
}
