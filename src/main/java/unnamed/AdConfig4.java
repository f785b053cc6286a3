package unnamed;

import com.google.android.gms.internal.ads.zzze;

/**
 * Holds three flags, copied once when the object is built.
 */
public final class AdConfig4 {

    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;

    /** Creates a new {@link AdConfig4} from the flags of the given options. */
    public AdConfig4(zzze configAdapter) {
        this.flagOne = configAdapter.a;
        this.flagTwo = configAdapter.b;
        this.flagThree = configAdapter.c;
    }

}
