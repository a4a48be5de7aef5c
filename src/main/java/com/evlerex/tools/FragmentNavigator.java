/*
 * Keeps the activity's FragmentManager and container, both passed in again on each onPostResume,
 * and a paused flag that starts true. Each change is either committed and executed at once, so the
 * manager reflects it, or held in pending until onPostResume commits the queue in order.
 * showFirstFragmentIfShould and the same-class check look at pending first and at the container
 * second, so a queued change counts as already shown.
 */
package com.evlerex.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the fragment in the content container. Changes asked for while the activity is paused
 * are held and done on post-resume, so no transaction is committed after the state is saved.
 */
public class FragmentNavigator {
    private FragmentManager fragmentManager;
    private ViewGroup container;
    /**
     * True until the first onPostResume, so changes asked for during onCreate are queued.
     */
    private boolean paused = true;
    private final List<Change> pending = new ArrayList<>();

    /**
     * Shows the first fragment once: only when the container holds none and none is on its way.
     */
    public void showFirstFragmentIfShould(Fragment fragment, FragmentManager fragmentManager, ViewGroup container) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        // After recreation the manager has already restored the old fragment, so nothing is added,
        // and a queued change also blocks this.
        if (fragmentManager.findFragmentById(container.getId()) == null && pending.isEmpty()) {
            // Not added to the back stack, so going back never returns to an empty container.
            changeFragment(fragment, false, false);
        }
    }

    public void onPostResume(FragmentManager fragmentManager, ViewGroup container) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        paused = false;
        // Iterates over a copy so that a change asked for during a commit cannot disturb the loop.
        // If A and then B are queued, both are replaced in order and B ends up shown.
        for (Change change : new ArrayList<>(pending)) {
            commit(change);
        }
        pending.clear();
    }

    public void onPause() {
        paused = true;
    }

    /**
     * With preventSameFragment, a fragment of the class already shown (or about to be) is not
     * shown again.
     */
    public void changeFragment(Fragment fragment, boolean addToBackStack, boolean preventSameFragment) {
        // Matches the exact class, so a subclass of the shown fragment still goes through.
        if (preventSameFragment && fragment.getClass() == lastFragmentClass()) return;
        Change change = new Change(fragment, addToBackStack);
        if (paused) {
            pending.add(change);
        } else {
            commit(change);
        }
    }

    private Class<?> lastFragmentClass() {
        if (!pending.isEmpty()) return pending.get(pending.size() - 1).fragment.getClass();
        // Null until a manager is first handed in.
        Fragment current = fragmentManager == null ? null : fragmentManager.findFragmentById(container.getId());
        return current == null ? null : current.getClass();
    }

    private void commit(Change change) {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(container.getId(), change.fragment);
        if (change.addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Executed at once so that findFragmentById sees the new fragment at the next check.
        fragmentManager.executePendingTransactions();
    }

    private static class Change {
        final Fragment fragment;
        final boolean addToBackStack;

        Change(Fragment fragment, boolean addToBackStack) {
            this.fragment = fragment;
            this.addToBackStack = addToBackStack;
        }
    }
}
