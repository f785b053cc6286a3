package unnamed;

public class ItemDetails {
}
