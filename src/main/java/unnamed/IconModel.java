package unnamed;

import android.content.Context;

/**
 * The colour an icon is drawn in for a name (a site or device name): the same name always gets
 * the same colour of the palette, different names spread over it.
 */
public class IconModel {
    public static final int[] PALETTE = {
            0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFF8E24AA,
            0xFFF4511E, 0xFF00897B, 0xFF3949AB, 0xFF6D4C41,
    };

    public final int primaryColor;

    public IconModel(Context context, String name) {
        int hash = name == null ? 0 : name.hashCode();
        this.primaryColor = PALETTE[Math.floorMod(hash, PALETTE.length)];
    }
}
