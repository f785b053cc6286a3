/*
 * Converts an ld object into a us.c object by passing selected fields through four converter
 * objects; the reverse direction is not supported. The generic a(Object) and b(Object) overrides
 * cast their argument and forward to the two typed a methods.
 */
package com.yandex.metrica.impl.ob;

public class ll implements nh {

    public final le b;
    public final lk a;
    public final lg c;
    public lh d;

    public ll() {
        this(new lk(), new le(new lj()), new lg(), new lh());
    }

    public ll(lk errorAttributeConverter,
              le throwableConverter,
              lg extrasConverter,
              lh stackTraceConverter) {
        this.b = throwableConverter;
        this.a = errorAttributeConverter;
        this.c = extrasConverter;
        this.d = stackTraceConverter;
    }

    public ld a(us.c proto) {
        throw new UnsupportedOperationException();
    }

    /**
     * Fields b, c and d go through converters a, b and d, and e is copied as is, each only when
     * non-null, so null fields leave the proto's defaults; f is passed to c with no null check.
     */
    public us.c a(ld crashReport) {
        us.c proto = new us.c();
        if (crashReport.b != null) {
            proto.b_3 = a.a(crashReport.b);
        }
        if (crashReport.c != null) {
            proto.c = b.a(crashReport.c);
        }
        if (crashReport.d != null) {
            proto.f = d.a(crashReport.d);
        }
        if (crashReport.e != null) {
            proto.d_4 = crashReport.e;
        }

        proto.e = c.a(crashReport.f);

        return proto;
    }

    @Override
    public Object a(Object o) {
        // This route reaches the typed method that throws UnsupportedOperationException; b(Object)
        // is the direction that produces a result.
        return a((us.c) o);
    }

    @Override
    public Object b(Object o) {
        return a((ld) o);
    }
}
