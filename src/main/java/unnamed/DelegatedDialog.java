/*
 * Dialog that passes content views, titles, window feature requests and menu invalidation to a
 * DialogDelegate, which it creates on first use. For some internal fields it casts the delegate to
 * AppCompatDelegateImpl. The constructor turns a zero theme into the theme's dialogTheme
 * attribute, for both the superclass and the delegate, and then runs the delegate's onCreate. Key
 * events go through KeyEventDispatcher with a callback that reaches Dialog's own dispatch. Action
 * mode hooks do nothing, and startActionMode returns null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class DelegatedDialog extends Dialog implements DelegateOwner {

    public DialogDelegate delegate;
    /**
     * Lets KeyEventDispatcher reach the plain Dialog dispatch without re-entering this class's
     * dispatchKeyEvent override.
     */
    public final KeyEventDispatcher.KeyCallback keyCallback = new KeyEventDispatcher.KeyCallback() {
        @Override
        public boolean superDispatchKeyEvent(KeyEvent event) {
            return DelegatedDialog.this.superDispatchKeyEvent(event);
        }
    };


    public DelegatedDialog(Context context, int theme) {
        // Instance code cannot run before the super call, so a static helper resolves the theme
        // there. The lines below repeat the same lookup to set the delegate's theme field.
        super(context, resolveResourceId(context, theme));
        DialogDelegate delegate = getDelegate();
        if (theme == 0) {
            TypedValue out = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes.dialogTheme, out, true);
            theme = out.resourceId;
        }

        ((AppCompatDelegateImpl)delegate).T = theme;
        // There is no saved state at construction, so the delegate is created with null.
        delegate.onCreate(null);
    }

    // Falls back to the theme's dialogTheme attribute when no theme is given
    private static int resolveResourceId(Context context, int theme) {
        if (theme == 0) {
            TypedValue out = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes.dialogTheme, out, true);
            theme = out.resourceId;
        }

        return theme;
    }

    public DialogDelegate getDelegate() {
        // The delegate is created on the first call and reused after that. Every delegating method
        // reaches it through here, so none of them sees a null delegate.
        if (this.delegate == null) {
            this.delegate = DialogDelegate.create(this, this);
        }

        return this.delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().addContentView(view, params);
    }

    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActionModeStarted(ActionModeHost mode) {
    }

    /**
     * Returns whether the delegate accepted featureId as a window feature request.
     */
    public boolean performMenuItem(int featureId) {
        return this.getDelegate().requestWindowFeature(featureId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The delegate is torn down only after the dialog's own dismissal has run.
        this.getDelegate().onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = this.getWindow().getDecorView();
        // The dispatcher gets the decor view and this dialog, and uses keyCallback to reach the
        // superclass dispatch.
        return KeyEventDispatcher.dispatchKeyEvent(this.keyCallback, decorView, this, keyEvent);
    }

    @Override
    public void onActionModeFinished(ActionModeHost mode) {
    }

    @Override
    public <T extends View> T findViewById(int id) {
        AppCompatDelegateImpl impl = (AppCompatDelegateImpl)this.getDelegate();
        // Calls the delegate's z() first, then searches the delegate's e view rather than the
        // dialog window.
        impl.z();
        return impl.e.findViewById(id);
    }

    @Override
    public void invalidateOptionsMenu() {
        this.getDelegate().invalidateOptionsMenu();
    }

    @Override
    public ActionModeHost startActionMode(ActionModeHost.ActionModeCallback callback) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view factory is installed before super.onCreate, and the delegate's onCreate runs
        // after it. Keep this order so the factory is in place before any creation work happens.
        this.getDelegate().installViewFactory();
        super.onCreate(savedInstanceState);
        this.getDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppCompatDelegateImpl impl = (AppCompatDelegateImpl)this.getDelegate();
        // Clears the delegate's Q flag and runs F(). It then switches off show/hide animation on
        // the delegate's toolbar, if it has one.
        impl.Q = false;
        impl.F();
        ToolbarHelper actionBar = impl.h;
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        this.getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        this.getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // A resource title is resolved to its string before it reaches the delegate, which only
        // takes a CharSequence.
        this.getDelegate().setTitle(this.getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.getDelegate().setTitle(title);
    }
}
