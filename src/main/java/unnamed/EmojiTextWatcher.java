/*
 * Hooks emoji processing into an EditText's text changes. onTextChanged acts only on insertions
 * into Spannable text. Depending on EmojiCompatCore's load state, it then either processes the new
 * range at once or registers an init callback that holds the EditText weakly. Registration runs
 * under the core's write lock and either posts the callback straight to the main handler or queues
 * it in the core's initCallbacks list.
 */
package unnamed;

import androidx.core.util.Preconditions;

import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;


import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText mEditText;
    public EmojiCompatCore.InitCallback mInitCallback;
    public int mMaxEmojiCount = Integer.MAX_VALUE;
    public int mEmojiReplaceStrategy = 0;

    public static class WeakEditTextCallback extends EmojiCompatCore.InitCallback {
        /**
         * A weak reference, so a pending callback does not keep the EditText reachable.
         */
        public final Reference<EditText> mEditTextRef;

        public WeakEditTextCallback(EditText editText) {
            this.mEditTextRef = new WeakReference<>(editText);
        }
    }

    public EmojiTextWatcher(EditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.mEditText.isInEditMode()) {
            return;
        }
        // Skips edits that remove more characters than they add, such as replacing 3 characters
        // with 1, and text that is not Spannable, because process is given the text as a
        // Spannable.
        if (before > count || !(charSequence instanceof Spannable)) {
            return;
        }
        int loadState = EmojiCompatCore.get().getLoadState();
        // State 1 processes the inserted range from start to start + count with the configured
        // limits. States 0 and 3 fall through to register the init callback, and any other state
        // does nothing.
        if (loadState != 0) {
            if (loadState == 1) {
                EmojiCompatCore.get().process((Spannable) charSequence, start, start + count, this.mMaxEmojiCount, this.mEmojiReplaceStrategy);
                return;
            } else if (loadState != 3) {
                return;
            }
        }
        EmojiCompatCore emojiCompat = EmojiCompatCore.get();
        // The callback is created once and reused across edits, so later registrations pass the
        // same object.
        if (this.mInitCallback == null) {
            this.mInitCallback = new WeakEditTextCallback(this.mEditText);
        }
        EmojiCompatCore.InitCallback callback = this.mInitCallback;
        emojiCompat.getClass();
        Preconditions.checkNotNull(callback, "initCallback cannot be null");
        // Holding the write lock keeps the state read and the list update together, so the state
        // cannot change between them.
        emojiCompat.lock.writeLock().lock();
        try {
            int state = emojiCompat.loadState;
            // For state 1 or 2, the callback is posted to the main handler right away with that
            // state; otherwise it waits in initCallbacks.
            if (state == 1 || state == 2) {
                Handler handler = emojiCompat.mainHandler;
                EmojiCompatCore.InitCallback[] callbacks = new EmojiCompatCore.InitCallback[1];
                Preconditions.checkNotNull(callback, "initCallback cannot be null");
                callbacks[0] = callback;
                handler.post(new EmojiCompatCore.ListenerDispatcher(Arrays.asList(callbacks), state, null));
            } else {
                emojiCompat.initCallbacks.add(callback);
            }
        } finally {
            emojiCompat.lock.writeLock().unlock();
        }
    }
}
