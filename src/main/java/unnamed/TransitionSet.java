/*
 * Groups child transitions and runs them either all at once or one after another. Setters store a
 * value on the set, mark it in flags and push it to current children, so addTransition can replay
 * the same settings onto children added later. start attaches a ChildCounter to every child so the
 * set reports start once and end only after each child has ended. In sequential mode, one-shot
 * listeners chain each child's end to the next child's start. The set's own start delay is handed
 * to children only in createAnimators.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet extends Transition {
    /**
     * Children still running in the current run; set in start and counted down by ChildCounter.
     */
    public int childCount;
    /**
     * True for ordering 0 (all children together), false for ordering 1 (sequential).
     */
    public boolean playTogether;
    /**
     * Ensures notifyStart fires once per run even though every child reports its own start.
     */
    public boolean started;
    public ArrayList<Transition> transitions;
    // bit 1: interpolator, 2: propagation, 4: path motion, 8: epicenter callback
    public int flags;

    @Override // unnamed.Transition
    public Transition addListener(TransitionListener transitionListener) {
        super.addListener(transitionListener);
        return this;
    }

    @Override // unnamed.Transition
    public Transition addTarget(View view) {
        for (int i = 0; i < this.transitions.size(); i++) {
            this.transitions.get(i).addTarget(view);
        }
        this.targets.add(view);
        return this;
    }

    @Override // unnamed.Transition
    public Transition removeTarget(View view) {
        for (int i = 0; i < this.transitions.size(); i++) {
            this.transitions.get(i).removeTarget(view);
        }
        this.targets.remove(view);
        return this;
    }

    @Override // unnamed.Transition
    public Transition removeListener(TransitionListener transitionListener) {
        super.removeListener(transitionListener);
        return this;
    }

    @Override // unnamed.Transition
    public void pauseTarget(View view) {
        super.pauseTarget(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            this.transitions.get(i).pauseTarget(view);
        }
    }

    @Override // unnamed.Transition
    public void resumeTarget(View view) {
        super.resumeTarget(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            this.transitions.get(i).resumeTarget(view);
        }
    }

    @Override // unnamed.Transition
    public void cancel() {
        super.cancel();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            this.transitions.get(i).cancel();
        }
    }

    @Override // unnamed.Transition
    public void captureStartValues(TransitionValues transitionValues) {
        // A child captures only if both the set and that child accept the view, and each child
        // that captured is recorded in targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            Iterator<Transition> it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition next = it.next();
                if (next.isValidTarget(transitionValues.view)) {
                    next.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(next);
                }
            }
        }
    }

    @Override // unnamed.Transition
    public void captureValues(TransitionValues transitionValues) {
        // Unlike start and end capture, no target check is done here.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            this.transitions.get(i).captureValues(transitionValues);
        }
    }

    @Override // unnamed.Transition
    public void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            Iterator<Transition> it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition next = it.next();
                if (next.isValidTarget(transitionValues.view)) {
                    next.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(next);
                }
            }
        }
    }

    public TransitionSet() {
        this.transitions = new ArrayList<>();
        this.playTogether = true;
        this.started = false;
        this.flags = 0;
    }

    /**
     * Reparents the child and replays the set's settings onto it. Duration is copied only when
     * non-negative, and each flagged setting only once its setter has been called. For example,
     * after setInterpolator sets bit 1, a child added later receives the same interpolator.
     */
    public TransitionSet addTransition(Transition transition) {
        this.transitions.add(transition);
        transition.parent = this;
        if (this.duration >= 0) {
            transition.setDuration(this.duration);
        }
        if ((this.flags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.flags & 2) != 0) {
            transition.setPropagation(this.propagation);
        }
        if ((this.flags & 4) != 0) {
            // Bit 4 replays the stored path motion through setEpicenterCallback.
            transition.setEpicenterCallback(this.pathMotion);
        }
        if ((this.flags & 8) != 0) {
            // Bit 8 replays the stored epicenterCallback through setListener.
            transition.setListener(this.epicenterCallback);
        }
        return this;
    }

    public Transition getTransitionAt(int i) {
        // An out-of-range index returns null instead of throwing.
        if (i >= 0 && i < this.transitions.size()) {
            return this.transitions.get(i);
        }
        return null;
    }

    @Override // unnamed.Transition
    public Transition setDuration(long j) {
        applyDuration(j);
        return this;
    }

    /**
     * A negative duration is stored on the set but not pushed to children. The null check lets
     * this run even when transitions is unset.
     */
    public TransitionSet applyDuration(long j) {
        this.duration = j;
        if (this.duration >= 0 && this.transitions != null) {
            int size = this.transitions.size();
            for (int i = 0; i < size; i++) {
                this.transitions.get(i).setDuration(j);
            }
        }
        return this;
    }

    @Override // unnamed.Transition
    public Transition setInterpolator(TimeInterpolator timeInterpolator) {
        applyInterpolator(timeInterpolator);
        return this;
    }

    public TransitionSet applyInterpolator(TimeInterpolator timeInterpolator) {
        // The flag is set even for a null interpolator, so later children also receive null.
        this.flags |= 1;
        if (this.transitions != null) {
            int size = this.transitions.size();
            for (int i = 0; i < size; i++) {
                this.transitions.get(i).setInterpolator(timeInterpolator);
            }
        }
        this.interpolator = timeInterpolator;
        return this;
    }

    @Override // unnamed.Transition
    public void setEpicenterCallback(PathMotion pathMotion) {
        // A null argument stores the default path motion on the set, but children are given the
        // original null.
        if (pathMotion == null) {
            this.pathMotion = Transition.DEFAULT_PATH_MOTION;
        } else {
            this.pathMotion = pathMotion;
        }
        this.flags |= 4;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); i++) {
                this.transitions.get(i).setEpicenterCallback(pathMotion);
            }
        }
    }

    @Override // unnamed.Transition
    public void setListener(TransitionEpicenterCallback transitionEpicenterCallback) {
        this.epicenterCallback = transitionEpicenterCallback;
        this.flags |= 8;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            this.transitions.get(i).setListener(transitionEpicenterCallback);
        }
    }

    @Override // unnamed.Transition
    public void setPropagation(TransitionPropagation transitionPropagation) {
        this.propagation = transitionPropagation;
        this.flags |= 2;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            this.transitions.get(i).setPropagation(transitionPropagation);
        }
    }

    /**
     * Only the set's own delay changes here; createAnimators later adds it to the children.
     */
    @Override // unnamed.Transition
    public Transition setStartDelay(long j) {
        this.startDelay = j;
        return this;
    }

    @Override // unnamed.Transition
    public String describe(String indent) {
        String describe = super.describe(indent);
        for (int i = 0; i < this.transitions.size(); i++) {
            // Each nesting level adds two spaces of indent, with one child per line.
            describe = StringUtils.concatTwo(describe, "\n").append(this.transitions.get(i).describe(indent + "  ")).toString();
        }
        return describe;
    }

    @Override // unnamed.Transition
    public Transition clone() {
        // Children are cloned and reparented to the copy, so the copy and the original do not
        // share child transitions.
        TransitionSet copy = (TransitionSet) super.clone();
        copy.transitions = new ArrayList<>();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition child = this.transitions.get(i).clone();
            copy.transitions.add(child);
            child.parent = copy;
        }
        return copy;
    }

    public TransitionSet setOrdering(int i) {
        switch (i) {
            case 0:
                this.playTogether = true;
                break;
            case 1:
                this.playTogether = false;
                break;
            default:
                // Any value other than 0 or 1 is rejected.
                throw new AndroidRuntimeException(StringUtils.concatInt("Invalid parameter for TransitionSet ordering: ", i));
        }
        return this;
    }

    @Override // unnamed.Transition
    public void createAnimators(ViewGroup viewGroup, TransitionValuesMap transitionValuesMap, TransitionValuesMap transitionValuesMap2, ArrayList<TransitionValues> arrayList, ArrayList<TransitionValues> arrayList2) {
        long j = this.startDelay;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition transition = this.transitions.get(i);
            // With the set delay at 100 and a child's delay at 50, playing together gives every
            // child 150. Sequential ordering gives only the first child 150, because the later
            // children start when their predecessor ends.
            if (j > 0 && (this.playTogether || i == 0)) {
                if (transition.startDelay > 0) {
                    transition.setStartDelay(transition.startDelay + j);
                } else {
                    transition.setStartDelay(j);
                }
            }
            transition.createAnimators(viewGroup, transitionValuesMap, transitionValuesMap2, arrayList, arrayList2);
        }
    }

    /**
     * Shared by all children of one run so it can tie their individual events into a single start
     * and end for the set.
     */
    public static class ChildCounter extends SimpleListener {
        public TransitionSet transitionSet;

        public ChildCounter(TransitionSet transitionSet) {
            this.transitionSet = transitionSet;
        }

        @Override // unnamed.SimpleListener
        public void onTransitionStart(Transition transition) {
            if (!this.transitionSet.started) {
                this.transitionSet.notifyStart();
                this.transitionSet.started = true;
            }
        }

        @Override // unnamed.SimpleListener
        public void onTransitionEnd(Transition transition) {
            TransitionSet transitionSet = this.transitionSet;
            // The last child to end resets started and fires the set's end. The counter then
            // detaches itself, so a later start, which adds a fresh counter, does not count twice.
            transitionSet.childCount--;
            if (this.transitionSet.childCount == 0) {
                this.transitionSet.started = false;
                this.transitionSet.notifyEnd();
            }
            transition.removeListener(this);
        }
    }

    @Override // unnamed.Transition
    public void start() {
        // An empty set still reports a full start and end cycle to its listeners.
        if (this.transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        ChildCounter childCounter = new ChildCounter(this);
        Iterator<Transition> it = this.transitions.iterator();
        while (it.hasNext()) {
            it.next().addListener(childCounter);
        }
        // Set after the counters are attached and before any child starts, so early ends count
        // down from the full size.
        this.childCount = this.transitions.size();
        if (!this.playTogether) {
            // sequential: each child starts when the previous one ends
            int i = 1;
            // For n children this adds n-1 one-shot listeners. Each one starts child i when child
            // i-1 ends and then removes itself.
            while (i < this.transitions.size()) {
                final Transition transition = this.transitions.get(i - 1);
                final Transition transition2 = this.transitions.get(i);
                transition.addListener(new SimpleListener() {
                    @Override // unnamed.SimpleListener
                    public void onTransitionEnd(Transition transition3) {
                        transition2.start();
                        transition3.removeListener(this);
                    }
                });
                i++;
            }
            // Only the first child is started here; the chain starts the rest.
            Transition transition3 = this.transitions.get(0);
            if (transition3 != null) {
                transition3.start();
                return;
            }
            return;
        }
        Iterator<Transition> it2 = this.transitions.iterator();
        while (it2.hasNext()) {
            it2.next().start();
        }
    }
}
