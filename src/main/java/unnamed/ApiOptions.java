package unnamed;

public abstract class ApiOptions implements GoogleApi.ApiOptions, Cloneable {

    public boolean enabled;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The cast makes clone() throw ClassCastException for any subclass that is not an
        // ApiKeyOptions.
        return (ApiKeyOptions) super.clone();
    }
}
