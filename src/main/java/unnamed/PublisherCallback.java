/*
 * Callback that receives one publisher at a time as a CardInfo.
 */
package unnamed;

public interface PublisherCallback {
    void onPublishers(CardInfo publisher);
}
