/*
 * Wraps another KeyListener so EmojiCompat gets the first look at key-down events. Every other
 * KeyListener method forwards straight to the wrapped listener with the same arguments and returns
 * its result. When EmojiCompat handles a key-down, the wrapper returns true so the event counts as
 * handled.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * Lets EmojiCompat intercept key presses and delegates everything else to the wrapped listener
 * unchanged.
 */
public final class KeyListenerWrapper implements KeyListener {
    /**
     * Set once in the constructor. Every call ends here unless EmojiCompat consumes a key-down.
     */
    public final KeyListener delegate;

    public KeyListenerWrapper(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override
    public void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // The delegate sees the key-down only if EmojiCompat did not consume it.
        return EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent) || this.delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override
    public boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }
}
