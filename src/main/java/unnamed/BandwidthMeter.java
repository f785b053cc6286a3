package unnamed;

/** Estimates the bandwidth that media loads get; the player's internal side consults it. */
public interface BandwidthMeter {
}
