package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class mg9
        extends AtomicReference<Disposable>
        implements nd9, Disposable {

    @Override
    public void a() { lazySet(lf9.DISPOSED); }

    /**
     * Marks this disposed before forwarding the wrapped error, so isDisposed() is already true.
     */
    @Override
    public void b(Throwable e) { lazySet(lf9.DISPOSED); pc9.W0(new ue9(e)); }

    @Override
    public boolean isDisposed() { return get() == lf9.DISPOSED; }

    @Override
    public void c(Disposable disposable) { lf9.g(this, disposable); }

    @Override
    public void dispose() { lf9.a(this); }
}
