package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding runtime's ViewDataBinding (the served runtime, 9.0.0, lacks the
 * shrunk b(…) that the first commit's bindings call): the base of the generated bindings. It finds
 * the bound views of a layout and runs a binding's pending work; observable fields and binding
 * adapters are not supported.
 */
public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";

    public final Object mBindingComponent;
    public final View mRoot;
    public final WeakListener[] mLocalFieldObservers;
    private boolean mPendingRebind;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
        this.mLocalFieldObservers = new WeakListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    /** Writes the bound values into the views. */
    protected abstract void executeBindings();

    /** Whether some bound value changed since the last executeBindings. */
    public abstract boolean hasPendingBindings();

    /** Sets the variable of the given id; false when the binding has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Tells the observers of the binding that a variable changed; none can register here. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        mPendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings once, on the root's thread, however often it is asked. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        if (mRoot != null) {
            mRoot.post(this::executePendingBindings);
        }
    }

    /** Short name of checkAndCastToBindingComponent that some callers use. */
    public static <T> T b(T component) {
        return component;
    }

    /** Casts the component that generated code hands around to the binding component. */
    public static Object checkAndCastToBindingComponent(Object component) {
        return component;
    }

    /**
     * Finds the views of a layout that the binding holds: slot 0 is the root, a view tagged
     * "binding_N" goes to slot N, and a view whose id viewsWithIds maps goes to the mapped slot.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        if (numBindings > 0) {
            bindings[0] = root;
        }
        collect(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            try {
                int index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
                if (index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
            } catch (NumberFormatException ignored) {
                // Not a binding tag after all.
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** What a binding keeps for one observed local field. */
    public static class WeakListener {
        public Object mTarget;
    }
}
