package unnamed;

public final class CompositeFactory implements ta3<CompositeService> {

    public final ta3<BaseService> firstProvider;

    public final ta3<FileService> secondProvider;

    public final ta3<ServiceConfig> thirdProvider;

    public CompositeFactory(final ta3<BaseService> firstProvider, final ta3<FileService> secondProvider, final ta3<ServiceConfig> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final CompositeService a() {
        // The second provider goes through sa3.b rather than having a() called on it directly like
        // the other two.
        return new CompositeService(firstProvider.a(), sa3.b(secondProvider), thirdProvider.a());
    }

}
