/*
 * Applies new dimensions to an image editor. The size is stored in the editor's model, and then
 * every direct child view tagged with a TextBox under hype_ie_text_tag lays itself out again
 * against the same dimensions.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import com.opera.hype.image.editor.EditImage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditImageDimensAction extends Lambda implements Function1 {
    public final EditImage editImage;

    public EditImageDimensAction(EditImage image) {
        super(1);
        this.editImage = image;
    }

    @Override
    public Object invoke(Object argument) {
        Dimensions dimens = (Dimensions) argument;
        this.editImage.getModel().size.set(dimens.size);
        Iterator<View> children = ViewGroupKt.iterator(this.editImage);

        View view;
        while (children.hasNext()) {
            view = children.next();

            Object tag = view.getTag(ViewIds3.hype_ie_text_tag);

            // Children with no tag, or with a tag of another type, are skipped.
            TextBox textBox = tag instanceof TextBox ? (TextBox) tag : null;
            if (null == textBox)
                continue;

            textBox.updateLayout(dimens);
        }

        // Returns Unit because the Kotlin Function1 contract needs a value.
        return Unit.INSTANCE;
    }
}
