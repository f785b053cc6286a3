package unnamed;

import java.util.ArrayList;

public class ListFactory implements InstanceFactory {
    public ListFactory(ConstructorConstructor constructorConstructor) {
    }

    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
