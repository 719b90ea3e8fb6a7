/*
 * Shows a list of conversion units in an alpha-indexed recycler view and reports which unit the
 * user picks. The caller first sets the activity, the unit list, the ids, the measurement and the
 * flags through the setters. onCreateView then inflates the layout, and onActivityCreated builds
 * the sort items and the adapter from those values. A click goes from the adapter to
 * UnitClickListener, which reads the adapter and measurement id through the static accessors and
 * calls back into handleItemClick. handleItemClick stores the id, updates the database through
 * ConvertDatabase and notifies the ConvertResultCallback.
 */
package convert;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwAlphaIndexerRecyclerMainAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwAlphaIndexerRecyclerView;

import app.convert.SortedListAdapter;

import list.item.IndexItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Convert list fragment.
 */
public class ConvertListFragment extends Fragment {
    /**
     * Created once for this fragment and attached to each adapter that setListData builds.
     */
    private final View.OnClickListener clickListener = new UnitClickListener(this);

    private List<UnitInfo> unitList;

    private View rootView;

    private Activity activity;

    /**
     * When true, units listed in ConvertUtil.EXCHANGE_RATE_KEYS also get a "#" copy placed at the
     * front of the list.
     */
    private boolean showIndexHeaders;

    /**
     * Compared with measurementId in buildSortItems; only when they are equal are the items built
     * as belonging to the current measurement.
     */
    private int currentId;

    private MeasurementInfo measurement;

    private boolean reversed;

    private int measurementId;

    private ConvertDatabase conversionListener;

    private ConvertResultCallback selectionCallback;

    private SortedListAdapter adapter;

