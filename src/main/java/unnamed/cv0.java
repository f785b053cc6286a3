/*
 * Static holders created at class load; c is built from "Auth.PROXY_API", b and a, declared first.
 */
package unnamed;

public final class cv0 {
    public static final sx0.g<fj1> a = new sx0.g<>();
    public static final sx0.a<fj1, dv0> b = new rw0();
    public static final sx0<dv0> c = new sx0<>("Auth.PROXY_API", cv0.b, cv0.a);
    public static final ij1 d = new ij1();
}
