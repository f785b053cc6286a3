/*
 * Immutable value holding an execution group item, a list of custom attributes, an optional
 * background flag and a UI orientation, with value-based equals, hashCode and toString. Equality
 * and hashing use the same four fields, so equal instances hash alike; customAttributes and
 * background may be null and are compared null-safely, while execution is dereferenced directly.
 */
package unnamed;

public final class AppSessionInfo extends CrashReport.Session.Event.EventGroup {

    public final CrashReport.Session.Event.EventGroup.EventGroupItem execution;

    public final ImmutableList<CrashReport.Info> customAttributes;

    public final Boolean background;

    public final int uiOrientation;

    /**
     * The marker parameter is unused, and each argument is assigned straight to its field.
     */
    public AppSessionInfo(CrashReport.Session.Event.EventGroup.EventGroupItem execution,
            ImmutableList customAttributes, Boolean background, int uiOrientation, AccessMarker marker) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.background = background;
        this.uiOrientation = uiOrientation;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CrashReport.Session.Event.EventGroup) {
            CrashReport.Session.Event.EventGroup that = (CrashReport.Session.Event.EventGroup) o;
            return this.execution.equals(((AppSessionInfo) that).execution) &&
                    (this.customAttributes == null ? ((AppSessionInfo) that).customAttributes == null : this.customAttributes.equals(((AppSessionInfo) that).customAttributes)) &&
                    (this.background == null ? ((AppSessionInfo) that).background == null : this.background.equals(((AppSessionInfo) that).background)) &&
                    this.uiOrientation == ((AppSessionInfo) that).uiOrientation;
        }

        return false;
    }


    @Override
    public int hashCode() {
            // Each field is mixed in by multiplying the running value by 1000003 and then XOR-ing
            // in that field's hash, with 0 for a null field, so the order of the fields changes
            // the result.
            int h = 1;
            h *= 1000003;
            h ^= this.execution.hashCode();
            h *= 1000003;
            h ^= this.customAttributes == null ? 0 : this.customAttributes.hashCode();
            h *= 1000003;
            h ^= this.background == null ? 0 : this.background.hashCode();
            h *= 1000003;
            h ^= this.uiOrientation;

            return h;

    }


    @Override
    public String toString() {
        return "Application{execution=" + this.execution + ", customAttributes=" + this.customAttributes + ", background=" + this.background + ", uiOrientation=" + this.uiOrientation + "}";
    }

    interface AccessMarker {}
}
