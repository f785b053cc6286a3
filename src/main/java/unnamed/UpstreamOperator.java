/*
 * Turns a Flowable of upstream items into a Flow2 of downstream items.
 */
package unnamed;

public interface UpstreamOperator<Upstream, Downstream> {
    Flow2<Downstream> transform(Flowable<Upstream> upstream);
}
