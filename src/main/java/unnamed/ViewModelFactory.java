package unnamed;

/**
 * Only ItemViewModel can be created; any other class throws IllegalArgumentException.
 */
public class ViewModelFactory implements yg.a {

    @Override
    public <T extends xg> T a(Class<T> modelClass) {
        if (modelClass.equals(ItemViewModel.class)) {
            return (T) new ItemViewModel(AppContext.getApplication());
        }
        throw new IllegalArgumentException("Unknown model class: " + modelClass);
    }
}
