/*
 * Implements FragmentTransitionImpl over androidx Transition. The fragment side passes transitions
 * as Object, and each method casts them, mostly to Transition or TransitionSet. Target methods
 * walk TransitionSets recursively and change only leaf transitions that have no id, name or type
 * targets. Epicenter and cleanup work is handed to listener objects that are given this instance.
 */
package transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

public class TransitionImpl extends androidx.fragment.app.FragmentTransitionImpl {

    // True when the transition targets views by id, name or type.
    private static boolean hasIdNameOrTypeTargets(Transition transition) {
        return !androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(transition.getTargetIds())
                || !androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(transition.getTargetNames())
                || !androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public void swapSharedElementTargets(Object transitionObj, ArrayList<View> exitingViews,
            ArrayList<View> newTargets) {
        // Assumes a TransitionSet: the set's own target list is rebuilt as newTargets, and its
        // children are updated through replaceTargets.
        TransitionSet transition = (TransitionSet) transitionObj;
        if (transition != null) {
            transition.getTargets().clear();
            transition.getTargets().addAll(newTargets);
            replaceTargets(transition, exitingViews, newTargets);
        }
    }

    @Override
    public Object wrapTransitionInSet(Object transitionObj) {
        if (transitionObj == null) {
            return null;
        }
        // A non-null transition comes back as the only child of a new TransitionSet.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(((Transition) transitionObj));
        return transitionSet;
    }

    @Override
    public void addTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).addTarget(view);
        }
    }

    @Override
    public void addTargets(Object transitionObject, ArrayList<View> targets) {
        Transition transition = (Transition) transitionObject;
        if (transition == null) {
            return;
        }
        // Sets are walked into. A leaf gets the targets only when it has no id, name, type or view
        // targets yet, so a transition already aimed elsewhere is left as it is.
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            for (int count = transitionSet.getTransitionCount(), i = 0; i < count; i++) {
                addTargets(transitionSet.getTransitionAt(i), targets);
            }
        } else if (!hasIdNameOrTypeTargets(transition)
                && androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(transition.getTargets())) {
            for (int size = targets.size(), i = 0; i < size; i++) {
                transition.addTarget(targets.get(i));
            }
        }
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    @Override
    public boolean canHandle(Object transitionObj) {
        return transitionObj instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        return transition != null ? ((Transition) transition).clone() : null;
    }

    @Override
    public Object mergeTransitionsInSequence(Object inTransition, Object shareElementTransition,
            Object overlayTransition) {
        Transition transition = (Transition) inTransition;
        Transition sharedElement = (Transition) shareElementTransition;
        Transition overlay = (Transition) overlayTransition;
        // Cases: in and shared give a sequential set with in first; only shared gives shared; only
        // in gives in; neither gives null. An overlay is then added beside that result in a new
        // set, whose default ordering plays its children together.
        if (transition != null && sharedElement != null) {
            transition = new TransitionSet().addTransition(transition).addTransition(
                sharedElement).setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        } else if (transition == null) {
            transition = (sharedElement != null) ? sharedElement : null;
        }
        if (overlay != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(overlay);
            return transitionSet;
        }
        return transition;
    }

    @Override
    public Object mergeTransitionsTogether(Object transition1, Object transition2,
            Object transition3) {
        // Always returns a set, empty when all three are null, whose children play together by
        // default.
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            transitionSet.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            transitionSet.addTransition((Transition) transition3);
        }
        return transitionSet;
    }

    @Override
    public void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).removeTarget(view);
        }
    }

    @Override
    public void replaceTargets(Object transitionObject, ArrayList<View> oldTargets,
            ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObject;
        // Recurses through sets. A leaf is changed only when its view targets equal oldTargets as
        // a set (same size and containsAll): targets [a,b] with old [b,a] match, but [a,b,c] with
        // old [a,b] do not.
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            for (int count = transitionSet.getTransitionCount(), i = 0; i < count; i++) {
                replaceTargets(transitionSet.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasIdNameOrTypeTargets(transition)) {
            List<View> targets = transition.getTargets();
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // New targets are added before the old ones are removed; a null newTargets adds
                // nothing, so the old targets are simply removed.
                for (int i = 0,
                        newTargetCount = (newTargets == null) ? 0 : newTargets.size(); i < newTargetCount; i++) {
                    transition.addTarget(newTargets.get(i));
                }
                for (int j = oldTargets.size() - 1; j >= 0; j--) {
                    transition.removeTarget(oldTargets.get(j));
                }
            }
        }
    }

    @Override
    public void scheduleHideFragmentView(Object transitionObject, final View nonExistentView,
            final ArrayList<View> sharedElementsIn) {
        Transition transition = (Transition) transitionObject;
        // Only registers an AddTargetListener with this instance, the given view and the shared
        // elements; nothing on the transition is changed now.
        transition.addListener(
                new AddTargetListener(this, nonExistentView, sharedElementsIn));
    }

    /**
     * All six transition and view-list arguments go to one SetTargetsListener on the outer
     * transition; nothing is removed at call time.
     */
    @Override
    public void scheduleRemoveTargets(Object transitionObject,
            Object enterViewsTransition, ArrayList<View> enteringViews,
            Object exitViewsTransition, ArrayList<View> exitingViews,
            Object sharedElementsTransition, ArrayList<View> sharedElementsIn) {
        ((Transition) transitionObject).addListener(new SetTargetsListener(this,
                enterViewsTransition, enteringViews,
                exitViewsTransition, exitingViews, sharedElementsTransition, sharedElementsIn));
    }

    @Override
    public void setEpicenter(Object transitionObject, Rect rect) {
        // Holds the Rect by reference, so later changes to it move the epicenter; a null
        // transition is ignored.
        if (transitionObject != null) {
            ((Transition) transitionObject).setEpicenterCallback(
                new CapturedRectListener(this, rect));
        }
    }

    @Override
    public void setEpicenter(Object transitionObject, View view) {
        if (view != null) {
            Transition transition = (Transition) transitionObject;
            // The view's screen bounds are measured once, now, into a new Rect given to
            // EpicenterRectListener; a null view leaves the transition as it was.
            final Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);
            transition.setEpicenterCallback(new EpicenterRectListener(this,epicenter));
        }
    }

    @Override
    public void setSharedElementTargets(Object transition,
        View nonExistentView, ArrayList<View> sharedElementsIn) {
        TransitionSet transitionSet = (TransitionSet) transition;
        List<View> sharedElementTargets = transitionSet.getTargets();
        // The set's own targets become each shared element plus the views bfsAddViewChildren adds
        // for it, then the placeholder view.
        sharedElementTargets.clear();
        int count = sharedElementsIn.size();
        for (int i = 0; i < count; i++) {
            final View view = sharedElementsIn.get(i);
            bfsAddViewChildren(sharedElementTargets, view);
        }
        sharedElementTargets.add(nonExistentView);
        // Also appended to the caller's list, which is changed in place, before the set's children
        // get these views through addTargets.
        sharedElementsIn.add(nonExistentView);
        addTargets(transitionSet, sharedElementsIn);
    }
}
