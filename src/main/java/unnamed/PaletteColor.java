package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

import com.opera.mini.pro.R;

public enum PaletteColor {

  BLUE(R.id.color_blue, R.color.md_blue_700),
  ORANGE(R.id.color_orange, R.color.md_orange_700),
  PINK(R.id.color_pink, R.color.md_pink_700),
  GREEN(R.id.color_green, R.color.md_green_700),
  PURPLE(R.id.color_purple, R.color.md_purple_700),
  WHITE(R.id.color_white, R.color.md_white_1000),
  BLACK(R.id.color_black, R.color.md_black_1000);

  public static final Companion Companion = new Companion();

  /**
   * viewId is the id of the colour's button in the editor's sidebar; colorAttr is the colour
   * resource paired with it.
   */
  public final int viewId;
  public final int colorAttr;

  PaletteColor(int viewId, int colorAttr) {
    this.viewId = viewId;
    this.colorAttr = colorAttr;
  }

  /**
   * Only colorAttr is resolved here; viewId is never read by this method.
   */
  public final int getColor(Context context) {
    return ContextCompat.getColor(context, this.colorAttr);
  }

  public static final class Companion {
  }
}
