package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class SharedElementTransitionImpl {

    /**
     * Adds the view, then walks the newly added tail breadth-first, appending descendants.
     * Duplicate checks only look at entries present before this call. If the view was already
     * there, nothing is added.
     */
    public static void addTransitionTargets(List<View> list, View view) {
        int size = list.size();
        if (!containsView(list, view, size)) {
            list.add(view);
            for (int i = size; i < list.size(); i++) {
                View view2 = list.get(i);
                if (view2 instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view2;
                    int childCount = viewGroup.getChildCount();
                    for (int i2 = 0; i2 < childCount; i2++) {
                        View childAt = viewGroup.getChildAt(i2);
                        if (!containsView(list, childAt, size)) {
                            list.add(childAt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares identity, not equals, over the first i entries only.
     */
    public static boolean containsView(List<View> list, View view, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            if (list.get(i2) == view) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public abstract void addTarget(Object obj, View view);

    public abstract void addTargets(Object obj, ArrayList<View> arrayList);

    public abstract void addTargetsToSharedView(Object obj, View view, ArrayList<View> arrayList);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    public abstract boolean canHandle(Object obj);

    public void captureTransitioningViews(ArrayList<View> arrayList, View view) {
        // A value of 0 is View.VISIBLE, so invisible or gone views and their subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            boolean isTransitionGroup;
            // Before API 21 there is no isTransitionGroup. A group is treated as one unit if it is
            // tagged as such, has a background, or has a transition name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isTransitionGroup = viewGroup.isTransitionGroup();
            } else {
                Boolean bool = (Boolean) viewGroup.getTag(ViewIds2.tag_transition_group);
                isTransitionGroup = bool != null && bool.booleanValue()
                        || viewGroup.getBackground() != null
                        || ExternalAppChecker.getTransitionName(viewGroup) != null;
            }

            // A non-group container contributes its visible children one by one instead of itself.
            if (!isTransitionGroup) {
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    captureTransitioningViews(arrayList, viewGroup.getChildAt(i));
                }
                return;
            }
        }
        arrayList.add(view);
    }

    public abstract Object cloneTransition(Object obj);

    public abstract Object copyTransition(Object obj);

    public void findNamedViews(Map<String, View> map, View view) {
        // Hidden subtrees are not searched. A later view with the same name replaces an earlier
        // one in the map.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String transitionName = ExternalAppChecker.getTransitionName(view);
        if (transitionName != null) {
            map.put(transitionName, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                findNamedViews(map, viewGroup.getChildAt(i));
            }
        }
    }

    public void getBoundsOnScreen(View view, Rect rect) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        // The rectangle is in screen coordinates: the top-left from getLocationOnScreen plus the
        // view's width and height.
        rect.set(i, i2, iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
    }

    public abstract Object mergeTransitionsInSequence(Object transition1, Object transition2, Object transition3);

    public abstract Object mergeTransitionsTogether(Object obj, Object obj2, Object obj3);

    /**
     * The default runs the action at once and ignores the fragment and the signal. Subclasses may
     * defer it.
     */
    public void runOnTransitionStart(Fragment fragment, Object obj, StateHolder2 cancleSignal, Runnable runnable) {
        runnable.run();
    }

    public abstract void scheduleTransitions(Object transition, Object obj, ArrayList<View> arrayList, Object obj2, ArrayList<View> arrayList2, Object obj3, ArrayList<View> arrayList3);

    public abstract void setEpicenterRect(Object obj, Rect rect);

    public abstract void setEpicenterView(Object obj, View view);

    public abstract void setNameOverrides(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract void setTargetsForView(Object obj, View view, ArrayList<View> arrayList);

    public abstract void removeTarget(Object obj, View view);

    public abstract void replaceTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);
}
