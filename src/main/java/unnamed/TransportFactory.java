package unnamed;

/**
 * Abstract factory making an ExpiringItem from a placement, a name and a start mode.
 */
public abstract class TransportFactory {

  public abstract ExpiringItem create(AdPlacement adRequest2, String adPlacement,
        int startMode);

}
