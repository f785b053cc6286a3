/*
 * An AutoValue-annotated abstract generic class that declares no properties.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ValueBox<T> {
}
