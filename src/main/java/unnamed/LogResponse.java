/*
 * Value object holding a single wait time in milliseconds; equals, hashCode and toString all use
 * that one field.
 */
package unnamed;

public final class LogResponse extends ResponseBase {

    public final long nextRequestWaitMillis;
  
    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
          return true;
        } else if (o instanceof ResponseBase) {
          ResponseBase that = (ResponseBase) o;
          return (this.nextRequestWaitMillis == ((LogResponse) that).nextRequestWaitMillis);
        } else {
          return false;
        }
      }

      @Override
      public int hashCode() {
        int h = 1;
        h *= 1000003;
        // The long is folded into an int with upper XOR lower 32 bits, after one multiply by
        // 1000003; for 1000 ms the result is 1000003 ^ 1000.
        h ^= (int) ((this.nextRequestWaitMillis >>> 32) ^ this.nextRequestWaitMillis);
        return h;
      }

      @Override
      public String toString() {
        return "LogResponse{"
             + "nextRequestWaitMillis=" + this.nextRequestWaitMillis
             + "}";
      }

}
