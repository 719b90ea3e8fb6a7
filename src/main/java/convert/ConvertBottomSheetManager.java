/*
 * Builds and drives the unit-picker sheet; the constructor only inflates the layout. show fills a
 * ViewPager with one ConvertListFragment per measurement, wires the search view, and puts the
 * whole layout in a full-screen popup over the activity root. For the exchange-rate category it
 * also starts a network rate load. Closing takes two steps: dismiss moves the sheet to HIDDEN,
 * then onSheetHidden closes the popup, and onPopupDismissed releases fragments and calls the
 * caller's listener. A unit chosen from a tab list or from search ends in onUnitChosen, which
 * closes the sheet and reports the unit to the result callback.
 */
package convert;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import app.convert.ConvertSearchAdapter;
import app.convert.SubTabPagerAdapter;

import list.item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit picker: a bottom sheet with one tab per measurement, each a letter-indexed unit list, and a
 * search over all units. Picking a unit stores it for the side the sheet was opened for and
 * reports it through the ConvertResultCallback.
 */
public class ConvertBottomSheetManager {
    private static final String TAG = "ConvertBottomSheetManager";

    /**
     * Measurement id of the exchange-rate category, the only one that loads live rates and shows
     * index headers in its list.
     */
    private static final int EXCHANGE_RATE_ID = 15;

    private final Activity activity;

    private final ConvertDatabase db;

    /**
     * Which side the sheet was opened for. It is passed to every fragment and used when a unit
     * chosen from search is stored.
     */
    private final boolean isUpSelected;

    private final ConvertResultCallback resultCallback;

    private final RelativeLayout sheetLayout;

    private final HwBottomSheet bottomSheet;

    /**
     * Created once, so the listener added in show can be removed again in onPopupDismissed.
     */
    private final HwBottomSheet.SheetSlideListener sheetSlideListener = new SheetSlideCallback(this);

    private PopupWindow popupWindow;

    private PopupWindow.OnDismissListener dismissListener;

    private SubTabPagerAdapter pagerAdapter;

    private final List<ConvertListFragment> fragments = new ArrayList<>();

    private RecyclerView searchList;

    private ViewPager viewPager;

    /**
     * Rows of the current search result. A click's position is looked up here, so this list must
     * be the one given to the current adapter.
     */
    private List<ItemInfo> searchItems = new ArrayList<>();

