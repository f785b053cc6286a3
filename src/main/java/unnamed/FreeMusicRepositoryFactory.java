package unnamed;

/**
 * Hands the container the app's one FreeMusicRepository.
 */
public final class FreeMusicRepositoryFactory extends Lambda implements TwoArgFunction {

    public static final FreeMusicRepositoryFactory INSTANCE = new FreeMusicRepositoryFactory();

    public FreeMusicRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        return AppContext.getFreeMusicRepository();
    }
}
