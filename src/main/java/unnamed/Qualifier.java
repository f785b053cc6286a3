package unnamed;

/**
 * Names one binding among several of the same class; a null qualifier means the unqualified
 * binding. Implementations must define equals and hashCode by their name.
 */
public interface Qualifier {
}
