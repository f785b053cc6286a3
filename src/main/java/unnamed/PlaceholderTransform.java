package unnamed;

import androidx.arch.core.util.Function;

/**
 * Replaces the value of the LiveData with the provided
 * placeholder value when the value of the original live data
 * is null or empty.
 */
public final class PlaceholderTransform implements Function {

  public final String placeholder;

  public PlaceholderTransform(String placeholder) {
    this.placeholder = placeholder;
  }

  @Override
  public final Object apply(Object input) {
    CharSequence value = (String) input;
    // Null and zero-length values give the placeholder; anything else, even only spaces, is
    // returned unchanged.
    return value == null || value.length() == 0 ? placeholder : value;
  }

}
