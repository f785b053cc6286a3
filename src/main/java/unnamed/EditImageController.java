/*
 * Reads the EditImage view's dimensions into one reused Dimensions object and hands it to a
 * callback. update returns false without calling back when reading fails. post runs update from
 * the view's message queue. The updating flag is checked so that update is not entered again from
 * inside a callback.
 */
package unnamed;

import com.opera.hype.image.editor.EditImage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditImageController
{

    public final EditImage view;
    public boolean updating;
    public final Dimensions dimensions;

    public EditImageController(EditImage view)
    {
        this.view = view;
        // The same object goes to every callback, so its values change on the next update.
        dimensions = new Dimensions(null, null, 0.0F, 7);
    }

    public final boolean update(Function1<? super Dimensions, Unit> cb)
    {
        // Fails the check if update is called while a callback is still running.
        Logger2.check(Logger2.INSTANCE, !updating, null, null, 6);
        if (!dimensions.readFrom(view))
        {
            return false;
        } else
        {
            updating = true;
            cb.invoke(dimensions);
            Logger2.check(Logger2.INSTANCE, updating, null, null, 6);
            updating = false;
            return true;
        }
    }

    /**
     * Runs the action with the dimensions once the view has handled its pending layout.
     */
    public final void post(final Function1 action)
    {
        view.post(() -> update(dimens -> {
            action.invoke(dimens);
            return Unit.INSTANCE;
        }));
    }
}
