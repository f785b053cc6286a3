/*
 * Forwards the outcome of a font request to one TypefaceResultCallback unless cancelled is set. A
 * failed load is treated as success with the fallback typeface given to the constructor.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceLoadCallback extends FontCallback {
  public boolean cancelled;
  public final TypefaceResultCallback callback;
  public final Typeface typeface;

  public TypefaceLoadCallback(TypefaceResultCallback callback, Typeface typeface) {
    this.typeface = typeface;
    this.callback = callback;
  }

  @Override
  public void onFontRetrievalFailed(final int reason) {
    // The failure reason is ignored, and the caller gets the constructor's fallback typeface as if
    // loading had worked.
    if (!this.cancelled) {
      this.callback.onTypefaceLoaded(typeface);
    }
  }

  @Override
  public void onFontRetrieved(final Typeface typeface, final boolean synchronous) {
    if (!this.cancelled) {
      // The parameter hides the field, so this passes the newly retrieved typeface, not the
      // fallback.
      this.callback.onTypefaceLoaded(typeface);
    }
  }

  public interface TypefaceResultCallback {
    public void onTypefaceLoaded(Typeface tf);
  }
}
