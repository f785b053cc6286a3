package unnamed;

// Stands in for the Hype messenger SDK's user (a contact on Hype), which no registry serves.
public final class HypeUser {
    public boolean starred;
}
