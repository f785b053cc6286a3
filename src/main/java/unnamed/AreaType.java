package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A part of the app the user is in, by the name it is reported under. */
public abstract class AreaType {
    public AreaType(DefaultConstructorMarker marker) {
    }

    public abstract String getAreaName();
}
