/*
 * Watches text edits and reports whether the user is actively typing. An edit that leaves the text
 * different from what it was before sets interacting to true, cancels any pending reset on the
 * main-thread handler and schedules a new one 1000 ms later; when it runs, the reset sets
 * interacting back to false. InteractingProperty calls the supplied callback only when the flag
 * actually flips, so a burst of keystrokes gives one true and, after a one-second pause, one
 * false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.properties.ReadWriteProperty;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

public final class TextInputTracker implements TextWatcher {
    /**
     * Property metadata passed to the delegate on every write; index 0 is the interacting
     * property.
     */
    public static final KProperty[] $$delegatedProperties = {PropertyReferences.mutableProperty(TextInputTracker.class, "interacting", "getInteracting()Z", 0)};

    public static final Companion Companion = new Companion(null);
    public final ReadWriteProperty interacting;
    public String lastText;
    public final Handler mainHandler;
    public final Function0<Unit> resetTask;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public TextInputTracker(Function1<? super Boolean, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "onInteracting");
        // Bound to the main looper, so the scheduled reset always runs on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Clears the interacting flag once typing has paused
        final class ResetTask extends Lambda implements Function0 {
            public ResetTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                setInteracting(false);
                return Unit.INSTANCE;
            }
        }
        this.resetTask = new ResetTask();
        Boolean valueOf = Boolean.valueOf(false);
        // The flag starts as false, so the first real edit calls the callback with true.
        this.interacting = new InteractingProperty(valueOf, valueOf, function1);
        this.lastText = "";
    }

    public final void setInteracting(boolean interacting) {
        this.interacting.setValue(this, $$delegatedProperties[0], Boolean.valueOf(interacting));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        String str = "";
        // Saves the text as it was before the edit; null is stored as an empty string.
        String charSequence2 = charSequence != null ? charSequence.toString() : null;
        if (charSequence2 == null) {
            charSequence2 = str;
        }
        this.lastText = charSequence2;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text;
        String previous = this.lastText;
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        // The comparison is against the saved pre-edit text, so an edit that leaves the content
        // equal, such as replacing a character with itself, neither reports typing nor extends the
        // timer.
        if (!Intrinsics.areEqual(previous, text)) {
            this.lastText = text;
            setInteracting(true);
            // Passing null removes every pending callback and message on this tracker's own
            // handler, so only the newest reset is left.
            this.mainHandler.removeCallbacksAndMessages(null);
            // For example, edits at 0 ms and 600 ms leave a single reset, which fires at 1600 ms.
            this.mainHandler.postDelayed(new FunctionRunnable(this.resetTask), 1000L);
        }
    }
}