    /**
     * Holds the sort text of the last visible item that buildSortItems found; setListData scrolls
     * to the first list entry with this text. It is not cleared before a rebuild.
     */
    private String selectedSortText;

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    public View getListView() {
        if (rootView == null) {
            AppLog.warn("ConvertListFragment", "findListView::mView is null.");
            return null;
        }
        return rootView.findViewById(R.id.convert_alpha_indexer_list);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUnitList(List<UnitInfo> unitList) {
        this.unitList = unitList;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public void setConversionListener(ConvertDatabase conversionListener) {
        this.conversionListener = conversionListener;
    }

    /**
     * The position parameter receives the fragment's measurementId from UnitClickListener. The
     * three steps are skipped independently when their target is null: store the id, call
     * updateSqlValue with the unit name and abbreviation, then report the result.
     */
    private void handleItemClick(int position, UnitInfo itemData) {
        if (activity != null) {
            AppLog.error("ConvertListFragment",
                    "actionOnItemClick::measurementId:" + position
                            + ", unitName:" + ConvertUtil.getUnitNameFromRes(
                            activity, itemData.getUnit()) + " , " + itemData.getUnit());
            ConvertUtil.setCurrentMeasurementId(activity, position);
        }
        if (conversionListener != null) {
            conversionListener.updateSqlValue(reversed, position,
                    itemData.unit, itemData.unitAbb);
        }
        if (selectionCallback != null) {
            selectionCallback.onConvertResult(reversed, position, itemData);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already set, and uses the list given earlier to
        // setUnitList; a list set afterwards is not shown.
        setListData(unitList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity no view is inflated, so setListData later stops at its rootView
        // check.
        if (activity == null) {
            return null;
        }
        rootView = LayoutInflater
                .from(activity)
                .inflate(R.layout.layout_convert_list_fragment, container, false);
        return rootView;
    }

    /**
     * Repeats the checks of setListData and returns null when any of them fails; setListData then
     * logs and stops without setting an adapter.
     */
    private SortedListAdapter createAdapter(
            HwAlphaIndexerRecyclerView alphaIndexerRecyclerView, List<UnitInfo> unitNameList) {
        if (unitNameList == null || unitNameList.isEmpty()) {
            AppLog.error("ConvertListFragment",
                    "setListData::unitNameList is null or size is 0.");
            return null;
        }

        if (activity == null) {
            AppLog.warn("ConvertListFragment", "setListData::mActivity is null.");
            return null;
        }

        if (rootView == null) {
            AppLog.warn("ConvertListFragment", "setListData::mView is null.");
            return null;
        }

        List<HwAlphaIndexerRecyclerMainAdapter.SortItem> sortItems = buildSortItems(
                activity,
                unitNameList);

        // Initialize the alpha indexer bar.
        FrameLayout indexerLayout = rootView.findViewById(R.id.convert_alpha_indexer_layout);
        return new SortedListAdapter(
                sortItems, activity, showIndexHeaders,
                alphaIndexerRecyclerView, R.layout.layout_convert_item,
                R.id.hwlistpattern_title, indexerLayout,
                R.layout.layout_convert_bottom_sheet);
    }

    /**
     * Builds one IndexItem for each unit, titled with the unit's resource name, and takes its
     * visible and enabled flags from the two helpers below. For example, with units A, B and C,
     * where only B is an exchange-rate key, and showIndexHeaders true, the result is ["#" B, A, B,
     * C]; with showIndexHeaders false it is [A, B, C].
     */
    private List<HwAlphaIndexerRecyclerMainAdapter.SortItem> buildSortItems(
            Activity activityToUse,
            List<UnitInfo> unitNameList) {
        List<HwAlphaIndexerRecyclerMainAdapter.SortItem> sortItems = new ArrayList<>();
        List<HwAlphaIndexerRecyclerMainAdapter.SortItem> sourceItems = new ArrayList<>();
        boolean currentMeasurement = currentId == measurementId;
        for (int position = 0; position < unitNameList.size(); position++) {
            String unitName = ConvertUtil.getUnitNameFromRes(
                activityToUse,
                unitNameList.get(position).getUnit());
            IndexItem indexItem = new IndexItem(unitName, unitNameList.get(position));
            indexItem.setVisible(shouldShowPriority(currentMeasurement, unitNameList.get(position)));
            indexItem.setEnabled(shouldShowSection(currentMeasurement, unitNameList.get(position)));
            // When several items are visible, the last one sets the scroll target.
            if (indexItem.isVisible()) {
                selectedSortText = unitName;
            }
            sortItems.add(indexItem);

            // Listed units also get a copy under the "#" index.
            if (ConvertUtil.EXCHANGE_RATE_KEYS.contains(unitNameList.get(position).getUnit())) {
                IndexItem sourceItem = new IndexItem("#", indexItem.getData());
                sourceItem.setVisible(indexItem.isVisible());
                sourceItem.setEnabled(indexItem.isEnabled());
                sourceItems.add(sourceItem);
            }
        }

        if (showIndexHeaders && !sourceItems.isEmpty()) {
            // The "#" copies go in front, keeping their original order.
            sortItems.addAll(0, sourceItems);
        }
        return sortItems;
    }

    // currentMeasurement:True if current measurement, False if not
    private boolean shouldShowSection(boolean currentMeasurement, UnitInfo itemData) {
        return ConvertUtil.isValueChanged(currentMeasurement, measurement, reversed, itemData);
    }

    // currentMeasurement:True if current measurement, False if not
    private boolean shouldShowPriority(boolean currentMeasurement, UnitInfo itemData) {
        return ConvertUtil.isUnitSelected(
                currentMeasurement, measurement, reversed, itemData);
    }

    private boolean isSelectedSortText(int position) {
        // Reads from the adapter's sorted list, which may be in a different order from the list
        // that buildSortItems returned.
        HwAlphaIndexerRecyclerMainAdapter.SortItem sortItem =
                adapter.getSortedDataList().get(
            position
        );
        return sortItem.getSortText().equals(selectedSortText);
    }

    /**
     * Called only from onActivityCreated; each call creates a new layout manager and a new adapter
     * for the recycler view.
     */
    private void setListData(List<UnitInfo> unitNameList) {
        if (unitNameList == null || unitNameList.isEmpty()) {
            AppLog.error("ConvertListFragment",
                    "setListData::unitNameList is null or size is 0.");
            return;
        }

        if (activity == null) {
            AppLog.warn("ConvertListFragment", "setListData::mActivity is null.");
            return;
        }

        if (rootView == null) {
            AppLog.warn("ConvertListFragment", "setListData::mView is null.");
            return;
        }

        HwAlphaIndexerRecyclerView alphaIndexerRecyclerView =
                rootView.findViewById(R.id.convert_alpha_indexer_list);
        if (alphaIndexerRecyclerView == null) {
            AppLog.warn("ConvertListFragment",
                    "setListData::alphaIndexerRecyclerView is null.");
            return;
        }

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        alphaIndexerRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = createAdapter(alphaIndexerRecyclerView, unitNameList);
        if (adapter == null) {
            AppLog.warn("ConvertListFragment", "setListData::mMyAdapter is null.");
            return;
        }
        // The selector, pinned-header and alignment settings are applied before the adapter is
        // attached.
        alphaIndexerRecyclerView.setSelectorEnable(true);
        alphaIndexerRecyclerView.setPinnedHeaderHide(true);
        alphaIndexerRecyclerView.setTopAlign(false);
        alphaIndexerRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(clickListener);
        adapter.notifyDataSetChanged();
        // Refreshes the index bar after the data is in place, so it matches the items that are now
        // shown.
        alphaIndexerRecyclerView.updateAlphaScroller();
        // Scroll to the selected unit, if any.
        if (adapter.getSortedDataList() != null && !TextUtils.isEmpty(selectedSortText)) {
            // Picks the first index whose sort text matches, falling back to 0 when no entry
            // matches.
            int targetPosition = IntStream.range(0, adapter.getSortedDataList().size())
                .filter(position -> isSelectedSortText(position))
                .findFirst().orElse(0);
            alphaIndexerRecyclerView.scrollToPosition(targetPosition);
        }
    }

    /**
     * Read only while the items are built, so it must be set before onActivityCreated; the same
     * holds for the setters below.
     */
    public void setShowIndexHeaders(boolean showIndexHeaders) {
        this.showIndexHeaders = showIndexHeaders;
    }

    /**
     * Set reversed
     *
     * @param reversed Reversed as true, else not.
     */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setSelectionCallback(ConvertResultCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setMeasurementId(int measurementId) {
        this.measurementId = measurementId;
    }

    public void setMeasurement(MeasurementInfo measurement) {
        this.measurement = measurement;
    }

    /**
     * Static accessors so UnitClickListener can reach private state without taking a reference to
     * the adapter.
     */
    static SortedListAdapter getAdapter(ConvertListFragment fragment) {
        return fragment.adapter;
    }

    static int getMeasurementId(ConvertListFragment fragment) {
        return fragment.measurementId;
    }

    static void dispatchItemClick(ConvertListFragment fragment, int position, UnitInfo itemData) {
        fragment.handleItemClick(position, itemData);
    }
}
