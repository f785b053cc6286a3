package unnamed;

/** The text of a raw resource, read once on first use. */
public class RawResource extends LazyValue<String> {
    public final int id;

    public RawResource(int id) {
        this.id = id;
    }

    public static RawResource load(int id) {
        return new RawResource(id);
    }

    @Override
    public String compute() {
        return ResourceUtils.readRaw(AppContext.context, id);
    }
}
