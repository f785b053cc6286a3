package unnamed;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import java.util.regex.Pattern;

/**
 * Follows what the input method composes in a text field, so that inline completion is offered
 * only while the user types a new word at the end of the text. Text that the app writes itself is
 * written with {@link #muted} set and is not taken for typing.
 */
public class InputDelegateImpl implements InputDelegate {
    /** Composed text that may get an inline completion: one word, no white space. */
    public static final Pattern PATTERN = Pattern.compile("\\S+");

    /** Mode 0: the input method composes new text; 1: it recomposes text that was already there. */
    public int mode;
    public boolean composing;
    public boolean muted;
    public final Composition input = new Composition();
    public final View view;

    public InputDelegateImpl(View view) {
        this.view = view;
    }

    @Override
    public InputConnection wrap(InputConnection target, EditorInfo outAttrs) {
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                onComposing(text);
                return super.setComposingText(text, newCursorPosition);
            }

            @Override
            public boolean setComposingRegion(int start, int end) {
                if (!muted) {
                    mode = 1;
                }
                return super.setComposingRegion(start, end);
            }

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                onFinished();
                return super.commitText(text, newCursorPosition);
            }

            @Override
            public boolean finishComposingText() {
                onFinished();
                return super.finishComposingText();
            }
        };
    }

    public final void onComposing(CharSequence text) {
        if (muted) {
            return;
        }
        composing = true;
        input.text = text == null ? "" : text;
        input.active = true;
    }

    public final void onFinished() {
        if (muted) {
            return;
        }
        composing = false;
        mode = 0;
        input.active = false;
    }

    /** The text that the input method is composing now. */
    public static final class Composition {
        public CharSequence text = "";
        public boolean active;

        public boolean isActive() {
            return active;
        }
    }
}