    public ConvertBottomSheetManager(Activity activity, ConvertDatabase db, boolean isUpSelected,
                                     ConvertResultCallback resultCallback) {
        this.activity = activity;
        this.db = db;
        this.isUpSelected = isUpSelected;
        this.resultCallback = resultCallback;
        // Inflated with no parent, because the layout becomes the popup's content rather than part
        // of the activity's view tree.
        sheetLayout = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.layout_convert_bottom_sheet, null);
        bottomSheet = sheetLayout.findViewById(R.id.hw_bottom_sheet);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Fills the tabs and the search box, then shows the sheet anchored over the activity root.
     */
    public void show() {
        // The sheet always starts ANCHORED when shown.
        bottomSheet.setSheetState(SheetState.ANCHORED);
        bottomSheet.addSheetSlideListener(sheetSlideListener);
        initTabs();
        initSearch();
        popupWindow = new PopupWindow(sheetLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Clipping off lets the popup extend beyond the screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setTouchModal(true);
        // Cleanup runs on every popup close, including a close not started by dismiss.
        popupWindow.setOnDismissListener(this::onPopupDismissed);
        View rootView = activity.findViewById(R.id.activity_root);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The rate load runs asynchronously. onRateLoadFinished is the refresh for its result.
        if (ConvertUtil.getCurrentMeasurementId(activity) == EXCHANGE_RATE_ID) {
            db.getNetworkExchangeRates(new RateLoadCallback(this));
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Starts hiding the sheet; the popup closes once the sheet reports HIDDEN.
     */
    public void dismiss() {
        // The first call only starts the hide and returns. The popup stays up until the sheet is
        // HIDDEN, after which a second call or onSheetHidden closes it.
        if (bottomSheet.getSheetState() != SheetState.HIDDEN) {
            bottomSheet.setSheetState(SheetState.HIDDEN);
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Re-anchors the sheet after a configuration change.
     */
    public void refreshLayout() {
        if (isShowing()) {
            // An expanded sheet stays expanded. Every other state is set back to ANCHORED.
            bottomSheet.setSheetState(bottomSheet.getSheetState() == SheetState.EXPANDED
                    ? SheetState.EXPANDED : SheetState.ANCHORED);
        }
    }

    private void initTabs() {
        viewPager = sheetLayout.findViewById(R.id.convert_view_pager);
        HwSubTabWidget subTabWidget = sheetLayout.findViewById(R.id.convert_sub_tab);
        pagerAdapter = new SubTabPagerAdapter(activity, viewPager, subTabWidget);
        int currentId = ConvertUtil.getCurrentMeasurementId(activity);
        // Index into fragments, not a measurement id. It stays 0 when no measurement matches the
        // saved id, which selects the first tab.
        int selected = 0;
        boolean isRtl = sheetLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        List<ConvertItem> measurements = db.getMeasurements();
        // A null list from the database is treated as empty, which leaves the sheet with no tabs.
        for (ConvertItem item : measurements == null ? new ArrayList<ConvertItem>() : measurements) {
            // Categories missing from the database come back as null and get no tab.
            if (item == null) {
                continue;
            }
            ConvertListFragment fragment = new ConvertListFragment();
            fragment.setActivity(activity);
            fragment.setUnitList(item.getUnitNames());
            fragment.setMeasurementId(item.getId());
            fragment.setCurrentId(currentId);
            fragment.setMeasurement(db.getMeasurementSelector(item.getId()));
            fragment.setReversed(isUpSelected);
            fragment.setShowIndexHeaders(item.getId() == EXCHANGE_RATE_ID);
            fragment.setConversionListener(db);
            fragment.setSelectionCallback(this::onUnitChosen);
            if (item.getId() == currentId) {
                // Read before the add, so it is the index the new fragment is about to take.
                selected = fragments.size();
            }
            fragments.add(fragment);
            HwSubTab subTab = new HwSubTab(activity, ConvertUtil.getUnitNameFromRes(activity, item.getName()));
            pagerAdapter.addSubTab(subTab, fragment, null, isRtl);
        }
        // Selecting a tab is skipped when there are no pages.
        if (viewPager != null && !fragments.isEmpty()) {
            viewPager.setCurrentItem(selected, false);
            subTabWidget.setSubTabSelected(selected);
        }
    }

    private void initSearch() {
        searchList = sheetLayout.findViewById(R.id.convert_search_list);
        // The layout manager is set once here; each search replaces only the adapter.
        searchList.setLayoutManager(new LinearLayoutManager(activity));
        HwSearchView searchView = sheetLayout.findViewById(R.id.convert_search_view);
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchListener(this));
        }
    }

    /**
     * Both the tab lists and search clicks end here. The hide is requested before the result is
     * reported.
     */
    private void onUnitChosen(boolean isUp, int measurementId, UnitInfo item) {
        dismiss();
        if (resultCallback != null) {
            resultCallback.onConvertResult(isUp, measurementId, item);
        }
    }

    /**
     * Shows the units matching the keyword under their category headers, or the tabs again when
     * the keyword is empty.
     */
    private void showSearchResult(String keyword) {
        // Null and empty keywords both bring back the tabs. The previous search list stays in
        // place, hidden.
        boolean searching = keyword != null && !keyword.isEmpty();
        viewPager.setVisibility(searching ? View.GONE : View.VISIBLE);
        searchList.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) {
            return;
        }
        // A fresh list per search, so the previous adapter never sees its rows change.
        searchItems = new ArrayList<>();
        for (ConvertItem category : ConvertUtil.filterByKeyword(activity, db.getMeasurements(), keyword)) {
            // Each returned category adds a header row with null data, then one row per unit it
            // holds. A category with two units therefore adds three rows.
            searchItems.add(new ItemInfo(1, ConvertUtil.getUnitNameFromRes(activity, category.getName()), null));
            for (UnitInfo unit : category.getUnitNames()) {
                searchItems.add(new ItemInfo(2, category.getId(),
                        ConvertUtil.getUnitNameFromRes(activity, unit.getUnit()), unit.getUnitAbb(), unit));
            }
        }
        ConvertSearchAdapter adapter = new ConvertSearchAdapter(activity, searchItems);
        adapter.setOnItemClickListener(this::onSearchItemClick);
        searchList.setAdapter(adapter);
    }

    /**
     * A search row picks its unit the same way as a row of the tab lists.
     */
    private void onSearchItemClick(View view) {
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        // The position comes from the clicked view's tag. A missing or non-Integer tag ignores the
        // click.
        int position = (Integer) view.getTag();
        // Out-of-range positions and header rows, whose data is null, are ignored.
        if (position < 0 || position >= searchItems.size() || searchItems.get(position).getData() == null) {
            return;
        }
        ItemInfo item = searchItems.get(position);
        // Unit rows were built with the category id in second place, which is read back here as
        // the measurement id.
        int measurementId = item.getSubPosition();
        // The category becomes current and the unit is written for this side before the result
        // callback runs.
        ConvertUtil.setCurrentMeasurementId(activity, measurementId);
        db.updateSqlValue(isUpSelected, measurementId, item.getData().getUnit(), item.getData().getUnitAbb());
        onUnitChosen(isUpSelected, measurementId, item.getData());
    }

    private void onPopupDismissed() {
        // Removes the listener added in show, then releases the pager's fragments before the
        // caller's listener runs.
        bottomSheet.removeSheetSlideListener(sheetSlideListener);
        if (pagerAdapter != null) {
            pagerAdapter.clearAllFragments();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * These static helpers take the manager as an argument and give other classes in the package
     * access to its private state. This one always returns true.
     */
    static boolean onRateLoadFinished(ConvertBottomSheetManager manager) {
        // Rates arrive on a network thread; the currency list is rebuilt on the UI thread.
        manager.activity.runOnUiThread(() -> {
            if (manager.pagerAdapter != null) {
                manager.pagerAdapter.notifyDataSetChanged();
            }
        });
        return true;
    }

    static void onSearchTextChanged(ConvertBottomSheetManager manager, String keyword) {
        manager.showSearchResult(keyword);
    }

    static void onSheetSlide(ConvertBottomSheetManager manager) {
        // Only logs the current sheet state; nothing is changed.
        AppLog.debug(TAG, "onSheetSlide: " + manager.bottomSheet.getSheetState());
    }

    static void updateSheetOffset(ConvertBottomSheetManager manager, View sheet) {
        manager.sheetLayout.requestLayout();
    }

    /**
     * Completes the two-step close. Closing the popup fires onPopupDismissed and, through it, the
     * caller's dismiss listener.
     */
    static void onSheetHidden(ConvertBottomSheetManager manager) {
        if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
            manager.popupWindow.dismiss();
        }
    }
}
