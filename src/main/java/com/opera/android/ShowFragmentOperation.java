/*
 * An immutable description of how to show a fragment: mode, animations, container, tag, name and
 * back-stack flags. Callers get a Builder from of() on the main thread, which starts from
 * defaults. They change its public fields, then call build, which checks that singleTop and
 * singleTask have the values they depend on and copies the settings into a new operation.
 */
package com.opera.android;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

import unnamed.BaseFragment;
import unnamed.MainThread;
import unnamed.SettingsFragment3;

public class ShowFragmentOperation {
    public final Fragment fragment;
    public final String name;
    public final boolean keepExisting;
    public final boolean clearTop;
    public final String operationName;
    public final boolean addToBackStack;
    public final boolean singleTop;
    public final String tag;
    public final boolean singleTask;
    public final ShowFragmentOperation.Mode mode;
    public final int containerId;
    public final int transition;
    public final int enterAnim;
    public final int exitAnim;
    public final boolean animate;

    /**
     * The parameter order differs from the field order, and build passes arguments by position.
     * Swapping two parameters of the same type, such as the booleans, would still compile.
     */
    public ShowFragmentOperation(Fragment fragment, ShowFragmentOperation.Mode mode, int transition, int enterAnim, int exitAnim, String name, String tag, int containerId, boolean keepExisting, boolean clearTop, boolean addToBackStack, boolean singleTop, boolean singleTask, String operationName, boolean animate) {
        this.fragment = fragment;
        this.mode = mode;
        this.transition = transition;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.name = name;
        this.tag = tag;
        this.containerId = containerId;
        this.keepExisting = keepExisting;
        this.clearTop = clearTop;
        this.addToBackStack = addToBackStack;
        this.singleTop = singleTop;
        this.singleTask = singleTask;
        this.operationName = operationName;
        this.animate = animate;
    }

    public static ShowFragmentOperation.Builder of(BaseFragment fragment) {
        return new ShowFragmentOperation.Builder(fragment);
    }

    public static ShowFragmentOperation.Builder of(Fragment fragment) {
        return new ShowFragmentOperation.Builder(fragment);
    }

    public enum Mode {
        Replace,
        Add
    }

    public static class Builder {
        public final Fragment fragment;
        public String name;
        public boolean keepExisting;
        public boolean clearTop;
        public String operationName;
        public Mode mode;
        public int transition;
        public int enterAnim;
        public int exitAnim;
        public boolean addToBackStack;
        public boolean singleTop;
        public boolean singleTask;
        public String tag;
        public int containerId;
        public boolean animate;
        public boolean allowStateLoss;

        /**
         * The main-thread assertion makes Builder creation, and so of(), legal only on the main
         * thread.
         */
        public Builder(Fragment fragment) {
            MainThread.assertOnMainThread();
            this.mode = Mode.Replace;
            MainThread.assertOnMainThread();
            // transition starts at -1, alongside the default enter and exit animations;
            // setAnimations sets it back to the same value.
            this.transition = -1;
            this.enterAnim = R.anim.fragment_enter;
            this.exitAnim = R.anim.fragment_exit;
            this.addToBackStack = true;
            this.singleTop = false;
            this.singleTask = false;
            this.animate = false;
            this.fragment = fragment;
            // SettingsFragment3 fragments default to the task container and every other fragment
            // to the main container; callers can overwrite containerId afterwards.
            this.containerId = fragment instanceof SettingsFragment3 ? R.id.task_fragment_container : R.id.main_fragment_container;
        }

        public ShowFragmentOperation build() {
            // TextUtils.isEmpty treats null and "" alike. Example: singleTop with no tag throws
            // IllegalArgumentException. If both checks would fail, the singleTop message wins
            // because it is tested first.
            if (this.singleTop && TextUtils.isEmpty(this.tag)) {
                throw new IllegalArgumentException("Operation tag must not be empty when singleTop is used");
            } else if (this.singleTask && TextUtils.isEmpty(this.name)) {
                throw new IllegalArgumentException("Operation name must not be empty when singleTask is used");
            } else {
                return new ShowFragmentOperation(this.fragment, this.mode, this.transition, this.enterAnim, this.exitAnim, this.name, this.tag, this.containerId, this.keepExisting, this.clearTop, this.addToBackStack, this.singleTop, this.singleTask, this.operationName, this.animate);
            }
        }

        /**
         * Returns the builder for chaining and resets transition to -1 along with the new
         * animation resources.
         */
        public ShowFragmentOperation.Builder setAnimations(int enterAnim, int exitAnim) {
            this.transition = -1;
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }
    }
}
