/*
 * Declares an empty abstract class, marked for AutoValue processing, with no properties.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AutoValueHolder {
}
