/*
 * Handles a click on a list row. The row's Integer tag is used to look up its IndexItem in the
 * fragment's adapter, and clicks on disabled items are dropped. The click is also dropped when the
 * fragment's measurement id is -1 or no unit data is found. Otherwise the fragment's measurement
 * id and the item's UnitInfo are passed to ConvertListFragment.dispatchItemClick.
 */
package convert;

import android.view.View;

import com.hihonor.calculator.AppLog;

import list.item.IndexItem;

/**
 * Click action handler of ListView
 */
class UnitClickListener implements View.OnClickListener {
    final ConvertListFragment fragment;

    UnitClickListener(ConvertListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Views without an Integer tag are ignored.
        if (!(tag instanceof Integer)) {
            return;
        }
        int measurementId = (Integer) tag;
        UnitInfo unitInfo = null;
        if (ConvertListFragment.getAdapter(fragment) != null) {
            IndexItem item = ConvertListFragment.getAdapter(fragment).getConvertItem(measurementId);
            if (item != null) {
                if (!item.isEnabled()) {
                    return;
                }
                unitInfo = item.getData();
            }
        }
        // A measurement id of -1 means the measurement is unknown, so nothing is dispatched.
        if (ConvertListFragment.getMeasurementId(fragment) == -1) {
            AppLog.warn("ConvertListFragment", "setOnItemClickListener::measurementId is unknown.");
            return;
        }
        if (unitInfo == null) {
            AppLog.warn("ConvertListFragment", "setOnItemClickListener::itemData is null.");
            return;
        }
        ConvertListFragment.dispatchItemClick(
                fragment, ConvertListFragment.getMeasurementId(fragment), unitInfo);
    }
}
