package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class mg9
        extends AtomicReference<pe9>
        implements nd9, pe9 {

    @Override
    public void a() { lazySet(lf9.DISPOSED); }

    /**
     * Marks this disposed before forwarding the wrapped error, so d() is already true.
     */
    @Override
    public void b(Throwable e) { lazySet(lf9.DISPOSED); pc9.W0(new ue9(e)); }

    @Override
    public boolean d() { return get() == lf9.DISPOSED; }

    @Override
    public void c(pe9 disposable) { lf9.g(this, disposable); }

    @Override
    public void dispose() { lf9.a(this); }
}
