/*
 * Adapts androidx Transition objects to the SharedElementTransitionImpl operations. Every
 * transition arrives as Object and is cast to Transition, or to TransitionSet for setNameOverrides
 * and addTargetsToSharedView, and canHandle reports whether an object qualifies. Target edits walk
 * down through TransitionSets to their leaf transitions. addTargets fills only leaves that have no
 * targets of any kind, and replaceTargets swaps one view list for another only on leaves whose
 * targets match the old list exactly. scheduleTransitions delays that swapping until the overall
 * transition starts, and setTargetsForView changes view visibility when a transition ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class FragmentTransitionImpl extends SharedElementTransitionImpl {

    @Override
    public boolean canHandle(Object transition) {
        // Only androidx Transition instances, TransitionSet included, qualify; the casts in the
        // other methods assume this check has passed.
        return transition instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        Object transitionClone = null;
        if (transition != null) {
            transitionClone = ((Transition) transition).clone();
        }
        return transitionClone;
    }

    @Override
    public Object copyTransition(Object transition) {
        if (transition == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }

    /**
     * Combines the first two transitions in a set with ordering 1, then wraps the result
     * together with the third transition when one is given.
     */
    @Override
    public Object mergeTransitionsInSequence(Object transition1, Object transition2,
            Object transition3) {
        Transition transition = (Transition) transition1;
        Transition transition5 = (Transition) transition2;
        Transition transition4 = (Transition) transition3;
        // Both non-null gives a sequential set of the two. If only the first is present it is
        // kept, if only the second it is used, and if all three are null the result is null.
        if (transition != null && transition5 != null) {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(transition);
            transitionSet.addTransition(transition5);
            transitionSet.setOrdering(1);
            transition = transitionSet;
        } else if (transition == null) {
            transition = transition5;
        }
        if (transition4 != null) {
            // A fresh set with default ordering, so the combined first part and the third
            // transition run together.
            TransitionSet transitionSet2 = new TransitionSet();
            if (transition != null) {
                transitionSet2.addTransition(transition);
            }
            transitionSet2.addTransition(transition4);
            return transitionSet2;
        }

        return transition;
    }

    @Override
    public Object mergeTransitionsTogether(Object transition1, Object transition2,
            Object transition3) {
        // Always returns a set, empty when all three are null.
        TransitionSet transitionSet = new TransitionSet();
        Transition transition;
        if (transition1 != null) {
            transition = (Transition) transition1;
            transitionSet.addTransition(transition);
        }
        if (transition2 != null) {
            transition = (Transition) transition2;
            transitionSet.addTransition(transition);
        }
        if (transition3 != null) {
            transition = (Transition) transition3;
            transitionSet.addTransition(transition);
        }
        return transitionSet;
    }

    @Override
    public void setNameOverrides(Object transitionObject, ArrayList<View> sharedElementsOut,
            ArrayList<View> sharedElementsIn) {
        // The cast requires a TransitionSet. The set's own targets become exactly the incoming
        // elements, and its leaf transitions swap outgoing views for incoming ones.
        Transition transition = (TransitionSet) transitionObject;
        if (transition != null) {
            transition.getTargets().clear();
            transition.getTargets().addAll(sharedElementsIn);
            replaceTargets(transition, sharedElementsOut, sharedElementsIn);
        }
    }

    @Override
    public void addTargetsToSharedView(Object transitionObject, View view,
            ArrayList<View> sharedViews) {
        Transition transition = (TransitionSet) transitionObject;
        // The set's target list is cleared and rebuilt from sharedViews. view is then added both
        // to it and to the caller's sharedViews list, and that enlarged list is pushed into child
        // transitions that have no targets yet.
        List<View> transitionList = transition.getTargets();
        transitionList.clear();
        int transitionSize = sharedViews.size();
        for (int i = 0; i < transitionSize; i++) {
            addTransitionTargets(transitionList, sharedViews.get(i));
        }
        transitionList.add(view);
        sharedViews.add(view);
        addTargets(transition, sharedViews);
    }

    @Override
    public void scheduleTransitions(final Object overallTransitionObject,
            final Object enterTransition, final ArrayList<View> enterTransitionViewArrayList,
            final Object exitTransition, final ArrayList<View> exitTransitionViewArrayList,
            final Object sharedElementTransition,
            final ArrayList<View> sharedElementViewArrayList) {
        final Transition overallTransition = (Transition) overallTransitionObject;
        // Registered on the overall transition; the listener removes itself at the end so it runs
        // only once.
        overallTransition.addListener(new SimpleListener() {

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                // A null replacement list removes the given views from each transition whose
                // targets match them, without adding any.
                if (enterTransition != null) {
                    replaceTargets(enterTransition, enterTransitionViewArrayList, null);
                }
                if (exitTransition != null) {
                    replaceTargets(exitTransition, exitTransitionViewArrayList, null);
                }
                if (sharedElementTransition != null) {
                    replaceTargets(sharedElementTransition,
                            sharedElementViewArrayList,null);
                }
            }
        });
    }

    @Override
    public void replaceTargets(Object overAllTransitionObject,
            ArrayList<View> enterTransitionViewArrayList,
            ArrayList<View> sharedElementOrExitViewArrayList) {
        Transition transition = (Transition) overAllTransitionObject;
        // Sets are walked recursively, so nested sets are reached too.
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int i = 0;
            int transitionCount = transitionSet.getTransitionCount();
            while(i < transitionCount){
                replaceTargets(
                        transitionSet.getTransitionAt(i),
                        enterTransitionViewArrayList,
                        sharedElementOrExitViewArrayList
                );
                i++;
            }
        } else if (!hasMissingTargets(transition)) {
            List<View> transitionList = transition.getTargets();
            // Both size and contents must match: targets A,B match the list B,A but not A,B,C. The
            // replacement views are added first, then the old ones are removed from the end of the
            // list backward.
            if (transitionList.size() == enterTransitionViewArrayList.size()
                    && transitionList.containsAll(enterTransitionViewArrayList)) {
                int size;
                if (sharedElementOrExitViewArrayList == null) {
                    size = 0;
                } else {
                    size = sharedElementOrExitViewArrayList.size();
                }
                for (int i = 0; i < size; i++) {
                    transition.addTarget(sharedElementOrExitViewArrayList.get(i));
                }
                for (size = enterTransitionViewArrayList.size() - 1; size >= 0; size--) {
                    transition.removeTarget(enterTransitionViewArrayList.get(size));
                }
            }
        }

    }

    @Override
    public void addTargets(Object overAllTransitionObject, ArrayList<View> views) {
        Transition transition = (Transition) overAllTransitionObject;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                addTargets(transitionSet.getTransitionAt(i), views);
            }
        } else if (!hasMissingTargets(transition) && isNullOrEmpty(transition.getTargets())) {
            int size = views.size();
            for(int i = 0; i < size; ++i) {
                transition.addTarget(views.get(i));
            }
        }
    }

    @Override
    public void setTargetsForView(Object transitionObject, final View leavingFragment,
            final ArrayList<View> showViewArrayList) {
        ((Transition) transitionObject).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                leavingFragment.setVisibility(View.GONE);
                int showViewListSize = showViewArrayList.size();
                for(int i = 0; i < showViewListSize; ++i) {
                    showViewArrayList.get(i).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public void setEpicenterRect(Object transitionObject, Rect epicenterRect) {
        // A null transition is ignored. The callback returns the caller's Rect object itself, so
        // later changes to it are seen.
        if (transitionObject != null) {
            ((Transition) transitionObject).setEpicenterCallback(
                    new Transition.EpicenterCallback() {
                        @Override
                        public Rect onGetEpicenter(Transition transition) {
                            return epicenterRect;
                        }
                    });
        }
    }

    @Override
    public void addTarget(Object transitionObject, View view) {
        if (transitionObject != null) {
            ((Transition)transitionObject).addTarget(view);
        }
    }

    @Override
    public void removeTarget(Object transitionObject, View view) {
        if (transitionObject != null) {
            ((Transition)transitionObject).removeTarget(view);
        }
    }

    @Override
    public void beginDelayedTransition(ViewGroup viewGroup, Object transitionObject) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) transitionObject);
    }

    @Override
    public void setEpicenterView(Object transitionObject, View view) {
        // A null view leaves the epicenter unchanged. The view's bounds are captured once here,
        // not when the transition runs.
        if (view != null) {
            Transition transition = (Transition) transitionObject;
            final Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter;
                }
            });
        }
    }

    /**
     * True when any of target ids, names or types is non-empty, that is, when the transition
     * targets something other than a plain list of views.
     */
    public static boolean hasMissingTargets(Transition transition){
        return ! (isNullOrEmpty(transition.getTargetIds())
                && isNullOrEmpty(transition.getTargetNames())
                && isNullOrEmpty(transition.getTargetTypes()));
    }
}
