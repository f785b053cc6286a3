package unnamed;

import android.app.Application;

/**
 * A definition that hands out the application it was made with, whatever the scope and
 * parameters.
 */
public final class ApplicationDefinition implements Function2<ObservableFormat, ArgsHolder2, Application> {
    public final Application application;

    public ApplicationDefinition(Application application) {
        this.application = application;
    }

    @Override
    public Application invoke(ObservableFormat scope, ArgsHolder2 parameters) {
        return application;
    }
}
