package unnamed;

/**
 * Single-method filter over candidates; the meaning of the flag is left to implementations.
 */
public interface Acceptor {
    boolean accept(Candidate candidate, boolean flag);
}
