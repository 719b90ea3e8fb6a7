/*
 * Hosts each pager page as a fragment and batches every add, attach and detach into one
 * FragmentTransaction. That transaction is opened lazily by instantiateItem or destroyItem and
 * committed at once in finishUpdate. Each fragment is tagged with the container id and its item
 * id, so a detached fragment is found again and reattached instead of being recreated.
 * setPrimaryItem tracks the fragment currently shown and switches menu visibility and the
 * user-visible hint between fragments. Adapter state is neither saved nor restored.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * 适配器，用于HwViewPager向用户显示并分页
 */
public abstract class HwFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "HwFragmentPagerAdapter";

    private final FragmentManager fragmentManager;
    /**
     * Stays null between updates. The first instantiateItem or destroyItem call after a
     * finishUpdate opens it.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * The fragment last passed to setPrimaryItem. It is used to hide the previous primary and to
     * keep new fragments hidden.
     */
    private Fragment currentPrimaryItem = null;

    public HwFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Return a unique identifier for the item at the given position.
     *
     * <p>
     * The default implementation returns the given position. Subclasses should
     * override this method if the positions of items can change.
     * <p>
     */
    public long getItemId(int position) {
        // The tag lookup uses this id, so it must stay the same for an item even if its position
        // changes.
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag and is the parent the fragments are added
        // to, so a view without an id cannot host them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            HnLogger.debug(TAG, "Attaching item #" + itemId
                + ": f=" + fragment);
            // Attaching rebuilds the view of a fragment that destroyItem detached earlier.
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            HnLogger.debug(TAG, "Adding item #" + itemId + ": f=" + fragment);
            currentTransaction.add(container.getId(), fragment,
                makeFragmentName(container.getId(), itemId));
        }
        // Fragments that are not the primary one start with their menu hidden and are marked as
        // not visible to the user.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        // Detaching keeps the fragment in the manager under its tag, so a later instantiateItem
        // reattaches it.
        currentTransaction.detach(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Repeated calls with the same fragment do nothing, and the previous primary is hidden
        // before the new one is shown.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Runs the batched operations right away, so fragment views exist before the pager
            // matches them in isViewFromObject. It does not throw when the state has already been
            // saved.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches an object only when that fragment's current view is this view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentName(int viewId, long id) {
        // For example, container id 5 and item id 2 give the tag "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }
}
