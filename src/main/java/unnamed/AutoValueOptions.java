/*
 * Empty AutoValue class whose nested builder declares nothing.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AutoValueOptions {

    @AutoValue.Builder
    public abstract static class Builder  {
    }

}
