/*
 * AutoValue-annotated class that declares only an enum of two source kinds.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SourceInfo {

    public enum Source {
        UNKNOWN,
        ANDROID_FIREBASE
    }
}
