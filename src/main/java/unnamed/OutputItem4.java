package unnamed;

public final class OutputItem4<T> {
}
