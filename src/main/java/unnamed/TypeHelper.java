package unnamed;

public class TypeHelper {
}
