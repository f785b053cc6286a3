/*
 * Adapts ObservableFormat to ViewModelFactory4.Factory. create2 ignores modelClass and returns
 * factory.get with the stored scope, qualifier and parameters, cast unchecked to T.
 */
package unnamed;

public final class ViewModelFactoryAdapter implements ViewModelFactory4.Factory {

    public final ObservableFormat factory;
    public final ViewModelParams args;

    public ViewModelFactoryAdapter(ObservableFormat factory, ViewModelParams args) {

        this.factory = factory;
        this.args = args;
    }

    @Override
    public <T extends KeyValueHolder> T create2(Class<T> modelClass) {

        return (T) factory.get(args.scope, args.qualifier, args.parameters);
    }
}
