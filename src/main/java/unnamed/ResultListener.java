package unnamed;

/**
 * Single callback through which a Cancelable result is delivered.
 */
public interface ResultListener {
  void onResult(Cancelable result);
}
