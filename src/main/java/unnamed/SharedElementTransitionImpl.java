/*
 * Helpers over the view tree for fragment transitions, plus abstract operations that a concrete
 * transition backend implements. addTransitionTargets and containsView flatten a view and its
 * descendants into a target list without repeating views already present.
 * captureTransitioningViews collects the visible leaves or transition groups that should animate,
 * findNamedViews maps transition names to visible views, and getBoundsOnScreen gives a view's
 * screen rectangle.
 */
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
     * The original size marks where new entries start: the loop walks from there while list.size()
     * keeps growing, so descendants are appended level by level. Starting with [A] and adding
     * group G with children c1 and c2 yields [A, G, c1, c2], and the children of c1 and c2 follow.
     * Duplicate checks cover only entries present before the call; if view is already among them,
     * nothing is added, descendants included.
     */
    public static void addTransitionTargets(List<View> list, View view) {
        int size = list.size();
        if (!containsView(list, view, size)) {
            list.add(view);
            for (int i = size; i < list.size(); i++) {
                View current = list.get(i);
                if (current instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) current;
                    int childCount = viewGroup.getChildCount();
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        View childAt = viewGroup.getChildAt(childIndex);
                        if (!containsView(list, childAt, size)) {
                            list.add(childAt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares identity, not equals, over the first count entries only.
     */
    public static boolean containsView(List<View> list, View view, int count) {
        for (int index = 0; index < count; index++) {
            if (list.get(index) == view) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public abstract void addTarget(Object transitionObject, View view);

    public abstract void addTargets(Object overAllTransitionObject, ArrayList<View> arrayList);

    public abstract void addTargetsToSharedView(Object transitionObject, View view, ArrayList<View> arrayList);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object transitionObject);

    public abstract boolean canHandle(Object transition);

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree. A ViewGroup that is not
     * a transition group is descended into but not added itself, while a transition group or any
     * plain view is added as one entry.
     */
    public void captureTransitioningViews(ArrayList<View> arrayList, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            boolean isTransitionGroup;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isTransitionGroup = viewGroup.isTransitionGroup();
            } else {
                // Before Lollipop, a group counts as a transition group if it is tagged so, has a
                // background, or has a transition name.
                Boolean bool = (Boolean) viewGroup.getTag(ViewIds2.tag_transition_group);
                isTransitionGroup = bool != null && bool.booleanValue()
                        || viewGroup.getBackground() != null
                        || ExternalAppChecker.getTransitionName(viewGroup) != null;
            }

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

    public abstract Object cloneTransition(Object transition);

    public abstract Object copyTransition(Object transition);

    public void findNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String transitionName = ExternalAppChecker.getTransitionName(view);
        if (transitionName != null) {
            // Visiting is depth-first, so when two visible views share a name, the one visited
            // later replaces the earlier entry.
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

    /**
     * A view at screen position (10, 20) measuring 100 by 50 gives the rect left 10, top 20, right
     * 110, bottom 70.
     */
    public void getBoundsOnScreen(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        rect.set(x, y, location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public abstract Object mergeTransitionsInSequence(Object transition1, Object transition2, Object transition3);

    public abstract Object mergeTransitionsTogether(Object transition1, Object transition2, Object transition3);

    /**
     * The default runs the runnable at once on the calling thread and does not use the fragment,
     * the transition or the StateHolder2 argument.
     */
    public void runOnTransitionStart(Fragment fragment, Object transition, StateHolder2 cancleSignal, Runnable runnable) {
        runnable.run();
    }

    public abstract void scheduleTransitions(Object transition, Object enterTransition, ArrayList<View> enterTransitionViewArrayList, Object exitTransition, ArrayList<View> exitTransitionViewArrayList, Object sharedElementTransition, ArrayList<View> sharedElementViewArrayList);

    public abstract void setEpicenterRect(Object transitionObject, Rect epicenterRect);

    public abstract void setEpicenterView(Object transitionObject, View view);

    public abstract void setNameOverrides(Object transitionObject, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract void setTargetsForView(Object transitionObject, View view, ArrayList<View> showViewArrayList);

    public abstract void removeTarget(Object transitionObject, View view);

    public abstract void replaceTargets(Object overAllTransitionObject, ArrayList<View> enterTransitionViewArrayList, ArrayList<View> sharedElementOrExitViewArrayList);
}
