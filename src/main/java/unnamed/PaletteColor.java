package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

public enum PaletteColor {

  BLUE(ColorNames.color_blue, MaterialColors.md_blue_700),
  ORANGE(ColorNames.color_orange, MaterialColors.md_orange_700),
  PINK(ColorNames.color_pink, MaterialColors.md_pink_700),
  GREEN(ColorNames.color_green, MaterialColors.md_green_700),
  PURPLE(ColorNames.color_purple, MaterialColors.md_purple_700),
  WHITE(ColorNames.color_white, MaterialColors.md_white_1000),
  BLACK(ColorNames.color_black, MaterialColors.md_black_1000);

  public static final Companion Companion = new Companion();

  /**
   * colorRes holds the ColorNames entry; shadeRes holds the MaterialColors shade paired with it.
   */
  public final int colorRes;
  public final int shadeRes;

  PaletteColor(int colorRes, int shadeRes) {
    this.colorRes = colorRes;
    this.shadeRes = shadeRes;
  }

  /**
   * Only shadeRes is resolved here; colorRes is never read by this method.
   */
  public final int getColor(Context context) {
    return ContextCompat.getColor(context, this.shadeRes);
  }

  public static final class Companion {
  }
}
