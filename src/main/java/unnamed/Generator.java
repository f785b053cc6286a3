/*
 * Holds a Galois field and a list of polynomials over it, seeded with the constant polynomial 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Generator
{
    public final GaloisField field;
    public final List<Polynomial> terms;
    
    public Generator(final GaloisField field) {
        this.field = field;
        (this.terms = new ArrayList<Polynomial>()).add(new Polynomial(field, new int[] { 1 }));
    }
}
