package unnamed;

public abstract class TransportFactory {

  public abstract ExpiringItem create(AdRequest2 adRequest2, String adPlacement,
        int startMode);

}
