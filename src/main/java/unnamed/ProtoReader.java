/*
 * Reader interface that takes a protobuf ExtensionRegistryLite for reads driven by a u34 schema.
 * Scalar methods return one value each. Every List-taking method returns nothing, so its results
 * can only go into the list passed in. B fills a Map using z24.a metadata.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ProtoReader {
    <T> T A(u34<T> schema, ExtensionRegistryLite extensionRegistry) throws IOException;

    <K, V> void B(Map<K, V> map, z24.a<K, V> metadata, ExtensionRegistryLite extensionRegistry) throws IOException;

    void C(List<String> list) throws IOException;

    b24 D() throws IOException;

    void E(List<Float> list) throws IOException;

    int F() throws IOException;

    boolean G() throws IOException;

    int H() throws IOException;

    void I(List<b24> list) throws IOException;

    void J(List<Double> list) throws IOException;

    long K() throws IOException;

    String L() throws IOException;

    void M(List<Long> list) throws IOException;

    /**
     * The only method that declares no IOException.
     */
    int X();

    void a(List<Integer> list) throws IOException;

    long b() throws IOException;

    long c() throws IOException;

    void d(List<Integer> list) throws IOException;

    void e(List<Long> list) throws IOException;

    /**
     * Same parameters as j; marked deprecated.
     */
    @Deprecated
    <T> void f(List<T> list, u34<T> schema, ExtensionRegistryLite extensionRegistry) throws IOException;

    void g(List<Integer> list) throws IOException;

    int h() throws IOException;

    boolean i() throws IOException;

    <T> void j(List<T> list, u34<T> schema, ExtensionRegistryLite extensionRegistry) throws IOException;

    long k() throws IOException;

    void l(List<Long> list) throws IOException;

    /**
     * Same parameters as A; marked deprecated.
     */
    @Deprecated
    <T> T m(u34<T> schema, ExtensionRegistryLite extensionRegistry) throws IOException;

    int n() throws IOException;

    void o(List<Long> list) throws IOException;

    void p(List<Long> list) throws IOException;

    void q(List<Integer> list) throws IOException;

    void r(List<Integer> list) throws IOException;

    double readDouble() throws IOException;

    float readFloat() throws IOException;

    int s() throws IOException;

    void t(List<Integer> list) throws IOException;

    int u() throws IOException;

    long v() throws IOException;

    void w(List<Boolean> list) throws IOException;

    String x() throws IOException;

    int y() throws IOException;

    void z(List<String> list) throws IOException;
}
