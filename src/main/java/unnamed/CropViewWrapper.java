/*
 * Holds a UCropView so it can be handed on wherever an ic9 is expected.
 */
package unnamed;

import com.yalantis.ucrop.view.UCropView;

public class CropViewWrapper implements ic9 {
    public final UCropView view;

    public CropViewWrapper(UCropView uCropView) {
        view = uCropView;
    }
}
