/*
 * Keeps a row of sub-tabs and a ViewPager in step, with one fragment per page. addSubTab records a
 * SubTabInfo per tab, tagging the tab with it and appending it to a list whose index is the page
 * index. When a page is created, a container layout is inflated and the page's fragment view is
 * moved or committed into it. Tab selections find their SubTabInfo in the list and move the pager,
 * while pager scrolls and selections move the tab indicator. The constructor installs this object
 * as the pager's adapter and page listener.
 */
package app.convert;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.calculator.R;
import com.hihonor.calculator.AppLog;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * subTab pager adapter
 */
public class SubTabPagerAdapter extends PagerAdapter
        implements HwSubTabWidget.OnSubTabChangeListener, ViewPager.OnPageChangeListener {
    /**
     * An entry's index here equals both its ViewPager page index and its position in the tab
     * widget.
     */
    private final ArrayList<SubTabInfo> subTabInfos = new ArrayList<>(10);
    private View.OnClickListener pageSelectedListener;
    private final HwSubTabWidget tabWidget;
    private final ViewPager viewPager;
    private Activity activity;

    public SubTabPagerAdapter(Activity activity, ViewPager pager, HwSubTabWidget widget) {
        this.activity = activity;
        tabWidget = widget;
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.setAdapter(this);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Puts the fragment's view into the page's fragment_container. An already added fragment first
     * has its view detached from its old parent, since a view can have only one parent; otherwise
     * the fragment is added and committed at once before its view is read.
     */
    private void attachFragment(int position, View view) {
        if (activity == null || view == null) {
            return;
        }

        Fragment fragment = getFragment(position);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        if (fragment == null) {
            return;
        }

        FrameLayout fragmentContainer = view.findViewById(R.id.fragment_container);
        if (fragmentContainer == null) {
            return;
        }

        if (fragment.isAdded()) {
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                ViewGroup parent = (ViewGroup) fragmentView.getParent();
                if (parent != null) {
                    parent.removeView(fragmentView);
                }
            }

            View addView = fragment.getView();
            if (addView != null) {
                fragmentContainer.addView(addView);
            }
        } else {
            // Every fragment is added under this same tag string.
            transaction.add(fragment, "tag");
            transaction.commitNowAllowingStateLoss();
            View addView = fragment.getView();
            if (addView != null) {
                fragmentContainer.addView(addView);
            }
        }
    }

    private void selectTab(HwSubTab tab) {
        if (subTabInfos == null || viewPager == null) {
            return;
        }
        // Tabs not added through addSubTab carry no SubTabInfo tag and are ignored.
        if (!(tab.getTag() instanceof SubTabInfo)) {
            return;
        }

        SubTabInfo info = (SubTabInfo) tab.getTag();
        for (int i = 0; i < subTabInfos.size(); i++) {
            // Entries are matched by identity; setCurrentItem with false jumps straight to the
            // page instead of smooth-scrolling through the pages in between.
            if (subTabInfos.get(i) == info) {
                notifyDataSetChanged();
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    public void setPageSelectedListener(View.OnClickListener l) {
        pageSelectedListener = l;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container == null || object == null) {
            return;
        }
        // Removes the page view returned by instantiateItem; the fragment itself stays in the
        // FragmentManager.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return subTabInfos == null ? 0 : subTabInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null || container.getContext() == null) {
            return null;
        }

        // Inflated without a parent because the view is added to the container explicitly after
        // the fragment view is attached.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_view_pager_fragment, null);
        attachFragment(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the page views themselves, as returned by instantiateItem.
        return (object == null) ? false : (view == object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabWidget == null) {
            return;
        }
        // Passing the fractional offset lets the tab indicator follow the swipe.
        tabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //this method is left blank accordingly
    }

    @Override
    public void onPageSelected(int position) {
        if (tabWidget == null) {
            return;
        }
        tabWidget.setSubTabSelected(position);
        if (pageSelectedListener != null) {
            // The listener is only told that a page changed, and receives null instead of a view.
            pageSelectedListener.onClick(null);
        }
    }

    @Override
    public void onSubTabReselected(HwSubTab tab) {
        //this method is left blank accordingly
    }

    @Override
    public void onSubTabSelected(HwSubTab tab) {
        selectTab(tab);
    }

    @Override
    public void onSubTabUnselected(HwSubTab tab) {
        //this method is left blank accordingly
    }

    public void addSubTab(HwSubTab subTab, Fragment fragment, Bundle args, boolean isRtl) {
        if (subTabInfos == null || tabWidget == null || subTab == null || fragment == null) {
            return;
        }
        AppLog.info("SubTabPagerAdapter", "dev-addSubTab");
        // Arguments are set only on a fragment that is neither added nor detached, and only while
        // the activity is alive, since setArguments cannot be called on an added fragment whose
        // state is saved.
        if (!fragment.isAdded() && !fragment.isDetached() &&
                activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragment.setArguments(args);
        }
        SubTabInfo info = new SubTabInfo(fragment, args);
        subTab.setTag(info);
        subTabInfos.add(info);
        tabWidget.addSubTab(subTab, isRtl);
        // Setting the same listener again on each add just replaces it with itself.
        tabWidget.setOnSubTabChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Removes every fragment the activity's FragmentManager holds, not only this adapter's
     * fragments. Nothing is committed while state is saved, and commit exceptions are logged
     * rather than rethrown.
     */
    public void clearAllFragments() {
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.isEmpty()) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }

        if (fragmentManager.isStateSaved()) {
            AppLog.info("SubTabPagerAdapter", "clearAllFragments::fragmentManager isStateSaved");
        } else {
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                AppLog.info("SubTabPagerAdapter", "clearAllFragments::commitNow exception: " + e.getMessage());
            }
        }
    }

    public Fragment getFragment(int position) {
        // Positions outside the tab list yield null.
        if (subTabInfos == null || position < 0 || position >= subTabInfos.size()) {
            return null;
        }

        return SubTabInfo.getFragment(subTabInfos.get(position));
    }
}
