/*
 * An ApplyFunction that stores its argument, cast to String, as the target builder's content and
 * returns that same builder.
 */
package unnamed;

public final class FieldSetterFunction implements ApplyFunction {
    public final OfflineArticleBuilder target;

    public FieldSetterFunction(OfflineArticleBuilder offlineArticleBuilder) {
        this.target = offlineArticleBuilder;
    }

    @Override
    public final Object apply(Object content) {
        this.target.content = (String) content;
        return this.target;
    }
}
