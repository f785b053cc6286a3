/*
 * Work that runs for each subscriber and signals its end through the given emitter.
 */
package unnamed;

public interface CompletableOnSubscribe {
    void subscribe(CompletableEmitter emitter) throws Exception;
}
