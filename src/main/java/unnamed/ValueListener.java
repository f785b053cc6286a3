package unnamed;

public interface ValueListener {

  void onValueChanged(int value);
}
