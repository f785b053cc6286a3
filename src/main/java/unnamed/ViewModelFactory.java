/*
 * Creates an ItemViewModel bound to the application. Any other class, including an ItemViewModel
 * subclass, gets IllegalArgumentException.
 */
package unnamed;

public class ViewModelFactory implements ViewModelFactory4.Factory {

    @Override
    public <T extends KeyValueHolder> T create2(Class<T> modelClass) {
        if (modelClass.equals(ItemViewModel.class)) {
            return (T) new ItemViewModel(AppContext.getApplication());
        }
        throw new IllegalArgumentException("Unknown model class: " + modelClass);
    }
}
