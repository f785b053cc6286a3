package unnamed;

/** Price terms of an ad: its eCPM and the modifier added to it, both in US dollars. */
public class Holder extends MessageConfig {
    public final double ecpmInUsd;
    public final double ecpmModifierInUsd;

    public Holder(double ecpmInUsd, double ecpmModifierInUsd) {
        this.ecpmInUsd = ecpmInUsd;
        this.ecpmModifierInUsd = ecpmModifierInUsd;
    }
}
